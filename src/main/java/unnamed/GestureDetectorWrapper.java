/*
 * Turns raw touch events into three callbacks on a GestureListener: pinch scale with focus
 * movement, drag deltas, and fling velocities. Each event goes first to a platform
 * ScaleGestureDetector and then to handleTouchEvent, which tracks one active pointer. Drag state,
 * the last touch position, the velocity tracker and the active pointer id and index are shared
 * across events. They are reset on ACTION_DOWN and kept until the gesture ends. The active pointer
 * index is recomputed after every event, because the accessors read it on the next event.
 */
package unnamed;

import android.content.Context;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;

// scale, drag, fling
public class GestureDetectorWrapper {
    private final ScaleGestureDetector scaleDetector;
    /**
     * Distance in pixels, from ViewConfiguration, that a pointer must move from its last recorded
     * position before a drag starts.
     */
    private final float touchSlop;
    private final float minFlingVelocity;
    private GestureListener listener;
    private float lastTouchX;
    private float lastTouchY;
    private boolean dragging;
    /**
     * Obtained on ACTION_DOWN, then recycled and set to null on ACTION_UP or ACTION_CANCEL, so it
     * is null between gestures.
     */
    private VelocityTracker velocityTracker;
    /**
     * Index of the active pointer within the current event, set at the end of handleTouchEvent;
     * findPointerIndex gives -1 when that id is absent, which makes the accessors below fall back.
     */
    private int activePointerIndex = 0;
    private int activePointerId = INVALID_POINTER_ID;
    private static final int INVALID_POINTER_ID = -1;
    /**
     * If the stored index does not fit this event, getX(int) throws, and the first pointer's
     * coordinate is used instead of failing the event.
     */
    private float getActiveX(MotionEvent e){
        try {
            return e.getX(activePointerIndex);
        } catch (Exception ex){
            return e.getX();
        }
    }
    private float getActiveY(MotionEvent e){
        try {
            return e.getY(activePointerIndex);
        } catch (Exception ex){
            return e.getY();
        }
    }
    public GestureDetectorWrapper(Context ctx, GestureListener listener) {
        ViewConfiguration configuration = ViewConfiguration.get(ctx);
        this.minFlingVelocity = configuration.getScaledMinimumFlingVelocity();
        this.touchSlop = configuration.getScaledTouchSlop();
        this.listener = listener;

        // Remembers the previous focus point so each onScale call can also report how far the
        // pinch centre moved since the last step.
        ScaleGestureDetector.OnScaleGestureListener scaleListener = new ScaleGestureDetector.OnScaleGestureListener() {
            private float prevFocusX = 0;
            private float prevFocusY = 0;
            @Override
            public boolean onScale(ScaleGestureDetector scaleGestureDetector) {
                float scaleFactor = scaleGestureDetector.getScaleFactor();
                // A NaN or infinite factor is dropped without touching the stored focus; returning
                // false tells ScaleGestureDetector not to treat this step as consumed.
                if(Float.isNaN(scaleFactor) || Float.isInfinite(scaleFactor)) {
                    return false;
                }

                // Example: focus moves from (100, 200) to (110, 195), so the listener gets pan
                // deltas (10, -5), and (110, 195) becomes the new reference.
                if(scaleFactor >= 0) {
                    listener.onScale(scaleFactor,
                            scaleGestureDetector.getFocusX(),
                            scaleGestureDetector.getFocusY(),
                            scaleGestureDetector.getFocusX() - prevFocusX,
                            scaleGestureDetector.getFocusY() - prevFocusY);

                    prevFocusX = scaleGestureDetector.getFocusX();
                    prevFocusY = scaleGestureDetector.getFocusY();
                }
                return true;
            }

            @Override
            public boolean onScaleBegin(ScaleGestureDetector scaleGestureDetector) {
                // Seeds the reference focus at the start of each pinch, so the first delta is
                // measured from the gesture's own start and not from (0, 0) or a previous pinch.
                prevFocusX = scaleGestureDetector.getFocusX();
                prevFocusY = scaleGestureDetector.getFocusY();
                return true;
            }

            @Override
            public void onScaleEnd(ScaleGestureDetector scaleGestureDetector) {
            }
        };
        this.scaleDetector = new ScaleGestureDetector(ctx, scaleListener);
    }
    private boolean handleTouchEvent(MotionEvent e) {
        // ACTION_MASK strips the pointer-index bits, so ACTION_POINTER_UP matches for any pointer.
        switch (e.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                // The first pointer down becomes the active one, and dragging restarts as false
                // for the new gesture.
                activePointerId = e.getPointerId(0);
                velocityTracker = VelocityTracker.obtain();
                if(null != velocityTracker) {
                    velocityTracker.addMovement(e);
                }
                lastTouchX = getActiveX(e);
                lastTouchY = getActiveY(e);
                dragging = false;
                break;
            
            case MotionEvent.ACTION_MOVE:
                final float x = getActiveX(e);
                final float y = getActiveY(e);
                final float dx = x - lastTouchX;
                final float dy = y - lastTouchY;
                
                if(!dragging) {
                    // Example: with touchSlop 8, a move of dx=6, dy=6 gives sqrt(72) ≈ 8.49, which
                    // starts the drag; the first onDrag then carries the full (6, 6), because
                    // lastTouch is not advanced before the slop is passed.
                    dragging = Math.sqrt((dx * dx) + (dy * dy)) >= touchSlop;
                }
                
                if(dragging)  {
                    listener.onDrag(dx, dy);
                    // The last position advances only while dragging, so movement below the slop
                    // keeps adding up against the down position.
                    lastTouchX = x;
                    lastTouchY = y;
                    if(velocityTracker != null){
                        velocityTracker.addMovement(e);
                    }
                }
                break;
            
            case MotionEvent.ACTION_CANCEL:
                activePointerId = INVALID_POINTER_ID;
                if(null != velocityTracker) {
                    velocityTracker.recycle();
                    velocityTracker = null;
                }
                break;
            
            // On lift, only a gesture that became a drag can fling. Velocities are in pixels per
            // second because of computeCurrentVelocity(1000), and they are negated before
            // reporting. Example: vX=-1500, vY=200 and a minimum of 50 give max(1500, 200) ≥ 50,
            // so onFling gets (1500, -200).
            case MotionEvent.ACTION_UP:
                activePointerId = INVALID_POINTER_ID;
                if(dragging && velocityTracker != null) {
                    lastTouchX = getActiveX(e);
                    lastTouchY = getActiveY(e);
                    
                    velocityTracker.addMovement(e);
                    velocityTracker.computeCurrentVelocity(1000);
                    final float vX = velocityTracker.getXVelocity();
                    final float vY = velocityTracker.getYVelocity();
                    if(Math.max(Math.abs(vX), Math.abs(vY)) >= minFlingVelocity) {
                        listener.onFling(lastTouchX, lastTouchY, -vX, -vY);
                    }
                }
                if(null != velocityTracker) {
                    velocityTracker.recycle();
                    velocityTracker = null;
                }
                break;
            case MotionEvent.ACTION_POINTER_UP: {
                final int pointerIndex = MotionUtil.getPointerIndex(e.getAction());
                final int pointerId = e.getPointerId(pointerIndex);
                // When the lifted pointer was the active one, the other of the first two pointers
                // takes over, and the last position jumps to it so the next MOVE delta does not
                // include the gap between fingers.
                if (pointerId == activePointerId) {
                    final int newPointerIndex = pointerIndex == 0 ? 1 : 0;
                    activePointerId = e.getPointerId(newPointerIndex);
                    lastTouchX = e.getX(newPointerIndex);
                    lastTouchY = e.getY(newPointerIndex);
                }
                break;
            }
        }

        // Pointer indices can shift as fingers go down or up, so the index is looked up again from
        // the stable id; with no active id, pointer id 0 is used.
        activePointerIndex = e.findPointerIndex(activePointerId != INVALID_POINTER_ID ? activePointerId : 0);
        return true;
    }
    /**
     * The scale detector always sees the event before drag handling. An IllegalArgumentException
     * from either is caught, and the event is still reported as consumed.
     */
    public boolean onTouchEvent(MotionEvent event) {
        try {
            scaleDetector.onTouchEvent(event);
            return handleTouchEvent(event);
        } catch(IllegalArgumentException e){
        }
        return true;
    }
    /**
     * Stays true after ACTION_UP until the next ACTION_DOWN resets it.
     */
    public boolean isDragging() {
        return dragging;
    }
    public boolean isScaleInProgress() {
        return scaleDetector.isInProgress();
    }
}
