package unnamed;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

import com.blankj.utilcode.util.Utils;
import com.yao.guang.statistics.cache.repository.Stat;

/**
 * The stats Room database (the table_stat_event rows of StatEventDao) and its DAO, opened once.
 * Room builds it from the implementation its annotation processor generates for StatDatabase.
 */
public class StatDbManager {
    private static StatDatabase database;

    @Database(entities = {Stat.class}, version = 1, exportSchema = false)
    public abstract static class StatDatabase extends RoomDatabase {
        public abstract StatEventDao statEventDao();
    }

    public static synchronized StatDatabase getDatabase() {
        if (database == null) {
            database = Room.databaseBuilder(Utils.getApp(), StatDatabase.class, "stat_event.db").build();
        }
        return database;
    }

    public static StatEventDao getStatDao() {
        return getDatabase().statEventDao();
    }
}
