/*
 * Implements the DAO by hand over RoomDatabase. Reads go through read, which runs a
 * SimpleSQLiteQuery and maps each cursor row to a WallpaperEntity. Writes go through write, which
 * binds arguments to a compiled statement inside a transaction. The abstract queries of RecordDao2
 * are overridden with the same SQL, so its helper methods run on these.
 */
package unnamed

import android.database.Cursor
import androidx.room.RoomDatabase
import androidx.sqlite.db.SimpleSQLiteQuery

/** The Room implementation of [RecordDao2] (what Room's processor would generate), over table WallpaperEntity. */
class RecordDaoImpl(private val database: RoomDatabase) : RecordDao2() {

    private fun read(sql: String, vararg args: Any?): List<WallpaperEntity> {
        database.assertNotSuspendingTransaction()
        // generateSequence stops at the first null, which comes when moveToNext fails, so all rows
        // are read in order; use closes the cursor even if mapping throws.
        return database.query(SimpleSQLiteQuery(sql, args)).use { c -> generateSequence { if (c.moveToNext()) c.toEntity() else null }.toList() }
    }

    /**
     * Columns are looked up by name, so a missing column throws rather than reading the wrong
     * index.
     */
    private fun Cursor.toEntity() = WallpaperEntity(
        getInt(getColumnIndexOrThrow("id")), getString(getColumnIndexOrThrow("code")),
        getString(getColumnIndexOrThrow("name")), getString(getColumnIndexOrThrow("category")),
        getString(getColumnIndexOrThrow("config")), getInt(getColumnIndexOrThrow("vipStatus")),
        getInt(getColumnIndexOrThrow("status"))
    )

    /**
     * The transaction is marked successful only if run returns without throwing. endTransaction
     * and closing the statement happen either way.
     */
    private fun <R> write(sql: String, args: Array<Any?>, run: (androidx.sqlite.db.SupportSQLiteStatement) -> R): R {
        database.assertNotSuspendingTransaction()
        val statement = database.compileStatement(sql)
        SimpleSQLiteQuery.bind(statement, args)
        database.beginTransaction()
        try {
            return run(statement).also { database.setTransactionSuccessful() }
        } finally {
            database.endTransaction()
            statement.close()
        }
    }

    /**
     * nullif turns an id of 0 into NULL, so id 0 inserts a fresh row while id 5 replaces row 5;
     * executeInsert returns the row id.
     */
    override fun insert(bean: WallpaperEntity): Long = write(
        "insert or replace into WallpaperEntity (id, code, name, category, config, vipStatus, status) " +
            "values (nullif(?, 0), ?, ?, ?, ?, ?, ?)",
        arrayOf(bean.id, bean.code, bean.name, bean.category, bean.config, bean.vipStatus, bean.status)
    ) { it.executeInsert() }

    /**
     * Each entity is updated in its own transaction and the changed-row counts are summed, so two
     * existing rows give 2; an id matching no row adds 0.
     */
    override fun update(vararg beans: WallpaperEntity): Int = beans.sumOf {
        write(
            "update WallpaperEntity set code = ?, name = ?, category = ?, config = ?, vipStatus = ?, status = ? where id = ?",
            arrayOf(it.code, it.name, it.category, it.config, it.vipStatus, it.status, it.id)
        ) { s -> s.executeUpdateDelete() }
    }

    override fun findWallpaperById(id: Int) = read("select * from WallpaperEntity where id = ?", id).firstOrNull()

    /**
     * One placeholder is built per code, so two codes give in (?,?), bound in list order.
     */
    override fun findByIds(codes: List<String>) =
        read("select * from WallpaperEntity where code in (${codes.joinToString(",") { "?" }})", *codes.toTypedArray())

    override fun queryWidgets(code: String) = read("select * from WallpaperEntity where code = ? order by id desc", code)

    override fun searchWidgets(category: String) =
        read("select * from WallpaperEntity where category = ? order by id desc", category)

    override fun updateSettingValue(id: Int, config: String) {
        write("update WallpaperEntity set config = ? where id = ?", arrayOf(config, id)) { it.executeUpdateDelete() }
    }

    override fun deleteByRowId(rowId: Int) {
        write("delete from WallpaperEntity where id = ?", arrayOf(rowId)) { it.executeUpdateDelete() }
    }
}
