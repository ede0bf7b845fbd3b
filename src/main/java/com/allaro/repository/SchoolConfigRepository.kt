package com.allaro.repository

import android.content.Context
import com.allaro.BaseApplication
import com.allaro.services.sqliteservices.AppDatabase

class SchoolConfigRepository {
    /** The student's school config from the server, stored on the device as well. */
    suspend fun getSchoolConfig(idSiswa: String, ctx: Context) =
        BaseApplication.api.getSchoolConfig(idSiswa).also { AppDatabase(ctx).schoolConfigDao().insert(it) }

    companion object {
        private val instance = SchoolConfigRepository()

        fun getInstance() = instance
    }
}
