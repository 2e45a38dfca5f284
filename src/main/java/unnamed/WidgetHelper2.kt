/*
 * Shared helper object for home-screen widgets. It renders views into bitmaps at widget sizes and
 * masks them with rounded corners and transparency, and it builds launch intents and click
 * PendingIntents. It also saves and loads per-app icon PNGs, reads ROM details, runs a picture
 * picker with fixed-ratio cropping, and computes calendar values for date widgets. For snapshots,
 * the capture helpers look up a pixel size through getWidgetSize, getSizeByRatio and
 * WidgetSizeHelper, then pass it to drawViewToBitmap and optionally roundCornerBitmap. Several
 * launch helpers resolve a package with resolvePackageName, hand it to buildLaunchIntent, and
 * return null if either step finds nothing. The object keeps no mutable state, and the one-line
 * functions near the middle only forward to the implementations below them.
 */
package unnamed

import android.annotation.SuppressLint
import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.graphics.RectF
import android.net.Uri
import android.os.Build
import android.provider.MediaStore
import android.util.Log
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RemoteViews
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.RomUtils
import com.blankj.utilcode.util.UriUtils
import com.vellalia.kmbz.R
import com.luck.picture.lib.entity.LocalMedia
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.yalantis.ucrop.model.AspectRatio
import com.dalritro.pipi.wallpaper.MainApplication
import com.dalritro.pipi.wallpaper.launcher.MyLauncherActivity
import com.dalritro.pipi.wallpaper.theme.shortcuts.ShortcutsManager
import com.dalritro.pipi.wallpaper.widget_new.WidgetType
import com.dalritro.pipi.wallpaper.widget_new.bean.QuickStartAppBean
import com.dalritro.pipi.wallpaper.widget_new.fragment.WidgetFragment
import java.io.File
import java.io.FileOutputStream
import java.util.Calendar
import java.util.regex.Pattern

object WidgetHelper2 {
    /**
     * Returns a new ARGB_8888 bitmap of the same size and leaves the input untouched. An opaque
     * rounded rectangle is drawn first as a mask, and the source is then drawn over it with
     * SRC_IN, so only source pixels inside the rounded shape remain.
     */
    fun roundCornerBitmap(bitmap: Bitmap, radius: Float, alpha: Int): Bitmap {
        val w = bitmap.width
        val h = bitmap.height
        val output = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888)

        val canvas = Canvas(output)

        val paint = Paint()
        val src = Rect(0, 0, bitmap.width, bitmap.height)
        val dst = RectF(0f, 0f, bitmap.width * 1.0f, bitmap.height * 1.0f)

        paint.isAntiAlias = true

        // Starts from fully transparent pixels, so the corners outside the rounded rectangle stay
        // empty after the SRC_IN draw.
        canvas.drawARGB(0, 0, 0, 0)
        paint.color = Color.BLACK
        canvas.drawRoundRect(dst, radius, radius, paint)

        paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_IN)
        // The alpha parameter is a percentage mapped to 0..255 with integer math. For example, 50
        // gives 255*50/100 = 127 and 100 gives 255. Values are not clamped here.
        val cushionAlpha = 255 * alpha / 100
        paint.alpha = cushionAlpha
        // src serves as both source and destination rectangle because the output matches the input
        // size, so the draw is 1:1 with no scaling.
        canvas.drawBitmap(bitmap, src, src, paint)

        return output
    }

    /**
     * Replaces the alpha byte of color with alpha (expected 0f..1f) scaled to 0..255 and clamped.
     * For example, 0.5f gives 127, so 0xFFFF0000 becomes 0x7FFF0000, while -1f gives 0 and 2f
     * gives 255.
     */
    fun applyAlpha(alpha: Float, color: Int): Int {
        val alphaValue = 255.coerceAtMost(
            maxOf(0, (alpha * 255).toInt())
        )

        // The mask drops the old alpha byte. The shifted byte and the low 24 bits never overlap,
        // so the addition acts like a bitwise or. Alpha values of 128 or more produce a negative
        // Int, which is the normal packed ARGB form.
        return (alphaValue shl 24) + (0x00ffffff and color)
    }

    /**
     * Returns a new intent whose flags are set to FLAG_ACTIVITY_NEW_TASK alone. The assignment
     * replaces any flags rather than adding to them.
     */
    fun createNewTaskIntent(): Intent {
        val intent = Intent(StringCrypto.decrypt(""))
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        return intent
    }

    /**
     * Builds its intent the same way as createNewTaskIntent, from the same decrypt call and the
     * same flag.
     */
    fun createFlaggedIntent(): Intent {
        val intent = Intent(StringCrypto.decrypt(""))
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        return intent
    }

    /**
     * setPackage limits resolution to one package. The raw flags value 0x04000000 equals the
     * platform's FLAG_ACTIVITY_CLEAR_TOP, and assigning it replaces all other flags.
     */
    fun createPackageIntent(): Intent {
        val intent = Intent(StringCrypto.decrypt(""))
        intent.setPackage(StringCrypto.decrypt(""))
        intent.action = StringCrypto.decrypt("")
        intent.flags = 0x04000000
        intent.putExtra(StringCrypto.decrypt(""), StringCrypto.decrypt(""))
        return intent
    }

    fun createViewIntent(): Intent {
        val intent = Intent(StringCrypto.decrypt(""), Uri.parse(StringCrypto.decrypt("")))
        return intent
    }

    /**
     * Setting the component makes this an explicit intent for this app's MyLauncherActivity, so
     * the action and category do not choose the target. The extra carries WidgetFragment's class
     * name.
     */
    fun createWidgetPageIntent(): Intent {
        val intent = Intent(StringCrypto.decrypt(""))
        intent.addCategory(StringCrypto.decrypt(""))
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        intent.putExtra(StringCrypto.decrypt(""), WidgetFragment::class.java.name)
        intent.component = ComponentName(
            MainApplication.getInstance().applicationContext.packageName,
            MyLauncherActivity::class.java.name
        )
        return intent
    }

    /**
     * Derives the icon path with the same package-name replacement as saveAppIcon, so icons
     * written there are found here. Returns null when the file is absent, and
     * BitmapFactory.decodeFile also gives null for an undecodable file.
     */
    fun loadAppIcon(context: Context, bean: QuickStartAppBean): Bitmap? {
        val path = AppIconStore.iconPath(
            context,
            bean.appPackName.replace(StringCrypto.decrypt(""), StringCrypto.decrypt(""))
        )
        val file = File(path)
        if (file.exists()) {
            return BitmapFactory.decodeFile(path)
        }
        return null
    }

    /**
     * Paths with the checked prefix are parsed as a Uri and converted to a file through UriUtils,
     * and other paths are decoded directly. The result is true once setImageBitmap ran without
     * throwing, even if decoding produced null. Any exception is printed and yields false.
     */
    fun loadImageInto(path: String, imageView: ImageView): Boolean {
        var result = false
        try {
            imageView.setImageBitmap(
                if (path.startsWith(StringCrypto.decrypt(""))) {
                    BitmapFactory.decodeFile(UriUtils.uri2File(Uri.parse(path)).path)
                } else {
                    BitmapFactory.decodeFile(path)
                }
            )
            result = true
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return result
    }

    // the widgets call the helpers below under these names too
    val instance get() = this
    fun createWidgetConfigIntent() = createWidgetPageIntent()
    fun getClickIntent() = createWidgetPageIntent()
    fun renderViewToBitmap(view: View, w: Int, h: Int) = drawViewToBitmap(view, w, h)
    fun createBitmap(view: View, w: Int, h: Int, alpha: Int = 100) = viewToBitmap(view, w, h, alpha)
    /**
     * An alpha of 100 skips the extra copy. Otherwise roundCornerBitmap runs with radius 0, so it
     * only fades the image: alpha 40 draws at 255*40/100 = 102.
     */
    fun viewToBitmap(view: View, w: Int, h: Int, alpha: Int = 100) =
        if (alpha == 100) drawViewToBitmap(view, w, h) else roundCornerBitmap(drawViewToBitmap(view, w, h), 0f, alpha)
    fun renderWidgetBitmap(view: View, widgetInfo: WallpaperEntity) = captureWidgetView(view, widgetInfo)
    fun widgetViewToBitmap(view: View, widgetInfo: WallpaperEntity) = captureWidgetView(view, widgetInfo)
    fun createBorderBitmap(view: View, widgetInfo: WallpaperEntity) = captureWidgetView(view, widgetInfo)
    fun captureRoundedWidget(view: View, widgetInfo: WallpaperEntity, alpha: Int = 100) =
        captureRoundedView(view, widgetInfo, cushionAlpha = alpha)
    fun captureViewBitmap(view: View, w: Int, h: Int) = captureSizedRoundedView(view, w, h)
    fun buildBackgroundBitmap(view: View, w: Int, h: Int) = captureSizedRoundedView(view, w, h)
    fun getMonthLast() = getRemainingDays()
    fun getMonthLastProgress() = getMonthProgress()
    /**
     * Zero-pads to two digits, so 7 becomes "07" and 12 stays "12", using the default locale.
     */
    fun formatDateField(value: Int) = String.format("%02d", value)

    /** Picks [count] pictures (cropped to w:h) for a widget. */
    fun pickAndCropImage(context: Context, count: Int, w: Number, h: Number, callback: PathsCallback) =
        startPictureSelector(context, count, w.toFloat(), h.toFloat(), callback)

    /**
     * Adapts an ImagePickCallback to the PathsCallback overload so both callback styles reach
     * startPictureSelector.
     */
    fun pickAndCropImage(context: Context, count: Int, w: Number, h: Number, callback: ImagePickCallback) =
        pickAndCropImage(context, count, w, h, object : PathsCallback {
            override fun onPathsSelected(paths: List<String>) = callback.onPicked(paths)
        })

    interface ImagePickCallback {
        fun onPicked(paths: List<String>)
    }

    /**
     * EXACTLY specs force the view to w by h. The view is then laid out at the origin and drawn
     * onto a fresh bitmap. measure must come before layout, and layout before draw; otherwise an
     * unattached view has no size and draws nothing. The call changes the view's own measured size
     * and layout, and a w or h of 0 makes Bitmap.createBitmap throw.
     */
    fun drawViewToBitmap(view: View, w: Int, h: Int): Bitmap {
        val widthSpec = View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY)
        val heightSpec = View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY)
        view.measure(widthSpec, heightSpec)
        view.layout(0, 0, view.measuredWidth, view.measuredHeight)
        val bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        view.draw(canvas)
        return bitmap
    }

    /**
     * Does nothing when the bean carries no bitmap. An existing file is deleted before the file is
     * recreated, then the bitmap is written as PNG. use closes the stream even if compress throws.
     * If creating the file fails, the method only logs.
     */
    fun saveAppIcon(context: Context, bean: QuickStartAppBean) {
        val bitmap = bean.bitmap ?: return
        val path = AppIconStore.iconPath(
            context,
            bean.appPackName.replace(StringCrypto.decrypt(""), StringCrypto.decrypt(""))
        )
        if (FileUtils.isFileExists(path)) {
            FileUtils.delete(path)
        }
        val result = FileUtils.createOrExistsFile(path)
        if (result) {
            val file = File(path)
            FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        } else {
            Log.d(StringCrypto.decrypt(""), StringCrypto.decrypt("") + path)
        }
    }

    /**
     * Asks PackageManager for the best activity matching the intent, restricted by
     * MATCH_DEFAULT_ONLY to activities that declare CATEGORY_DEFAULT. Returns an empty string when
     * nothing resolves, and every caller here treats that as unavailable.
     */
    fun resolvePackageName(intent: Intent): String {
        val context = MainApplication.getInstance().applicationContext
        val app = context.packageManager.resolveActivity(
            intent,
            PackageManager.MATCH_DEFAULT_ONLY
        )
        val pn = app?.activityInfo?.packageName
        return pn ?: ""
    }

    /**
     * Builds a WXAPI for an app id and sends a request to open the release build of a mini
     * program. The result of sendReq is ignored.
     */
    fun launchMiniProgram() {
        val api = WXAPIFactory.createWXAPI(
            MainApplication.getInstance().applicationContext,
            StringCrypto.decrypt("")
        )
        val req = WXLaunchMiniProgram.Req()
        req.userName = StringCrypto.decrypt("")
        req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE

        api.sendReq(req)
    }

    /**
     * Runs two lookups: first the package that handles the action, then that package's launcher
     * activity. It returns null if either lookup comes back empty.
     */
    fun getActionLaunchIntent(): Intent? {
        val pn = resolvePackageName(Intent(StringCrypto.decrypt("")))
        if (pn.isEmpty()) {
            return null
        }
        return buildLaunchIntent(pn)
    }

    /**
     * findLauncherActivity can return an empty name, and then there is no launch intent. Otherwise
     * the result is an explicit intent to (pn, activity), with NEW_TASK added to its flags.
     */
    fun buildLaunchIntent(pn: String): Intent? {
        val launchActivity = ShortcutsManager.findLauncherActivity(
            MainApplication.getInstance().applicationContext,
            pn
        )

        if (launchActivity.isNotEmpty()) {
            val intent = Intent(StringCrypto.decrypt(""))
            intent.addCategory(StringCrypto.decrypt(""))
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            intent.component = ComponentName(pn, launchActivity)
            return intent
        }
        return null
    }

    /**
     * Works like getActionLaunchIntent, but resolution also matches the intent's data Uri, so only
     * apps that accept that Uri scheme qualify.
     */
    fun createUriIntent(): Intent? {
        val uri = Uri.parse(StringCrypto.decrypt(""))
        val pn =
            resolvePackageName(Intent(StringCrypto.decrypt(""), uri))
        if (pn.isEmpty()) {
            return null
        }
        return buildLaunchIntent(pn)
    }

    /**
     * Returns a plain action-plus-Uri intent with no flags and no package lookup.
     */
    fun createSendIntent(): Intent {
        val uri = Uri.parse(StringCrypto.decrypt(""))
        return Intent(StringCrypto.decrypt(""), uri)
    }

    fun createBrowseIntent(): Intent {
        val uri = Uri.parse(StringCrypto.decrypt(""))
        return Intent(StringCrypto.decrypt(""), uri)
    }

    /**
     * Sets an explicit component, so the action set afterwards does not affect which activity is
     * chosen.
     */
    fun createComponentIntent(): Intent {
        val intent = Intent()
        val cn = ComponentName(
            StringCrypto.decrypt(""),
            StringCrypto.decrypt("")
        )
        intent.component = cn
        intent.action = StringCrypto.decrypt("")
        return intent
    }

    /**
     * Uses the same two-step lookup as getActionLaunchIntent, with its own action string.
     */
    fun getFallbackLaunchIntent(): Intent? {
        val pn = resolvePackageName(Intent(StringCrypto.decrypt("")))
        if (pn.isEmpty()) {
            return null
        }
        return buildLaunchIntent(pn)
    }

    @SuppressLint("WrongConstant")
    fun createLauncherIntent(): Intent {
        val intent = Intent(StringCrypto.decrypt(""))
        intent.component = ComponentName(
            StringCrypto.decrypt(""),
            StringCrypto.decrypt("")
        )
        // Adds a boolean extra set to true.
        intent.putExtra(StringCrypto.decrypt(""), true)
        // 0x14000000 is FLAG_ACTIVITY_NEW_TASK (0x10000000) combined with FLAG_ACTIVITY_CLEAR_TOP
        // (0x04000000). The raw literal is the reason for the WrongConstant suppression above.
        intent.flags = 0x14000000
        return intent
    }

    /**
     * Uses the same pattern as createUriIntent, returning null when no app handles the Uri or that
     * app has no launcher activity.
     */
    fun getViewLaunchIntent(): Intent? {
        val uri = Uri.parse(StringCrypto.decrypt(""))
        val pn =
            resolvePackageName(Intent(StringCrypto.decrypt(""), uri))
        if (pn.isEmpty()) {
            return null
        }
        return buildLaunchIntent(pn)
    }

    /**
     * Finds the app that handles an intent for MediaStore's external images Uri, then returns that
     * app's launcher intent.
     */
    fun getGalleryIntent(): Intent? {
        val pn = resolvePackageName(
            Intent(
                StringCrypto.decrypt(""),
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI
            )
        )
        if (pn.isEmpty()) {
            return null
        }
        return buildLaunchIntent(pn)
    }

    /**
     * A null intent leaves the view's existing click handler untouched. With FLAG_UPDATE_CURRENT,
     * the same requestCode and an equal intent reuse one PendingIntent and overwrite its extras,
     * so separate buttons need distinct request codes.
     */
    fun setClickIntent(views: RemoteViews, context: Context, viewId: Int, requestCode: Int, intent: Intent?) {
        if (intent == null) {
            return
        }
        views.setOnClickPendingIntent(
            viewId,
            PendingIntent.getActivity(context, requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT)
        )
    }

    // region 截图
    fun captureView(view: View): Bitmap {
        return ViewSnapshot.capture(view)
    }

    /**
     * size[0] is the width and size[1] the height, both in pixels, looked up from the widget's
     * category.
     */
    fun captureWidgetView(view: View, widgetInfo: WallpaperEntity): Bitmap {
        val context = view.context
        val size = getWidgetSize(context, widgetInfo)
        return drawViewToBitmap(view, size[0], size[1])
    }

    /**
     * The default radius is R.dimen.tde6 in whole pixels. Kotlin evaluates it from the view's
     * resources on each call that omits the argument.
     */
    fun captureRoundedView(
        view: View,
        widgetInfo: WallpaperEntity,
        radiusDp: Float = view.context.resources.getDimensionPixelSize(R.dimen.tde6).toFloat(),
        cushionAlpha: Int = 100
    ): Bitmap {
        val context = view.context
        val size = getWidgetSize(context, widgetInfo)

        val bitmap = drawViewToBitmap(view, size[0], size[1])
        return roundCornerBitmap(bitmap, radiusDp, cushionAlpha)
    }

    /**
     * Works like captureRoundedView, but the caller gives the pixel size instead of a
     * WallpaperEntity.
     */
    fun captureSizedRoundedView(
        view: View,
        width: Int,
        height: Int,
        radiusDp: Float = view.context.resources.getDimensionPixelSize(R.dimen.tde6).toFloat(),
        cushionAlpha: Int = 100
    ): Bitmap {
        val bitmap = drawViewToBitmap(view, width, height)
        return roundCornerBitmap(bitmap, radiusDp, cushionAlpha)
    }
    // endregion

    // region 手机信息
    fun getRomVersion(): String {
        // This check runs first because isHuawei() is also true on the variant, and the when below
        // would otherwise return the plain ROM version. The when branches are tested in order:
        // isVivo() returns the version with no prefix, and unknown ROMs give an empty string.
        if (RomUtils.isHuawei() && isHuaweiOsVariant()) {
            return StringCrypto.decrypt("") + getHuaweiOsVariantVersion()
        }
        val romInfo = RomUtils.getRomInfo()
        return when {
            RomUtils.isHuawei() -> StringCrypto.decrypt("") + romInfo.version
            // For isXiaomi() ROMs, only the part taken out by extractVersion is kept.
            RomUtils.isXiaomi() -> StringCrypto.decrypt("") + extractVersion(romInfo.version)
            RomUtils.isOppo() -> StringCrypto.decrypt("") + romInfo.version
            RomUtils.isVivo() -> romInfo.version
            else -> ""
        }
    }

    // 通过反射读取系统信息，与预期值比较
    private fun isHuaweiOsVariant(): Boolean {
        var result = false
        try {
            val className = StringCrypto.decrypt("")
            val getMethod = StringCrypto.decrypt("")
            val configClass = Class.forName(className)
            // getMethod finds only public methods. Passing configClass as the receiver works for a
            // static method, whose receiver Method.invoke ignores. A missing class or method lands
            // in the catch and gives false.
            val method = configClass.getMethod(getMethod)
            result = StringCrypto.decrypt("") == method.invoke(configClass)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return result
    }

    private fun getHuaweiOsVariantVersion(): String {
        return try {
            val configClass = Class.forName(StringCrypto.decrypt(""))
            // A null or non-String result makes the cast throw, which the catch turns into an
            // empty string.
            configClass.getMethod(StringCrypto.decrypt("")).invoke(configClass) as String
        } catch (e: Exception) {
            e.printStackTrace()
            ""
        }
    }

    private fun extractVersion(xiaomiVersion: String): String {
        // Empty string is returned when the pattern does not match, when group 1 is null, or when
        // splitting leaves no pieces, for example when the group is empty.
        val idx = StringCrypto.decrypt("")
        // 创建Pattern和Matcher对象
        val pattern = Pattern.compile(idx)
        val matcher = pattern.matcher(xiaomiVersion)
        // 查找匹配的部分
        if (matcher.find()) {
            // 提取第一个分组
            val versionString = matcher.group(1)
            if (versionString == null) {
                return ""
            }
            // 使用split函数分割字符串
            val regex = StringCrypto.decrypt("")
            val parts = versionString.split(regex.toRegex()).dropLastWhile { it.isEmpty() }
            // 返回分割后的第一段
            if (parts.isNotEmpty()) {
                return parts[0]
            }
        }
        return ""
    }

    /**
     * 获取手机是否支持新增桌面小部件
     * return boolean
     */
    fun isPinWidgetSupported(): Boolean {
        val context = MainApplication.getInstance()
        val mAppWidgetManager = AppWidgetManager.getInstance(context)
        // The SDK check comes first, and && short-circuits, so isRequestPinAppWidgetSupported,
        // which exists from API 26, is never read on older systems. The ROM must also match
        // isHuawei(), isOppo() or a name comparison.
        return (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                && (RomUtils.isHuawei()
                || RomUtils.isOppo()
                || StringCrypto.decrypt("") == RomUtils.getRomInfo().name)
                && mAppWidgetManager.isRequestPinAppWidgetSupported)
    }
    // endregion

    //region 图片选择&裁剪
    fun startPictureSelector(
        context: Context,
        selectionCount: Int,
        imgWidth: Float,
        imgHeight: Float,
        callback: PathsCallback
    ) {
        // The crop hook sends every crop request to cropImage with this call's width and height,
        // so each picker session crops to a single ratio.
        kz0.想想想想畅转转玩玩转(context)
            .玩玩玩畅转想想想转玩(tz0.玩畅畅想畅转畅畅想转())
            .想畅玩转想(selectionCount)
            .玩想想想玩玩想想(false)
            .玩玩畅畅玩想玩(true)
            .转转想玩(20480L)
            .玩玩转想玩想想畅转(if (selectionCount == 1) 1 else 2)
            .想畅想畅玩玩想想转畅(ImageEngines.glide())
            .玩畅畅想想畅 { fragment, srcUri, destinationUri, dataSource, requestCode ->
                cropImage(imgWidth, imgHeight, fragment, srcUri, destinationUri, dataSource, requestCode)
            }
            .转畅转畅玩玩玩想畅(object : ResultCallback4<LocalMedia> {
                // A null result ends quietly without calling the callback.
                override fun onResult(result: ArrayList<LocalMedia>?) {
                    if (result == null) {
                        return
                    }
                    // Empty paths are dropped, so the callback can still receive an empty list.
                    val paths = result.map { it.想想玩想畅想想想玩() }.filter { it.isNotEmpty() }
                    callback.onPathsSelected(paths)
                }

                // Cancelling does not notify the callback, so callers hear nothing in that case.
                override fun onCancel() {
                }
            })
    }

    /**
     * 裁剪操作
     */
    private fun cropImage(width: Float, height: Float, fragment: Fragment?, srcUri: Uri?, destinationUri: Uri?, dataSource: ArrayList<String>?, requestCode: Int) {
        // Any of fragment, srcUri or destinationUri being null ends the method without starting a
        // crop.
        if (fragment == null) {
            return
        }
        if (srcUri == null) {
            return
        }
        if (destinationUri == null) {
            return
        }
        val of = CropBuilder.of(srcUri, destinationUri, dataSource)

        val options = CropBuilder.CropOptions()
        // A single aspect ratio goes at index 0. Its label uses truncated ints while the ratio
        // keeps the floats: 2.5f by 1f gives the label "2:1" with an exact 2.5:1 ratio.
        options.setAspectRatio(0, AspectRatio(width.toInt().toString() + ":" + height.toInt(), width, height))

        of.setOptions(options)

        of.setImageLoader(object : CropImageLoader {
            override fun loadImage(context: Context?, path: String?, imageView: ImageView?) {
                if (context == null) {
                    return
                }
                if (path == null) {
                    return
                }
                if (imageView == null) {
                    return
                }
                // All three arguments must be non-null before ImageLoader3 loads the path into the
                // view.
                ImageLoader3.with(context).load(path).into(imageView)
            }

            override fun loadImageBitmap(context: Context?, path: Uri?, width: Int, height: Int, callback: CropImageLoader.BitmapCallback<Bitmap>?) {
            }
        })
        // requireContext throws IllegalStateException if the fragment is not attached.
        of.start(fragment.requireContext(), fragment, requestCode)

    }


    interface PathsCallback {
        fun onPathsSelected(paths: List<String>)
    }
    //endregion

    //region 小部件尺寸

    /**
     * 根据尺寸比例获取尺寸
     */
    fun getSizeByRatio(context: Context, ratio: String): IntArray {
        // Callers read the returned array as [width, height] in pixels.
        return WidgetSizeHelper.getDimenSizes(context, ratio)
    }

    fun getWidgetSize(context: Context, widgetInfo: WallpaperEntity): IntArray {
        // The widget's category field acts as the ratio key.
        return getSizeByRatio(context, widgetInfo.category)
    }

    fun getWidgetLayoutParams(context: Context, widgetInfo: WallpaperEntity): ViewGroup.LayoutParams {
        val size = getWidgetSize(context, widgetInfo)
        return ViewGroup.LayoutParams(size[0], size[1])
    }

    fun getLayoutParamsByRatio(context: Context, ratio: String): ViewGroup.LayoutParams {
        val size = getSizeByRatio(context, ratio)
        return ViewGroup.LayoutParams(size[0], size[1])
    }

    /**
     * 将View放入居中的LinearLayout中
     */
    fun wrapInCenteredLayout(context: Context, view: View): View {
        // The container is sized by a fixed ratio key, and Gravity.CENTER centers the wrapped view
        // inside it. addView throws if the view already has a parent.
        val layout = LinearLayout(context)
        layout.layoutParams = getLayoutParamsByRatio(context, StringCrypto.decrypt(""))
        layout.gravity = Gravity.CENTER
        layout.addView(view)
        return layout
    }

    /**
     * 获取各个尺寸的切片数量
     */
    fun getGridSpan(widgetInfo: WallpaperEntity, rows: Int): Int {
        // Maps widget code and row count to a span. For example, Grid_22 with 3 rows gives 3,
        // Grid_42 with 5 rows gives 2, Grid_44 with 7 rows gives 7, and any other Grid_44 count
        // gives 4. Unlisted codes and counts fall back to 4.
        return when (widgetInfo.code) {
            WidgetType.Quick_Start_Grid_22.code -> {
                when (rows) {
                    2 -> 2
                    3 -> 3
                    else -> 4
                }
            }
            WidgetType.Quick_Start_Grid_42.code -> { // 快捷应用(4×2)
                when (rows) {
                    4 -> 1
                    5 -> 2
                    6 -> 3
                    else -> 4
                }
            }
            WidgetType.Quick_Start_Grid_44.code -> { // 快捷应用(4×4)
                if (rows == 7) {
                    7
                } else 4
            }
            else -> 4
        }
    }

    /**
     * 遍历所有子View，收集其中的TextView，返回非ViewGroup的View数量
     */
    fun collectTextViews(root: View?, textViews: MutableList<TextView>): Int {
        // Recursion goes depth-first, so TextViews are appended in layout order. An empty
        // ViewGroup counts 0. For example, a LinearLayout holding a TextView, an ImageView and a
        // FrameLayout with one TextView returns 3 and adds two TextViews.
        if (root == null) {
            return 0
        }
        if (root !is ViewGroup) {
            if (root is TextView) {
                textViews.add(root)
            }
            return 1
        }
        var result = 0
        for (i in 0 until (root as ViewGroup).childCount) {
            val view = (root as ViewGroup).getChildAt(i)
            if (view is ViewGroup) {
                val size = collectTextViews((root as ViewGroup).getChildAt(i), textViews)
                result += size
                continue
            }
            if (view is TextView) {
                textViews.add(view)
            }
            result++
        }
        return result
    }

    /**
     * 计算系统时间到本年末的时间
     */
    fun getTimeUntilYearEnd(): IntArray {
        val currentDate = Calendar.getInstance()

        val endOfYear = Calendar.getInstance()
        // Month 11 is December because Calendar months start at 0. Together with the next line,
        // this sets the target to the last millisecond of the year in local time.
        endOfYear.set(currentDate.get(Calendar.YEAR), 11, 31, 23, 59, 59)
        endOfYear.set(Calendar.MILLISECOND, 999)

        val diff = endOfYear.timeInMillis - currentDate.timeInMillis

        // Integer division discards remainders, so seconds are dropped. For example, from Dec 30
        // 22:00:00.000 the diff is 25h 59m 59.999s, which gives [1, 1, 59].
        val days = diff / (24 * 60 * 60 * 1000L)
        val hours = (diff % (24 * 60 * 60 * 1000L)) / (60 * 60 * 1000L)
        // The double modulo equals diff modulo one hour, because an hour divides a day evenly.
        val minutes = ((diff % (24 * 60 * 60 * 1000L)) % (60 * 60 * 1000L)) / (60 * 1000L)

        return intArrayOf(days.toInt(), hours.toInt(), minutes.toInt())
    }

    /**
     * 获取本月剩余的天数
     */
    fun getRemainingDays(): Int {
        // Today is excluded from the count. On the 10th of a 30-day month this gives 20, and on
        // the last day it gives 0.
        val calendar = Calendar.getInstance()
        val currentDay = calendar[Calendar.DAY_OF_MONTH] // 获取当天日期

        // 获取当月的总天数
        val totalDaysInMonth = calendar.getActualMaximum(Calendar.DAY_OF_MONTH)

        // 计算剩余天数
        return totalDaysInMonth - currentDay
    }

    /**
     * 获取当前日期经过的百分比
     */
    fun getMonthProgress(): Float {
        // Today counts as elapsed. Day 15 of 30 gives 50.0, day 1 of 31 gives about 3.23, and the
        // last day gives 100.0.
        val calendar = Calendar.getInstance()
        val currentDay = calendar[Calendar.DAY_OF_MONTH] // 获取当天日期

        // 获取当月的总天数
        val totalDaysInMonth = calendar.getActualMaximum(Calendar.DAY_OF_MONTH)

        // 计算经过的百分比
        return ((currentDay.toFloat() / totalDaysInMonth) * 100)
    }

    /**
     * 获取格式化后的文件大小
     */
    fun formatFileSize(size: Long): String {
        val units = arrayOf(
            StringCrypto.decrypt(""),
            StringCrypto.decrypt(""),
            StringCrypto.decrypt(""),
            StringCrypto.decrypt(""),
            StringCrypto.decrypt("")
        )
        var index = 0
        var sizeValue = size.toDouble()

        // Divides by 1024 until the value drops below 1024 or the last unit is reached. For
        // example, 1536 gives 1.5 with units[1], and 500 stays 500.0 with units[0]. Negative sizes
        // stay at units[0].
        while (sizeValue >= 1024 && index < units.size - 1) {
            sizeValue /= 1024
            index++
        }

        return String.format(StringCrypto.decrypt(""), sizeValue, units[index])
    }
    //endregion

    /**
     * 获取今天是星期几的名称
     */
    fun getWeekdayName(): String {
        // Calendar.getInstance uses the default time zone, so the weekday follows device time.
        val calendar = Calendar.getInstance()
        val dayOfWeek = calendar[Calendar.DAY_OF_WEEK]

        return when (dayOfWeek) {
            Calendar.SUNDAY -> StringCrypto.decrypt("")
            Calendar.MONDAY -> StringCrypto.decrypt("")
            Calendar.TUESDAY -> StringCrypto.decrypt("")
            Calendar.WEDNESDAY -> StringCrypto.decrypt("")
            Calendar.THURSDAY -> StringCrypto.decrypt("")
            Calendar.FRIDAY -> StringCrypto.decrypt("")
            Calendar.SATURDAY -> StringCrypto.decrypt("")
            else -> ""
        }
    }

    //本周每天的日期（从周日开始）
    fun getWeekDays(): IntArray {
        val calendar = Calendar.getInstance()
        // firstDayOfWeek must be set before DAY_OF_WEEK, because the week is resolved against it.
        // With a Monday-first locale, setting Sunday would otherwise jump forward to the coming
        // Sunday.
        calendar.firstDayOfWeek = Calendar.SUNDAY
        calendar[Calendar.DAY_OF_WEEK] = Calendar.SUNDAY

        val weekDays = IntArray(7)
        // Day numbers wrap across month ends. For example, a week starting Sunday the 29th of a
        // 31-day month gives [29, 30, 31, 1, 2, 3, 4].
        for (i in 0..6) {
            weekDays[i] = calendar[Calendar.DAY_OF_MONTH]
            calendar.add(Calendar.DAY_OF_MONTH, 1)
        }
        return weekDays
    }

    //根据月份获取名稱
    fun getMonthName(month: Int): String {
        // Keys are 1-based, while Calendar.MONTH is 0-based, so callers must add 1. Values outside
        // 1..12 return an empty string, and the map is rebuilt on every call.
        val months = mapOf(
            1 to StringCrypto.decrypt(""),
            2 to StringCrypto.decrypt(""),
            3 to StringCrypto.decrypt(""),
            4 to StringCrypto.decrypt(""),
            5 to StringCrypto.decrypt(""),
            6 to StringCrypto.decrypt(""),
            7 to StringCrypto.decrypt(""),
            8 to StringCrypto.decrypt(""),
            9 to StringCrypto.decrypt(""),
            10 to StringCrypto.decrypt(""),
            11 to StringCrypto.decrypt(""),
            12 to StringCrypto.decrypt("")
        )
        return months[month] ?: ""
    }
}
