/*
 * Sends a student's push token with the device id to the current school's API, and logs the
 * student out there; one shared instance serves every caller.
 */
package com.allaro.repository

import com.allaro.BaseApplication
import com.allaro.models.post.ForcePost

class FcmTokenRepository {
    /**
     * The body is this three-key map, with keys siswa_id, token and device_id.
     */
    suspend fun saveToken(idSiswa: String, token: String, deviceId: String) =
        BaseApplication.api.saveToken(mapOf("siswa_id" to idSiswa, "token" to token, "device_id" to deviceId))

    suspend fun logout(post: ForcePost, deviceId: String) = BaseApplication.api.logout(post, deviceId)

    companion object {
        private val instance = FcmTokenRepository()

        fun getInstance() = instance
    }
}
