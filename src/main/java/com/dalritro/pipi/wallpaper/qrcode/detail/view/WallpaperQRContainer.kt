/*
 * Shows a wallpaper bitmap centre-cropped to fill the view and places a QR image and a
 * replace/re-crop control bar over a rectangle given in the wallpaper's own pixel coordinates.
 * setQRPosition stores that rectangle, and loadImageUrl delivers the bitmap to setWallpaperBitmap,
 * which records its size and calls refreshLayout. refreshLayout runs calculateCropOffset, and
 * toScreenRect then maps the rectangle into view coordinates for the overlay's margins, size and
 * rotation and for the control bar. Clicks and touches go to OnQRCodeOverlayClickListener and are
 * tracked. The geometry and sources are saved in a Bundle and restored through the viewState
 * setter.
 */
package com.dalritro.pipi.wallpaper.qrcode.detail.view

import android.content.Context
import android.graphics.Bitmap
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.os.Parcelable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.widget.FrameLayout
import android.widget.ImageView
import com.noober.background.view.BLTextView
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.qrcode.detail.vm.WallpaperQRContainerState
import java.io.File
import unnamed.EventTracker3
import unnamed.ImageLoader3
import unnamed.ImageRequestOptions
import unnamed.ImageTarget
import unnamed.Logger2
import unnamed.ResourceTransition
import unnamed.StringCrypto

class WallpaperQRContainer @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val logTag = StringCrypto.decrypt("")
    
    private var originalWallpaperWidth: Float = 0f
    private var originalWallpaperHeight: Float = 0f
    
    /**
     * Crop offsets are in original wallpaper pixels, not view pixels: they are the parts of the
     * bitmap trimmed from the left and top before scaling.
     */
    private var cropOffsetX: Float = 0f
    private var cropOffsetY: Float = 0f
    /**
     * Multiplies wallpaper pixels into view pixels; it is set only by calculateCropOffset.
     */
    private var cropScale = 1f  // 统一的缩放比例
    /**
     * Held in wallpaper pixel coordinates and converted by toScreenRect each time it is drawn or
     * hit-tested; while it is null, positioning, QR loading and tap handling are skipped.
     */
    private var qrRect: RectF? = null
    private var qrRotation: Float = 0f

    // 缓存状态
    private var isWallpaperLoaded = false
    private var qrCodePath: String? = null
    private var wallpaperUrl: String? = null

    /**
     * Both image views are created during property initialisation, before init adds them, so the
     * wallpaper sits below the QR overlay; the control bar added later by addQrLayout sits above
     * both.
     */
    private val wallpaperView: ImageView = createWallpaperView()
    private val qrOverlayView: ImageView = createQrOverlayView()
    private var qrLayout: ScalableConstraintLayout? = null

    var materialId: String = ""

    // 二维码覆盖层点击监听器
    interface OnQRCodeOverlayClickListener {
        fun onReplaceClick()

        fun onOverlayClick()

        fun onRecropClick()

        fun onOutsideTouch()
    }

    var onQRCodeOverlayClickListener: OnQRCodeOverlayClickListener? = null

    init {
        addView(wallpaperView)
        addView(qrOverlayView)
        
    }

    /**
     * 当前状态，用于保存与恢复
     */
    var viewState: WallpaperQRContainerState
        get() = WallpaperQRContainerState(
            originalWallpaperWidth = originalWallpaperWidth,
            originalWallpaperHeight = originalWallpaperHeight,
            cropOffsetX = cropOffsetX,
            cropOffsetY = cropOffsetY,
            cropScale = cropScale,
            qrRect = qrRect,
            qrRotation = qrRotation,
            isWallpaperLoaded = isWallpaperLoaded,
            qrCodePath = qrCodePath,
            wallpaperUrl = wallpaperUrl,
            materialId = materialId
        )
        set(state) {
            // Geometry is restored before addQrLayout and before the image reloads, because those
            // steps read qrRect and the crop values.
            originalWallpaperWidth = state.originalWallpaperWidth
            originalWallpaperHeight = state.originalWallpaperHeight
            cropOffsetX = state.cropOffsetX
            cropOffsetY = state.cropOffsetY
            cropScale = state.cropScale
            qrRect = state.qrRect
            qrRotation = state.qrRotation

            // 恢复UI
            addQrLayout()

            isWallpaperLoaded = state.isWallpaperLoaded
            qrCodePath = state.qrCodePath
            wallpaperUrl = state.wallpaperUrl

            // 如果有需要的话重新加载图片
            val url = wallpaperUrl
            // The wallpaper is reloaded only if it had finished loading; its bitmap callback
            // recalculates the crop for the current size.
            if (isWallpaperLoaded && url != null) {
                loadImageUrl(url)
            }
            // Re-running setQrImagePath shows or clears the overlay depending on whether the file
            // still exists.
            qrCodePath?.let { setQrImagePath(it) }
        }

    override fun onRestoreInstanceState(state: Parcelable?) {
        if (state is Bundle) {
            // Uses the same decrypted keys that onSaveInstanceState writes; the nested super state
            // must be passed on so the FrameLayout restores its own part.
            state.getParcelable<WallpaperQRContainerState>(StringCrypto.decrypt(""))?.let {
                viewState = it
            }
            super.onRestoreInstanceState(state.getParcelable<Parcelable>(StringCrypto.decrypt("")))
        } else {
            super.onRestoreInstanceState(state)
        }
    }

    override fun onSaveInstanceState(): Parcelable {
        val superState = super.onSaveInstanceState()
        val state = viewState
        val bundle = Bundle()
        // The super state and viewState go into one Bundle under separate keys, and
        // onRestoreInstanceState unpacks it the same way.
        bundle.putParcelable(StringCrypto.decrypt(""), superState)
        bundle.putParcelable(StringCrypto.decrypt(""), state)
        return bundle
    }

    /**
     * 设置二维码边界
     */
    fun setQRPosition(centerX: Float, centerY: Float, width: Float, height: Float, rotation: Float) {
        // For example, a centre of (400, 500) with a size of 200 x 200 gives the rectangle (300,
        // 400, 500, 600) in wallpaper pixels.
        val halfWidth = width / 2
        val halfHeight = height / 2
        qrRect = RectF(
            centerX - halfWidth,
            centerY - halfHeight,
            centerX + halfWidth,
            centerY + halfHeight
        )
        qrRotation = rotation

        // Posted so the control bar and overlay are positioned after the current layout pass, when
        // the view size is known.
        post {
            addQrLayout()
            updateQrOverlayPosition()
        }
    }

    /**
     * 设置二维码图片路径
     */
    fun setQrImagePath(imagePath: String) {
        // Hides the control bar first, so a new image never leaves the old menu open.
        qrLayout?.visibility = GONE
        qrCodePath = imagePath
        // An empty path or a file that does not exist clears and hides the overlay instead of
        // loading it.
        if (imagePath.isNotEmpty() && File(imagePath).exists()) {
            showQrImage(imagePath)
        } else {
            clearQrImage()
        }
        // Runs in both branches; while qrRect is null it does nothing.
        updateQrOverlayPosition()
    }

    /**
     * 加载壁纸图片
     */
    fun loadImageUrl(imageUrl: String) {
        this.wallpaperUrl = imageUrl
        ImageLoader3.with(context)
            .asBitmap()
            .load(imageUrl)
            .intoTarget(object : ImageTarget<Bitmap>() {
                override fun onResourceReady(
                    resource: Bitmap,
                    transition: ResourceTransition<in Bitmap>?
                ) {
                    // Called when the bitmap is ready; this is where the wallpaper size and the
                    // loaded flag get set.
                    setWallpaperBitmap(resource)
                }

                override fun onLoadCleared(placeholder: Drawable?) {
                    clearWallpaper()
                }

            })
    }

    /**
     * 隐藏替换栏
     */
    fun setLayoutHidden(hidden: Boolean) {
        if (hidden) {
            qrLayout?.visibility = GONE
        }
    }

    /**
     * 判断二维码图片是否可见
     */
    fun isQrOverlayVisible(): Boolean {
        // This reports only the overlay image, not the control bar.
        return qrOverlayView.visibility == VISIBLE
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)

        // The crop depends on both the view size and the bitmap size, so it can be recomputed only
        // after a bitmap has arrived.
        if (isWallpaperLoaded) {
            refreshLayout()
        }
    }
    
    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                // Returning true on DOWN is what makes the framework deliver the matching UP to
                // this view.
                return true // 表示已处理，用于触发UP事件
            }
            // Taps on the overlay image itself go to its own click listener, so UP reaches here
            // only when no child consumed the gesture.
            MotionEvent.ACTION_UP -> {
                qrRect?.let {
                    val touchX = event.x
                    val touchY = event.y
                    // 检查点击是否在二维码区域内
                    if (toScreenRect(it).contains(touchX, touchY)) {
                        // 在二维码内，触发内部回调
                        onQRCodeOverlayClickListener?.onOverlayClick()
                        trackEvent(
                            StringCrypto.decrypt(""),
                            StringCrypto.decrypt("")
                        )
                        return true // 已处理
                    } else {
                        // 在外部触摸，调用外部触摸回调
                        onQRCodeOverlayClickListener?.onOutsideTouch()
                        return true
                    }

                }
            }
        }
        // Reached for other actions, or on UP when qrRect is null.
        return super.onTouchEvent(event)
    }
    
    
    /**
     * 创建壁纸视图
     */
    private fun createWallpaperView(): ImageView {
        return ImageView(context).apply {
            // CENTER_CROP scales and centres the bitmap the same way calculateCropOffset does, so
            // the overlay lines up with the drawn wallpaper.
            scaleType = ImageView.ScaleType.CENTER_CROP
            layoutParams = LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT
            )
        }
    }

    /**
     * 设置壁纸位图
     */
    private fun setWallpaperBitmap(bitmap: Bitmap) {
        wallpaperView.setImageBitmap(bitmap)
        originalWallpaperWidth = bitmap.width.toFloat()
        originalWallpaperHeight = bitmap.height.toFloat()
        isWallpaperLoaded = true
        refreshLayout()
    }
    
    /**
     * 清除壁纸
     */
    private fun clearWallpaper() {
        wallpaperView.setImageDrawable(null)
        isWallpaperLoaded = false
    }

    /**
     * 创建二维码水印层
     */
    private fun createQrOverlayView(): ImageView {
        return ImageView(context).apply {
            // Starts hidden; showQrImage makes it visible.
            visibility = GONE
        }
    }

    /**
     * 显示二维码图片
     */
    private fun showQrImage(imagePath: String) {
        qrOverlayView.visibility = VISIBLE
        setQrClickListener()
        loadQrImage(imagePath)
    }

    /**
     * 清除二维码图片
     */
    private fun clearQrImage() {
        qrOverlayView.setImageDrawable(null)
        qrOverlayView.visibility = GONE
    }

    /**
     * 加载二维码图片
     */
    private fun loadQrImage(imagePath: String) {
        qrRect?.let { rect ->
            val displayRect = toScreenRect(rect)
            // The image is decoded at the on-screen size of the rectangle; this is skipped while
            // qrRect is null.
            val options: ImageRequestOptions = ImageRequestOptions()
                .override(displayRect.width().toInt(), displayRect.height().toInt())
            ImageLoader3.with(context)
                .load(imagePath)
                .apply(options)
                .into(qrOverlayView)
        }
    }

    /**
     * 图片坐标到屏幕坐标转换
     * 先减去裁剪偏移，再乘以缩放比例
     */
    private fun toScreenRect(imageRect: RectF): RectF {
        // Copies the rectangle so that qrRect itself is never changed. For example, (300, 400,
        // 500, 600) with offset X 218.75 and scale 1.92 becomes (81.25, 400, 281.25, 600), then
        // (156, 768, 540, 1152).
        val screenRect = RectF(imageRect)
        screenRect.offset(-cropOffsetX, -cropOffsetY)
        screenRect.left *= cropScale
        screenRect.top *= cropScale
        screenRect.right *= cropScale
        screenRect.bottom *= cropScale
        return screenRect
    }

    /**
     * 计算裁剪偏移量和缩放比例
     * 偏移量以原始壁纸坐标系表示
     */
    private fun calculateCropOffset() {
        // Compares aspect ratios: a view that is relatively wider than the bitmap is filled by
        // width and cropped vertically, and otherwise it is filled by height. For example, a 1080
        // x 1920 view showing a 1000 x 1000 bitmap takes the height branch: scale = 1920/1000 =
        // 1.92 and offset X = (1920 - 1080)/2/1.92 = 218.75.
        if (width.toFloat() / height > originalWallpaperWidth / originalWallpaperHeight) {
            // 宽度填满
            cropScale = width / originalWallpaperWidth
            cropOffsetX = 0f
            // The overflow is computed in view pixels, halved for centring, and divided by the
            // scale to convert it back to wallpaper pixels.
            cropOffsetY = (originalWallpaperHeight * cropScale - height) / 2f / cropScale
        } else {
            // 高度填满
            cropScale = height / originalWallpaperHeight
            cropOffsetX = (originalWallpaperWidth * cropScale - width) / 2f / cropScale
            cropOffsetY = 0f
        }
    }

    /**
     * 更新二维码图片位置和大小
     */
    private fun updateQrOverlayPosition() {
        qrRect?.let { rect ->
            val screenRect = toScreenRect(rect)
            // Replaces the layout params with a fresh set sized and offset by margins to the
            // screen rectangle. The pivot at the centre makes the rotation turn around the middle
            // of the QR area.
            qrOverlayView.layoutParams = LayoutParams(
                screenRect.width().toInt(),
                screenRect.height().toInt()
            ).apply {
                leftMargin = screenRect.left.toInt()
                topMargin = screenRect.top.toInt()
            }
            qrOverlayView.pivotX = screenRect.width() / 2f
            qrOverlayView.pivotY = screenRect.height() / 2f
            qrOverlayView.rotation = qrRotation
        }
    }

    /**
     * 重新计算并更新布局
     */
    private fun refreshLayout() {
        // The crop must be computed first, because both update methods convert qrRect with the new
        // values.
        calculateCropOffset()
        updateQrOverlayPosition()
        updateQrLayoutPosition()
    }

    /**
     * 更新二维码布局位置
     */
    private fun updateQrLayoutPosition() {
        qrRect?.let { rect ->
            val screenRect = toScreenRect(rect)
            qrLayout?.let { layout ->
                val params = layout.layoutParams as LayoutParams
                params.leftMargin = screenRect.left.toInt()
                params.topMargin = screenRect.top.toInt()
                layout.layoutParams = params

                // 直接通过自定义布局进行缩放
                val qrFrameWidth = screenRect.width()
                val originalLayoutWidth = 160 // 布局基准宽度
                // Scales the control bar relative to a 160-pixel reference width; for example, a
                // 384-pixel-wide QR area gives a factor of 2.4.
                layout.scaleFactor = qrFrameWidth / originalLayoutWidth

                Logger2.log(
                    logTag,
                    StringCrypto.decrypt("") + qrFrameWidth + StringCrypto.decrypt("") + layout.scaleFactor
                )

                // 设置缩放中心点为中心
                layout.pivotX = qrFrameWidth / 2
                layout.pivotY = screenRect.height() / 2
                layout.rotation = qrRotation
            }
            Logger2.log(logTag, StringCrypto.decrypt(""))
        }
    }

    /**
     * 添加二维码替换、重新裁剪等布局
     */
    private fun addQrLayout() {
        // 检查是否已经存在二维码布局，如果存在则先移除
        qrLayout?.let { removeView(it) }
        // Any earlier bar is removed first, so only one instance exists. Inflating with
        // attachToRoot false creates params without attaching, and addView then attaches it.
        val qrContainer = LayoutInflater.from(context).inflate(
            R.layout.layout_qrcode_wp_container_replace_overlay,
            this, false
        ) as ScalableConstraintLayout
        // 保存引用
        qrLayout = qrContainer
        // Each button reports its action to tracking before calling the listener.
        qrContainer.findViewById<BLTextView>(R.id.tv_btn_replace_qrcode).setOnClickListener {
            trackAction(StringCrypto.decrypt(""))
            onQRCodeOverlayClickListener?.onReplaceClick()
        }
        qrContainer.findViewById<BLTextView>(R.id.tv_btn_re_crop_qrcode).setOnClickListener {
            trackAction(StringCrypto.decrypt(""))
            onQRCodeOverlayClickListener?.onRecropClick()
        }
        // 将二维码容器添加到壁纸容器中
        addView(qrContainer)
        Logger2.log(logTag, StringCrypto.decrypt(""))
        // 等待布局测量完成后更新位置
        post {
            updateQrLayoutPosition()
            // Runs after layout so the position is set against measured sizes; the bar then stays
            // hidden until the overlay is tapped.
            qrContainer.visibility = GONE
            Logger2.log(
                logTag,
                StringCrypto.decrypt("") + qrLayout?.width + StringCrypto.decrypt("") + qrLayout?.height
            )
        }
    }

    /**
     * 设置二维码点击监听
     */
    private fun setQrClickListener() {
        qrOverlayView.setOnClickListener {
            trackEvent(
                StringCrypto.decrypt(""),
                StringCrypto.decrypt("")
            )
            qrLayout?.let { layout ->
                layout.visibility = if (layout.visibility == VISIBLE) GONE else VISIBLE
            }
        }
    }

    /**
     * 统一上报事件
     */
    private fun trackAction(actionKey: String) {
        EventTracker3.track(
            StringCrypto.decrypt(""),
            EventTracker3.buildParams(
                StringCrypto.decrypt(""),
                StringCrypto.decrypt(""),
                actionKey,
                StringCrypto.decrypt(""),
                null,
                materialId
            )
        )
    }

    /**
     * 统一上报事件
     */
    private fun trackEvent(actionKey: String, from: String) {
        // The reported QR type depends on whether the overlay image is visible at the moment of
        // the event.
        val qrType = StringCrypto.decrypt(if (qrOverlayView.visibility == VISIBLE) "" else "")
        EventTracker3.track(
            StringCrypto.decrypt(""),
            EventTracker3.buildParams(
                StringCrypto.decrypt(""),
                qrType,
                actionKey,
                from,
                null,
                materialId
            )
        )
    }
}
