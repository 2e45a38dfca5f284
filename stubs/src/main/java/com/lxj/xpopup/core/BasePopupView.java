// Stand-in for XPopup (com.lxj.xpopup), which is not served here: a popup is a full-window layer added to the
// activity's decor view; it inflates getImplLayoutId() once (then onCreate), calls onShow when shown and onDismiss
// when removed. Touch outside the content and the back key dismiss it as its PopupInfo allows. No animations.
package com.lxj.xpopup.core;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import com.blankj.utilcode.util.ActivityUtils;

public abstract class BasePopupView extends FrameLayout {
    public PopupInfo popupInfo = new PopupInfo();
    private View implView;
    private boolean created;
    private boolean showing;
    private Runnable afterDismiss;

    public BasePopupView(Context context) {
        super(context);
        setFocusableInTouchMode(true);
    }

    protected int getImplLayoutId() { return 0; }
    protected int getMaxWidth() { return 0; }
    protected int getMaxHeight() { return 0; }
    protected int getPopupWidth() { return 0; }
    protected int getPopupHeight() { return 0; }

    protected void onCreate() {}
    protected void onShow() {}
    protected void onDismiss() {}
    protected void onDestroy() {}

    /** Back key: return true to keep the popup (the key is then handled). */
    protected boolean onBackPressed() { return false; }

    /** Places the content in the window layer: lp holds the layout's own size; centred by default. */
    protected void placeContent(FrameLayout.LayoutParams lp) {
        lp.gravity = Gravity.CENTER;
        if (getPopupWidth() > 0) lp.width = getPopupWidth();
        if (getPopupHeight() > 0) lp.height = getPopupHeight();
    }

    protected View createImplView() {
        return LayoutInflater.from(getContext()).inflate(getImplLayoutId(), this, false);
    }

    public View getPopupImplView() { return implView; }

    public boolean isShow() { return showing; }

    public BasePopupView show() {
        Activity activity = findActivity(getContext());
        if (showing || activity == null) return this;
        if (getParent() instanceof ViewGroup) ((ViewGroup) getParent()).removeView(this);
        setBackgroundColor(popupInfo.hasShadowBg ? 0x7F000000 : Color.TRANSPARENT);
        ((ViewGroup) activity.getWindow().getDecorView()).addView(this,
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        showing = true;
        if (!created) {
            created = true;
            implView = createImplView();
            implView.setClickable(true);
            FrameLayout.LayoutParams lp = implView.getLayoutParams() instanceof FrameLayout.LayoutParams
                    ? (FrameLayout.LayoutParams) implView.getLayoutParams()
                    : new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            placeContent(lp);
            addView(implView, lp);
            onCreate();
        }
        requestFocus();
        // onShow runs here, before show() returns, whereas XPopup calls it only once the show
        // animation has finished.
        onShow();
        return this;
    }

    public void dismiss() {
        if (!showing) return;
        showing = false;
        if (getParent() instanceof ViewGroup) ((ViewGroup) getParent()).removeView(this);
        onDismiss();
        Runnable r = afterDismiss;
        afterDismiss = null;
        // The runnable runs at once after removal; XPopup runs it only after the dismiss animation
        // has finished.
        if (r != null) r.run();
        if (popupInfo.isDestroyOnDismiss) onDestroy();
    }

    public void dismissWith(Runnable after) {
        afterDismiss = after;
        dismiss();
    }

    /** The name some callers use for dismiss(). */
    public void 想想想想畅想() { dismiss(); }

    /** The name some callers use for show(). */
    public BasePopupView 转转转畅() { return show(); }

    @Override
    protected void measureChildWithMargins(View child, int wSpec, int wUsed, int hSpec, int hUsed) {
        if (getMaxWidth() > 0 && MeasureSpec.getSize(wSpec) > getMaxWidth())
            wSpec = MeasureSpec.makeMeasureSpec(getMaxWidth(), MeasureSpec.getMode(wSpec));
        if (getMaxHeight() > 0 && MeasureSpec.getSize(hSpec) > getMaxHeight())
            hSpec = MeasureSpec.makeMeasureSpec(getMaxHeight(), MeasureSpec.getMode(hSpec));
        super.measureChildWithMargins(child, wSpec, wUsed, hSpec, hUsed);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && popupInfo.isDismissOnTouchOutside && implView != null) {
            float x = event.getX(), y = event.getY();
            if (x < implView.getLeft() || x > implView.getRight() || y < implView.getTop() || y > implView.getBottom())
                dismiss();
        }
        return true;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && showing) {
            if (event.getAction() == KeyEvent.ACTION_UP && !onBackPressed() && popupInfo.isDismissOnBackPressed) dismiss();
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    private static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) return (Activity) context;
            context = ((ContextWrapper) context).getBaseContext();
        }
        return ActivityUtils.getTopActivity();
    }
}
