package unnamed

import android.content.Context
import com.dalritro.pipi.wallpaper.widget_new.utils.SpecialEffects
import org.greenrobot.eventbus.EventBus

/** The tap effects a widget can use; choosing one previews it in the widget editor. */
class SpecialEffectsManager {
    fun getEffectList(): List<SpecialEffects> = SpecialEffects.values().toList()

    fun applyEffect(context: Context, effectName: String) {
        EventBus.getDefault().post(EffectPreviewEvent(effectName))
    }

    companion object {
        @JvmField
        val INSTANCE = SpecialEffectsManager()
    }
}
