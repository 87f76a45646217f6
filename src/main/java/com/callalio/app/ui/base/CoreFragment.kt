/*
 * Base fragment that inflates getLayoutId() with data binding in onCreateView and hands the
 * binding to subclasses through getBinding(). getBinding() throws if it is called before
 * onCreateView has run.
 */
package com.callalio.app.ui.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment

abstract class CoreFragment<B : ViewDataBinding> : Fragment() {

    private lateinit var binding: B

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToParent is false because the fragment manager attaches the returned root.
        binding = DataBindingUtil.inflate(inflater, getLayoutId(), container, false)
        return binding.root
    }

    abstract fun getLayoutId(): Int

    protected fun getBinding(): B = binding
}
