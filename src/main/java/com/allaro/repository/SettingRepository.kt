/*
 * Fetches a student's force flags and notification settings and saves changed settings, all
 * through the current school's API; saveSetting returns the settings the server sends back.
 */
package com.allaro.repository

import com.allaro.BaseApplication
import com.allaro.models.Setting

class SettingRepository {
    suspend fun getForce(idSiswa: String) = BaseApplication.api.getForce(idSiswa)

    suspend fun getSetting(idSiswa: String) = BaseApplication.api.getSetting(idSiswa)

    suspend fun saveSetting(idSiswa: String, setting: Setting) = BaseApplication.api.saveSetting(idSiswa, setting)

    companion object {
        private val instance = SettingRepository()

        fun getInstance() = instance
    }
}
