/*
 * Backs a form for creating or editing a trader profile with nickname, description, area code and
 * phone, an optional telegram handle and an avatar. init picks the mode from a bundle flag, sets
 * up the dialog texts and fills the area code. In edit mode it also loads the current profile from
 * the server. Text watchers keep the character counters and the save flag in step with the inputs,
 * and saveCommand posts the form as JSON to the create or update endpoint. Avatars are compressed
 * with Luban and uploaded as multipart data, and the returned URL is held until save, while a
 * country pick arriving over RxBus can replace the area code.
 */
package com.callalio.bz_futures.copy.viewmodel

import me.goldze.mvvmhabit.binding.command.BindingAction

import android.annotation.SuppressLint
import android.app.Application
import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import androidx.databinding.ObservableBoolean
import me.goldze.mvvmhabit.utils.RxUtils
import com.callalio.app.R
import com.callalio.app.Utils.AppUtils
import com.callalio.app.Utils.DialogUtils
import com.callalio.app.Utils.ImageUtils
import com.callalio.app.Utils.TimeUtils
import com.callalio.app.Utils.ToastUtils
import com.callalio.app.app.AppConfig
import com.callalio.app.http.api.index.PathData
import com.callalio.app.http.api.register.CountryNumData
import com.callalio.app.http.api.user.RegionCodeData
import com.callalio.app.persistence.SpHelper
import com.callalio.app.ui.activity.CountryActivity
import com.callalio.app.ui.dialog.common.CommonInfoDialog
import com.callalio.app.ui.vm.MyBaseViewModel
import com.callalio.bz_futures.copy.data.model.FollowData
import com.callalio.bz_futures.copy.data.model.FollowInfoData
import com.callalio.bz_futures.copy.view.fragment.TraderResultFragment
import com.google.gson.Gson
import com.google.gson.JsonObject
import io.reactivex.disposables.Disposable
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import androidx.databinding.ObservableField
import cache.CacheManager
import copyapi.CopyApiService
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody
import event.RefreshEvent4
import me.goldze.mvvmhabit.binding.command.BindingCommand
import top.zibin.luban.Luban
import top.zibin.luban.OnCompressListener
import app.network2.ApiClient
import network.ApiErrorUtils
import me.goldze.mvvmhabit.bus.RxBus
import me.goldze.mvvmhabit.bus.RxSubscriptions
import api.AccountApi
import resource.ResourceUtils
import com.callalio.app.Utils.DateUtils
import com.callalio.app.Utils.CommonUtils

/**
 * init must run before saveCommand or the warning dialog is used, because infoDialog, title,
 * confirmText and placeholder are lateinit and set only there. Reading them earlier throws
 * UninitializedPropertyAccessException.
 */
class TraderEditViewModel(application: Application) : MyBaseViewModel(application) {

    /**
     * Holds the RxBus country subscription so that registerRxBus and removeRxBus work on the same
     * instance.
     */
    private var subscription: Disposable? = null
    /**
     * True selects edit mode. It is set from the bundle in init, routes saveCommand to
     * updateTrader, leaves phone and area_code out of the request and stops updateSaveEnabled from
     * changing the save flag.
     */
    var isPhoneHidden = false
    lateinit var title: String
    lateinit var confirmText: String
    /**
     * Set in init from a formatted string with both arguments empty, and used as the body of the
     * warning dialog in updateTrader.
     */
    private lateinit var placeholder: String
    lateinit var infoDialog: CommonInfoDialog
    /**
     * Local file of the current avatar: either the timestamped .png path from takeAvatarPhoto or
     * the cache copy written by uploadAvatarFromUri. uploadAvatarFromFile reads it, and after a
     * successful upload it becomes the preview image.
     */
    var avatarPath: String? = null
    /**
     * Server URL of the uploaded avatar; it is sent as "avatar" only when non-empty, and deleting
     * the avatar in the dialog clears it.
     */
    var avatarUrl: String? = null
    val backCommand = BindingCommand<Any>(BindingAction { finish() })

    /**提示语句*/
    var tipText: String = getString3(R.string.Web_CopyTrading_0825_A11)

    //昵称
    val nickname = ObservableField("")
    val nicknameMaxLength = 25
    /**
     * Counter text in the form typed/max. It starts at 0/25 and the nickname watcher rewrites it,
     * so 3 characters give 3/25.
     */
    val nicknameCount = ObservableField("0/" + nicknameMaxLength)

    //描述
    val description = ObservableField("")
    val descriptionMaxLength = 200
    val descriptionCount = ObservableField("0/" + descriptionMaxLength)

    //区号
    val areaCode = ObservableField("+1")
    val phone = ObservableField("")

    //电报
    val telegram = ObservableField("")
    val telegramMaxLength = 32
    val telegramCount = ObservableField("0/" + telegramMaxLength)

    val isLoading = ObservableBoolean(false)

    //头像
    val hasAvatar = ObservableBoolean(false)
    /**
     * Toggled rather than set to true, so each tap flips the value and observers see a change
     * every time.
     */
    val isAvatarPickerOpen = ObservableBoolean(false)
    /**
     * Preview source: a full image URL from loadTraderInfo, a local path after an upload, or the
     * literal empty set by the delete dialog.
     */
    val avatarImage = ObservableField("")

    //是否展开了
    val isExpanded = ObservableBoolean(false)

    //是否可以保存
    private val isSaveEnabled = ObservableBoolean(false)
    val saveEnabled: ObservableBoolean
        get() = isSaveEnabled

    val saveCommand = BindingCommand<Any>(BindingAction {
        if (isPhoneHidden) updateTrader() else createTrader()
    })
    val areaCodeCommand = BindingCommand<Any>(BindingAction { openCountryPicker() })
    val avatarCommand = BindingCommand<Any>(BindingAction { takeAvatarPhoto() })
    val toggleCommand = BindingCommand<Any>(BindingAction {
        isExpanded.set(!isExpanded.get())
    })

    private fun takeAvatarPhoto() {
        // The path is built before the picker opens so that uploadAvatarFromFile can read it
        // later. The timestamp gives each capture its own file name.
        avatarPath = AppConfig.IMAGE_CACHE_DIR + DateUtils.getTimestamp() + ".png"
        isAvatarPickerOpen.set(!isAvatarPickerOpen.get())
    }

    private fun openCountryPicker() {
        val args = Bundle()
        // Passes the current code and the tag_copy tag to CountryActivity. registerRxBus only
        // accepts CountryNumData carrying that same tag, so picks tagged for other screens are
        // ignored.
        args.putString("bundle_value", areaCode.get())
        args.putString("bundle_tag", "tag_copy")
        startActivity(CountryActivity::class.java, args)
    }

    /**
     * Only afterTextChanged does work here: it refreshes the counter from the edited length and
     * recomputes the save flag.
     */
    val nicknameWatcher = object : TextWatcher {
        override fun beforeTextChanged(
            charSequence: CharSequence,
            start: Int,
            count: Int,
            after: Int
        ) {
        }

        override fun onTextChanged(
            charSequence: CharSequence,
            start: Int,
            before: Int,
            count: Int
        ) {
        }

        override fun afterTextChanged(editable: Editable) {
            nicknameCount.set("${editable.length}/" + nicknameMaxLength)
            updateSaveEnabled()
        }
    }

    val descriptionWatcher = object : TextWatcher {
        override fun beforeTextChanged(
            charSequence: CharSequence,
            start: Int,
            count: Int,
            after: Int
        ) {
        }

        override fun onTextChanged(
            charSequence: CharSequence,
            start: Int,
            before: Int,
            count: Int
        ) {
        }

        override fun afterTextChanged(editable: Editable) {
            descriptionCount.set("${editable.length}/" + descriptionMaxLength)
            updateSaveEnabled()
        }
    }

    /**
     * Updates only the counter. Telegram is optional, so it never affects the save flag.
     */
    val telegramWatcher = object : TextWatcher {
        override fun beforeTextChanged(
            charSequence: CharSequence,
            start: Int,
            count: Int,
            after: Int
        ) {
        }

        override fun onTextChanged(
            charSequence: CharSequence,
            start: Int,
            before: Int,
            count: Int
        ) {
        }

        override fun afterTextChanged(editable: Editable) {
            telegramCount.set("${editable.length}/" + telegramMaxLength)
        }
    }

    /**
     * Phone has no counter, so each edit only recomputes the save flag.
     */
    val phoneWatcher = object : TextWatcher {
        override fun beforeTextChanged(
            charSequence: CharSequence,
            start: Int,
            count: Int,
            after: Int
        ) {
        }

        override fun onTextChanged(
            charSequence: CharSequence,
            start: Int,
            before: Int,
            count: Int
        ) {
        }

        override fun afterTextChanged(editable: Editable) {
            updateSaveEnabled()
        }
    }

    /**
     * If bundle_first is true, the screen switches to edit mode, replaces the hint and starts
     * loading the existing profile. A null bundle or a missing flag stays in create mode. The area
     * code is loaded in both modes.
     */
    fun init(context: Context, bundle: Bundle?) {
        infoDialog = CommonInfoDialog(context)
        title = context.getString(R.string.Web_CopyTrading_0825_A171)
        confirmText = context.getString( R.string.App_Common_Ok)
        context.getString(R.string.Web_Common_Nickname)
        context.getString(R.string.Web_CopyTrading_0825_A65)
        context.getString(R.string.Web_0916_C3)
        context.getString(R.string.Web_0929_D2)
        placeholder = context.getString(R.string.Web_0929_D2, "", "")

        if (bundle != null) {
            isPhoneHidden = bundle.getBoolean("bundle_first", false)
            if (isPhoneHidden) {
                tipText = context.getString(R.string.App_0329_E10)
                loadTraderInfo()
            }
        }
        loadRegionCode(context)
    }

    @SuppressLint("CheckResult")
    fun createTrader() {
        // Body keys are built as follows: nickname and desc always; phone and area_code only in
        // create mode; telegram and avatar only when non-empty, so an empty value is left out
        // rather than sent blank.
        val body = JsonObject()
        body.addProperty("nickname", nickname.get())
        body.addProperty("desc", description.get())
        if (!isPhoneHidden) {
            body.addProperty("phone", phone.get())
            body.addProperty("area_code", areaCode.get().substring(0))
        }
        if (!telegram.get().isNullOrEmpty())
            body.addProperty("telegram", telegram.get())

        if (!avatarUrl.isNullOrEmpty())
            body.addProperty("avatar", avatarUrl)

        val req = body.toString().toByteArray()
        val requestBody = RequestBody.create(
            "application/json; charset=utf-8".toMediaTypeOrNull(),
            req
        )
        // The loading dialog is shown on subscribe and dismissed in every branch. On success the
        // result page opens, a RefreshEvent4 is posted and this screen closes. A failed response
        // shows the server message and keeps the form, while a thrown error goes to
        // AppUtils.handleError.
        ApiClient.getInstance().create(CopyApiService::class.java)
            .createTrader(requestBody)
            .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
            .compose(RxUtils.schedulersTransformer())
            .doOnSubscribe { showDialog() }
            .subscribe({ response ->
                dismissDialog()
                if (response.isSuccess) {
                    startContainerBar(TraderResultFragment::class.java.canonicalName)
                    RxBus.getDefault().post(RefreshEvent4())
                    finish()
                } else {
                    ToastUtils.showInfo( ApiErrorUtils.getErrorMessage(response))
                }
            }) { throwable: Throwable ->
                dismissDialog()
                AppUtils.handleError(throwable)
            }
    }

    //修改
    @SuppressLint("CheckResult")
    fun updateTrader() {
        // Builds the same body as createTrader. When reached through saveCommand, isPhoneHidden is
        // true, so phone and area_code are omitted.
        val body = JsonObject()
        body.addProperty("nickname", nickname.get())
        body.addProperty("desc", description.get())
        if (!isPhoneHidden) {
            body.addProperty("phone", phone.get())
            body.addProperty("area_code", areaCode.get().substring(0))
        }
        if (!telegram.get().isNullOrEmpty())
            body.addProperty("telegram", telegram.get())

        if (!avatarUrl.isNullOrEmpty())
            body.addProperty("avatar", avatarUrl)

        val req = body.toString().toByteArray()
        val requestBody = RequestBody.create(
            "application/json; charset=utf-8".toMediaTypeOrNull(),
            req
        )
        ApiClient.getInstance().create(CopyApiService::class.java)
            .updateTrader(requestBody)
            .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
            .compose(RxUtils.schedulersTransformer())
            .doOnSubscribe { showDialog() }
            .subscribe({ response ->
                dismissDialog()
                if (response.isSuccess) {
                    // status 1: show a warning dialog and stay on this page
                    if ((response.data as FollowData).status == 1) {
                        infoDialog.setContent(title, placeholder, confirmText, R.drawable.icon_dialog_warn)
                        infoDialog.show()
                    } else {
                        // Any other status ends like a create: result page, refresh event, finish.
                        startContainerBar(TraderResultFragment::class.java.canonicalName)
                        RxBus.getDefault().post(RefreshEvent4())
                        finish()
                    }
                } else {
                    ToastUtils.showInfo( ApiErrorUtils.getErrorMessage(response))
                }
            }) { throwable: Throwable ->
                dismissDialog()
                AppUtils.handleError(throwable)
            }
    }

    @SuppressLint("CheckResult")
    fun loadRegionCode(context: Context) {
        // The initial code is chosen in this order: a saved sp_code, then the cached region model,
        // then the bundled country.json asset. For example, a saved sp_code of 44 gives +44 at
        // once.
        val country = SpHelper.getInstance().getString("sp_code", "")
        if (!TextUtils.isEmpty(country)) {
            areaCode.set("+" + country)
        } else {
            val cacheCode =
                CacheManager.getInstance().get("cache_code", TypeTokenRegionCodeCache())
            // The cached value comes back untyped, so it is cast here; a miss falls through to the
            // asset.
            var model = if (cacheCode == null) null else cacheCode as RegionCodeData
            if (model == null) {
                model = Gson()
                    .fromJson(
                        CommonUtils.getJsonFromAssets("country.json", context),
                        TypeTokenRegionCode().getType()
                    )
            }

            model?.let {
                areaCode.set("+" + it.defaultCode.region_code)
            }
        }
        // Runs in every case to refresh the cache. The server default replaces the code only when
        // no sp_code was saved, so a stored choice wins. Errors are ignored, leaving the locally
        // chosen code in place.
        ApiClient.getInstance().create(AccountApi::class.java).getRegionCode()
            .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
            .compose(RxUtils.schedulersTransformer())
            .subscribe({ response ->
                if (response.isSuccess) {
                    val md = response
                        .data as RegionCodeData
                    // clearCode is applied before the model is read or stored in the cache.
                    md.clearCode()
                    if (TextUtils.isEmpty(country)) {
                        areaCode.set("+" + md.defaultCode.region_code)
                    }
                    CacheManager.getInstance().put("cache_code", md)
                }
            }) { throwable: Throwable? -> }
    }

    @SuppressLint("CheckResult")
    fun loadTraderInfo() {
        // The profile request sends an empty JSON object, {}.
        val body = JsonObject()

        val req = body.toString().toByteArray()
        val requestBody = RequestBody.create(
            "application/json; charset=utf-8".toMediaTypeOrNull(),
            req
        )
        ApiClient.getInstance().create(CopyApiService::class.java)
            .getTraderInfo(requestBody)
            .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
            .compose(RxUtils.schedulersTransformer())
            .doOnSubscribe { showDialog() }
            .subscribe({ response ->
                dismissDialog()
                if (response.isSuccess) {
                    // Nickname and description are always overwritten, but the avatar fields
                    // change only when the server returns one. Save is enabled at once because
                    // updateSaveEnabled does nothing in edit mode.
                    val model = response.data as FollowInfoData
                    nickname.set(model.nickname)
                    description.set(model.desc)

                    if (!model.avatar.isNullOrEmpty()) {
                        avatarUrl = model.avatar
                        avatarImage.set(ImageUtils.getImageUrl(model.avatar))
                        hasAvatar.set(true)
                    }
                    isSaveEnabled.set(true)
                } else {
                    ToastUtils.showInfo( ApiErrorUtils.getErrorMessage(response))
                }
            }) { throwable: Throwable ->
                dismissDialog()
                AppUtils.handleError(throwable)
            }
    }

    /**
     * Applies to create mode only: save needs nickname, phone and description to be non-empty, and
     * telegram and avatar are not checked. For example, nickname a, an empty phone and description
     * b give false. In edit mode the flag keeps whatever loadTraderInfo set.
     */
    fun updateSaveEnabled() {
        if (!isPhoneHidden) {
            isSaveEnabled.set(
                !nickname.get().isNullOrEmpty()
                        && !phone.get().isNullOrEmpty()
                        && !description.get().isNullOrEmpty()
            )
        }
    }

    override fun registerRxBus() {
        super.registerRxBus()
        // Each matching CountryNumData replaces the area code with codeStr unchanged. The empty
        // error handler ignores failures.
        subscription = RxBus.getDefault().toObservable(CountryNumData::class.java)
            .subscribe({ data: CountryNumData ->
                if (data.tag == "tag_copy") {
                    areaCode.set(data.codeStr)
                }
            }) { throwable: Throwable? -> }
        // Added to RxSubscriptions so that removeRxBus can drop it by the same reference.
        RxSubscriptions.add(subscription)
    }

    override fun removeRxBus() {
        super.removeRxBus()
        RxSubscriptions.remove(subscription)
    }

    /**
     * The first button only closes the dialog; the second closes it and clears the avatar. Nothing
     * is sent to the server here, so the cleared avatarUrl only matters on the next save.
     */
    fun showDeleteDialog(context: Context) {
        val dialog = DialogUtils.getCustomerDialog(
            context,
            getString3(R.string.App_OtcOrderDetailSellWaitReleaseAppeal_ConfirmDelete),
            getString3(R.string.App_Common_Cancel),
            getString3(R.string.App_OtcOrderDetailSellWaitReleaseAppeal_DeleteButton)
        )
        dialog.setBtnClickListener(
            { dialog.dismiss() },
            {
                dialog.dismiss()
                // The shown image, hasAvatar and avatarUrl are reset, so no avatar is sent on save.
                avatarImage.set("empty")
                hasAvatar.set(false)
                avatarUrl = null
            })
    }

    @SuppressLint("CheckResult")
    fun uploadAvatarFromFile(context: Context) {
        // Returns without doing anything if no path was set, so takeAvatarPhoto must run first.
        val avatarFile = File(avatarPath ?: return)
        // Luban compresses the file. The listener shows the loading dialog on start and performs
        // the upload on success.
        Luban.with(context)
            .load(avatarFile)
            .i(1024)
            .n(AppConfig.COMPRESS_DIR)
            .setCompressListener(object : OnCompressListener {
                override fun onStart() {
                    showDialog()
                }

                override fun onSuccess(file: File) {
                    // The compressed file is sent as image/png in the file part, and file_name is
                    // set to avatar.
                    val file2 = RequestBody.create("image/png".toMediaTypeOrNull(), file)
                    val body = MultipartBody.Builder()
                        .setType(MultipartBody.FORM)
                        .addFormDataPart("file", file.getName(), file2)
                        .addFormDataPart("file_name", "avatar")
                        .build()

                    ApiClient.getInstance().create(CopyApiService::class.java)
                        .uploadImage(body)
                        .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                        .compose(RxUtils.schedulersTransformer())
                        .subscribe({ response ->
                            dismissDialog()
                            if (response.isSuccess) {
                                // The server URL is kept for save, while the preview shows the
                                // local avatarPath rather than the uploaded URL.
                                avatarUrl = (response.data as PathData).url
                                avatarImage.set(avatarPath)
                                hasAvatar.set(true)
                            } else {
                                ToastUtils.showInfo( ApiErrorUtils.getErrorMessage(response))
                            }
                        }) { throwable: Throwable ->
                            dismissDialog()
                            // Network errors are reported with a dedicated upload-failed message.
                            AppUtils.handleError(
                                throwable,
                                ResourceUtils.getString(R.string.App_Common_UploadImageNetworkError)
                            )
                        }
                }

                // Compression errors dismiss the loading dialog and are reported.
                override fun onError(e: Throwable) {
                    dismissDialog()
                    AppUtils.handleError(e)
                }
            })
            .j()
    }

    @SuppressLint("CheckResult")
    fun uploadAvatarFromUri(context: Context, uri: Uri) {
        // Follows the same flow as uploadAvatarFromFile, but the source is a content Uri and
        // avatarPath comes from the copy made here.
        Luban.with(context)
            .load(uri)
            .i(1024)
            .n(AppConfig.COMPRESS_DIR)
            .setCompressListener(object : OnCompressListener {
                override fun onStart() {
                    showDialog()
                }

                override fun onSuccess(file: File) {
                    // The uri's bytes are copied into a fixed cache file named tempFile, which
                    // each pick overwrites. The use blocks close the descriptor and both streams
                    // even if the copy throws.
                    val file1 = File(context.cacheDir, "tempFile")
                    context.contentResolver.openFileDescriptor(uri, "r", null).use { parcelFileDescriptor ->
                        FileInputStream(parcelFileDescriptor?.fileDescriptor).use { inputStream ->
                            FileOutputStream(file1).use { outputStream ->
                                inputStream.copyTo(outputStream)
                            }
                        }
                    }
                    // Set after the copy so that the preview shown on success points at that file.
                    avatarPath = file1.path
                    // The copied tempFile is the file uploaded, sent as image/png in the file part
                    // with file_name set to avatar.
                    val file2 = RequestBody.create("image/png".toMediaTypeOrNull(), file1)
                    val body = MultipartBody.Builder()
                        .setType(MultipartBody.FORM)
                        .addFormDataPart("file", file1.getName(), file2)
                        .addFormDataPart("file_name", "avatar")
                        .build()

                    ApiClient.getInstance().create(CopyApiService::class.java)
                        .uploadImage(body)
                        .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                        .compose(RxUtils.schedulersTransformer())
                        .subscribe({ response ->
                            dismissDialog()
                            if (response.isSuccess) {
                                // Result handling matches the file path: the URL is kept for save
                                // and the local copy is shown.
                                avatarUrl = (response.data as PathData).url
                                avatarImage.set(avatarPath)
                                hasAvatar.set(true)
                            } else {
                                ToastUtils.showInfo( ApiErrorUtils.getErrorMessage(response))
                            }
                        }) { throwable: Throwable ->
                            dismissDialog()
                            AppUtils.handleError(
                                throwable,
                                ResourceUtils.getString(R.string.App_Common_UploadImageNetworkError)
                        )
                        }
                }

                // A compression failure dismisses the loading dialog and reports the error, and no
                // upload happens.
                override fun onError(e: Throwable) {
                    dismissDialog()
                    AppUtils.handleError(e)
                }
            })
            .j()
    }

}
