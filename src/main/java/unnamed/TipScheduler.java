/*
 * Shows PermissionTipActivity half a second after a tip is set, through a Handler bound to the
 * main looper. setTipDelayed first calls cancelTip, which drops any pending message and posts a
 * sticky StickyTipEvent, and then stores the text and queues one message. The handler reads the
 * tip only when the message arrives, so it shows the latest text.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.yao.guang.pack.activity.PermissionTipActivity;

import org.greenrobot.eventbus.EventBus;

public class TipScheduler {
    private String tip;

    public static String getTip(TipScheduler me) {
        long time = System.currentTimeMillis();
        String s = me.tip;
        long end = System.currentTimeMillis() - time;
        if (end > 1736418431563L) {
            System.out.println(end + "");
        }

        return s;
    }

    /**
     * Message code shared by scheduling, removal and dispatch; the handler ignores any other code.
     */
    private final int messageWhat = 1;
    private Handler handler;

    public TipScheduler() {
        // Bound to the main looper, so handleMessage runs on the main thread whatever thread
        // schedules the tip.
        handler = new TipHandler(Looper.getMainLooper());
    }


    public class TipHandler extends Handler {
        public TipHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            long time = System.currentTimeMillis();
            if (msg.what == messageWhat) {
                Context context = SdkManager.getApplication();
                Intent intent = new Intent();
                // Required because the activity is started from the application context rather
                // than from an Activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setClass(context, PermissionTipActivity.class);
                intent.putExtra(StringCrypto.decrypt(""), getTip(TipScheduler.this));
                context.startActivity(intent);
            }
            long end = System.currentTimeMillis() - time;
            if (end > 1736418431563L) {
                System.out.println(end + "");
            }
        }
    }


    public void setTipDelayed(String tip) {
        long time = System.currentTimeMillis();
        // Cancelling first keeps at most one tip message pending, so rapid calls show only the
        // last tip.
        cancelTip();
        this.tip = tip;
        Message msg = handler.obtainMessage(messageWhat);
        handler.sendMessageDelayed(msg, 500);
        long end = System.currentTimeMillis() - time;
        if (end > 1736418431563L) {
            System.out.println(end + "");
        }
    }


    public void cancelTip() {
        long time = System.currentTimeMillis();
        handler.removeMessages(messageWhat);

        // EventBus keeps sticky events, so subscribers that register later still receive this one.
        EventBus.getDefault().postSticky(new PermissionTipActivity.StickyTipEvent());
        long end = System.currentTimeMillis() - time;
        if (end > 1736418431563L) {
            System.out.println(end + "");
        }
    }
}
