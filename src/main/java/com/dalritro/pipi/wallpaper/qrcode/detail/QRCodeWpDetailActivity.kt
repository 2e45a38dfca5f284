/*
 * Shows one QR-code wallpaper by loading its preview and placing a QR overlay where the bean's
 * layer info says. The user picks and crops a QR image into that overlay, then saves the captured
 * wallpaper or uploads it. Button handlers pass through checkShowUploadDialog and an optional
 * rewarded ad in showRewardAdThen before reaching setWallpaper or uploadQRCode. A picked image
 * goes from openImagePicker to startCrop, then onActivityResult, then setPreviewFromUri. The view
 * model holds the bean and picked media across recreation, and the activity is registered on the
 * EventBus between initViews and onDestroy.
 */
package com.dalritro.pipi.wallpaper.qrcode.detail

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.ToastUtils
import com.luck.picture.lib.entity.LocalMedia
import com.yalantis.ucrop.model.AspectRatio
import com.dalritro.pipi.wallpaper.base.BaseVBActivity
import com.dalritro.pipi.wallpaper.base.EventHelper
import com.dalritro.pipi.wallpaper.base.ad.AdType
import com.dalritro.pipi.wallpaper.databinding.ActivityQrcodeWpDetailBinding
import com.dalritro.pipi.wallpaper.detail.WallPaperModuleHelper
import com.dalritro.pipi.wallpaper.qrcode.detail.view.WallpaperQRContainer
import com.dalritro.pipi.wallpaper.qrcode.detail.vm.QRCodeWpDetailVM
import com.dalritro.pipi.wallpaper.qrcode.list.bean.QRCodeWpBean
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.io.File
import unnamed.AdCallbackAdapter
import unnamed.AdSlot
import unnamed.AdSlot2
import unnamed.AppConfig
import unnamed.DialogBuilder
import unnamed.EventTracker
import unnamed.ImageCropper
import unnamed.ImageOptions
import unnamed.ImagePicker
import unnamed.Logger
import com.luck.picture.lib.config.SelectMimeType as MimeTypeHelper
import unnamed.ModuleCallback
import com.luck.picture.lib.interfaces.OnResultCallbackListener as ResultCallback
import unnamed.SetWallpaperEvent
import unnamed.StringCrypto
import unnamed.UriPathHelper

/**
 * Screen class built on BaseVBActivity, which supplies the binding, the view model and the
 * initViews/onPostSetup hooks used below.
 */
class QRCodeWpDetailActivity : BaseVBActivity<ActivityQrcodeWpDetailBinding, QRCodeWpDetailVM>() {

    companion object ActivityLauncher {
        /**
         * Key under which initViews reads the bean back out of the launching intent.
         */
        private val EXTRA_BEAN = StringCrypto.decrypt("")
        /**
         * Builds an explicit intent to this activity with the bean as a parcelable extra and
         * starts it from the given context.
         */
        fun start(ctx: Context, bean: QRCodeWpBean) {
            Intent(ctx, QRCodeWpDetailActivity::class.java).apply {
                putExtra(StringCrypto.decrypt(""), bean)
            }.let { ctx.startActivity(it) }
        }
    }
    /**
     * Does nothing when no bean is set. The container is put into its hidden-layout state before
     * captureAndSave runs inside the loading wrapper. A false result shows a toast and stops;
     * otherwise the setup dialog receives the saved file's path.
     */
    private fun setWallpaper() {
        lifecycleScope.launch {
            val safeBean = viewModel.currentBean ?: return@launch
            binding.qrContainer.setLayoutHidden(true)
            val result = viewModel.withLoading(this@QRCodeWpDetailActivity) {
                viewModel.captureAndSave(binding.qrContainer)
            }
            if (!result.result) {
                ToastUtils.showShort(StringCrypto.decrypt(""))
                return@launch
            }
            QRCodeSetupWallpaperDialog.show(this@QRCodeWpDetailActivity, safeBean, result.filePath)
        }
    }

    /**
     * Returning true tells the click handlers to stop. That happens whenever the QR overlay is not
     * visible, even if no bean exists and no dialog appears. The dialog's listener leads back into
     * openImagePicker.
     */
    private fun checkShowUploadDialog():Boolean {
        if (binding.qrContainer.isQrOverlayVisible()){
            return false
        }else {
            viewModel.currentBean?.let{
                QRCodeWpUploadDialog.show(this@QRCodeWpDetailActivity,it,
                    listener = {
                        openImagePicker()
                    })
            }
            return true
        }

    }


    /**
     * 上传二维码
     */
    private fun uploadQRCode() {
        // Hidden-layout state is set before download, the same order setWallpaper uses before
        // capturing.
        binding.qrContainer.setLayoutHidden(true)
        viewModel.download(binding.qrContainer)
    }

    /**
     * Reports the open, then asks for a single image with no camera, cropping enabled and a
     * minimum file size of 20480.
     */
    private fun openImagePicker(){
        viewModel.reportEvent(eventLevel=StringCrypto.decrypt(""), eventAct = "", eventValue = StringCrypto.decrypt(""))
        ImagePicker.create(this@QRCodeWpDetailActivity)
            .mimeType(MimeTypeHelper.ofImage())
            .maxSelect(1)
            .isCamera(false)
            .enableCrop(true)
            .minFileSize(20480L)
            .cropSize(1)
            .options(ImageOptions.defaultOptions())
            .listener(object : ResultCallback<LocalMedia> {
                override fun onResult(result: ArrayList<LocalMedia>?) {
                    // A null or empty selection is ignored without reporting.
                    if (result == null)return
                    if (result.isEmpty())return
                    viewModel.reportEvent(eventLevel=StringCrypto.decrypt(""), eventAct = StringCrypto.decrypt(""), eventValue = StringCrypto.decrypt(""))
                    // Only the first item is used. It is kept in the view model so onRecropClick
                    // can crop the same source again later.
                    val media = result.first()
                    viewModel.setLocalMedia(media)
                    startCrop(media)
                }

                override fun onCancel() {
                    viewModel.reportEvent(eventLevel=StringCrypto.decrypt(""), eventAct = StringCrypto.decrypt(""), eventValue = StringCrypto.decrypt(""))
                }
            })
    }

    /**
     * Writes the crop into cacheDir under a name containing the current time, so each crop gets
     * its own output file. A 1:1 ratio is inserted at index 0 of the cropper's ratio list.
     */
    private fun startCrop(media: LocalMedia) {
        viewModel.reportEvent(eventLevel=StringCrypto.decrypt(""), eventAct = "", eventValue = StringCrypto.decrypt(""))
        val srcUri = Uri.parse(media.path)
        val outFile = File(cacheDir, StringCrypto.decrypt("") + System.currentTimeMillis() + StringCrypto.decrypt(""))
        val destUri = Uri.fromFile(outFile)
        ImageCropper.of(srcUri, destUri)
            .withOptions(ImageCropper.Options().apply {
                addAspectRatio(0, AspectRatio("1:1", 1f, 1f))
                setAspectRatioSelection(1, 2, 1)
            })
            .start(this)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 69 is the request code accepted as a finished crop; only then is the output URI read and
        // shown.
        if (resultCode == Activity.RESULT_OK && requestCode == 69) {
            val resultUri = ImageCropper.getOutput(data!!)
            viewModel.reportEvent(eventLevel=StringCrypto.decrypt(""), eventAct = StringCrypto.decrypt(""), eventValue = StringCrypto.decrypt(""))
            resultUri?.let {
                setPreviewFromUri(it)
            }
        } else if (resultCode == 96) {
            val cropError = ImageCropper.getError(data!!)
            cropError?.printStackTrace()
            ToastUtils.showShort(StringCrypto.decrypt(""))
        } else if (resultCode == Activity.RESULT_CANCELED) {
            viewModel.reportEvent(eventLevel=StringCrypto.decrypt(""), eventAct = StringCrypto.decrypt(""), eventValue = StringCrypto.decrypt(""))
        }
    }


    /**
     * Reports exposure, converts the cropped URI to a file path for the container, and relabels
     * the select button.
     */
    private fun setPreviewFromUri(uri: Uri) {
        viewModel.reportExposure()
        binding.qrContainer.setQrImagePath(UriPathHelper.getPath(uri))
        binding.tvSelectQr.text = StringCrypto.decrypt("")
    }

    override fun onBackPressed() {
        // The report runs after super has already handled the back press.
        super.onBackPressed()
        viewModel.reportShareEvent(StringCrypto.decrypt(""), StringCrypto.decrypt(""))
    }

    /**
     * The callback runs only through the dialog's onSupport, the only override here. That path
     * sets a preference flag and loads a self-showing motivational ad. Both onRewarded and
     * onAdDismissed invoke the callback, so the action also runs when the ad closes without a
     * reward.
     */
    private fun showRewardAdThen(callback: () -> Unit) {
        val eventHelper = EventHelper()
        eventHelper.actionType = 15
        viewModel.currentBean?.let {
            eventHelper.bean = it
        }
        WallPaperModuleHelper.showSupportAuthorDialog(this@QRCodeWpDetailActivity,eventHelper,object : ModuleCallback{
            override fun onSupport() {
                AppConfig.setSpFlag(StringCrypto.decrypt(""), 1)
                AdSlot2.AdSlotBuilder(StringCrypto.decrypt(""), StringCrypto.decrypt(""), com.dalritro.pipi.wallpaper.base.ad.AdType.MOTIVATIONAL)
                    .enableAutoShow()
                    .withListener(object : AdCallbackAdapter() {
                        override fun onRewarded(adSlot: AdSlot) {
                            EventTracker.track(
                                StringCrypto.decrypt(""),
                                EventTracker.buildParams(
                                    pageName = StringCrypto.decrypt(""),
                                    buttonType = StringCrypto.decrypt(""),
                                    action = StringCrypto.decrypt(""),
                                    reportTag = StringCrypto.decrypt("")
                                )
                            )
                            callback.invoke()
                        }
                        // Shown and dismissed both record an ad event through AppConfig.
                        override fun onAdShown(adSlot: AdSlot) {
                            AppConfig.recordAdEvent()
                        }
                        override fun onAdDismissed(adSlot: AdSlot) {
                            AppConfig.recordAdEvent()
                            callback.invoke()
                        }
                        override fun onAdClicked(adSlot: AdSlot) {
                            EventTracker.track(
                                StringCrypto.decrypt(""),
                                EventTracker.buildParams(
                                    pageName = StringCrypto.decrypt(""),
                                    buttonType = StringCrypto.decrypt(""),
                                    action = StringCrypto.decrypt(""),
                                    reportTag = StringCrypto.decrypt("")
                                )
                            )
                        }
                    })
                    .build()
                    .load(this@QRCodeWpDetailActivity)
            }
        })
    }

    override fun onDestroy() {
        super.onDestroy()
        // Balances the register call at the start of initViews.
        EventBus.getDefault().unregister(this)
    }

    /**
     * Delivered on the main thread, so it can build and show the dialog directly. Failed events
     * are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: SetWallpaperEvent) {
        if (event.isSuccess){

            viewModel.refreshWallpaperModule()
            DialogBuilder.Builder(this@QRCodeWpDetailActivity)
                .setCancelable(false)
                .setDialog(QRCodeSetSuccessfulDialog(this@QRCodeWpDetailActivity,(viewModel.currentBean?.id ?: 0).toString()))
                .show()
        }
    }

    // onSaveInstanceState — persist ViewModel state
    override fun onSaveInstanceState(outState: Bundle) {
        Logger.log(StringCrypto.decrypt(""), StringCrypto.decrypt(""))
        super.onSaveInstanceState(outState)
        // Container state is copied into the view model, which outlives recreation, rather than
        // into outState.
        viewModel.saveViewState(binding.qrContainer)
    }

    // Restore or initialize
    override fun initViews(savedInstanceState: Bundle?) {
        // Must precede any event post, since onMessageEvent depends on this registration.
        EventBus.getDefault().register(this)
        // FLAG_SECURE keeps the window out of screenshots and off non-secure displays.
        window.addFlags(WindowManager.LayoutParams.FLAG_SECURE)
        // On a fresh start the bean comes from the intent. It fills the title, material id,
        // preview and QR rectangle, with the layer's t passed as a float. Nothing is set up if the
        // extra is absent.
        if (savedInstanceState == null) {
            viewModel.reportShareEvent("", StringCrypto.decrypt(""))
            val bean = intent.getParcelableExtra<QRCodeWpBean>(EXTRA_BEAN)
            viewModel.currentBean = bean
            viewModel.currentBean?.let {
                binding.tvTitle.text = it.wallpaperName
                binding.qrContainer.materialId = it.id.toString()
                binding.qrContainer.loadImageUrl(it.previewImage)
                val info = it.layerInfo
                binding.qrContainer.setQRPosition(
                    info.x,
                    info.y,
                    info.w,
                    info.h,
                    info.t.toFloat()
                )
            }
        } else {
            // After recreation the view model already holds the bean, so the container is rebuilt
            // from the saved view state instead of the intent.
            binding.tvTitle.text = viewModel.currentBean?.wallpaperName
            viewModel.restoreViewState(binding.qrContainer)
            binding.tvSelectQr.text = StringCrypto.decrypt("")
        }
        // Overlay click and replace both reopen the picker. A touch outside toggles the controls
        // between VISIBLE and GONE.
        binding.qrContainer.onQRCodeOverlayClickListener = object : WallpaperQRContainer.OnQRCodeOverlayClickListener {
            override fun onOverlayClick() {
                openImagePicker()
            }

            override fun onOutsideTouch() {
                binding.layoutControls.visibility = if (binding.layoutControls.visibility == View.VISIBLE){View.GONE}else{View.VISIBLE}
            }

            override fun onReplaceClick() {
                openImagePicker()
            }

            override fun onRecropClick() {
                // Recrop silently does nothing when no media was picked earlier in this view
                // model's life.
                startCrop(viewModel.getLocalMedia()?:return)
            }

        }
        binding.ivBack.setOnClickListener(::onBackClick)
        binding.tvSelectQr.setOnClickListener(::onSetClickStub)
        binding.tvSetWallpaper.setOnClickListener(::onSetClickListener)
        binding.tvUpload.setOnClickListener(::onApplyClick)
        // A true state shows the success toast and event, and anything else shows the failure
        // pair.
        viewModel.getResultLiveData().observe(this) { state->
            if (state.result) {
                ToastUtils.showShort(StringCrypto.decrypt(""))
                viewModel.reportEvent(eventLevel=StringCrypto.decrypt(""), eventAct = "", eventValue = StringCrypto.decrypt(""))
            }
            else {
                ToastUtils.showShort(StringCrypto.decrypt(""))
                viewModel.reportEvent(eventLevel=StringCrypto.decrypt(""), eventAct = "", eventValue = StringCrypto.decrypt(""))
            }
        }
    }

    override fun onPostSetup() {

    }

    /**
     * Reports the tap, and then the upload dialog check can end the flow. Next the view model
     * decides whether the wallpaper is set behind the reward dialog or at once.
     */
    private fun onSetClickListener(v: View) {
        viewModel.reportShareEvent(StringCrypto.decrypt(""), StringCrypto.decrypt(""))
        if (checkShowUploadDialog())return
        if (viewModel.shouldShowAd()) {
            showRewardAdThen {
                setWallpaper()
            }
        } else {
            setWallpaper()
        }
    }

    private fun onSetClickStub(v: View) {
        // The reported value starts with the button's current label, which setPreviewFromUri and
        // the restore path change.
        viewModel.reportShareEvent(binding.tvSelectQr.text.toString() + StringCrypto.decrypt(""), StringCrypto.decrypt(""))
        openImagePicker()
    }

    private fun onBackClick(v: View) {
        // Goes through onBackPressed so the back report runs for the toolbar button too.
        this@QRCodeWpDetailActivity.onBackPressed()
    }

    /**
     * Same gate sequence as onSetClickListener, ending in uploadQRCode instead of setWallpaper.
     */
    private fun onApplyClick(v: View) {
        viewModel.reportShareEvent(StringCrypto.decrypt(""), StringCrypto.decrypt(""))
        if (checkShowUploadDialog())return
        if (viewModel.shouldShowAd()) {
            showRewardAdThen {
                uploadQRCode()
            }
        } else {
            uploadQRCode()
        }
    }
}
