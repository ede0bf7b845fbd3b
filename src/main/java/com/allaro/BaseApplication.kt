package com.allaro

import android.app.Application
import androidx.preference.PreferenceManager
import com.allaro.services.ApiService
import com.google.firebase.messaging.FirebaseMessaging
import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

class BaseApplication : Application() {
    override fun onCreate() {
        super.onCreate()
        FirebaseMessaging.initialize(this)
        // The school chosen at the last login, so that the first calls go to its server.
        val depUrl = PreferenceManager.getDefaultSharedPreferences(this).getString("depUrl", null)
        initSchool(depUrl)
    }

    companion object {
        private val client = OkHttpClient()

        /** The central API, where a school is looked up by its code. */
        val dataDepApi: ApiService by lazy { retrofit(BuildConfig.BASE_URL.toHttpUrlOrNull()!!).create(ApiService::class.java) }

        /** The current school's API; the central one until a school is known. */
        var api: ApiService = dataDepApi
            private set

        /** The current school's e-learning API, for the e-learning screens. */
        var elearning: Retrofit? = null
            private set

        /** Points the repositories at a school's API; a url that is no address (no school yet) is ignored. */
        fun initRepo(url: String) {
            url.toHttpUrlOrNull()?.let { api = retrofit(it).create(ApiService::class.java) }
        }

        fun initElearningRepo(url: String) {
            url.toHttpUrlOrNull()?.let { elearning = retrofit(it) }
        }

        /** Points the repositories at the school whose server is at depUrl. */
        fun initSchool(depUrl: String?) {
            initRepo("$depUrl/v3/rest/")
            initElearningRepo("$depUrl/v3/rest/ssapi_elearning/")
        }

        private fun retrofit(url: HttpUrl) = Retrofit.Builder().baseUrl(url).client(client)
            .addConverterFactory(GsonConverterFactory.create()).build()
    }
}
