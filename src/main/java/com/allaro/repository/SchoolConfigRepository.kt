package com.allaro.repository

import com.allaro.BaseApplication

class SchoolConfigRepository {
    suspend fun getSchoolConfig(idSiswa: String) = BaseApplication.api.getSchoolConfig(idSiswa)

    companion object {
        private val instance = SchoolConfigRepository()

        fun getInstance() = instance
    }
}
