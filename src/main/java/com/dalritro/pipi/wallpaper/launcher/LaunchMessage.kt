/*
 * Startup steps with codes 1 to 8, declared in the order they run, ending with the ad-and-navigate
 * step.
 */
package com.dalritro.pipi.wallpaper.launcher

/**
 * 启动流程的消息，按顺序逐步推进
 */
enum class LaunchMessage(val code: Int) {
    INIT(1),
    REQUEST_AB_CODE(2),
    REQUEST_MAIN_TAB(3),
    REQUEST_AD_SWITCH(4),
    REQUEST_APP_CONFIG(5),
    REQUEST_PLATFORM_INFO(6),
    REQUEST_USER_INFO(7),
    EXECUTE_AD_AND_GO(8)
}
