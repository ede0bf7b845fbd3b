package com.allaro.repository

import androidx.lifecycle.viewModelScope
import com.allaro.AppTest
import com.allaro.models.SchoolConfig
import com.allaro.services.sqliteservices.AppDatabase
import com.allaro.view.menu.notification.NotificationViewModel
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

class DataLayerTest : AppTest() {
    @Test
    fun `a server error, an unreachable server or an unknown account ends in the state's error`() {
        login("1001")
        val vm = NotificationViewModel(NotificationRepository.getInstance(), SchoolConfigRepository.getInstance(),
            MenuRepository.getInstance(), DataDepRepository.getInstance())
        // Runs the call, then polls up to 300 times until the state holds an error, and returns
        // it.
        fun errorOf(call: () -> Unit): String {
            call()
            waitUntil("error") { vm.viewState.value?.error != null }
            return vm.viewState.value!!.error!!
        }
        assertEquals("Siswa tidak ditemukan", errorOf { vm.getNotification("9999", app) })
        assertEquals("Akun tidak ditemukan di perangkat ini", errorOf { vm.viewModelScope.launch { vm.getDataDep("9999", app) } })
        server.stop()
        // For the stopped server, the test checks only that some error arrives.
        errorOf { vm.getNotifCount("1001") }
    }

    @Test
    fun `the database keeps one school config per student, the last one stored`() {
        val dao = AppDatabase(app).schoolConfigDao()
        val config = SchoolConfig("1", "Ani", "SMA1", "http://a", "o", "", "n", "y", "1", null, null)
        dao.insert(config)
        dao.insert(config.copy(siswa_id = "2"))
        // Same siswa_id as the first insert, so this replaces that row instead of adding one.
        dao.insert(config.copy(dep_url = "http://b"))
        assertEquals(config.copy(dep_url = "http://b"), AppDatabase(app).schoolConfigDao().findByIdSiswa("1"))
        assertEquals(listOf("1", "2"), dao.getAll().map { it.siswa_id })
        assertNull(dao.findByIdSiswa("3"))
    }
}
