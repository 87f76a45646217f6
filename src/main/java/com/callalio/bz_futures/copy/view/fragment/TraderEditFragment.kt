/*
 * Lets a trader edit a copy-trading profile, with CopyProfileViewModel holding the data and three
 * observable flags driving the UI. One flag opens the image picker, one asks for a delete
 * confirmation, and one copies avatarUrl into avatarImage. Picked images come back through
 * onActivityResult, which resolves the result to a file path, checks that the file exists, stores
 * the path in avatarPath and starts the upload. Every failure shows the same load-failed toast.
 */
package com.callalio.bz_futures.copy.view.fragment

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.Observable
import app.databinding.OrderFormBinding3
import com.callalio.app.R
import com.callalio.app.Utils.CommUtils
import com.callalio.app.Utils.ToastUtils
import com.callalio.app.app.AppConfig
import com.callalio.bz_futures.copy.viewmodel.CopyProfileViewModel
import me.goldze.mvvmhabit.base.BaseFragment
import util.StringUtils
import java.io.File

class TraderEditFragment : BaseFragment<OrderFormBinding3, CopyProfileViewModel>() {
    override fun initContentView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): Int {
        return R.layout.fragment_trader_edit
    }

    override fun initVariableId(): Int = CommUtils.getVariableId()

    override fun initParam() {
        viewModel.initData(requireContext(), getArguments())
    }

    override fun initViewObservable() {
        viewModel?.avatarPickerOpen!!.addOnPropertyChangedCallback(object : Observable.OnPropertyChangedCallback() {
            override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
                // The picker receives the current avatarPath, and its result comes back through
                // onActivityResult below.
                CommUtils.showImagePicker(this@TraderEditFragment, viewModel?.avatarPath)
            }
        })
        viewModel?.isExpanded!!.addOnPropertyChangedCallback(object : Observable.OnPropertyChangedCallback() {
            override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
                viewModel?.showDeleteConfirm(requireContext())
            }
        })
        viewModel?.showSubmit!!.addOnPropertyChangedCallback(object : Observable.OnPropertyChangedCallback() {
            override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
                // The copy runs on the UI thread and is skipped when the fragment has no activity.
                activity?.runOnUiThread {
                    viewModel.avatarImage.set(viewModel.avatarUrl)
                }
            }
        })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only successful results are handled; cancelled picks and request codes other than 1001
        // and 1002 are ignored without feedback.
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                1001 -> {
                    try {
                        // The 1001 result is read from AppConfig.tempImageUri rather than from
                        // data. An empty path, a missing file or any exception while resolving it
                        // all end in the toast.
                        val filePath = CommUtils.getFilePath(requireContext(), AppConfig.tempImageUri)
                        if (StringUtils.isEmpty(filePath) || !File(filePath).exists()) {
                            ToastUtils.showInfo(getString(R.string.App_MainlandChinaStep3_LoadPhotoFailToast))
                            return
                        }
                        // avatarPath is set first so that it already holds the new file when
                        // uploadAvatar runs.
                        viewModel!!.avatarPath = filePath
                        viewModel?.uploadAvatar(requireContext())
                    } catch (e: Exception) {
                        ToastUtils.showInfo(getString(R.string.App_MainlandChinaStep3_LoadPhotoFailToast))
                    }
                }

                1002 -> {
                    // The 1002 result carries its URI in the intent, and a null intent passes a
                    // null URI to getFilePath. This branch has no try/catch, and uri!! below is
                    // reached only after the path check has passed.
                    val uri = if (data != null) data.data else null
                    val path = CommUtils.getFilePath(requireContext(), uri)
                    if (StringUtils.isEmpty(path) || !File(path).exists()) {
                        ToastUtils.showInfo(getString(R.string.App_MainlandChinaStep3_LoadPhotoFailToast))
                        return
                    }
                    viewModel!!.avatarPath = path
                    viewModel?.uploadAvatarUri(requireContext(), uri!!)
                }
            }
        }
    }
}
