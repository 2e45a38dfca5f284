// Stand-in for the JPush SDK, which can't be had here: only the members the app calls. JPush delivers a custom message
// to the app's receiver (declared for cn.jpush.android.intent.RECEIVE_MESSAGE) as a broadcast; the stand-in reads the
// message from the broadcast's extras (JPushInterface.EXTRA_MSG_ID, EXTRA_MESSAGE, EXTRA_EXTRA) and calls onMessage.
package cn.jpush.android.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.jpush.android.api.CustomMessage;
import cn.jpush.android.api.JPushInterface;

public abstract class JPushMessageReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        CustomMessage message = new CustomMessage();
        message.messageId = intent.getStringExtra(JPushInterface.EXTRA_MSG_ID);
        message.message = intent.getStringExtra(JPushInterface.EXTRA_MESSAGE);
        message.extra = intent.getStringExtra(JPushInterface.EXTRA_EXTRA);
        onMessage(context, message);
    }

    /** A custom (in-app) message arrived. */
    public void onMessage(Context context, CustomMessage customMessage) {
    }
}
