/*
 * Bottom-sheet popup that shows a shareable card bound to PositionShareViewModel and turns that
 * card into an image. Toggles on the view model drive it. lastExpanded captures the card and opens
 * the system share sheet. priceExpanded asks for storage permission and saves the card to a file
 * and to the gallery. shareReady refreshes the avatar and preview bitmap once the model has them.
 * Both capture paths snapshot the same relativeLayout, so the card must be laid out before either
 * toggle fires. The fragment is used only as the host for the permission request.
 */
package com.callalio.bz_futures.copy.view.dialog

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.provider.MediaStore
import android.view.LayoutInflater
import androidx.databinding.DataBindingUtil
import androidx.databinding.Observable
import androidx.fragment.app.Fragment
import app.databinding.BannerCardBinding
import app.resource.LangManager
import app.viewmodel.PositionShareViewModel
import com.permissionx.guolindev.PermissionX
import com.callalio.app.R
import com.callalio.app.BR
import com.callalio.app.Utils.CommUtils
import com.callalio.app.Utils.ImageUtils
import com.callalio.app.Utils.ToastUtils
import com.ft.sdk.FTAutoTrack
import com.lxj.xpopup.core.BottomPopupView
import java.io.File

class CopySharePopup(
    context: Context,
    var viewModel: PositionShareViewModel,
    var fragment: Fragment,
) : BottomPopupView(context) {


    lateinit var mBinding: BannerCardBinding

    override fun getImplLayoutId(): Int {
        return R.layout.popup_copy_share
    }

    @SuppressLint("MissingInflatedId")
    override fun onCreate() {
        super.onCreate()
        val mParent = bottomPopupContainer
        // The default content is cleared so the inflated share layout is the container's only
        // child.
        mParent.removeAllViews()

        mBinding = DataBindingUtil.inflate(
            LayoutInflater.from(context), R.layout.popup_copy_share, mParent, true
        )
        mBinding.setVariable(BR.viewModel, viewModel)



        // Tapping the title only reports the click to the tracking SDK and closes the popup.
        mBinding.titleText.setOnClickListener {
            FTAutoTrack.trackViewOnClick(it)
            dismiss()
        }
        // Runs on any change of the toggle, whatever its value, so each flip produces a new
        // capture and a new gallery entry.
        viewModel.lastExpanded.addOnPropertyChangedCallback(object : Observable.OnPropertyChangedCallback() {
            override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
                if (context == null) {
                    return;
                }
                try {

                    // Bitmaps are recycled before each capture; any failure while sharing is
                    // reported to the user with a toast.
                    CommUtils.recycleBitmaps()
                    val bitmap = ImageUtils.captureScaledView(mBinding.relativeLayout)


                    // insertImage stores the bitmap in the shared image collection and returns its
                    // content URI as a string. The timestamp prefix keeps title and description
                    // distinct per share. Any exception in this chain, including a failed insert,
                    // ends in the catch below.
                    val path = MediaStore.Images.Media.insertImage(
                        (context.getContentResolver()),
                        bitmap, System.currentTimeMillis().toString() + "title",
                        System.currentTimeMillis().toString() + "descrip"
                    )

                    val uri = Uri.parse(path)
                    val intent = Intent()
                    intent.setAction(Intent.ACTION_SEND) // 设置分享行为
                    intent.putExtra(Intent.EXTRA_STREAM, uri) // 设置分享内容的uri
                    intent.setType("image/*") // 设置分享内容的类型
                    // The chooser title is empty, and the chooser is started from the popup's own
                    // context.
                    val chooser = Intent.createChooser(intent, "")
                    context.startActivity(chooser)
                } catch (e: Exception) {
                    ToastUtils.showInfo("Share failed")
                }
            }

        })
        // The popup is dismissed as soon as the request is made, without waiting for the
        // permission result.
        viewModel.priceExpanded.addOnPropertyChangedCallback(object : Observable.OnPropertyChangedCallback() {
            override fun onPropertyChanged(sender: Observable?, propertyId: Int) {

                requestStoragePermission(fragment)


                dismiss()

            }

        })
        // A bitmap that is ready before the popup opens is shown at once; later ones arrive
        // through shareReady.
        if (viewModel.shareBitmap != null) {
            mBinding.imageSecond.setImageBitmap(viewModel.shareBitmap)
        }
        // Reloads the avatar as well as the bitmap, because both come from data the view model
        // fills in later.
        viewModel.shareReady.addOnPropertyChangedCallback(object : Observable.OnPropertyChangedCallback() {
            override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
                ImageUtils.loadImageWithResource(
                    viewModel.avatarUrl,
                    mBinding.bannerImage,
                    R.drawable.icon_copy_head_default
                )


                mBinding.imageSecond.setImageBitmap(viewModel.shareBitmap)
            }

        })

        // Loads the avatar once at creation, in case shareReady changed before the callback above
        // was registered.
        ImageUtils.loadImageWithResource(
            viewModel.avatarUrl,
            mBinding.bannerImage,
            R.drawable.icon_copy_head_default
        )
    }

    /**
     * Only WRITE_EXTERNAL_STORAGE is requested. On API 30 and above the save goes ahead even after
     * a denial; below that, a denial only shows a toast and nothing is saved.
     */
    @SuppressLint("CheckResult")
    fun requestStoragePermission(from: Fragment) {
        // 请求存储权限
        PermissionX.init(from)
            .permissions("android.permission.WRITE_EXTERNAL_STORAGE")
            .request { allGranted, grantedList, deniedList ->
                if (allGranted) {
                    // 读取/存储权限已被允许
                    saveAndShare()
                } else {
                    // 适配Android 11及以上版本。
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                        saveAndShare()
                    } else {
                        ToastUtils.showInfo(LangManager.getString2(R.string.App_MainlandChinaStep3_NeedAuthorizationToast))
                    }
                }
            }
    }

    /**
     * Captures the card once and writes that bitmap twice: to the file at viewModel.sharePath at
     * full quality, and to the gallery under shareFileName with the same path. The view model is
     * then given the context to act on the saved image.
     */
    private fun saveAndShare() {
        CommUtils.recycleBitmaps()
        val myBitmap = ImageUtils.captureScaledView(mBinding.relativeLayout)
        val quality = 100 // 设置保存图片质量为100%
        ImageUtils.saveBitmapToFileWithQuality(context, File(viewModel.sharePath), myBitmap, quality)
        ImageUtils.saveBitmapToGallery(
            context,
            myBitmap,
            viewModel.shareFileName,
            viewModel.sharePath
        )
        viewModel.saveShareImage(context)

    }
}
