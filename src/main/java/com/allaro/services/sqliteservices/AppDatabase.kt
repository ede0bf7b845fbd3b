package com.allaro.services.sqliteservices

import android.content.ContentValues
import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import com.allaro.models.SchoolConfig
import com.google.gson.Gson

/**
 * The school config of each student who logged in on this device; these are also the accounts
 * the user can switch between. The database is opened on first use, not when this is made.
 */
class AppDatabase(context: Context) : SQLiteOpenHelper(context, "allaro.db", null, 1) {
    override fun onCreate(db: SQLiteDatabase) {
        db.execSQL("CREATE TABLE school_config (siswa_id TEXT PRIMARY KEY, data TEXT NOT NULL)")
    }

    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {}

    fun schoolConfigDao() = SchoolConfigDao(this)

    class SchoolConfigDao(private val helper: SQLiteOpenHelper) {
        private val gson = Gson()

        fun findByIdSiswa(idSiswa: String): SchoolConfig? = query("WHERE siswa_id = ?", arrayOf(idSiswa)).firstOrNull()

        fun getAll(): List<SchoolConfig> = query("ORDER BY siswa_id", null)

        fun insert(config: SchoolConfig) {
            val values = ContentValues()
            values.put("siswa_id", config.siswa_id)
            values.put("data", gson.toJson(config))
            helper.writableDatabase.insertWithOnConflict("school_config", null, values, SQLiteDatabase.CONFLICT_REPLACE)
        }

        private fun query(clause: String, args: Array<String>?) =
            helper.readableDatabase.rawQuery("SELECT data FROM school_config $clause", args).use { c ->
                generateSequence { if (c.moveToNext()) gson.fromJson(c.getString(0), SchoolConfig::class.java) else null }.toList()
            }
    }
}
