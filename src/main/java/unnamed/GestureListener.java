package unnamed;

/** Told by GestureDetectorWrapper of the drags, flings and scales it detects. */
public interface GestureListener {
    void onDrag(float dx, float dy);

    void onFling(float startX, float startY, float velocityX, float velocityY);

    void onScale(float scaleFactor, float focusX, float focusY, float dx, float dy);
}
