/*
 * Hosts a data-bound screen driven by CountDownViewModel and mirrors two of its LiveData streams
 * into the UI. stateFlag shows or hides a single reusable progress dialog, and toastMessage shows
 * info toasts. The dialog is created on the first true value and released in onDestroy.
 */
package com.callalio.app.ui.activity

import android.os.Bundle
import androidx.appcompat.app.BaseContextWrappingDelegate
import com.callalio.app.R
import com.callalio.app.Utils.CommUtils
import com.callalio.app.Utils.ToastUtils
import com.callalio.app.ui.vm.CountDownViewModel
import app.databinding.BaseVmBinding2
import me.goldze.mvvmhabit.base.BaseActivity
import com.callalio.app.ui.dialog.MyProgressDialog

class KotlinSampleActivity : BaseActivity<BaseVmBinding2, CountDownViewModel>() {

    private var progressDialog: MyProgressDialog? = null

    override fun initVariableId(): Int {
        return CommUtils.getViewModelVariableId()
    }

    override fun initTheme() {
        CommUtils.applyDayNightTheme(this)
    }


    override fun getDelegate(): BaseContextWrappingDelegate {
        return BaseContextWrappingDelegate(super.getDelegate())
    }

    override fun initContentView(bundle: Bundle?): Int {
        return R.layout.activity_kotlin_sample
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Lets LiveData expressions in the layout binding follow this activity's lifecycle.
        binding?.setLifecycleOwner(this)
        viewModel?.apply {
            // Observers are bound to this activity, so they stop receiving values once it is
            // destroyed.
            this.stateFlag.observe(this@KotlinSampleActivity) {
                showProgress(this@KotlinSampleActivity, it);
            }
            this.toastMessage.observe(this@KotlinSampleActivity) {
                showToast(it)
            }
        }
    }

    override fun initViewModel(): CountDownViewModel {
        return CountDownViewModel(application)
    }

    override fun onDestroy() {
        // Dismisses before super.onDestroy so a showing dialog does not outlive the activity
        // window. Setting the field to null drops the reference.
        progressDialog?.dismiss()
        progressDialog = null
        super.onDestroy()
    }

    private fun showToast(message: String?) {
        message?.let {
            ToastUtils.showInfo(message)
        }
    }

    private fun showProgress(activity: KotlinSampleActivity, it: Boolean?) {
        // Null is ignored. True shows the dialog and reuses an existing instance, while false
        // hides it only if it is showing.
        it?.let {
            if (it) {
                //显示弹窗
                if (progressDialog != null) {
                    progressDialog?.show()
                } else {
                    progressDialog = MyProgressDialog(activity)
                    // A newly created dialog is shown only while the activity is not finishing,
                    // since showing a window for a finishing activity can fail.
                    if (!activity.isFinishing) {
                        progressDialog?.show()
                    }
                }
            } else {
                //隐藏弹窗
                if (progressDialog != null && progressDialog!!.isShowing) {
                    progressDialog?.dismiss()
                }
            }
        }
    }
}
