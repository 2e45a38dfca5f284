package unnamed

import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Update

/** The writes every Room DAO of the widget database shares. */
abstract class BaseDao<T> {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun insert(bean: T): Long

    @Update
    abstract fun update(vararg beans: T): Int
}
