/*
 * Declares a provider of readable and writable SQLite database handles, plus a constant player
 * name string.
 */
package unnamed;

import android.database.sqlite.SQLiteDatabase;

public interface DatabaseProvider {
    public static final String PLAYER_NAME = "ExoPlayer";

    SQLiteDatabase getReadableDatabase();

    SQLiteDatabase getWritableDatabase();
}
