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
import unnamed.AppConfig
import unnamed.DialogBuilder
import unnamed.EventTracker
import unnamed.ImageCropper
import unnamed.ImageOptions
import unnamed.ImagePicker
import unnamed.Logger
import unnamed.MimeTypeHelper
import unnamed.ModuleCallback
import unnamed.ResultCallback
import unnamed.SetWallpaperEvent
import unnamed.StringCrypto
import unnamed.UriPathHelper

class QRCodeWpDetailActivity : BaseVBActivity<ActivityQrcodeWpDetailBinding, QRCodeWpDetailVM>() {

    companion object ActivityLauncher {
        private val EXTRA_BEAN = StringCrypto.decrypt("")
        fun start(ctx: Context, bean: QRCodeWpBean) {
            Intent(ctx, QRCodeWpDetailActivity::class.java).apply {
                putExtra(StringCrypto.decrypt(""), bean)
            }.let { ctx.startActivity(it) }
        }
    }
    private fun setWallpaper() {
        lifecycleScope.launch {
            val safeBean = viewModel.bean ?: return@launch
            binding.qrContainer.setLayoutHidden(true)
            val result = viewModel.saveWallpaper(this@QRCodeWpDetailActivity) {
                viewModel.cacheQrCode(binding.qrContainer)
            }
            if (!result.isSuccess()) {
                ToastUtils.showShort(StringCrypto.decrypt(""))
                return@launch
            }
            QRCodeSetupWallpaperDialog.show(this@QRCodeWpDetailActivity, safeBean, result.savedPath)
        }
    }

    private fun checkShowUploadDialog():Boolean {
        if (binding.qrContainer.isQrOverlayVisible()){
            return false
        }else {
            viewModel.bean?.let{
                QRCodeWpUploadDialog.show(this@QRCodeWpDetailActivity,it,
                    onUploadClick = {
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
        binding.qrContainer.setLayoutHidden(true)
        viewModel.uploadWallpaper(binding.qrContainer)
    }

    private fun openImagePicker(){
        viewModel.trackEvent(eventId=StringCrypto.decrypt(""), eventContent = "", value = StringCrypto.decrypt(""))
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
                    if (result == null)return
                    if (result.isEmpty())return
                    viewModel.trackEvent(eventId=StringCrypto.decrypt(""), eventContent = StringCrypto.decrypt(""), value = StringCrypto.decrypt(""))
                    val media = result.first()
                    viewModel.setMedia(media)
                    startCrop(media)
                }

                override fun onCancel() {
                    viewModel.trackEvent(eventId=StringCrypto.decrypt(""), eventContent = StringCrypto.decrypt(""), value = StringCrypto.decrypt(""))
                }
            })
    }

    private fun startCrop(media: LocalMedia) {
        viewModel.trackEvent(eventId=StringCrypto.decrypt(""), eventContent = "", value = StringCrypto.decrypt(""))
        val srcUri = Uri.parse(media.玩转畅转想想玩畅转())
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
        if (resultCode == Activity.RESULT_OK && requestCode == 69) {
            val resultUri = ImageCropper.getOutput(data!!)
            viewModel.trackEvent(eventId=StringCrypto.decrypt(""), eventContent = StringCrypto.decrypt(""), value = StringCrypto.decrypt(""))
            resultUri?.let {
                setPreviewFromUri(it)
            }
        } else if (resultCode == 96) {
            val cropError = ImageCropper.getError(data!!)
            cropError?.printStackTrace()
            ToastUtils.showShort(StringCrypto.decrypt(""))
        } else if (resultCode == Activity.RESULT_CANCELED) {
            viewModel.trackEvent(eventId=StringCrypto.decrypt(""), eventContent = StringCrypto.decrypt(""), value = StringCrypto.decrypt(""))
        }
    }


    private fun setPreviewFromUri(uri: Uri) {
        viewModel.clearPreview()
        binding.qrContainer.setQrImagePath(UriPathHelper.getPath(uri))
        binding.tvSelectQr.text = StringCrypto.decrypt("")
    }

    override fun onBackPressed() {
        super.onBackPressed()
        viewModel.trackClick(StringCrypto.decrypt(""), StringCrypto.decrypt(""))
    }

    private fun showRewardAdThen(callback: () -> Unit) {
        val eventHelper = EventHelper()
        eventHelper.actionType = 15
        viewModel.bean?.let {
            eventHelper.bean = it
        }
        WallPaperModuleHelper.showSupportAuthorDialog(this@QRCodeWpDetailActivity,eventHelper,object : ModuleCallback{
            override fun onSupport() {
                AppConfig.setSpFlag(StringCrypto.decrypt(""), 1)
                AdSlot.AdSlotBuilder(StringCrypto.decrypt(""), StringCrypto.decrypt(""), com.dalritro.pipi.wallpaper.base.ad.AdType.MOTIVATIONAL)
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
        EventBus.getDefault().unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: SetWallpaperEvent) {
        if (event.isSuccess){

            viewModel.reset()
            DialogBuilder.Builder(this@QRCodeWpDetailActivity)
                .setCancelable(false)
                .setDialog(QRCodeSetSuccessfulDialog(this@QRCodeWpDetailActivity,(viewModel.bean?.id ?: 0).toString()))
                .show()
        }
    }

    // onSaveInstanceState — persist ViewModel state
    override fun onSaveInstanceState(outState: Bundle) {
        Logger.log(StringCrypto.decrypt(""), StringCrypto.decrypt(""))
        super.onSaveInstanceState(outState)
        viewModel.saveState(binding.qrContainer)
    }

    // Restore or initialize
    override fun initViews(savedInstanceState: Bundle?) {
        EventBus.getDefault().register(this)
        window.addFlags(WindowManager.LayoutParams.FLAG_SECURE)
        if (savedInstanceState == null) {
            viewModel.trackClick("", StringCrypto.decrypt(""))
            val bean = intent.getParcelableExtra<QRCodeWpBean>(EXTRA_BEAN)
            viewModel.setBean(bean)
            viewModel.bean?.let {
                binding.tvTitle.text = it.wallpaperName
                binding.qrContainer.setMaterialId(it.id.toString())
                binding.qrContainer.loadPreviewImage(it.previewImage)
                val info = it.layerInfo
                binding.qrContainer.setQrLayer(
                    info.x,
                    info.y,
                    info.w,
                    info.h,
                    info.t.toFloat()
                )
            }
        } else {
            binding.tvTitle.text = viewModel.bean?.wallpaperName
            viewModel.restoreState(binding.qrContainer)
            binding.tvSelectQr.text = StringCrypto.decrypt("")
        }
        binding.qrContainer.setOnQRCodeOverlayClickListener(object : WallpaperQRContainer.OnQRCodeOverlayClickListener {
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
                startCrop(viewModel.selectedMedia()?:return)
            }

        })
        binding.ivBack.setOnClickListener(::onBackClick)
        binding.tvSelectQr.setOnClickListener(::onSetClickStub)
        binding.tvSetWallpaper.setOnClickListener(::onSetClickListener)
        binding.tvUpload.setOnClickListener(::onApplyClick)
        viewModel.uploadState.observe(this) { state->
            if (state.isSuccess()) {
                ToastUtils.showShort(StringCrypto.decrypt(""))
                viewModel.trackEvent(eventId=StringCrypto.decrypt(""), eventContent = "", value = StringCrypto.decrypt(""))
            }
            else {
                ToastUtils.showShort(StringCrypto.decrypt(""))
                viewModel.trackEvent(eventId=StringCrypto.decrypt(""), eventContent = "", value = StringCrypto.decrypt(""))
            }
        }
    }

    override fun onPostSetup() {

    }

    private fun onSetClickListener(v: View) {
        viewModel.trackClick(StringCrypto.decrypt(""), StringCrypto.decrypt(""))
        if (checkShowUploadDialog())return
        if (viewModel.isLoginRequired()) {
            showRewardAdThen {
                setWallpaper()
            }
        } else {
            setWallpaper()
        }
    }

    private fun onSetClickStub(v: View) {
        viewModel.trackClick(binding.tvSelectQr.text.toString() + StringCrypto.decrypt(""), StringCrypto.decrypt(""))
        openImagePicker()
    }

    private fun onBackClick(v: View) {
        this@QRCodeWpDetailActivity.onBackPressed()
    }

    private fun onApplyClick(v: View) {
        viewModel.trackClick(StringCrypto.decrypt(""), StringCrypto.decrypt(""))
        if (checkShowUploadDialog())return
        if (viewModel.isLoginRequired()) {
            showRewardAdThen {
                uploadQRCode()
            }
        } else {
            uploadQRCode()
        }
    }
}
