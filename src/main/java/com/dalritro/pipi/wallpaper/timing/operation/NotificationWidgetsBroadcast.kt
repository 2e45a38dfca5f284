/*
 * Receives a broadcast, reads an integer operation type from its intent and, when that type
 * matches one of four OperationType ids, logs a line and asks OperationNotificationManager to show
 * the matching notification widget. Each matching broadcast leads to one show call, and no state
 * is kept between receptions.
 */
package com.dalritro.pipi.wallpaper.timing.operation

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

import com.dalritro.pipi.wallpaper.base.constants.Tag

import unnamed.StringCrypto
import unnamed.OperationNotificationManager

/**
 * Desc:运营配置各种小组件广播
 */

class NotificationWidgetsBroadcast : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        // The type defaults to -1 when the extra is missing, and a type that matches no branch
        // makes the receiver do nothing.
        var operationType = intent.getIntExtra(StringCrypto.decrypt(""), -1)
        if (operationType == OperationType.brandNewWallpapers.id) {
            Tag.log(StringCrypto.decrypt(""))
            OperationNotificationManager.showBrandNewWallpapers()
        } else if (operationType == OperationType.dailyRecommendation.id) {
            Tag.log(StringCrypto.decrypt(""))
            OperationNotificationManager.showDailyRecommendation()
        } else if (operationType == OperationType.timeWidgets.id) {
            Tag.log(StringCrypto.decrypt(""))
            OperationNotificationManager.showTimeWidgets()
        } else if (operationType == OperationType.iconTimeWidgets.id) {
            Tag.log(StringCrypto.decrypt(""))
            OperationNotificationManager.showIconTimeWidgets()
        }
    }
}
