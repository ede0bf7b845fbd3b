/*
 * Declares for Retrofit the calls the repositories make to a school's server; each suspend
 * function returns the parsed body or throws, an HTTP error status arriving as HttpException,
 * which errorMessage turns into the server's message text. Most paths carry the student id as
 * {id}. DataDepRepository calls getDataDep through dataDepApi, the central API, while the other
 * repositories use api, pointed at the current school.
 */
package com.allaro.services

import com.allaro.models.SchoolConfig
import com.allaro.models.Setting
import com.allaro.models.StudentProfile
import com.allaro.models.post.ForcePost
import com.allaro.models.response.CountNotifResponse
import com.allaro.models.response.DataDepResponse
import com.allaro.models.response.ForceResponse
import com.allaro.models.response.MenuResponse
import com.allaro.models.response.MessageResponse
import com.allaro.models.response.NotificationResponse
import com.allaro.models.response.SurveyResponse
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

/** The school's REST API, relative to "$depUrl/v3/rest/". */
interface ApiService {
    @GET("data-dep/{kode}")
    suspend fun getDataDep(@Path("kode") depKode: String): DataDepResponse

    @GET("force/{id}")
    suspend fun getForce(@Path("id") idSiswa: String): ForceResponse

    @GET("school-config/{id}")
    suspend fun getSchoolConfig(@Path("id") idSiswa: String): SchoolConfig

    @GET("survey/{id}")
    suspend fun getSurvey(@Path("id") idSiswa: String): SurveyResponse

    /**
     * Both ids travel as path segments; no body is sent.
     */
    @POST("survey/{id}/{surveyId}/dismiss")
    suspend fun dismissSurvey(@Path("id") idSiswa: String, @Path("surveyId") surveyId: String): MessageResponse

    /**
     * The body is the map FcmTokenRepository builds.
     */
    @POST("fcm-token")
    suspend fun saveToken(@Body body: Map<String, String>): MessageResponse

    /**
     * The student id goes in the body and the device id in the query string as device_id.
     */
    @POST("logout")
    suspend fun logout(@Body post: ForcePost, @Query("device_id") deviceId: String): MessageResponse

    @GET("notification/{id}")
    suspend fun getNotification(@Path("id") idSiswa: String): List<NotificationResponse>

    @GET("notification/{id}/count")
    suspend fun getNotifCount(@Path("id") idSiswa: String): CountNotifResponse

    /**
     * NotificationViewModel follows a successful delete by listing and counting again.
     */
    @DELETE("notification/{id}/{notifId}")
    suspend fun deleteNotification(@Path("id") idSiswa: String, @Path("notifId") id: String): MessageResponse

    @GET("menu/{id}")
    suspend fun getMenu(@Path("id") idSiswa: String): MenuResponse

    @GET("profile/{id}")
    suspend fun getProfile(@Path("id") idSiswa: String): StudentProfile

    /**
     * The body is the raw image RequestBody that StudentProfileRepository builds.
     */
    @POST("profile/{id}/photo")
    suspend fun uploadPhoto(@Path("id") idSiswa: String, @Body image: RequestBody): MessageResponse

    @GET("setting/{id}")
    suspend fun getSetting(@Path("id") idSiswa: String): Setting

    /**
     * Posts the whole Setting and reads the settings the server returns.
     */
    @POST("setting/{id}")
    suspend fun saveSetting(@Path("id") idSiswa: String, @Body setting: Setting): Setting
}
