/*
 * Hosts the editing controls for one widget preview. It inflates every control, shows only those
 * matching the edit configs reported by the bound provider, and forwards each user change back to
 * that provider. Inflation and listener wiring are queued with post in init, and the visibility
 * pass is queued the same way by bindProvider, so controls are looked up only after inflation has
 * been queued ahead of them. Two per-widget-code title sets build up over time: one for the
 * controls shown and one for the controls the user changed. commitChanges reports both sets and
 * then hands control back to the provider.
 */
package com.dalritro.pipi.wallpaper.widget_new.custom_view

import android.content.Context
import android.util.AttributeSet
import android.util.Size
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout

import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.widget_new.WidgetType
import com.dalritro.pipi.wallpaper.widget_new.act.WidgetDetailAct
import com.dalritro.pipi.wallpaper.widget_new.bean.LocationBean
import com.dalritro.pipi.wallpaper.widget_new.bean.QuickStartAppBean
import com.dalritro.pipi.wallpaper.widget_new.custom_enum.WidgetTheme
import com.dalritro.pipi.wallpaper.widget_new.custom_view.air_conditioner.AirConditionerEditView
import com.dalritro.pipi.wallpaper.widget_new.utils.SpecialEffects
import com.dalritro.pipi.wallpaper.widget_new.widget_view.EditConfig

import org.greenrobot.eventbus.EventBus

import unnamed.BaseWidgetView
import unnamed.EffectName
import unnamed.EventTracker3
import unnamed.StringCrypto
import unnamed.WidgetAction

/**
 * Also serves as the provider's WidgetAction callback, so the provider can push an app selection
 * back into onAppSelected.
 */
class WidgetDetailConfigLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : LinearLayout(context, attrs), WidgetAction {

    /**
     * Null until bindProvider runs. Every forward uses a safe call, so events fired before binding
     * reach no provider, but they are still recorded under the fallback widget code.
     */
    var baseAppWidgetEditProvider: BaseWidgetView? = null

    // Titles of the config items shown, per widget code
    private val titlesByProvider: MutableMap<String, HashSet<String>> = mutableMapOf()
    /**
     * Set to true by every recorded change and reset to false at the start of each visibility
     * pass.
     */
    var isChange = false

    /**
     * Deferred with post, so the child controls do not exist until a later main-loop pass;
     * findViewById on them before that finds nothing.
     */
    init {
        post {
            inflateLayout()
            setupListeners()
        }
    }

    /**
     * Calling this again with another provider reruns the visibility pass for that provider's
     * configs and resets isChange. The title sets stay, because they are keyed by widget code.
     */
    fun bindProvider(appWidgetEditProvider: BaseWidgetView) {
        baseAppWidgetEditProvider = appWidgetEditProvider
        appWidgetEditProvider.setCallback(this)
        // Posted rather than run directly, so the pass runs after the inflation that init already
        // queued; run directly, it could look up controls that are not inflated yet.
        post { hideAllConfigViews() }
    }

    // Reports the shown and the changed config items, then hands over to the provider
    fun commitChanges() {
        // A missing provider or config gives the same fallback key that applyEditConfigs and
        // hideAllConfigViews use, so all three stay consistent.
        val widgetCode: String = baseAppWidgetEditProvider?.config?.code ?: ""
        val separator: String = StringCrypto.decrypt("")
        // Both sets are HashSets, so the order of titles in the joined strings is not fixed
        // between runs.
        val s = titlesByProvider[widgetCode]?.joinToString(separator) ?: ""
        val s2 = customTitlesByProvider[widgetCode]?.joinToString(separator) ?: ""
        // The event is sent only when the widget has at least one shown title and at least one
        // changed title. For example, shown {A, B} with no changes sends nothing, but onResume
        // below is still called.
        if (s.isNotEmpty() && s2.isNotEmpty()) {
            val t = EventTracker3
            val eventName = StringCrypto.decrypt("")
            val firstField = StringCrypto.decrypt("")
            val secondField = StringCrypto.decrypt("")
            val thirdField = StringCrypto.decrypt("")
            // The launcher state holds the activity through a reference that may have been
            // cleared. If the state or the activity is gone, the label is empty rather than
            // missing.
            val currentState = WidgetDetailAct.launcher.currentState
            val label = currentState?.actReference?.get()?.let {
                it.buildLabel()
            } ?: ""
            // This code comes from the launcher state, not from the bound provider, so it can
            // differ from the key used to look up the title sets above.
            val stateWidgetCode = WidgetDetailAct.launcher.currentState?.widgetCode ?: ""
            t.track2(
                eventName, t.buildParams(
                    firstField, secondField, thirdField, s, s2, from = label, widgetCode = stateWidgetCode
                )
            )
        }
        // Runs whether or not an event was tracked.
        baseAppWidgetEditProvider?.onResume()
    }

    // Titles of the config items changed by the user, per widget code
    private val customTitlesByProvider: MutableMap<String, HashSet<String>> = mutableMapOf()

    /**
     * Records one changed control for the current widget code. An explicit non-empty title wins;
     * otherwise the class is looked up in EditConfig.descMapping. A class with no mapping and no
     * title adds nothing, but the set is still stored and isChange is still set.
     */
    private fun <T : EditConfig> applyEditConfigs(clazz: Class<T>, title: String = "") {
        isChange = true
        val widgetCode = baseAppWidgetEditProvider?.config?.code ?: ""
        // Get-or-create. The put at the end is what stores a set that was created fresh on the
        // first change for this code.
        val titles = customTitlesByProvider[widgetCode] ?: HashSet()
        if (title.isNotEmpty()) {
            // Adding to a HashSet, so repeated changes to the same control count once. For
            // example, three alpha changes leave a single alpha title.
            titles.add(title)
        } else {
            val titleFromMap = EditConfig.descMapping[clazz]
            if (titleFromMap != null) {
                titles.add(titleFromMap)
            }
        }
        customTitlesByProvider[widgetCode] = titles
    }

    private fun inflateLayout() {
        // Passing this as the root attaches the inflated children directly to this layout, so
        // findViewById on this view finds them.
        LayoutInflater.from(context).inflate(R.layout.layout_widget_detail_config, this)
    }

    /**
     * Wires each control to a forward into the provider plus a recorded change. Lookups written
     * with a safe call are skipped when the layout lacks that view; the others assume the view
     * exists.
     */
    private fun setupListeners() {
        findViewById<ThemeStyleView>(R.id.themeStyleView).setListeners(object :
            ThemeStyleView.OnThemeChangeListener {
            override fun onThemeChanged(theme: WidgetTheme) {
            }
        })

        findViewById<BackgroundColorView>(R.id.backgroundColorView).setListeners(object :
            BackgroundColorView.ColorListener {
            override fun onChoose(choose: BackgroundColorChoose) {
                // The provider is updated first, then the change is recorded under the class's
                // mapped title.
                baseAppWidgetEditProvider?.setBackgroundChoice(choose)
                applyEditConfigs(EditConfig.BackgroundColor::class.java)
            }
        })

        findViewById<BackgroundAlphaView>(R.id.backgroundAlphaView).setListeners(object :
            BackgroundAlphaView.AlphaChangeListener {
            override fun onAlphaChanged(alpha: Int) {
                baseAppWidgetEditProvider?.setAlpha2(alpha)
                applyEditConfigs(EditConfig.Alpha::class.java)
            }
        })

        findViewById<TextColorView>(R.id.textColorView).setListeners(object :
            TextColorView.OnColorChangeListener {
            override fun onColorChanged(colorBean: ColorBean) {
                baseAppWidgetEditProvider?.setColor(colorBean)
                applyEditConfigs(EditConfig.TextColor::class.java)
            }
        })

        findViewById<StudentGenderView>(R.id.studentGenderView).setListener(object :
            StudentGenderView.OnGenderChangedListener {
            override fun onGenderChanged(value: Int) {
                baseAppWidgetEditProvider?.setIconColumns(value)
                applyEditConfigs(EditConfig.StudentGender::class.java)
            }
        })

        findViewById<ClockTimeFormatView>(R.id.timeFormatView).setListener(object :
            ClockTimeFormatView.TimeFormatListener {
            override fun onFormatChanged(isDarkMode: Boolean) {
                isChange = true
                baseAppWidgetEditProvider?.setDarkMode(isDarkMode)
                applyEditConfigs(EditConfig.TimeFormat::class.java)
            }
        })

        findViewById<PhotoSelectView>(R.id.photoSelectView).setListener(object : PhotoSelectView.PhotoSelectListener {
            override fun onPhotoSelected(path: String) {
                baseAppWidgetEditProvider?.setLabel(path)
                applyEditConfigs(EditConfig.PhotoSelect::class.java)
            }
        })

        findViewById<IconColumnView>(R.id.iconColumView).setListener(object : IconColumnView.OnIconColumnChangeListener {
            override fun onNumChanged(bean: IconColumnNumBean) {
                baseAppWidgetEditProvider?.setIconColumnNum(bean)
                applyEditConfigs(EditConfig.IconColumnNum::class.java)
            }
        })

        findViewById<IconCornerView>(R.id.iconCornerView).setListener(object : IconCornerView.OnIconCornerChangeListener {
            override fun onCornerChanged(iconCorner: EditConfig.IconCorner) {
                baseAppWidgetEditProvider?.setIconCorner(iconCorner)
                applyEditConfigs(EditConfig.IconCorner::class.java)
            }
        })

        findViewById<CurAppView>(R.id.curAppView)?.setListener(object : CurAppView.AppSelectListener {
            override fun onAppSelected(app: QuickStartAppBean) {
                baseAppWidgetEditProvider?.setQuickStartApp(app)
                applyEditConfigs(EditConfig.AppSelect::class.java)
            }
        })

        findViewById<MultiPhotoSelectView>(R.id.multiPhotoSelectView)?.setSelectedListener(object : MultiPhotoSelectView.OnPhotoSelectedListener {
            override fun onPhotoRemoved(type: Int) {
                baseAppWidgetEditProvider?.setWidgetAlpha(type)
                applyEditConfigs(EditConfig.MultiPhotoSelect::class.java)
            }

            // A photo click is only forwarded to the provider; it records no change, so it never
            // counts toward the changed titles in commitChanges.
            override fun onPhotoClick(clickType: Int, type: Int) {
                baseAppWidgetEditProvider?.setSize(clickType, type)
            }
        })

        findViewById<PicturePollingIntervalView>(R.id.picturePollingIntervalView)?.setListener(object : PicturePollingIntervalView.OnIntervalChangeListener {
            override fun onIntervalChanged() {
                // Only recorded: nothing is forwarded to the provider for an interval change.
                applyEditConfigs(EditConfig.PicturePollingInterval::class.java)
            }
        })

        findViewById<PictureBorderSelectView>(R.id.pictureBorderSelectView)?.setListener(object : PictureBorderSelectView.PictureBorderListener {
            override fun onBorderChanged() {
                // Tracks a four-field event with the launcher's label and widget code before the
                // provider applies the border and the change is recorded.
                val t = EventTracker3
                val eventName = StringCrypto.decrypt("")
                val firstField = StringCrypto.decrypt("")
                val secondField = StringCrypto.decrypt("")
                val thirdField = StringCrypto.decrypt("")
                val fourthField = StringCrypto.decrypt("")
                val currentState = WidgetDetailAct.launcher.currentState
                val label = currentState?.actReference?.get()?.let {
                    it.buildLabel()
                } ?: ""
                val stateWidgetCode = WidgetDetailAct.launcher.currentState?.widgetCode ?: ""
                t.track2(
                    eventName, t.buildParams(
                        firstField,
                        secondField,
                        thirdField,
                        fourthField,
                        from = label,
                        widgetCode = stateWidgetCode
                    )
                )
                baseAppWidgetEditProvider?.apply()
                applyEditConfigs(EditConfig.PictureBorder::class.java)
            }
        })

        findViewById<CustomTextInputView>(R.id.customTextInputView)?.setListener(object : CustomTextInputView.TextChangeListener {
            override fun onTextChanged(customText: EditConfig.CustomText) {
                baseAppWidgetEditProvider?.onDetached()
                // Uses the runtime class together with the text's own title, so each custom text
                // entry is recorded under its own title and not under a shared mapped description.
                applyEditConfigs(customText::class.java, customText.title)
            }
        })

        findViewById<SpecialEffectsSelectView>(R.id.specialEffectsSelectView)?.setListener(object : SpecialEffectsSelectView.OnSpecialEffectSelectedListener {
            override fun onEffectSelected() {
                baseAppWidgetEditProvider?.reloadData()
                applyEditConfigs(EditConfig.SpecialEffects::class.java)
            }
        })

        findViewById<WoodenFishSoundListView>(R.id.woodenFishSoundList)?.setListener(object : WoodenFishSoundListView.OnSoundSelectedListener {
            override fun onSoundSelected(soundName: String) {
                baseAppWidgetEditProvider?.setTitle(soundName)
                applyEditConfigs(EditConfig.WoodenFishSound::class.java)
            }
        })

        findViewById<WoodenFishTappingView>(R.id.woodenFishTappingView)?.setListener(object : WoodenFishTappingView.AutoModeListener {
            override fun onAutoModeChanged(enabled: Boolean) {
                baseAppWidgetEditProvider?.setAutoRefresh(enabled)
                applyEditConfigs(EditConfig.WoodenFishTappingMethod::class.java)
            }
        })

        findViewById<MemorialDaySettingView>(R.id.memorialDaySettingView)?.setListener(object : MemorialDaySettingView.ChangeListener {
            override fun onChanged() {
                baseAppWidgetEditProvider?.update()
                applyEditConfigs(EditConfig.MemorialDaySetting::class.java)
            }
        })

        findViewById<DesktopAudioSettingView>(R.id.desktopAudioSettingView)?.setUpdateListener(object : DesktopAudioSettingView.UpdateListener {
            override fun onAudioChanged(audioPath: String) {
                // The audio path itself is recorded as the change title. onUpdate below only asks
                // the provider to reload and records nothing.
                applyEditConfigs(EditConfig.DesktopAudioSetting::class.java, audioPath)
            }

            override fun onUpdate() {
                baseAppWidgetEditProvider?.reloadWeather()
            }
        })

        findViewById<CustomAvatarView>(R.id.customAvatarView)?.setListener(object : CustomAvatarView.OnAvatarSelectListener {
            override fun onAvatarSelected(avatar: EditConfig.CustomAvatar) {
                baseAppWidgetEditProvider?.refreshLayout()
                applyEditConfigs(EditConfig.DesktopAudioSetting::class.java)
            }
        })

        findViewById<AirConditionerEditView>(R.id.airConditionerView)?.setListener(object : AirConditionerEditView.EditListener {
            // Tracks the click, then calls launchWithCodes with the Creativity_AirConditioner_42
            // type code and the current provider's code, or the fallback code when no provider is
            // bound.
            override fun onControlClicked() {
                val t = EventTracker3
                val eventName = StringCrypto.decrypt("")
                val firstField = StringCrypto.decrypt("")
                val secondField = StringCrypto.decrypt("")
                val thirdField = StringCrypto.decrypt("")
                val fourthField = StringCrypto.decrypt("")
                val currentState = WidgetDetailAct.launcher.currentState
                val label = currentState?.actReference?.get()?.let {
                    it.buildLabel()
                } ?: ""
                val stateWidgetCode = WidgetDetailAct.launcher.currentState?.widgetCode ?: ""
                t.track2(
                    eventName, t.buildParams(
                        firstField,
                        secondField,
                        thirdField,
                        fourthField,
                        from = label,
                        widgetCode = stateWidgetCode
                    )
                )
                WidgetDetailAct.launcher.launchWithCodes(
                    context,
                    WidgetType.Creativity_AirConditioner_42.code,
                    baseAppWidgetEditProvider?.config?.code ?: ""
                )
            }

            // Same flow as onControlClicked, but the event also carries the launcher state's
            // unlockWay, and the Creativity_AirConditioner_22 type code is passed instead.
            override fun onOpenClicked() {
                val t = EventTracker3
                val eventName = StringCrypto.decrypt("")
                val firstField = StringCrypto.decrypt("")
                val secondField = StringCrypto.decrypt("")
                val thirdField = StringCrypto.decrypt("")
                val fourthField = StringCrypto.decrypt("")
                val currentState = WidgetDetailAct.launcher.currentState
                val unlockWay = currentState?.unlockWay ?: ""
                val currentState2 = WidgetDetailAct.launcher.currentState
                val label = currentState2?.actReference?.get()?.let {
                    it.buildLabel()
                } ?: ""
                val stateWidgetCode = WidgetDetailAct.launcher.currentState?.widgetCode ?: ""
                t.track2(
                    eventName, t.buildParams(
                        firstField,
                        secondField,
                        thirdField,
                        fourthField,
                        unlockWay = unlockWay,
                        from = label,
                        widgetCode = stateWidgetCode
                    )
                )
                WidgetDetailAct.launcher.launchWithCodes(
                    context,
                    WidgetType.Creativity_AirConditioner_22.code,
                    baseAppWidgetEditProvider?.config?.code ?: ""
                )
            }

            override fun onEffectChanged(effect: Boolean) {
                baseAppWidgetEditProvider?.setEnabled(effect)
                applyEditConfigs(EditConfig.AirConditioner::class.java)
            }

            override fun onPreviewClicked() {
                // Publishes the Cold effect name on the default EventBus for whichever subscriber
                // is registered; no change is recorded.
                EventBus.getDefault().post(EffectName(SpecialEffects.Cold.effectName))
            }
        })

        findViewById<CustomAreaView>(R.id.customAreaView).setListener(object : CustomAreaView.LocationListener {
            // The location is always sent to the provider for a weather fetch, but only a custom
            // location counts as a user change.
            override fun onLocationChanged(location: LocationBean, isCustom: Boolean) {
                baseAppWidgetEditProvider?.fetchWeather(location)
                if (isCustom) {
                    applyEditConfigs(EditConfig.CustomAreaWeather::class.java)
                }
            }
        })
    }

    /**
     * Hides every control, then shows and binds one control for each edit config the provider
     * reports, and collects the shown titles. A repeated config type binds the same control again,
     * and the later entry's data wins.
     */
    private fun hideAllConfigViews() {
        isChange = false
        findViewById<BackgroundAlphaView>(R.id.backgroundAlphaView).visibility = GONE
        findViewById<BackgroundColorView>(R.id.backgroundColorView).visibility = GONE
        findViewById<TextColorView>(R.id.textColorView).visibility = GONE
        findViewById<StudentGenderView>(R.id.studentGenderView).visibility = GONE
        findViewById<ClockTimeFormatView>(R.id.timeFormatView).visibility = GONE
        findViewById<PhotoSelectView>(R.id.photoSelectView).visibility = GONE
        findViewById<IconColumnView>(R.id.iconColumView).visibility = GONE
        findViewById<IconColumnView>(R.id.iconColumView).visibility = GONE
        findViewById<IconCornerView>(R.id.iconCornerView).visibility = GONE
        findViewById<CurAppView>(R.id.curAppView).visibility = GONE
        findViewById<MultiPhotoSelectView>(R.id.multiPhotoSelectView).visibility = GONE
        findViewById<PicturePollingIntervalView>(R.id.picturePollingIntervalView).visibility = GONE
        findViewById<PictureBorderSelectView>(R.id.pictureBorderSelectView).visibility = GONE
        findViewById<CustomTextInputView>(R.id.customTextInputView).visibility = GONE
        findViewById<SpecialEffectsSelectView>(R.id.specialEffectsSelectView).visibility = GONE
        findViewById<WoodenFishSoundListView>(R.id.woodenFishSoundList).visibility = GONE
        findViewById<WoodenFishTappingView>(R.id.woodenFishTappingView).visibility = GONE
        findViewById<MemorialDaySettingView>(R.id.memorialDaySettingView).visibility = GONE
        findViewById<DesktopAudioSettingView>(R.id.desktopAudioSettingView).visibility = GONE
        findViewById<CustomAvatarView>(R.id.customAvatarView).visibility = GONE
        findViewById<AirConditionerEditView>(R.id.airConditionerView).visibility = GONE
        findViewById<CustomAreaView>(R.id.customAreaView).visibility = GONE

        // With no provider bound, the list is empty and every control stays hidden.
        val editConfigs = baseAppWidgetEditProvider?.getEditConfigs() ?: emptyList()
        val widgetCode = baseAppWidgetEditProvider?.config?.code ?: ""
        // Extends the existing set for this code, so titles from earlier passes for the same
        // widget are kept and not replaced.
        val titles = titlesByProvider[widgetCode] ?: HashSet()

        for (config in editConfigs) {
            when (config) {
                is EditConfig.Alpha -> {
                    findViewById<BackgroundAlphaView>(R.id.backgroundAlphaView).visibility = VISIBLE
                    findViewById<BackgroundAlphaView>(R.id.backgroundAlphaView).applyAlpha(config)
                }
                is EditConfig.BackgroundColor -> {
                    findViewById<BackgroundColorView>(R.id.backgroundColorView).visibility = VISIBLE
                    findViewById<BackgroundColorView>(R.id.backgroundColorView).applyBackgroundColor(config)
                    // This control sizes itself from the provider's preview size, while the photo
                    // control below uses getDefaultSize.
                    findViewById<BackgroundColorView>(R.id.backgroundColorView).updateAspectRatio(baseAppWidgetEditProvider?.getPreviewSize())
                }
                is EditConfig.TextColor -> {
                    findViewById<TextColorView>(R.id.textColorView).visibility = VISIBLE
                    findViewById<TextColorView>(R.id.textColorView).selectColor(config)
                }
                is EditConfig.StudentGender -> {
                    findViewById<StudentGenderView>(R.id.studentGenderView).visibility = VISIBLE
                    findViewById<StudentGenderView>(R.id.studentGenderView).applyGender(config)
                }
                is EditConfig.TimeFormat -> {
                    findViewById<ClockTimeFormatView>(R.id.timeFormatView).visibility = VISIBLE
                    findViewById<ClockTimeFormatView>(R.id.timeFormatView).setTimeFormat(config)
                }
                is EditConfig.PhotoSelect -> {
                    findViewById<PhotoSelectView>(R.id.photoSelectView).visibility = VISIBLE
                    findViewById<PhotoSelectView>(R.id.photoSelectView).updateAspectRatio(baseAppWidgetEditProvider?.getDefaultSize())
                }
                is EditConfig.IconColumnNum -> {
                    findViewById<IconColumnView>(R.id.iconColumView).visibility = VISIBLE
                    findViewById<IconColumnView>(R.id.iconColumView).bindData(config.iconColumnNumBean)
                }
                is EditConfig.IconCorner -> {
                    findViewById<IconCornerView>(R.id.iconCornerView).visibility = VISIBLE
                    findViewById<IconCornerView>(R.id.iconCornerView).bindData(config)
                }
                is EditConfig.AppSelect -> {
                    findViewById<CurAppView>(R.id.curAppView).visibility = VISIBLE
                    // When quickBean is null, the control is shown but neither bound to an app nor
                    // given the provider's app list.
                    config.quickBean?.let {
                        findViewById<CurAppView>(R.id.curAppView).bindApp(it)
                        findViewById<CurAppView>(R.id.curAppView).localAppList = baseAppWidgetEditProvider?.getQuickStartApps()
                    }
                }
                is EditConfig.MultiPhotoSelect -> {
                    findViewById<MultiPhotoSelectView>(R.id.multiPhotoSelectView).visibility = VISIBLE
                    findViewById<MultiPhotoSelectView>(R.id.multiPhotoSelectView).setConfig(config)
                    val sizes = baseAppWidgetEditProvider?.getSizes() ?: emptyList()
                    findViewById<MultiPhotoSelectView>(R.id.multiPhotoSelectView).updateAspectRatios(sizes)
                }
                is EditConfig.PicturePollingInterval -> {
                    findViewById<PicturePollingIntervalView>(R.id.picturePollingIntervalView).visibility = VISIBLE
                    findViewById<PicturePollingIntervalView>(R.id.picturePollingIntervalView).setInterval(config)
                }
                is EditConfig.PictureBorder -> {
                    findViewById<PictureBorderSelectView>(R.id.pictureBorderSelectView).visibility = VISIBLE
                    findViewById<PictureBorderSelectView>(R.id.pictureBorderSelectView).selectBorder(config)
                }
                is EditConfig.CustomText -> {
                    findViewById<CustomTextInputView>(R.id.customTextInputView).visibility = VISIBLE
                    findViewById<CustomTextInputView>(R.id.customTextInputView).setCustomText(config)
                }
                is EditConfig.SpecialEffects -> {
                    findViewById<SpecialEffectsSelectView>(R.id.specialEffectsSelectView).visibility = VISIBLE
                    findViewById<SpecialEffectsSelectView>(R.id.specialEffectsSelectView).selectEffect(config)
                }
                is EditConfig.WoodenFishSound -> {
                    findViewById<WoodenFishSoundListView>(R.id.woodenFishSoundList).visibility = VISIBLE
                    findViewById<WoodenFishSoundListView>(R.id.woodenFishSoundList).selectSound(config)
                }
                is EditConfig.WoodenFishTappingMethod -> {
                    findViewById<WoodenFishTappingView>(R.id.woodenFishTappingView).visibility = VISIBLE
                    findViewById<WoodenFishTappingView>(R.id.woodenFishTappingView).setMethod(config)
                }
                is EditConfig.MemorialDaySetting -> {
                    findViewById<MemorialDaySettingView>(R.id.memorialDaySettingView).visibility = VISIBLE
                    findViewById<MemorialDaySettingView>(R.id.memorialDaySettingView).bindSetting(config)
                }
                is EditConfig.DesktopAudioSetting -> {
                    findViewById<DesktopAudioSettingView>(R.id.desktopAudioSettingView).visibility = VISIBLE
                    findViewById<DesktopAudioSettingView>(R.id.desktopAudioSettingView).bindSetting(config)
                }
                is EditConfig.CustomAvatar -> {
                    findViewById<CustomAvatarView>(R.id.customAvatarView).visibility = VISIBLE
                    findViewById<CustomAvatarView>(R.id.customAvatarView).setAvatarData(config, baseAppWidgetEditProvider?.getAvatars() ?: arrayListOf())
                    findViewById<CustomAvatarView>(R.id.customAvatarView).let {
                        // The Size(4, 3) fallback applies only when no provider is bound. If the
                        // provider returns an empty list, no size is set at all.
                        val size = baseAppWidgetEditProvider?.getSizes() ?: listOf(Size(4, 3))
                        if (size.isNotEmpty()) {
                            it.setSize(size[0])
                        }
                    }
                }
                is EditConfig.AirConditioner -> {
                    findViewById<AirConditionerEditView>(R.id.airConditionerView).visibility = VISIBLE
                    findViewById<AirConditionerEditView>(R.id.airConditionerView).updateConfig(config)
                }
                is EditConfig.CustomAreaWeather -> {
                    findViewById<CustomAreaView>(R.id.customAreaView).visibility = VISIBLE
                    findViewById<CustomAreaView>(R.id.customAreaView).bindWeather(config)
                }
            }
            // Kept separate from the visibility switch so that every config adds its title. Custom
            // text adds its own title, desktop audio adds four fixed titles, and every other
            // config adds its mapped description, if one exists.
            when (config) {
                is EditConfig.CustomText -> titles.add(config.title)
                is EditConfig.DesktopAudioSetting -> titles.addAll(setOf(StringCrypto.decrypt(""), StringCrypto.decrypt(""), StringCrypto.decrypt(""), StringCrypto.decrypt("")))
                else -> EditConfig.descMapping[config::class.java]?.let { titles.add(it) }
            }
        }
        // Writes the set back so that a set created fresh in this pass is kept for commitChanges.
        titlesByProvider[baseAppWidgetEditProvider?.config?.code ?: ""] = titles
    }

    /**
     * Called back by the provider. It updates only the controls currently visible, so a selection
     * for a widget whose config hides these controls is ignored here.
     */
    override fun onAppSelected(bean: QuickStartAppBean) {
        if (findViewById<CurAppView>(R.id.curAppView).visibility == VISIBLE) {
            findViewById<CurAppView>(R.id.curAppView).bindApp(bean)
        }
        if (findViewById<PhotoSelectView>(R.id.photoSelectView).visibility == VISIBLE) {
            findViewById<PhotoSelectView>(R.id.photoSelectView).updateAspectRatio(baseAppWidgetEditProvider?.getDefaultSize())
        }
    }
}
