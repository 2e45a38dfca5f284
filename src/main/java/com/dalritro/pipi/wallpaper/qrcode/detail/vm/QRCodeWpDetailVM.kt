/*
 * Turns an on-screen QR wallpaper view into a PNG file and reports the outcome, either as a cache
 * copy for sharing or as a download handed to the media saver. Both entry points capture the view
 * with captureView, then call saveBitmap, which turns a background coroutine and the MediaSaver2
 * callbacks into one suspended SaveResult. download wraps the save in a loading dialog and
 * publishes the outcome through resultLiveData. currentBean must be set before saving, because
 * saveBitmap fails without it and pickFilePath dereferences it. The view state and event helpers
 * keep container state and tag events with the current wallpaper id.
 */
package com.dalritro.pipi.wallpaper.qrcode.detail.vm

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.PorterDuff
import android.view.View
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.luck.picture.lib.entity.LocalMedia
import com.lxj.xpopup.impl.LoadingPopupView
import com.dalritro.pipi.wallpaper.base.ad.AdManager
import com.dalritro.pipi.wallpaper.detail.WallPaperModuleHelper
import com.dalritro.pipi.wallpaper.qrcode.detail.QRCodeLoadingDialog
import com.dalritro.pipi.wallpaper.qrcode.detail.view.WallpaperQRContainer
import com.dalritro.pipi.wallpaper.qrcode.list.bean.QRCodeWpBean
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.AppConfig2
import unnamed.EventTracker3
import unnamed.MediaSaver2
import unnamed.StringCrypto
import com.blankj.utilcode.util.FileUtils

class QRCodeWpDetailVM : ViewModel() {
    
    /**
     * Only download posts here; captureAndSave returns its result directly and never touches this
     * LiveData.
     */
    private val resultLiveData = MutableLiveData<SaveResult>()
    var currentBean: QRCodeWpBean? = null
    
    private var localMedia: LocalMedia? = null
    private var isBusy: Boolean = false
    /**
     * Held in the ViewModel so the container's state survives the view being rebuilt;
     * restoreViewState does nothing until saveViewState has run once.
     */
    private var viewState: WallpaperQRContainerState? = null
    
    data class SaveResult(
        val result: Boolean,
        val filePath: String = ""
    )
    
    fun setLocalMedia(media: LocalMedia?) {
        localMedia = media
    }
    
    fun refreshWallpaperModule() {
        WallPaperModuleHelper.decrementSetCount()
    }

    fun getResultLiveData(): LiveData<SaveResult> = resultLiveData
    
    fun getLocalMedia(): LocalMedia? = localMedia

    fun saveViewState(container: WallpaperQRContainer) {
        viewState = container.viewState
    }
    
    fun restoreViewState(container: WallpaperQRContainer) {
        viewState?.let { container.viewState = it }
    }
    
    fun reportEvent(eventLevel: String, eventAct: String, eventValue: String) {
        // A missing bean is still reported, with wallpaper id 0, instead of skipping the event.
        val wallpaperId = currentBean?.id ?: 0
        EventTracker3.track(
            StringCrypto.decrypt(""),
            EventTracker3.createEventParams(
                StringCrypto.decrypt(""),
                eventLevel,
                eventAct,
                eventValue,
                wallpaperId = wallpaperId.toString()
            )
        )
    }

    fun reportShareEvent(shareType: String, shareChannel: String) {
        // The module type argument depends on whether a local media item has been set.
        val moduleType = StringCrypto.decrypt(if (localMedia != null) "" else "")
        val wallpaperId = currentBean?.id ?: 0
        
        EventTracker3.track(
            StringCrypto.decrypt(""),
            EventTracker3.createEventParams(
                StringCrypto.decrypt(""),
                moduleType,
                shareType,
                shareChannel,
                wallpaperId = wallpaperId.toString()
            )
        )
    }

    /**
     * Ads show only when AdManager allows them, the user has none of the three VIP tiers, and
     * either the channel check passes or no free trial is available; for example, a non-VIP user
     * with no free trial sees ads on any channel.
     */
    fun shouldShowAd(): Boolean {
        return AdManager.canShowAd() &&
            !AppConfig2.isMonthVip() &&
            !AppConfig2.isAnnualVip() &&
            !AppConfig2.isSuperVip() && (
            AppConfig2.isSameChannel(288) ||
            !WallPaperModuleHelper.isFreeTrialAvailable()
        )
    }
    
    // Writes the bitmap as a PNG; a download is additionally handed to MediaSaver2
    private suspend fun saveBitmap(
        context: Context,
        bitmap: Bitmap,
        isDownload: Boolean
    ): SaveResult = suspendCoroutine { continuation ->
        var fileOutputStream: FileOutputStream? = null
        var fileIStream: FileInputStream? = null
        // Work runs on Default and resumes the outer suspension by hand, so each path must call
        // resume exactly once, since resuming a suspendCoroutine continuation twice throws.
        viewModelScope.launch(Dispatchers.Default) {
            try {
                if (currentBean == null) {
                    continuation.resume(SaveResult(false))
                    return@launch
                }
                val filePath = pickFilePath(context, isDownload)
                // Ensures the parent folder exists so FileOutputStream can create the file.
                FileUtils.createOrExistsDir(FileUtils.getDirName(filePath))
                
                if (filePath.isEmpty()) {
                    continuation.resume(SaveResult(false))
                    return@launch
                }
                
                val file = File(filePath)
                fileOutputStream = FileOutputStream(file)
                
                // The quality value has no effect for lossless PNG, and the transparency from
                // captureView's cleared canvas is kept.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream)
                fileOutputStream?.flush()
                
                // Cache saves for sharing finish here; only downloads go on to MediaSaver2, whose
                // callbacks decide their result.
                if (!isDownload) {
                    continuation.resume(SaveResult(true, filePath))
                    return@launch
                }
                fileIStream = FileInputStream(file)
                MediaSaver2.saveStreamToImage(
                    context,
                    fileIStream,
                    filePath,
                    object : MediaSaver2.SaveCallback {
                        override fun onProgress(progress: Int, max: Int) {
                            // 进度回调
                        }
                        
                        override fun onComplete() {
                            continuation.resume(SaveResult(true, filePath))
                        }
                        
                        override fun onError() {
                            continuation.resume(SaveResult(false))
                        }
                    }
                )
            } catch (e: Exception) {
                e.printStackTrace()
                continuation.resume(SaveResult(false))
            } finally {
                fileOutputStream?.close()
            }
        }
    }
    
    /**
     * Precondition: currentBean is non-null, which saveBitmap checks first; otherwise the !!
     * throws.
     */
    private fun pickFilePath(context: Context, isDownload: Boolean): String {
        return currentBean!!.let { bean ->
            if (isDownload) {
                WallPaperModuleHelper.getQrCodeFilePath(
                    context, 
                    bean,
                    StringCrypto.decrypt("")
                )
            } else {
                WallPaperModuleHelper.getQrCodeCachePath(
                    context, bean,
                    StringCrypto.decrypt("")
                )
            }
        }
    }
    
    /**
     * Only a successful download calls refreshWallpaperModule and so decrementSetCount; failures
     * leave the count unchanged.
     */
    private fun postResult(result: SaveResult) {
        resultLiveData.postValue(result)
        refreshWallpaperModule()
    }
    
    private fun postFailure() {
        resultLiveData.postValue(SaveResult(false))
    }
    
    /**
     * The bitmap takes the view's current size, so the view must already be laid out, because
     * createBitmap throws for a zero width or height.
     */
    private fun captureView(view: View): Bitmap {
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        // Clearing makes the areas the view does not draw stay fully transparent.
        canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR)
        view.draw(canvas)
        return bitmap
    }
    
    /**
     * Returns the cache path for sharing, with no loading dialog and nothing posted to
     * resultLiveData.
     */
    suspend fun captureAndSave(view: View): SaveResult {
        val bitmap = captureView(view)
        
        return saveBitmap(view.context, bitmap, isDownload = false)
    }
    
    fun download(areaView: View) {
        // Captured on the calling thread before launching, because a view is drawn on the main
        // thread.
        val bitmap = captureView(areaView)
        
        viewModelScope.launch {
            val saveResult = withLoading(areaView.context) {
                saveBitmap(areaView.context, bitmap, isDownload = true)
            }
            if (saveResult.result) {
                postResult(saveResult)
            } else {
                postFailure()
            }
        }
    }
    
    fun reportExposure() {
        if (isBusy) return
        reportShareEvent("", StringCrypto.decrypt(""))
    }

    /**
     * Shows the dialog on Main, runs the task on IO, and dismisses the dialog whether the task
     * returns or throws; the exception is then rethrown to the caller. showLoading can be replaced
     * to supply a different dialog.
     */
    suspend fun <T> withLoading(
        context: Context,
        showLoading: (Context) -> LoadingPopupView = { ctx -> QRCodeLoadingDialog.showLoading(ctx) },
        task: suspend () -> T
    ): T = withContext(Dispatchers.Main) {
        val loading = showLoading(context)
        try {
            // The inner withContext switches back to Main when it finishes, so dismiss runs on the
            // UI thread.
            val result = withContext(Dispatchers.IO) { task() }
            loading.dismiss()
            result
        } catch (e: Exception) {
            loading.dismiss()
            throw e
        }
    }
}
