package unnamed;

/** A cursor over rows, as CursorHelper moves it (the members of ExoPlayer's DownloadCursor it uses). */
public interface Cursor2 {
    int getCount();

    int getPosition();

    boolean moveToPosition(int position);
}
