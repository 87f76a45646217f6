/*
 * Shows a static result screen: the fragment_trader_result layout bound to a SimpleCloseViewModel,
 * with no arguments read and no observers registered.
 */
package com.callalio.bz_futures.copy.view.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import app.databinding.MessagePanelBinding
import com.callalio.app.R
import com.callalio.app.Utils.CommUtils
import com.callalio.bz_futures.copy.viewmodel.SimpleCloseViewModel
import me.goldze.mvvmhabit.base.BaseFragment

class TraderResultFragment : BaseFragment<MessagePanelBinding, SimpleCloseViewModel>() {
    override fun initContentView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): Int {
        return R.layout.fragment_trader_result
    }

    override fun initVariableId(): Int = CommUtils.getVariableId()

    /**
     * Left empty because this screen reads no arguments and subscribes to nothing.
     */
    override fun initParam() {
    }

    override fun initViewObservable() {
    }
}
