/*
 * Keeps the profile screen's state: getData loads profile, school config and menu, getNotifCount
 * the unread count, and uploadImage sends a photo and reloads the school config. Each call goes
 * through launch, whose suspend block returns the next state built on loaded(), so fields set by
 * one call stay beside those of earlier ones.
 */
package com.allaro.view.menu.profile

import android.content.Context
import android.graphics.Bitmap
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.allaro.models.SchoolConfig
import com.allaro.models.StudentProfile
import com.allaro.models.response.CountNotifResponse
import com.allaro.models.response.MenuResponse
import com.allaro.repository.MenuRepository
import com.allaro.repository.NotificationRepository
import com.allaro.repository.SchoolConfigRepository
import com.allaro.repository.StudentProfileRepository
import com.allaro.utils.load
import java.io.ByteArrayOutputStream

data class ProfileFragmentState(
    val loading: Boolean = false,
    val success: String? = null,
    val error: String? = null,
    val profile: StudentProfile? = null,
    val schoolConfig: SchoolConfig? = null,
    val countNotif: CountNotifResponse? = null,
    val menu: MenuResponse? = null
)

/** Each state keeps the data loaded before it, so a new view of the screen needs no new fetch. */
class ProfileFragmentViewModel(
    private val studentProfileRepository: StudentProfileRepository,
    private val schoolRepository: SchoolConfigRepository,
    private val notificationRepository: NotificationRepository,
    private val menuRepository: MenuRepository
) : ViewModel() {
    private val state = MutableLiveData<ProfileFragmentState>()
    val viewState: LiveData<ProfileFragmentState> = state

    /**
     * Current state, or an empty one before the first result, with the per-call flags cleared;
     * e.g. after getData, a getNotifCount result still holds profile and menu.
     */
    private fun loaded() = (state.value ?: ProfileFragmentState()).copy(loading = false, success = null, error = null)

    /**
     * With loading true, load is handed the loaded data with loading set; with false, it is handed
     * null. The error state also starts from loaded(), so an error keeps the data already shown.
     */
    private fun launch(loading: Boolean = false, call: suspend () -> ProfileFragmentState) =
        load(state, if (loading) loaded().copy(loading = true) else null, { loaded().copy(error = it) }, call)

    /**
     * The three calls run in turn, and one state with all three results is built only after the
     * last one returns.
     */
    fun getData(idSiswa: String, activity: Context) = launch(true) {
        val profile = studentProfileRepository.getProfile(idSiswa)
        val config = schoolRepository.getSchoolConfig(idSiswa, activity)
        loaded().copy(profile = profile, schoolConfig = config, menu = menuRepository.getMenu(idSiswa))
    }

    fun getNotifCount(id: String) = launch { loaded().copy(countNotif = notificationRepository.getNotifCount(id)) }

    /** Uploads the photo as PNG; the school config then points at it. */
    fun uploadImage(bitmap: Bitmap, idSiswa: String, activity: Context) = launch(true) {
        val png = ByteArrayOutputStream().also { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }.toByteArray()
        val message = studentProfileRepository.uploadPhoto(idSiswa, png).message
        // A null server message falls back to the fixed text; profile keeps what getData loaded.
        loaded().copy(success = message ?: "Foto tersimpan", schoolConfig = schoolRepository.getSchoolConfig(idSiswa, activity))
    }
}

/**
 * Ignores modelClass and always builds a ProfileFragmentViewModel.
 */
class ProfileFragmentVmFactory(
    private val studentProfileRepository: StudentProfileRepository,
    private val schoolRepository: SchoolConfigRepository,
    private val notificationRepository: NotificationRepository,
    private val menuRepository: MenuRepository
) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T =
        ProfileFragmentViewModel(studentProfileRepository, schoolRepository, notificationRepository, menuRepository) as T
}
