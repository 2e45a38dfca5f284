/*
 * Picks the edit provider that previews and edits a stored widget, chosen by the widget's code,
 * and the detail view of a super widget, also chosen by its code. Both lookups compare against the
 * code of WidgetType entries and return null for any code not listed, so callers must handle
 * unsupported styles. Several codes, usually the sizes of one style, share one provider, which
 * receives the whole entity.
 */
package unnamed

import android.content.Context
import com.dalritro.pipi.wallpaper.widget.bean.WidgetInfoBean
import com.dalritro.pipi.wallpaper.widget.custom.detail.*
import com.dalritro.pipi.wallpaper.widget_new.WidgetType.*
import com.dalritro.pipi.wallpaper.widget_new.widget_view.*

/** The preview and editor of each widget style (an edit provider), and the detail view of each super widget. */
object WidgetRendererProvider {

    // Matches entity.code against each WidgetType code, and the first branch that lists it wins.
    // For example, a Clock_Simple_42 entity gets ClockSimpleEditProvider, while a code in no
    // branch gives null rather than a default view.
    fun createWidget(entity: WallpaperEntity): BaseWidgetView? = when (entity.code) {
        XPanel_Astronaut_22.code, XPanel_Astronaut_42.code, XPanel_Astronaut_44.code -> XPanelAstronautEditProvider(entity)
        XPanel_Cool_22.code, XPanel_Cool_42.code, XPanel_Cool_44.code -> XPanelCoolWidget(entity)
        // These six styles, spread over sizes 12, 21 and 22, share BatteryWidgetProvider.
        XPanel_Pill.code, XPanel_Panda.code, XPanel_Strange_Face.code, XPanel_Expression_12.code,
        XPanel_Expression_21.code, XPanel_Mlik_TEA_BEAR_22.code -> BatteryWidgetProvider(entity)
        // Dial styles from both the XPanel and Clock families share DialEditProvider;
        // Clock_Dial_Simple is handled here, not by ClockSimpleEditProvider.
        XPanel_Dial_Macaron.code, XPanel_Dial_Taikongren.code, Clock_Dial_Simple.code, XPanel_Dial_Vintage.code,
        XPanel_Dial_Broken_Screen.code -> DialEditProvider(entity)
        XPanel_Smart_42.code -> XPanelSmartEditProvider(entity)
        XPanel_Dinosaur_22.code, XPanel_Dinosaur_42.code, XPanel_Dinosaur_44.code -> XPanelDinosaurEditProvider(entity)
        XPanel_Fat_Shark_22.code, XPanel_Fat_Shark_42.code, XPanel_Fat_Shark_44.code -> XPanelFatSharkEditProvider(entity)
        // XPanel_Dial_AppleWatch goes to the iOS-style provider, not to DialEditProvider with the
        // other dials.
        XPanel_Apple_Color_42.code, XPanel_Dial_AppleWatch.code -> XPanelIOSStyleEditProvider(entity)
        XPanel_Simple_Weather_22.code, XPanel_Simple_Weather_42.code -> XPanelSimpleWeatherEditProvider(entity)
        Clock_Kulomi_22.code, Clock_Kulomi_42.code -> ClockKulomiEditProvider(entity)
        Clock_Simple_22.code, Clock_Simple_42.code, Clock_Simple_44.code -> ClockSimpleEditProvider(entity)
        Clock_Vitality_22.code, Clock_Vitality_42.code -> ClockVitalityEditProvider(entity)
        // Alipay and WeChat quick-start widgets share one provider across all three sizes.
        Quick_Start_Alipay_22.code, Quick_Start_Alipay_42.code, Quick_Start_Alipay_44.code, Quick_Start_WeChat_22.code,
        Quick_Start_WeChat_42.code, Quick_Start_WeChat_44.code -> QuickStartAlipayOrWeChatEditProvider(entity)
        Quick_Start_Bar_12.code, Quick_Start_Bar_21.code, Quick_Start_Bar_22.code, Quick_Start_Bar_42.code,
        Quick_Start_Bar_44.code -> QuickStartBarEditProvider(entity)
        Quick_Start_Grid_22.code, Quick_Start_Grid_42.code, Quick_Start_Grid_44.code -> QuickStartGridProvider(entity)
        Creativity_Fan1_22.code, Creativity_Fan2_22.code, Creativity_Fan3_22.code -> CreativityFanEditProvider(entity)
        Creativity_Record1_22.code -> CreativityRecordEditProvider(entity)
        Creativity_WoodenFish_22.code, Creativity_WoodenFish_42.code, Creativity_WoodenFish2_22.code,
        Creativity_WoodenFish2_42.code -> CreativityWoodenFishEditProvider(entity)
        // SpellWidgetConfig also takes three Christmas picture styles of size 22, while the other
        // Christmas pictures go to PictureCarouselEditProvider.
        Creativity_Spell_Rich_22.code, Creativity_Spell_Taohua_22.code, Creativity_Spell_Pingan_22.code,
        Creativity_Spell_Haoyun_22.code, Creativity_Spell_Haoyun2_22.code, Picture_Christmas_Cake_22.code,
        Picture_Christmas_Atmosphere_22.code, Picture_Christmas_Tree_22.code -> SpellWidgetConfig(entity)
        Creativity_DesktopAudio_22.code, Creativity_DesktopAudio_42.code -> DesktopAudioEditProvider(entity)
        Creativity_FlyingSpaceman_22.code -> CreativityFlyingSpacemanEditProvider(entity)
        Creativity_FerrisWheel_22.code -> CreativityFerrisWheelEditProvider(entity)
        // The largest group: ordinary carousels, couple, Polaroid, film, TV, festival and
        // Christmas pictures all use PictureCarouselEditProvider.
        Picture_Carousel_Normal_22.code, Picture_Carousel_Normal_42.code, Picture_Carousel_Normal_44.code,
        Picture_Loving_Couple_22.code, Picture_Loving_Couple_44.code, Picture_Polaroid_44.code, Picture_Film_44.code,
        Picture_Simple_Tv_44.code, Picture_MidAutumn_Day_44.code, Picture_National_Day_44.code,
        Picture_Christmas_Cartoon_Old_Man_22.code, Picture_Christmas_Cartoon_Old_Man_44.code,
        Picture_Christmas_Tassel_22.code, Picture_Christmas_Tassel_44.code, Picture_Christmas_Cute_22.code,
        Picture_Christmas_Cute_44.code, Picture_Christmas_Boy_22.code, Picture_Christmas_Boy_44.code,
        Picture_Christmas_Photos_Frame_22.code, Picture_Christmas_Photos_Frame_44.code -> PictureCarouselEditProvider(entity)
        // Each of the remaining picture styles has its own provider.
        Picture_Wall_Simple_42.code -> PictureWallEditProvider(entity)
        Picture_Shake_Avatar_22.code -> PictureShakeAvatarEditProvider(entity)
        Picture_Vertail_Album_44.code -> PictureVerticalAlbumEditProvider(entity)
        Picture_Scroll_42.code -> PictureScrollEditProvider(entity)
        // The love, rabbit and birthday memorial styles share MemorialEditProvider.
        Memorial_Love_22.code, Memorial_Love_42.code, Memorial_Cute_Rabbit_22.code, Memorial_Cute_Rabbit_42.code,
        Memorial_Birthday_42.code -> MemorialEditProvider(entity)
        else -> null
    }

    // Another name for createWidget, with the same lookup and the same null for unknown codes.
    fun getRenderer(entity: WallpaperEntity) = createWidget(entity)

    /** The detail view of a super widget (4x6 set). */
    fun createView(context: Context, bean: WidgetInfoBean) = createView(context, bean.widgetCode.orEmpty())

    // Every listed code is a 46 super widget and maps to one new detail view built on the given
    // context; a code not listed gives null. The WidgetInfoBean overload forwards here, with a
    // null widgetCode replaced by an empty string.
    fun createView(context: Context, code: String): SuperWidgetDetailView? = when (code) {
        Super_Caihui_46.code -> CaihuiDetailView(context)
        Super_Colorful_46.code -> ColorfulDetailView(context)
        Super_ComicStyle_46.code -> ComicStyleDetailView(context)
        Super_Gossip_46.code -> GossipDetailView(context)
        // The names differ here: Super_Weiniwu_46 opens JianyueLitiDetailView, and
        // Super_Cartoonbear_46 opens KatongxiongDetailView.
        Super_Weiniwu_46.code -> JianyueLitiDetailView(context)
        Super_Cartoonbear_46.code -> KatongxiongDetailView(context)
        Super_Kulomi_46.code -> KulomiDetailView(context)
        Super_Mianchaodahai_46.code -> MainchaoDahaiDetailView(context)
        Super_Marquee_46.code -> MarqueeDetailView(context)
        Super_QuasiObject_46.code -> QuasiObjectDetailView(context)
        Super_Robot_46.code -> RobotWidgetDetailView(context)
        Super_Simple_MoonNight_46.code -> SimpleMoonNightDetailView(context)
        Super_Smart_Purple_46.code -> SmartPurpleDetailView(context)
        Super_Taikongren_46.code -> TaikongrenDetailView(context)
        Super_Yangyangyang_46.code -> YangyangyangDetailView(context)
        Super_iOS_46.code -> iOSDetailView(context)
        Super_iOS_QuasiObject_46.code -> iOSQuasiObjectDetailView(context)
        else -> null
    }
}
