/*
 * Implements cursor navigation and position checks on top of just three Cursor2 calls:
 * getPosition, getCount and moveToPosition. Each move computes a target index and leaves success
 * or failure to moveToPosition.
 */
package unnamed;

public final class CursorHelper {

    public static boolean moveToPrevious(Cursor2 cursor) {
        return cursor.moveToPosition(cursor.getPosition() - 1);
    }

    public static boolean moveToFirst(Cursor2 cursor) {
        return cursor.moveToPosition(0);
    }

    public static boolean moveToLast(Cursor2 cursor) {
        return cursor.moveToPosition(cursor.getCount() - 1);
    }

    public static boolean moveToNext(Cursor2 cursor) {
        return cursor.moveToPosition(cursor.getPosition() + 1);
    }

    /**
     * An empty cursor counts as before the first row whatever position it reports; isAfterLast
     * below treats emptiness the same way.
     */
    public static boolean isBeforeFirst(Cursor2 cursor) {
        if (cursor.getCount() == 0) {
            return true;
        } else {
            return cursor.getPosition() == -1;
        }
    }

    public static boolean isAfterLast(Cursor2 cursor) {
        if (cursor.getCount() == 0) {
            return true;
        } else {
            return cursor.getPosition() == cursor.getCount();
        }
    }

    public static boolean isFirst(Cursor2 cursor) {
        return cursor.getPosition() == 0 && cursor.getCount() != 0;
    }

    public static boolean isLast(Cursor2 cursor) {
        int count = cursor.getCount();
        // With count 0, count - 1 is -1, which matches the before-first position, so the count
        // check stops an empty cursor from reporting that it is on the last row.
        return cursor.getPosition() == count - 1 && count != 0;
    }
}
