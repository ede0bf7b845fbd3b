/*
 * Fetches the menu the current school's API gives for a student, through one shared instance.
 */
package com.allaro.repository

import com.allaro.BaseApplication

class MenuRepository {
    suspend fun getMenu(idSiswa: String) = BaseApplication.api.getMenu(idSiswa)

    companion object {
        private val instance = MenuRepository()

        fun getInstance() = instance
    }
}
