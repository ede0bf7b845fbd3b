/*
 * Lists, counts and deletes a student's notifications through the current school's API; one shared
 * instance serves every caller, and each call suspends until the server answers.
 */
package com.allaro.repository

import com.allaro.BaseApplication

class NotificationRepository {
    suspend fun getNotification(idSiswa: String) = BaseApplication.api.getNotification(idSiswa)

    suspend fun getNotifCount(idSiswa: String) = BaseApplication.api.getNotifCount(idSiswa)

    suspend fun deleteNotification(idSiswa: String, id: String) = BaseApplication.api.deleteNotification(idSiswa, id)

    companion object {
        private val instance = NotificationRepository()

        fun getInstance() = instance
    }
}
