/*
 * Keeps the settings screen's state and fills it from the repositories: the notification settings
 * with the device's accounts, school config and menu, the unread count, saving settings, logout,
 * and the lookup that makes a school current. Every result is a fresh SettingState, so a
 * getNotifCount result carries no settings or menu and an error state carries only its message.
 */
package com.allaro.view.menu.setting

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.preference.PreferenceManager
import com.allaro.models.SchoolConfig
import com.allaro.models.Setting
import com.allaro.models.StudentProfile
import com.allaro.models.post.ForcePost
import com.allaro.models.response.CountNotifResponse
import com.allaro.models.response.MenuResponse
import com.allaro.repository.DataDepRepository
import com.allaro.repository.FcmTokenRepository
import com.allaro.repository.MenuRepository
import com.allaro.repository.NotificationRepository
import com.allaro.repository.SchoolConfigRepository
import com.allaro.repository.SettingRepository
import com.allaro.repository.StudentProfileRepository
import com.allaro.services.sqliteservices.AppDatabase
import com.allaro.utils.forgetStudent
import com.allaro.utils.load
import com.allaro.utils.useSchool

/**
 * switch holds the message of a finished account switch and stays null for a plain school change.
 */
data class SettingState(
    val loading: Boolean = false,
    val success: String? = null,
    val error: String? = null,
    val data: Setting? = null,
    val accounts: List<StudentProfile>? = null,
    val schoolConfig: SchoolConfig? = null,
    val countNotif: CountNotifResponse? = null,
    val menu: MenuResponse? = null,
    val switch: String? = null
)

class SettingViewModel(
    private val dataDepRepo: DataDepRepository,
    private val schoolConfigRepo: SchoolConfigRepository,
    private val fcmTokenRepo: FcmTokenRepository,
    private val settingRepo: SettingRepository,
    private val notificationRepo: NotificationRepository,
    private val menuRepo: MenuRepository
) : ViewModel() {
    private val state = MutableLiveData<SettingState>()
    val viewState: LiveData<SettingState> = state

    /**
     * With loading true, load is handed a blank loading state; with false, it is handed null. The
     * error state is blank apart from its message.
     */
    private fun launch(loading: Boolean = false, call: suspend () -> SettingState) =
        load(state, if (loading) SettingState(loading = true) else null, { SettingState(error = it) }, call)

    /** The notification settings, with the accounts stored on this device, the school config and the menu. */
    fun getSetting(id: String, activity: Context) = launch(true) {
        val data = settingRepo.getSetting(id)
        val config = schoolConfigRepo.getSchoolConfig(id, activity)
        // One account per school config stored in the local database, with only its id and name
        // filled in.
        val accounts = AppDatabase(activity).schoolConfigDao().getAll().map { StudentProfile(it.siswa_id, it.siswa_nama, null, null) }
        SettingState(data = data, accounts = accounts, schoolConfig = config, menu = menuRepo.getMenu(id))
    }

    fun getNotifCount(id: String) = launch { SettingState(countNotif = notificationRepo.getNotifCount(id)) }

    /** Logs the student out on the server and forgets them on this device. */
    fun logout(idSiswa: String, deviceId: String, activity: Context) = launch(true) {
        // If the server logout throws, the block stops here and forgetStudent never runs, so the
        // device keeps the student.
        val message = fcmTokenRepo.logout(ForcePost(idSiswa), deviceId).message
        forgetStudent(activity)
        // A null server message falls back to the fixed text.
        SettingState(success = message ?: "Berhasil logout")
    }

    fun saveSetting(setting: Setting, activity: Context) = launch(true) {
        // The student id comes from the default shared preferences under idSiswa, the key a login
        // leaves.
        val idSiswa = PreferenceManager.getDefaultSharedPreferences(activity).getString("idSiswa", null)
        SettingState(data = settingRepo.saveSetting("$idSiswa", setting))
    }

    /** Looks the school up by its code and makes it the current one; for a switch, names the account. */
    fun getDataDep(depKode: String, ctx: Context, isSwitch: Boolean, name: String) = launch(true) {
        // The school code is looked up first, and its dep_url becomes the current school only
        // after the lookup returns.
        useSchool(ctx, dataDepRepo.getDataDep(depKode).dep_url)
        SettingState(switch = if (isSwitch) "Berhasil beralih ke akun $name" else null)
    }
}

/**
 * Builds a SettingViewModel whatever modelClass asks for.
 */
class SettingVmFactory(
    private val dataDepRepo: DataDepRepository,
    private val schoolConfigRepo: SchoolConfigRepository,
    studentProfileRepo: StudentProfileRepository,
    private val fcmTokenRepo: FcmTokenRepository,
    private val settingRepo: SettingRepository,
    private val notificationRepo: NotificationRepository,
    private val menuRepo: MenuRepository
) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T =
        SettingViewModel(dataDepRepo, schoolConfigRepo, fcmTokenRepo, settingRepo, notificationRepo, menuRepo) as T
}
