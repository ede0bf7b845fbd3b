/*
 * Backs the notification screen: it lists, counts and deletes notifications, fetches the school
 * config and menu, and switches the current student to another account stored on the device. Calls
 * go through launch, which posts NotificationState values to viewState, a loading state first
 * where asked, then the result or an error-only state. getDataDep is the one suspend entry point:
 * it runs in the caller's coroutine, sets the state itself, and starts the two loads for the new
 * student only after the switch succeeds.
 */
package com.allaro.view.menu.notification

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.preference.PreferenceManager
import com.allaro.models.SchoolConfig
import com.allaro.models.response.CountNotifResponse
import com.allaro.models.response.MenuResponse
import com.allaro.models.response.NotificationResponse
import com.allaro.repository.DataDepRepository
import com.allaro.repository.MenuRepository
import com.allaro.repository.NotificationRepository
import com.allaro.repository.SchoolConfigRepository
import com.allaro.services.sqliteservices.AppDatabase
import com.allaro.utils.errorMessage
import com.allaro.utils.load
import com.allaro.utils.useSchool
import kotlinx.coroutines.CancellationException

/**
 * Each state replaces the last, so the screen sees only the fields the latest call set;
 * getNotifCount's state, for example, has data null.
 */
data class NotificationState(
    val loading: Boolean = false,
    val data: List<NotificationResponse>? = null,
    val error: String? = null,
    val countNotif: CountNotifResponse? = null,
    val schoolConfig: SchoolConfig? = null,
    val menu: MenuResponse? = null,
    val switch: String? = null
)

class NotificationViewModel(
    private val repo: NotificationRepository,
    private val confRepo: SchoolConfigRepository,
    private val menuRepo: MenuRepository,
    private val dataDepRepo: DataDepRepository
) : ViewModel() {
    private val state = MutableLiveData<NotificationState>()
    val viewState: LiveData<NotificationState> = state

    private fun launch(loading: Boolean = false, call: suspend () -> NotificationState) =
        load(state, if (loading) NotificationState(loading = true) else null, { NotificationState(error = it) }, call)

    /** The student's notifications, with the school config (stored on the device) and the menu. */
    fun getNotification(id: String, ctx: Context) = launch(true) {
        // The three requests run in order; if the menu call fails, only the error shows, though
        // the fetched config is already stored on the device.
        val data = repo.getNotification(id)
        val config = confRepo.getSchoolConfig(id, ctx)
        NotificationState(data = data, schoolConfig = config, menu = menuRepo.getMenu(id))
    }

    /**
     * Runs without a loading state.
     */
    fun getNotifCount(id: String) = launch { NotificationState(countNotif = repo.getNotifCount(id)) }

    fun deleteNotification(idSiswa: String, id: String) = launch(true) {
        repo.deleteNotification(idSiswa, id)
        // After the delete, the list and count are fetched again so both reflect the server; if
        // the delete throws, neither refetch runs.
        NotificationState(data = repo.getNotification(idSiswa), countNotif = repo.getNotifCount(idSiswa))
    }

    /**
     * Makes the student stored on this device under idSiswa the current one: their school is
     * looked up by its code and becomes the current school, then their notifications load.
     */
    suspend fun getDataDep(idSiswa: String, ctx: Context) {
        try {
            // Only accounts saved earlier by getSchoolConfig can be switched to; an unknown id
            // ends in the error state carrying this message.
            val config = AppDatabase(ctx).schoolConfigDao().findByIdSiswa(idSiswa)
                ?: throw IllegalStateException("Akun tidak ditemukan di perangkat ini")
            // The school's URL becomes the current one before idSiswa is stored; if the lookup
            // throws, neither changes.
            useSchool(ctx, dataDepRepo.getDataDep("${config.dep_kode}").dep_url)
            // commit writes synchronously, so the new id is stored before the loads below start.
            PreferenceManager.getDefaultSharedPreferences(ctx).edit().putString("idSiswa", idSiswa).commit()
            state.value = NotificationState(switch = "Beralih ke akun ${config.siswa_nama}")
        } catch (e: CancellationException) {
            // Cancelled with the screen's view, which runs the switch again when it is made again.
            throw e
        } catch (e: Exception) {
            state.value = NotificationState(error = e.errorMessage())
            // Any other failure ends the switch here, so the loads below never run for a student
            // who was not switched to.
            return
        }
        // Both launch on viewModelScope and return at once; they run at the same time and each
        // posts its own state, so which one viewState shows last depends on which answers first.
        getNotification(idSiswa, ctx)
        getNotifCount(idSiswa)
    }
}

/**
 * Builds a NotificationViewModel whatever modelClass is, through an unchecked cast, so it serves
 * requests for NotificationViewModel only.
 */
class NotificationVmFactory(
    private val repo: NotificationRepository,
    private val confRepo: SchoolConfigRepository,
    private val menuRepo: MenuRepository,
    private val dataDepRepo: DataDepRepository
) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T =
        NotificationViewModel(repo, confRepo, menuRepo, dataDepRepo) as T
}
