package unnamed;

import android.view.MotionEvent;

/** Motion event helpers for GestureDetectorWrapper. */
public final class MotionUtil {
    private MotionUtil() {
    }

    /** The pointer index packed into a MotionEvent action. */
    public static int getPointerIndex(int action) {
        return (action & MotionEvent.ACTION_POINTER_INDEX_MASK) >> MotionEvent.ACTION_POINTER_INDEX_SHIFT;
    }
}
