/*
 * Builds the starting settings for each memorial-day widget style. createConfig switches on the
 * widget code, overrides only the fields that differ for that style, and leaves the constructor
 * defaults for the rest. Two rabbit styles get a countdown target that getSaturdayMillis computes
 * from the current date. Background, text colour and alpha are vars so they can be edited later,
 * while the text and the day setting stay fixed once built.
 */
package com.dalritro.pipi.wallpaper.widget_new.bean

import android.graphics.Color
import androidx.annotation.Keep
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.widget_new.WidgetType
import com.dalritro.pipi.wallpaper.widget_new.custom_view.BackgroundColorChoose
import com.dalritro.pipi.wallpaper.widget_new.custom_view.ColorBean
import com.dalritro.pipi.wallpaper.widget_new.widget_view.EditConfig
import java.util.Calendar
import unnamed.StringCrypto

@Keep
class MemorialDayConfig(
    val text: EditConfig.CustomText =
        EditConfig.CustomText(StringCrypto.decrypt(""), StringCrypto.decrypt(""), 10),
    val memorialSetting: EditConfig.MemorialDaySetting =
        // 时间戳
        EditConfig.MemorialDaySetting(0, 1684565598000),
    var backgroundColor: BackgroundColorChoose = BackgroundColorChoose.fromColor(StringCrypto.decrypt("")),
    var textColor: ColorBean = ColorBean.fromColorInt(Color.BLACK),
    /**
     * 透明度
     */
    var alpha: Int = 100
) {
    companion object {
        // the callers name this factory in other ways too
        fun createDefault(code: String) = createConfig(code)

        /**
         * Returns the coming Saturday at the current time of day, in the default time zone. On a
         * Sunday it returns the day before instead.
         */
        private fun getSaturdayMillis(): Long {
            val calendar = Calendar.getInstance()
            // 获取当前是星期几
            val dayOfWeek = calendar[Calendar.DAY_OF_WEEK]
            // Sunday is handled apart because Monday+5 could land in a different week, depending
            // on which day the locale treats as the first of the week.
            if (dayOfWeek == Calendar.SUNDAY) {
                // 如果是星期日
                calendar[Calendar.DAY_OF_MONTH] = calendar[Calendar.DAY_OF_MONTH] - 1
            } else {
                // 如果是周一到周六
                calendar[Calendar.DAY_OF_WEEK] = Calendar.MONDAY
                // Reading DAY_OF_MONTH here makes Calendar recompute from the Monday just set, so
                // adding 5 reaches Saturday. For example, on a Wednesday it goes back two days to
                // Monday and then forward to Saturday. The default lenient Calendar rolls a sum
                // past month end into the next month.
                calendar[Calendar.DAY_OF_MONTH] = calendar[Calendar.DAY_OF_MONTH] + 5
            }
            return calendar.timeInMillis
        }

        /**
         * The rabbit styles set both the text and a day setting of 3 with the coming Saturday. The
         * love styles change only the background image. The birthday style changes the text and
         * the background but keeps the default day setting.
         */
        fun createConfig(widgetCode: String): MemorialDayConfig {
            return when (widgetCode) {
                WidgetType.Memorial_Cute_Rabbit_22.code -> {
                    MemorialDayConfig(
                        text = EditConfig.CustomText(StringCrypto.decrypt(""), StringCrypto.decrypt(""), 10),
                        memorialSetting = EditConfig.MemorialDaySetting(
                            3,
                            getSaturdayMillis()
                        ),
                        backgroundColor = BackgroundColorChoose.fromResource(R.mipmap.img_widget_memorial_day_cuterabbit_22_1)
                    )
                }
                WidgetType.Memorial_Cute_Rabbit_42.code -> {
                    MemorialDayConfig(
                        text = EditConfig.CustomText(StringCrypto.decrypt(""), StringCrypto.decrypt(""), 10),
                        memorialSetting = EditConfig.MemorialDaySetting(
                            3,
                            getSaturdayMillis()
                        ),
                        backgroundColor = BackgroundColorChoose.fromResource(R.mipmap.img_widget_memorial_day_cuterabbit_42_1)
                    )
                }
                WidgetType.Memorial_Love_22.code -> {
                    MemorialDayConfig(
                        backgroundColor = BackgroundColorChoose.fromResource(R.mipmap.img_widget_memorial_love_22_1)
                    )
                }
                WidgetType.Memorial_Love_42.code -> {
                    MemorialDayConfig(
                        backgroundColor = BackgroundColorChoose.fromResource(R.mipmap.img_widget_memorial_love_42_1)
                    )
                }
                WidgetType.Memorial_Birthday_42.code -> {
                    MemorialDayConfig(
                        text = EditConfig.CustomText(StringCrypto.decrypt(""), StringCrypto.decrypt(""), 10),
                        backgroundColor = BackgroundColorChoose.fromResource(R.mipmap.img_widget_memorial_birthday_42_1)
                    )
                }
                else -> {
                    // Any unmatched code, including an empty one, gets every default value.
                    MemorialDayConfig()
                }
            }
        }
    }
}
