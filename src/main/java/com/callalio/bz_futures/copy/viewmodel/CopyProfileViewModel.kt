/*
 * Backs a copy-trading profile form: nickname, description, phone with area code, telegram and
 * avatar live in observable fields that the layout binds, and text watchers keep the character
 * counters and the submit button state current. initData decides the mode from the launch bundle:
 * with "bundle_first" true it loads the existing profile through fetchInfo and submits through
 * submitUpdate, otherwise it submits through submitCreate. Avatar images are compressed with
 * Luban, uploaded as multipart form data, and the returned server path is kept in avatarUrl for
 * the next submit. The area code comes from saved preferences, the cache or a bundled asset, is
 * refreshed from the server, and is replaced by picker results that arrive on RxBus.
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
import androidx.databinding.ObservableField
import me.goldze.mvvmhabit.bus.RxBus
import me.goldze.mvvmhabit.bus.RxSubscriptions
import cache.CacheManager
import app.event.PayloadHolder
import app.follow.api.FollowApi
import io.reactivex.functions.Consumer
import app.http.service.RegisterService
import app.network2.ErrorMessages
import app.network2.RetrofitClient
import app.storage.SpUtils
import app.resource.LangManager
import me.goldze.mvvmhabit.utils.RxUtils
import listener.DialogClickListener
import me.goldze.mvvmhabit.binding.command.BindingCommand
import com.callalio.app.R
import com.callalio.app.Utils.CommUtils
import com.callalio.app.Utils.DateUtils
import com.callalio.app.Utils.DialogUtils
import com.callalio.app.Utils.ImageUtils
import com.callalio.app.Utils.ToastUtils
import com.callalio.app.app.AppGlobals
import com.callalio.app.http.api.index.PathData
import com.callalio.app.http.api.register.CountryNumData
import com.callalio.app.http.api.user.RegionCodeData
import com.callalio.app.ui.activity.CountryActivity
import com.callalio.app.ui.dialog.CustomerDialog
import com.callalio.app.ui.dialog.common.CommonInfoDialog
import com.callalio.app.ui.vm.AppBaseViewModel
import com.callalio.bz_futures.copy.data.model.FollowData
import com.callalio.bz_futures.copy.data.model.FollowInfoData
import com.callalio.bz_futures.copy.view.fragment.TraderResultFragment
import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken
import io.reactivex.disposables.Disposable
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody
import top.zibin.luban.Luban
import top.zibin.luban.OnCompressListener
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream

class CopyProfileViewModel(context: Application) : AppBaseViewModel(context) {


    //确认弹窗
    lateinit var infoDialog: CommonInfoDialog
    /**
     * title, hintText and confirmText, like infoDialog, are filled only in initData; submitUpdate
     * reads all four when the server answers with status 1, so initData must run before any
     * submit.
     */
    lateinit var title: String
    private var hintText: String? = null
    lateinit var confirmText: String
    /**
     * Subscription to country picker results; created in registerRxBus and removed from
     * RxSubscriptions in removeRxBus.
     */
    private var disposable: Disposable? = null
    //点击事件
    val closeCommand = BindingCommand<Any>(BindingAction { finish() })
    /**
     * Local file of the avatar image: avatarCommand sets a fresh target name, uploadAvatarUri
     * points it at its cache copy, uploadAvatar reads it, and a successful upload shows it in
     * avatarImage.
     */
    var avatarPath: String? = null
    /**
     * Server-side avatar path from an upload or from fetched info; both submits send it as
     * "avatar" only when non-empty, and deleting the avatar clears it.
     */
    var avatarUrl: String? = null
    /**
     * Read from the "bundle_first" key in initData; true selects fetchInfo plus submitUpdate,
     * stops refreshSubmitState from changing canSubmit, and leaves phone and area code out of
     * request bodies.
     */
    var isFirstFollow: Boolean = false

    /**
     * Default tip text; initData replaces it with a different string when isFirstFollow is true.
     */
    var firstTip = getString(R.string.Web_CopyTrading_0825_A11)

    // 昵称
    var nickname = ObservableField("")

    /**
     * 昵称字数
     * */
    val nicknameMaxLength = 25
    /**
     * Counter shown under the nickname input, e.g. typing "Alex" gives "4/25".
     */
    var nicknameCount = ObservableField("0/${nicknameMaxLength}")
    val nicknameWatcher = object : TextWatcher {
        override fun beforeTextChanged(charSequence: CharSequence?, p1: Int, p2: Int, p3: Int) {}
        override fun onTextChanged(charSequence: CharSequence?, p1: Int, p2: Int, p3: Int) {}
        // Runs after every edit, so the counter and the submit state follow the text as typed.
        override fun afterTextChanged(editable: Editable) {
            nicknameCount.set("${editable.length}/${nicknameMaxLength}")
            refreshSubmitState()
        }
    }



    // 描述
    var desc = ObservableField("")
    val descMaxLength = 200
    var descCount = ObservableField("0/${descMaxLength}")
    /**
     * Same pattern as the nickname watcher: after each edit the counter becomes e.g. "120/200" and
     * canSubmit is recomputed.
     */
    val descWatcher = object : TextWatcher {
        override fun beforeTextChanged(charSequence: CharSequence?, p1: Int, p2: Int, p3: Int) {}
        override fun onTextChanged(charSequence: CharSequence?, p1: Int, p2: Int, p3: Int) {}
        override fun afterTextChanged(editable: Editable) {
            descCount.set("${editable.length}/${descMaxLength}")
            refreshSubmitState()
        }
    }
    // 电报
    val telegramWatcher = object : TextWatcher {
        override fun beforeTextChanged(charSequence: CharSequence?, p1: Int, p2: Int, p3: Int) {}
        override fun onTextChanged(charSequence: CharSequence?, p1: Int, p2: Int, p3: Int) {}
        // Telegram is not part of the readiness check, so this only re-runs the check against the
        // current nickname, phone and description.
        override fun afterTextChanged(editable: Editable) {
            refreshSubmitState()
        }
    }

    // 区号
    var areaCode = ObservableField("+1")

    // 手机
    var phone = ObservableField("")
// 选择区号
    var selectCountryCommand = BindingCommand<Any>(BindingAction { openCountryPicker() })


    /**
     * 打开选择国家/地区页面
     * */
    private fun openCountryPicker() {
        // The tag "tag_copy" travels with the request; registerRxBus accepts only picker results
        // that carry the same tag.
        var bundle = Bundle()
        bundle.putString("bundle_value", areaCode.get())
        bundle.putString("bundle_tag", "tag_copy")
        startActivity(CountryActivity::class.java, bundle)
    }

    // 电报
    var telegram = ObservableField("")

    // 签名
    val signatureMaxLength = 32
    var signatureCount = ObservableField("0/${signatureMaxLength}")
    val signatureWatcher = object : TextWatcher {
        override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}
        override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}
        // Only the counter is updated; unlike the other watchers this one does not call
        // refreshSubmitState, so the signature never changes canSubmit.
        override fun afterTextChanged(editable: Editable) {
            signatureCount.set("${editable.length}/${signatureMaxLength}")
        }
    }

    // 头像
    var showSubmit = ObservableBoolean(false)
    /**
     * True only after a successful upload or fetched info with an avatar; set back to false by
     * delete confirmation.
     */
    val hasAvatar = ObservableBoolean(false)
    val avatarPickerOpen = ObservableBoolean(false)
    var avatarImage = ObservableField("")
    val avatarCommand = BindingCommand<Any>(BindingAction {
        // A new timestamp-based file name is generated on every tap, whether the toggle below
        // opens or closes the picker; uploadAvatar later reads the image from this path.
        avatarPath = AppGlobals.picturesDir + DateUtils.generateTimestampId() + ".png"
        avatarPickerOpen.set(!avatarPickerOpen.get())
    })


    // 展开信息
    val isExpanded = ObservableBoolean(false)
    /**
     * Flips the expanded state on each tap.
     */
    var toggleExpandCommand = BindingCommand<Any>(BindingAction { isExpanded.set(!isExpanded.get()) })


    // 删除头像
    fun showDeleteConfirm(mContext: Context) {
        val dialog = DialogUtils.showTitledDialog(
            mContext,
            getString(R.string.App_OtcOrderDetailSellWaitReleaseAppeal_ConfirmDelete), // 确认删除头像
            getString(R.string.App_Common_Cancel),          // 取消
            getString(R.string.App_OtcOrderDetailSellWaitReleaseAppeal_DeleteButton)          // 删除
        )
        // The first listener only dismisses; the second dismisses and clears the avatar.
        dialog.setClickListeners(DialogClickListener { onDeleteCancel(dialog) }, DialogClickListener { onDeleteConfirm(dialog) })
    }

    private fun onDeleteCancel(dialog: CustomerDialog) {
        dialog.dismiss()
    }

    private fun onDeleteConfirm(dialog: CustomerDialog) {
        dialog.dismiss()
        // The string "empty" is stored as the image value; avatarPath is left as it was.
        avatarImage.set("empty")
        hasAvatar.set(false)
        // With avatarUrl null both submits omit the "avatar" key entirely; nothing is sent to the
        // server at this point.
        avatarUrl = null
    }

    // 提交按钮
    val canSubmit = ObservableBoolean(false)
    /**
     * isFirstFollow true means an existing profile was fetched, so it is updated; otherwise a new
     * one is created.
     */
    val submitCommand = BindingCommand<Any>(BindingAction {
        if (isFirstFollow) {
            submitUpdate()
        } else {
            submitCreate()
        }
    })

    /**
     * 创建跟单
     * */
    @SuppressLint("CheckResult")
    fun submitCreate() {
        val json = JsonObject()
        json.addProperty("nickname", nickname.get())
        json.addProperty("desc", desc.get())
        // When reached through submitCommand isFirstFollow is false here, so phone and area code
        // are always included on that path.
        if (!isFirstFollow) {
            json.addProperty("phone", phone.get())
            // substring(0) returns the whole string, so the code is sent with its leading plus,
            // e.g. "+1".
            json.addProperty("area_code", areaCode.get()!!.substring(0))
        }
        // Telegram is optional: an empty or null value leaves the key out instead of sending "".
        if (!telegram.get().isNullOrEmpty()) {
            json.addProperty("telegram", telegram.get())
        }

        if (!avatarUrl.isNullOrEmpty()) {
            json.addProperty("avatar", avatarUrl ?: "")
        }

        // Same chain in all three requests here: bound to the lifecycle, run on the shared
        // schedulers, loading dialog shown on subscribe and dismissed in both the success and the
        // error callback.
        RetrofitClient.withTracking().createService(FollowApi::class.java)
            .applyExpert(
                RequestBody.create(
                    "application/json; charset=utf-8".toMediaTypeOrNull(),
                    json.toString().toByteArray(Charsets.UTF_8)
                )
            )
            .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
            .compose(RxUtils.schedulersTransformer())
            .doOnSubscribe { showDialog() }
            .subscribe(
                Consumer { response ->
                    dismissDialog()
                    if (response.isSuccess) {
                        // On success the result page opens, a PayloadHolder is posted on RxBus for
                        // any listeners, and this screen finishes.
                        openContainerBar(TraderResultFragment::class.java.canonicalName)
                        RxBus.getDefault().post(PayloadHolder())
                        finish()
                    } else {
                        ToastUtils.showInfo(ErrorMessages.buildErrorMessage(response))
                    }
                },
                Consumer { throwable ->
                    dismissDialog()
                    CommUtils.handleNetworkError(throwable)
                }
            )
    }

    /**
     * 更新跟单
     * */
    @SuppressLint("CheckResult")
    fun submitUpdate() {
        val json = JsonObject()
        json.addProperty("nickname", nickname.get())
        json.addProperty("desc", desc.get())
        // On the submitCommand path isFirstFollow is true here, so phone and area code are not
        // sent with an update.
        if (!isFirstFollow) {
            json.addProperty("phone", phone.get())
            json.addProperty("area_code", areaCode.get()!!.substring(0))
        }
        if (!telegram.get().isNullOrEmpty()) {
            json.addProperty("telegram", telegram.get())
        }

        if (!avatarUrl.isNullOrEmpty()) {
            json.addProperty("avatar", avatarUrl ?: "")
        }

        RetrofitClient.withTracking().createService(FollowApi::class.java)
            .applyChange(
                RequestBody.create(
                    "application/json; charset=utf-8".toMediaTypeOrNull(),
                    json.toString().toByteArray(Charsets.UTF_8)
                )
            )
            .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
            .compose(RxUtils.schedulersTransformer())
            .doOnSubscribe { showDialog() }
            .subscribe(
                Consumer { response ->
                    dismissDialog()
                    if (response.isSuccess) {
                        val info = response.data as FollowData
                        // Status 1 shows the warning dialog built from the initData texts and
                        // keeps the screen open; any other status ends the same way as a
                        // successful create.
                        if (info.status == 1){
                            infoDialog.setTextsAndIcon(title,hintText,confirmText,R.drawable.icon_dialog_warn)
                            infoDialog.show()
                        }else{
                            openContainerBar(TraderResultFragment::class.java.canonicalName)
                            RxBus.getDefault().post(PayloadHolder())
                            finish()
                        }
                    } else {
                        ToastUtils.showInfo(ErrorMessages.buildErrorMessage(response))
                    }
                },
                Consumer { throwable ->
                    dismissDialog()
                    CommUtils.handleNetworkError(throwable)
                }
            )
    }

    /**
     * 获取跟单信息
     * */
    @SuppressLint("CheckResult")
    fun fetchInfo() {
        // The request body is an empty JSON object, "{}".
        val json: JsonElement = JsonObject()
        RetrofitClient.withTracking().createService(FollowApi::class.java)
            .changeExpertInfo(
                RequestBody.create(
                    "application/json; charset=utf-8".toMediaTypeOrNull(),
                    json.toString().toByteArray(Charsets.UTF_8)
                )
            )
            .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
            .compose(RxUtils.schedulersTransformer())
            .doOnSubscribe { showDialog() }
            .subscribe(
                Consumer { response ->
                    dismissDialog()
                    if (response.isSuccess) {
                        val info = response.data as FollowInfoData
                        // Form fields are filled only on success; a failure shows a toast and
                        // leaves the form as it is.
                        fillInfo(info)
                    } else {
                        ToastUtils.showInfo(ErrorMessages.buildErrorMessage(response))
                    }
                },
                Consumer { throwable ->
                    dismissDialog()
                    CommUtils.handleNetworkError(throwable)
                }
            )
    }

    /**
     * 绑定信息
     * */
    private fun fillInfo(info: FollowInfoData) {
        nickname.set(info.nickname)
        desc.set(info.desc)
        // An empty avatar in the response keeps whatever avatar state the form already had.
        if (!info.avatar.isNullOrEmpty()) {
            avatarUrl = info.avatar
            avatarImage.set(ImageUtils.resolveUrl(info.avatar))
            hasAvatar.set(true)
        }
        // Forced true because refreshSubmitState does nothing while isFirstFollow is true, so the
        // loaded profile can be submitted unchanged.
        canSubmit.set(true)
    }

    /**
     * 加载地区列表
     * */
    @SuppressLint("CheckResult")
    fun loadRegion(mContext: Context) {
        // Area code source order: a saved "sp_code" wins; otherwise the cached region data;
        // otherwise the bundled country.json asset.
        val cacheCode = SpUtils.getDefault().getStringOr("sp_code", "")
        if (!TextUtils.isEmpty(cacheCode)) {
            areaCode.set("+$cacheCode")
        } else {
            // The asset file is parsed only when the cache has no "cache_code" entry.
            var countryData = CacheManager.getInstance().get("cache_code", RegionCodeCacheType())
            if (countryData == null) {
                val json = CommUtils.readAssetFile("country.json", mContext)
                countryData =
                    Gson().fromJson(json, RegionCodeListType().type)
            }
            // If neither source yields data, areaCode keeps its previous value, e.g. the initial
            // "+1".
            countryData?.let {
                areaCode.set("+${it.defaultCode.region_code}")
            }
        }

        // The server list is always requested, even after a cache hit; any error is ignored
        // silently.
        RetrofitClient.getInstance().createService(RegisterService::class.java)
            .getRegionCodes()
            .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
            .compose(RxUtils.schedulersTransformer())
            .subscribe(
                Consumer { response ->
                    if (response.isSuccess) {
                        val data: RegionCodeData = response.data as RegionCodeData
                        data.clearCode()
                        // A saved preference is not overridden; without one the server default
                        // replaces the locally derived code, e.g. "+" plus its region_code.
                        if (TextUtils.isEmpty(cacheCode)) {
                            areaCode.set("+${data.defaultCode.region_code}")
                        }
                        // Stored under the key read above, so the next loadRegion can skip the
                        // asset file.
                        CacheManager.getInstance().put("cache_code", data)
                    }
                },
                Consumer {}
            )
    }


    /**
     * 上传头像
     * */
    @SuppressLint("CheckResult")
    fun uploadAvatar(mContext: Context) {
        // Without a path from avatarCommand nothing is uploaded and no dialog is shown.
        avatarPath ?: return
        val file = File(avatarPath!!)
        // Luban compresses the file into the stored pictures directory, leaving images under 1024
        // KB uncompressed, and calls the listener below.
        Luban.with(mContext)
            .load(file)
            .ignoreBy(1024)
            .setTargetDir(AppGlobals.storedPicturesDir)
            .setCompressListener(object : OnCompressListener {
                override fun onStart() {
                    showDialog()
                }

                override fun onSuccess(compressedFile: File) {
                    // The compressed file is sent as the "file" part with a fixed "file_name" of
                    // "avatar".
                    val body = RequestBody.create("image/png".toMediaTypeOrNull(), compressedFile)
                    val multipartBody = MultipartBody.Builder()
                        .setType(MultipartBody.FORM)
                        .addFormDataPart("file", compressedFile.name, body)
                        .addFormDataPart("file_name", "avatar")
                        .build()
                    val apiService = RetrofitClient.withTracking().createService(FollowApi::class.java)
                    apiService.uploadImage(multipartBody)
                        .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                        .compose(RxUtils.schedulersTransformer())
                        .subscribe(
                            Consumer { response ->
                                dismissDialog()
                                if (response.isSuccess) {
                                    // The server path is kept for submitting, while the preview
                                    // shows the original local file at avatarPath.
                                    avatarUrl = (response.data as PathData).path
                                    avatarImage.set(avatarPath)
                                    hasAvatar.set(true)
                                } else {
                                    ToastUtils.showInfo(ErrorMessages.buildErrorMessage(response))
                                }
                            },
                            Consumer { throwable ->
                                dismissDialog()
                                CommUtils.handleRequestError(
                                    throwable,
                                    LangManager.getString2(R.string.App_Common_UploadImageNetworkError)
                                )
                            }
                        )
                }

                // A compression failure only closes the loading dialog; no message is shown and
                // avatar state is unchanged.
                override fun onError(throwable: Throwable) {
                    dismissDialog()
                }
            })
            .launch()
    }

    /**
     * 通过 Uri 上传头像
     * */
    @SuppressLint("CheckResult")
    fun uploadAvatarUri(mContext: Context,uri: Uri) {
        Luban.with(mContext)
            .load(uri)
            .ignoreBy(1024)
            .setTargetDir(AppGlobals.storedPicturesDir)
            .setCompressListener(object : OnCompressListener {
                override fun onStart() {
                    showDialog()
                }

                override fun onSuccess(file: File) {
                    // The original content behind the uri is copied to "tempFile" in the cache
                    // directory, and that copy is what gets uploaded; each call overwrites the
                    // same file.
                    val parcelFileDescriptor = mContext.contentResolver.openFileDescriptor(uri, "r", null)
                    val fileDescriptor = parcelFileDescriptor?.fileDescriptor
                    val inputStream = FileInputStream(fileDescriptor)
                    val targetFile = File(mContext.cacheDir, "tempFile")
                    val outputStream = FileOutputStream(targetFile)
                    // use closes both streams even if the copy throws.
                    inputStream.use { input -> outputStream.use { input.copyTo(it) } }
                    parcelFileDescriptor?.close()
                    // Pointing avatarPath at the copy lets the success branch show it as the
                    // preview.
                    avatarPath = targetFile.path
                    val body = RequestBody.create("image/png".toMediaTypeOrNull(), targetFile)
                    val multipartBody = MultipartBody.Builder()
                        .setType(MultipartBody.FORM)
                        .addFormDataPart("file", targetFile.name, body)
                        .addFormDataPart("file_name", "avatar")
                        .build()
                    val apiService = RetrofitClient.withTracking().createService(FollowApi::class.java)
                    apiService.uploadImage(multipartBody)
                        .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                        .compose(RxUtils.schedulersTransformer())
                        .subscribe(
                            Consumer { response ->
                                dismissDialog()
                                if (response.isSuccess) {
                                    avatarUrl = (response.data as PathData).path
                                    avatarImage.set(avatarPath)
                                    hasAvatar.set(true)
                                } else {
                                    ToastUtils.showInfo(ErrorMessages.buildErrorMessage(response))
                                }
                            },
                            Consumer { throwable ->
                                dismissDialog()
                                CommUtils.handleRequestError(
                                    throwable,
                                    LangManager.getString2(R.string.App_Common_UploadImageNetworkError)
                                )
                            }
                        )
                }

                // Unlike uploadAvatar, a compression failure here also reports the upload error
                // message.
                override fun onError(throwable: Throwable) {
                    dismissDialog()
                    CommUtils.handleRequestError(
                        throwable,
                        LangManager.getString2(R.string.App_Common_UploadImageNetworkError)
                    )
                }
            })
            .launch()
    }

    /**
     * Anonymous TypeToken subclasses carry the RegionCodeData type to Gson and to CacheManager.
     */
    class RegionCodeListType : TypeToken<RegionCodeData>()
    internal class RegionCodeCacheType : TypeToken<RegionCodeData>()

    // 监听区号选择结果
    override fun registerRxBus() {
        super.registerRxBus()
        /**
         * Picker results arrive as CountryNumData events posted on the default RxBus.
         */
        disposable = RxBus.getDefault().toObservable(CountryNumData::class.java)
            .subscribe(
                Consumer { data ->
                    if (data.tag == "tag_copy") {
                        areaCode.set(data.codeStr)
                    }
                },
                Consumer {}
            )
        /**
         * Registered with RxSubscriptions so removeRxBus can dispose of it.
         */
        RxSubscriptions.add(disposable)
    }
    override fun removeRxBus() {
        super.removeRxBus()
        RxSubscriptions.remove(disposable)
    }


    /**
     * Only in create mode: ready requires non-empty nickname, phone and description, e.g. an empty
     * phone keeps the button disabled.
     */
    fun refreshSubmitState() {
        if (!isFirstFollow){
            val ready = !nickname.get().isNullOrEmpty()
                    && !phone.get().isNullOrEmpty()
                    && !desc.get().isNullOrEmpty()
            canSubmit.set(ready)
        }
    }

    /**
     * Must run before any submit, since it fills the lateinit dialog and texts; it also decides
     * the mode and starts area code loading.
     */
    fun initData(mContext: Context,bundle: Bundle?){
        infoDialog = CommonInfoDialog(mContext)
        title = mContext.getString(R.string.Web_CopyTrading_0825_A171)
        confirmText = mContext.getString(R.string.App_Common_Ok)

        val appealUserId = mContext.getString(R.string.Web_Common_Nickname)
        val orderCreationTime = mContext.getString(R.string.Web_CopyTrading_0825_A65)
        val createTimeHint = mContext.getString(R.string.Web_0916_C3)
        val band = mContext.getString(R.string.Web_0929_D2)
        // hintText is formatted with two empty strings as its arguments.
        hintText = mContext.getString(R.string.Web_0929_D2, "", "")

        if (bundle != null){
            // A missing key gives false, and a null bundle leaves isFirstFollow false, so the
            // screen creates a new profile.
            isFirstFollow = bundle.getBoolean("bundle_first",false)
            if (isFirstFollow){
                firstTip = mContext.getString(R.string.App_0329_E10)
                // Runs before loadRegion; fillInfo does not touch the area code, so the two
                // requests do not overwrite each other's fields.
                fetchInfo()
            }
        }
        loadRegion(mContext)
    }

}
