/*
 * Fetches a student's profile and surveys, dismisses a survey and uploads a profile photo, all
 * through the current school's API with one shared instance.
 */
package com.allaro.repository

import com.allaro.BaseApplication
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody

class StudentProfileRepository {
    suspend fun getProfile(idSiswa: String) = BaseApplication.api.getProfile(idSiswa)

    suspend fun getSurvey(idSiswa: String) = BaseApplication.api.getSurvey(idSiswa)

    suspend fun dismissSurvey(idSiswa: String, surveyId: String) = BaseApplication.api.dismissSurvey(idSiswa, surveyId)

    /**
     * The bytes go out as the whole raw request body with media type image/png, not as a multipart
     * form.
     */
    suspend fun uploadPhoto(idSiswa: String, png: ByteArray) =
        BaseApplication.api.uploadPhoto(idSiswa, png.toRequestBody("image/png".toMediaType()))

    companion object {
        private val instance = StudentProfileRepository()

        fun getInstance() = instance
    }
}
