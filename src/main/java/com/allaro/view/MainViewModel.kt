/*
 * Drives the main screen: it loads the force flags, the student's school config and pending
 * surveys, sends the push token, dismisses surveys and logs out. Every call goes through launch,
 * which posts MainState values to viewState: a loading state first for getData and postLogout,
 * then either the call's result or a state holding only the error text. Each state replaces the
 * one before, so any field a call does not set is null in what the screen sees.
 */
package com.allaro.view

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.preference.PreferenceManager
import com.allaro.models.SchoolConfig
import com.allaro.models.post.ForcePost
import com.allaro.models.response.ForceResponse
import com.allaro.models.response.SurveyResponse
import com.allaro.repository.FcmTokenRepository
import com.allaro.repository.SchoolConfigRepository
import com.allaro.repository.SettingRepository
import com.allaro.repository.StudentProfileRepository
import com.allaro.utils.forgetStudent
import com.allaro.utils.load

/**
 * One snapshot for the screen; because each call builds a fresh one, a state with only success or
 * error set also clears data, email and survey.
 */
data class MainState(
    val loading: Boolean = false,
    val data: ForceResponse? = null,
    val email: SchoolConfig? = null,
    val survey: List<SurveyResponse.DataSurvey.ItemSurvey>? = null,
    val success: String? = null,
    val error: String? = null
)

class MainViewModel(
    private val settingRepo: SettingRepository,
    private val fcmTokenRepo: FcmTokenRepository,
    private val studentProfileRepo: StudentProfileRepository,
    private val schoolConfigRepo: SchoolConfigRepository
) : ViewModel() {
    private val state = MutableLiveData<MainState>()
    val viewState: LiveData<MainState> = state

    /**
     * With loading true, MainState(loading = true) is posted before the call; a thrown exception
     * becomes MainState(error = text) through load.
     */
    private fun launch(loading: Boolean = false, call: suspend () -> MainState) =
        load(state, if (loading) MainState(loading = true) else null, { MainState(error = it) }, call)

    /** The force flags, the student's school config (stored on the device) and the pending surveys. */
    fun getData(idSiswa: String, ctx: Context) = launch(true) {
        // The three requests run one after another; if the survey call throws, only the error
        // state is shown, though the config has already been saved on the device.
        val force = settingRepo.getForce(idSiswa)
        val config = schoolConfigRepo.getSchoolConfig(idSiswa, ctx)
        MainState(data = force, email = config, survey = studentProfileRepo.getSurvey(idSiswa).data?.survey)
    }

    /** Sends the push token; once sent it is the old one, so it is not sent again. */
    fun saveToken(idSiswa: String, token: String, deviceId: String, ctx: Context) = launch {
        fcmTokenRepo.saveToken(idSiswa, token, deviceId)
        // Stored only after the server call returns, so a failed send leaves fcmTokenOld unchanged
        // and the token is sent again next time.
        PreferenceManager.getDefaultSharedPreferences(ctx).edit().putString("fcmTokenOld", token).apply()
        // An empty state: nothing new for the screen to show.
        MainState()
    }

    fun dissmissSurvey(idSiswa: String, surveyId: String, ctx: Context) = launch {
        // No loading state is posted before this call; success posts an empty state.
        studentProfileRepo.dismissSurvey(idSiswa, surveyId)
        MainState()
    }

    /** Logs the student out on the server and forgets them on this device. */
    fun postLogout(post: ForcePost, deviceId: String, ctx: Context) = launch(true) {
        // forgetStudent runs only after the server accepts the logout; if the call throws, the
        // student stays stored on the device.
        val message = fcmTokenRepo.logout(post, deviceId).message
        forgetStudent(ctx)
        // A fixed text stands in when the server sends no message.
        MainState(success = message ?: "Berhasil logout")
    }
}

/**
 * Builds a MainViewModel whatever modelClass is, through an unchecked cast, so it serves requests
 * for MainViewModel only.
 */
class MainVmFactory(
    private val settingRepo: SettingRepository,
    private val fcmTokenRepo: FcmTokenRepository,
    private val studentProfileRepo: StudentProfileRepository,
    private val schoolConfigRepo: SchoolConfigRepository
) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T =
        MainViewModel(settingRepo, fcmTokenRepo, studentProfileRepo, schoolConfigRepo) as T
}
