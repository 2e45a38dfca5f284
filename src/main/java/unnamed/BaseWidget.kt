/*
 * Keeps one home-screen widget's id and its current WallpaperEntity, and ties the instance to the
 * EventBus lifecycle. It also offers helpers for building RemoteViews, pushing them to the
 * launcher and making a PendingIntent that opens the detail screen. The nested factory picks the
 * concrete subclass from the entity's code. The expected order is: create through the factory,
 * call attach, call onUpdate as often as needed, then call onDisable. onUpdate stores the new
 * entity before subclass rendering runs, so every helper reads the same model during one update.
 */
package unnamed

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.content.Context
import android.content.Intent
import android.widget.RemoteViews

import com.dalritro.pipi.wallpaper.widget_new.WidgetType
import com.dalritro.pipi.wallpaper.widget_new.act.WidgetDetailAct
import com.dalritro.pipi.wallpaper.widget_new.rv_adapter.CalendarRegularAdapter
import com.dalritro.pipi.wallpaper.widget_new.rv_adapter.ClockKulomiAdapter
import com.dalritro.pipi.wallpaper.widget_new.rv_adapter.ClockSimpleAdapter
import com.dalritro.pipi.wallpaper.widget_new.rv_adapter.ClockVitalityAdapter
import com.dalritro.pipi.wallpaper.widget_new.rv_adapter.CreativityFanAdapter
import com.dalritro.pipi.wallpaper.widget_new.rv_adapter.CreativityFerrisWheelAdapter
import com.dalritro.pipi.wallpaper.widget_new.rv_adapter.CreativityFlyingSpacemanAdapter
import com.dalritro.pipi.wallpaper.widget_new.rv_adapter.CreativityRecordAdapter
import com.dalritro.pipi.wallpaper.widget_new.rv_adapter.DesktopAudioAdapter
import com.dalritro.pipi.wallpaper.widget_new.rv_adapter.DialViewAdapter
import com.dalritro.pipi.wallpaper.widget_new.rv_adapter.PictureShakeAvatarAdapter
import com.dalritro.pipi.wallpaper.widget_new.rv_adapter.QuickStartBarAdapter
import com.dalritro.pipi.wallpaper.widget_new.rv_adapter.QuickStartGridAdapter
import com.dalritro.pipi.wallpaper.widget_new.rv_adapter.WoodenFishAdapter
import com.dalritro.pipi.wallpaper.widget_new.rv_adapter.XPanelAstronautAdapter
import com.dalritro.pipi.wallpaper.widget_new.rv_adapter.XPanelSmartAdapter

import org.greenrobot.eventbus.EventBus

/**
 * 小组件基类
 *
 * @property appWidgetId 小组件ID
 * @property model 小组件模型
 * @property eventBusEnabled 是否启用EventBus
 */
abstract class BaseWidget(
    val appWidgetId: Int,
    var model: WallpaperEntity,
    val eventBusEnabled: Boolean = true,
) {
    // the widgets also call these widgetId and widgetModel
    val widgetId get() = appWidgetId
    /**
     * Both aliases are computed getters, not copies, so widgetModel always returns whatever entity
     * the latest onUpdate assigned to model.
     */
    val widgetModel get() = model

    /**
     * The model is replaced before onUpdateContent runs, so createPendingIntent and widgetModel
     * already see m while the subclass renders. The po argument is passed through and never
     * stored.
     */
    fun onUpdate(context: Context, manager: AppWidgetManager, po: DesktopAppWidgetPo, m: WallpaperEntity) {
        model = m
        onUpdateContent(context, manager, po, m)
    }

    /**
     * Uses the singleton AppWidgetManager rather than the manager handed to onUpdate. The views
     * replace the widget's whole layout for appWidgetId.
     */
    fun updateWidget(context: Context, views: RemoteViews) {
        AppWidgetManager.getInstance(context).updateAppWidget(appWidgetId, views)
    }

    /**
     * The package name is this app's own, so layoutId must be a layout resource of this package.
     */
    fun createRemoteViews(context: Context, layoutId: Int): RemoteViews {
        return RemoteViews(context.packageName, layoutId)
    }

    /**
     * The request code is the widgetId argument plus 1000, so widget 7 gets 1007 and widget 8 gets
     * 1008. Different ids therefore get separate PendingIntents instead of one shared slot. With
     * FLAG_UPDATE_CURRENT, a later call for the same id keeps that PendingIntent and swaps in the
     * extras built from the current model. The intent comes from
     * WidgetDetailAct.launcher.createIntent, using the widgetId argument, which need not equal
     * appWidgetId.
     */
    fun createPendingIntent(context: Context, widgetId: Int): PendingIntent {
        return PendingIntent.getActivity(
            context,
            widgetId + 1000,
            WidgetDetailAct.launcher.createIntent(context, widgetId, model),
            PendingIntent.FLAG_UPDATE_CURRENT
        )
    }


    fun attach() {
        if (eventBusEnabled) {
            EventBus.getDefault().register(this)
        }
        onEnableHook()
    }

    /**
     * The isRegistered check means calling this without a prior attach, or calling it twice, does
     * not throw. onDisableHook runs every time, even when EventBus is off.
     */
    fun onDisable() {
        if (eventBusEnabled && EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
        onDisableHook()
    }

    /**
     * Forwards every broadcast unchanged. Nothing happens unless a subclass overrides
     * onReceiveHook.
     */
    fun onReceive(context: Context, intent: Intent) = onReceiveHook(context, intent)

    /**
     * The three hooks are empty by default, so subclasses override only the lifecycle points they
     * need.
     */
    open fun onEnableHook() {}
    open fun onDisableHook() {}
    open fun onReceiveHook(context: Context, intent: Intent) {}

    /**
     * In this class it is called only from onUpdate, after model has been set, so config and model
     * are the same object during the call.
     */
    abstract fun onUpdateContent(
        context: Context,
        appWidgetManager: AppWidgetManager,
        po: DesktopAppWidgetPo,
        config: WallpaperEntity
    )

    /**
     * Every call builds a new instance; the factory does not cache. The when compares m.code with
     * each branch's values using equals, top to bottom, and the first match wins. Any code that
     * matches nothing falls to DefaultWidgetProvider. Each branch passes the same two arguments:
     * the result of po.getWidgetInfo() and m.
     */
    object WidgetAdapterFactory {
        fun create(context: Context, po: DesktopAppWidgetPo, m: WallpaperEntity): BaseWidget {
            return when (m.code) {
                // These three codes come from StringCrypto.decrypt and are computed on every
                // create call. This branch is checked first, so if one of them equals a WidgetType
                // code listed below, it goes to XPanelClassicWhiteWidget.
                StringCrypto.decrypt("") ,
                StringCrypto.decrypt(""),
                StringCrypto.decrypt("")
                -> XPanelClassicWhiteWidget(po.getWidgetInfo(), m)

                // The _22, _42 and _44 variants share one class, so that class must tell them
                // apart through m itself. The same holds for every grouped branch below.
                WidgetType.XPanel_Astronaut_22.code,
                WidgetType.XPanel_Astronaut_42.code,
                WidgetType.XPanel_Astronaut_44.code
                -> XPanelAstronautAdapter(po.getWidgetInfo(), m)

                WidgetType.XPanel_Cool_22.code,
                WidgetType.XPanel_Cool_42.code,
                WidgetType.XPanel_Cool_44.code
                -> CoolXPanelAdapter(po.getWidgetInfo(), m)


                // Six codes with unrelated names, including the 12 and 21 expression variants, all
                // go to XPanelPetAdapter.
                WidgetType.XPanel_Pill.code,
                WidgetType.XPanel_Panda.code,
                WidgetType.XPanel_Strange_Face.code,
                WidgetType.XPanel_Expression_12.code,
                WidgetType.XPanel_Expression_21.code,
                WidgetType.XPanel_Mlik_TEA_BEAR_22.code
                -> XPanelPetAdapter(po.getWidgetInfo(), m)

                // Clock_Dial_Simple belongs to the Clock family by name but renders through
                // DialViewAdapter, not through the ClockSimpleAdapter branch further down.
                WidgetType.XPanel_Dial_Macaron.code,
                WidgetType.XPanel_Dial_Taikongren.code,
                WidgetType.Clock_Dial_Simple.code,
                WidgetType.XPanel_Dial_Vintage.code,
                WidgetType.XPanel_Dial_Broken_Screen.code -> DialViewAdapter(po.getWidgetInfo(), m)

                WidgetType.XPanel_Smart_42.code -> XPanelSmartAdapter(po.getWidgetInfo(), m)
                WidgetType.XPanel_Dinosaur_22.code,
                WidgetType.XPanel_Dinosaur_42.code,
                WidgetType.XPanel_Dinosaur_44.code -> XPanelDinosaurWidgetProvider(po.getWidgetInfo(), m)


                WidgetType.XPanel_Fat_Shark_22.code,
                WidgetType.XPanel_Fat_Shark_42.code,
                WidgetType.XPanel_Fat_Shark_44.code -> FatSharkAdapter(po.getWidgetInfo(), m)

                // XPanel_Dial_AppleWatch goes to WidgetRenderer together with the Apple color
                // panel, not to DialViewAdapter.
                WidgetType.XPanel_Apple_Color_42.code,WidgetType.XPanel_Dial_AppleWatch.code -> WidgetRenderer(
                    po.getWidgetInfo(),
                    m
                )

                WidgetType.XPanel_Simple_Weather_22.code,
                WidgetType.XPanel_Simple_Weather_42.code -> SimpleWeatherAdapter(po.getWidgetInfo(), m)

                // Student, Worker and Regular calendars use three separate classes; only
                // Super_Taikongren_46 reaches CalendarWidget.
                WidgetType.Calender_Student_22.code,
                WidgetType.Calender_Student_42.code -> StudentCalendarAdapter(po.getWidgetInfo(), m)

                WidgetType.Calendar_Worker_22.code,
                WidgetType.Calendar_Worker_42.code -> CalendarWorkerWidget(po.getWidgetInfo(), m)

                WidgetType.Calendar_Regular_1.code,WidgetType.Calendar_Regular_2.code -> CalendarRegularAdapter(po.getWidgetInfo(),m)
                WidgetType.Clock_Kulomi_22.code,WidgetType.Clock_Kulomi_42.code -> ClockKulomiAdapter(po.getWidgetInfo(),m)

                WidgetType.Clock_Simple_22.code,
                WidgetType.Clock_Simple_42.code,
                WidgetType.Clock_Simple_44.code -> ClockSimpleAdapter(po.getWidgetInfo(),m)
                 WidgetType.Clock_Vitality_22.code, WidgetType.Clock_Vitality_42.code -> ClockVitalityAdapter(po.getWidgetInfo(), m)
                 // Six codes, Alipay and WeChat at three suffixes each, go to
                 // QuickStartAppAdapter.
                 WidgetType.Quick_Start_Alipay_42.code,
                 WidgetType.Quick_Start_WeChat_42.code,
                 WidgetType.Quick_Start_Alipay_44.code,
                 WidgetType.Quick_Start_WeChat_44.code
                ,WidgetType.Quick_Start_WeChat_22.code,
                WidgetType.Quick_Start_Alipay_22.code
                -> QuickStartAppAdapter(po.getWidgetInfo(), m)

                WidgetType.Quick_Start_Bar_12.code,
                WidgetType.Quick_Start_Bar_21.code,
                WidgetType.Quick_Start_Bar_22.code,
                WidgetType.Quick_Start_Bar_42.code,
                WidgetType.Quick_Start_Bar_44.code
                -> QuickStartBarAdapter(po.getWidgetInfo(), m)

                WidgetType.Quick_Start_Grid_22.code,
                WidgetType.Quick_Start_Grid_42.code,
                WidgetType.Quick_Start_Grid_44.code
                -> QuickStartGridAdapter(po.getWidgetInfo(), m)

                WidgetType.Creativity_Fan1_22.code,
                WidgetType.Creativity_Fan2_22.code,
                WidgetType.Creativity_Fan3_22.code
                -> CreativityFanAdapter(po.getWidgetInfo(), m)

                // This is the only record code, so adding a Record2 code needs its own entry here.
                WidgetType.Creativity_Record1_22.code -> CreativityRecordAdapter(
                    po.getWidgetInfo(),
                    m
                )

                WidgetType.Creativity_WoodenFish_22.code,
                WidgetType.Creativity_WoodenFish_42.code,
                WidgetType.Creativity_WoodenFish2_22.code,
                WidgetType.Creativity_WoodenFish2_42.code
                -> WoodenFishAdapter(po.getWidgetInfo(), m)

                // Three Picture_Christmas codes are grouped with the spell codes under
                // CreativitySpellWidget. The other Christmas picture codes go to
                // PictureCarouselWidget below.
                WidgetType.Creativity_Spell_Rich_22.code,
                WidgetType.Creativity_Spell_Taohua_22.code,
                WidgetType.Creativity_Spell_Pingan_22.code,
                WidgetType.Creativity_Spell_Haoyun_22.code,
                WidgetType.Creativity_Spell_Haoyun2_22.code,
                WidgetType.Picture_Christmas_Cake_22.code,
                WidgetType.Picture_Christmas_Atmosphere_22.code,
                WidgetType.Picture_Christmas_Tree_22.code
                -> CreativitySpellWidget(
                    po.getWidgetInfo(),
                    m
                )

                WidgetType.Creativity_DesktopAudio_22.code,
                WidgetType.Creativity_DesktopAudio_42.code -> DesktopAudioAdapter(
                    po.getWidgetInfo(),
                    m
                )

                WidgetType.Creativity_FlyingSpaceman_22.code -> CreativityFlyingSpacemanAdapter(
                    po.getWidgetInfo(),
                    m
                )

                WidgetType.Creativity_FerrisWheel_22.code -> {
                    CreativityFerrisWheelAdapter(po.getWidgetInfo(), m)
                }

                // The two air conditioner codes split into separate small and large classes
                // instead of sharing one.
                WidgetType.Creativity_AirConditioner_22.code -> AirConditionerSmallAdapter(
                    po.getWidgetInfo(),
                    m
                )

                WidgetType.Creativity_AirConditioner_42.code -> AirConditionerLargeAdapter(
                    po.getWidgetInfo(),
                    m
                )

                // Twenty picture codes, including eight Christmas pairs, share
                // PictureCarouselWidget.
                WidgetType.Picture_Carousel_Normal_22.code,
                WidgetType.Picture_Carousel_Normal_42.code,
                WidgetType.Picture_Carousel_Normal_44.code,
                WidgetType.Picture_Loving_Couple_22.code,
                WidgetType.Picture_Loving_Couple_44.code,
                WidgetType.Picture_Polaroid_44.code,
                WidgetType.Picture_Film_44.code,
                WidgetType.Picture_Simple_Tv_44.code,
                WidgetType.Picture_MidAutumn_Day_44.code,
                WidgetType.Picture_National_Day_44.code,
                WidgetType.Picture_Christmas_Cartoon_Old_Man_22.code,
                WidgetType.Picture_Christmas_Cartoon_Old_Man_44.code,
                WidgetType.Picture_Christmas_Tassel_22.code,
                WidgetType.Picture_Christmas_Tassel_44.code,
                WidgetType.Picture_Christmas_Cute_22.code,
                WidgetType.Picture_Christmas_Cute_44.code,
                WidgetType.Picture_Christmas_Boy_22.code,
                WidgetType.Picture_Christmas_Boy_44.code,
                WidgetType.Picture_Christmas_Photos_Frame_22.code,
                WidgetType.Picture_Christmas_Photos_Frame_44.code
                ->PictureCarouselWidget(po.getWidgetInfo(), m)


                WidgetType.Picture_Wall_Simple_42.code -> WallSimplePictureAdapter(
                    po.getWidgetInfo(),
                    m
                )

                WidgetType.Picture_Shake_Avatar_22.code -> PictureShakeAvatarAdapter(
                    po.getWidgetInfo(),
                    m
                )

                WidgetType.Picture_Vertail_Album_44.code -> VerticalAlbumAdapter(
                    po.getWidgetInfo(),
                    m
                )

                WidgetType.Picture_Scroll_42.code -> PictureScrollAdapter(po.getWidgetInfo(), m)
                // Three memorial families, five codes in all, go to MemorialAdapter.
                WidgetType.Memorial_Love_22.code, WidgetType.Memorial_Love_42.code,
                WidgetType.Memorial_Cute_Rabbit_22.code, WidgetType.Memorial_Cute_Rabbit_42.code,
                WidgetType.Memorial_Birthday_42.code
                    -> MemorialAdapter(
                    po.getWidgetInfo(), m
                )


                // From here on, each Super_ code except Taikongren maps to a class of its own, so
                // a new Super_ code needs a new branch. Otherwise it falls through to
                // DefaultWidgetProvider.
                WidgetType.Super_Robot_46.code -> RobotWidgetProvider(
                    po.getWidgetInfo(),
                    m
                )

                WidgetType.Super_Weiniwu_46.code -> SuperWidgetProvider(
                    po.getWidgetInfo(),
                    m
                )

                WidgetType.Super_Colorful_46.code -> SuperColorfulAdapter(
                    po.getWidgetInfo(),
                    m
                )

                WidgetType.Super_Mianchaodahai_46.code -> SuperMianchaodahaiAdapter(
                    po.getWidgetInfo(),
                    m
                )


                WidgetType.Super_Cartoonbear_46.code -> SuperCartoonbearAdapter(
                    po.getWidgetInfo(),
                    m
                )

                WidgetType.Super_Yangyangyang_46.code -> SuperYangyangyangAdapter(
                    po.getWidgetInfo(),
                    m
                )

                WidgetType.Super_Caihui_46.code -> SuperCaihuiAdapter(po.getWidgetInfo(), m)
                // Super_Taikongren_46 is the one Super_ code that renders through CalendarWidget.
                WidgetType.Super_Taikongren_46.code -> CalendarWidget(po.getWidgetInfo(), m)
                WidgetType.Super_iOS_46.code -> SuperWidgetIos(po.getWidgetInfo(), m)
                WidgetType.Super_QuasiObject_46.code -> SuperQuasiObjectAdapter(
                    po.getWidgetInfo(),
                    m
                )

                WidgetType.Super_Kulomi_46.code -> SuperKulomiAdapter(po.getWidgetInfo(), m)
                WidgetType.Super_ComicStyle_46.code -> SuperComicStyleAdapter(
                    po.getWidgetInfo(),
                    m
                )

                WidgetType.Super_Marquee_46.code -> SuperMarqueeAdapter(po.getWidgetInfo(), m)
                WidgetType.Super_iOS_QuasiObject_46.code -> SuperIosQuasiObjectAdapter(
                    po.getWidgetInfo(),
                    m
                )


                WidgetType.Super_Smart_Purple_46.code -> SmartPurpleWidget(po.getWidgetInfo(), m)
                WidgetType.Super_Gossip_46.code -> SuperGossipAdapter(
                    po.getWidgetInfo(),
                    m
                )

                // This is the last explicit branch; any code not matched above gets
                // DefaultWidgetProvider.
                WidgetType.Super_Simple_MoonNight_46.code -> SuperSimpleMoonNightAdapter(
                    po.getWidgetInfo(),
                    m
                )

                else -> DefaultWidgetProvider(po.getWidgetInfo(), m)
            }
        }
    }
}
