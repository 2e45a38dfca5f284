/*
 * Draws a photo-carousel widget. An offscreen layout gets the next photo, or a placeholder chosen
 * by widget code, plus a border; it is then rendered to a bitmap and sent through RemoteViews to
 * AppWidgetManager. onUpdateContent stores the context, resets the position, draws once and starts
 * a PollingTimer whose ticks redraw, advancing one photo per tick. The timer interval is re-read
 * from the config on every draw.
 */
package unnamed

import android.appwidget.AppWidgetManager
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.RemoteViews
import com.vellalia.kmbz.R
import com.dalritro.pipi.wallpaper.widget_new.WidgetType
import com.dalritro.pipi.wallpaper.widget_new.bean.MultiPhotoBean
import com.dalritro.pipi.wallpaper.widget_new.bean.PictureConfig

class PictureCarouselWidget(appWidgetId: Int, model: WallpaperEntity) :
    BaseWidget(appWidgetId, model, false) {

    private var context: Context? = null
    /**
     * Each tick redraws. The interval is first set inside the updateView call that runs before
     * start().
     */
    private var pollingTimer: PollingTimer = PollingTimer(object : PollingTimer.Callback {
        override fun onTick() {
            updateView()
        }
    })
    /**
     * -1 means nothing has been shown yet, so the next draw shows index 0.
     */
    private var currentPhotoIndex = -1

    private fun updateView() {
        // Nothing is drawn until onUpdateContent has stored a context.
        val context = this.context ?: return

        val contentView: View

        val inflater = LayoutInflater.from(context)
        // Inflated without a parent, only to be rendered into a bitmap. The layout follows
        // model.category and defaults to the 22 layout.
        contentView = inflater.inflate(
            if (model.category == StringCrypto.decrypt("")) {
                R.layout.view_widget_picture_carousel_42_1
            } else if (model.category == StringCrypto.decrypt("")) {
                R.layout.view_widget_picture_carousel_44_1
            } else {
                R.layout.view_widget_picture_carousel_22_1
            }, null
        )

        // A saved config wins; otherwise a default is built from the widget code, so pictureConfig
        // is non-null below.
        var pictureConfig = model.parseConfig(PictureConfig::class.java)
        if (pictureConfig == null) {
            pictureConfig = PictureConfig.fromCode(model.code)
        }

        pollingTimer.setInterval(pictureConfig.pollingInterval.interval)

        // Only the first photo group is used; with no groups the placeholder branch runs.
        val list = pictureConfig.photos.photos
        var photos: List<MultiPhotoBean> = emptyList()

        if (list.isNotEmpty()) {
            photos = list[0].photos
        }

        if (photos.isNotEmpty()) {
            try {
                // Wraps around: with three photos the index runs 0, 1, 2, 0. If the list shrank to
                // two while the index was 2, then 2 + 1 >= 2 resets it to 0.
                currentPhotoIndex =
                    if (currentPhotoIndex + 1 >= photos.size) 0 else currentPhotoIndex + 1

                val imageView =
                    contentView.findViewById<ImageView>(R.id.image)

                WidgetHelper2
                    .loadImageInto(photos[currentPhotoIndex].fileUrl, imageView)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } else {
            val imageView = contentView.findViewById<ImageView>(R.id.image)
            if (imageView != null) {
                // Paired 22 and 44 type codes share one image, and codes not listed get the last
                // default.
                val wt = model.code
                val id = if (wt == WidgetType.Picture_Carousel_Normal_42.code) {
                    R.mipmap.iyrne6
                } else if (wt == WidgetType.Picture_Carousel_Normal_44.code) {
                    R.mipmap.iyrn56
                } else if (wt == WidgetType.Picture_Loving_Couple_22.code || wt == WidgetType.Picture_Loving_Couple_44.code) {
                    R.mipmap.iyvzcb
                } else if (wt == WidgetType.Picture_Polaroid_44.code) {
                    R.mipmap.iyvzdd
                } else if (wt == WidgetType.Picture_Film_44.code) {
                    R.mipmap.iyvzvz
                } else if (wt == WidgetType.Picture_Simple_Tv_44.code) {
                    R.mipmap.iyvz56
                } else if (wt == WidgetType.Picture_National_Day_44.code) {
                    R.mipmap.iyvz2u
                } else if (wt == WidgetType.Picture_MidAutumn_Day_44.code) {
                    R.mipmap.iyvzkg
                } else if (wt == WidgetType.Picture_Christmas_Cartoon_Old_Man_22.code || wt ==
                    WidgetType.Picture_Christmas_Cartoon_Old_Man_44.code
                ) {
                    R.mipmap.iyvznm
                } else if (wt == WidgetType.Picture_Christmas_Tassel_22.code || wt ==
                    WidgetType.Picture_Christmas_Tassel_44.code
                ) {
                    R.mipmap.iyvzmb
                } else if (wt == WidgetType.Picture_Christmas_Cute_22.code || wt ==
                    WidgetType.Picture_Christmas_Cute_44.code
                ) {
                    R.mipmap.iyvzfs
                } else if (wt == WidgetType.Picture_Christmas_Boy_22.code || wt ==
                    WidgetType.Picture_Christmas_Boy_44.code
                ) {
                    R.mipmap.iypp56
                } else if (wt == WidgetType.Picture_Christmas_Photos_Frame_22.code || wt ==
                    WidgetType.Picture_Christmas_Photos_Frame_44.code
                ) {
                    R.mipmap.iyvz7z
                } else {
                    R.mipmap.iyrns6
                }
                imageView.setImageResource(id)
            }
        }

        val ivBorder = contentView.findViewById<ImageView>(R.id.ivBorder)
        PictureWidgetResolver
            .setBorderPicture(ivBorder, model, pictureConfig.border.borderBean.borderName)

        val layoutId: Int = if (model.category == StringCrypto.decrypt("")) {
            R.layout.layout_widget_custom_remote_temple_42
        } else if (model.category == StringCrypto.decrypt("")) {
            R.layout.layout_widget_custom_remote_temple_44
        } else {
            R.layout.layout_widget_custom_remote_temple_22
        }

        val views: RemoteViews = createRemoteViews(context, layoutId)

        val helper = WidgetHelper2
        val localSize: IntArray = helper.getWidgetSize(context, model)
        // The view is rendered at the first two values that getWidgetSize returns for this model.
        val bitmap = helper.captureSizedRoundedView(contentView, localSize[0], localSize[1])

        views.setImageViewBitmap(R.id.bg, bitmap)
        // Tapping the root view fires the pending intent built for this widget id.
        views.setOnClickPendingIntent(
            R.id.rootView,
            createPendingIntent(context, appWidgetId)
        )
        AppWidgetManager.getInstance(context)
            .updateAppWidget(appWidgetId, views)
    }

    override fun onUpdateContent(
        context: Context, appWidgetManager: AppWidgetManager,
        desktopWidgetPo: DesktopAppWidgetPo, model: WallpaperEntity
    ) {
        // The timer is halted before state is reset. The index goes back to -1 so the carousel
        // restarts at the first photo.
        pollingTimer.stop()
        this.context = context
        currentPhotoIndex = -1
        updateView()
        pollingTimer.start()
    }
}
