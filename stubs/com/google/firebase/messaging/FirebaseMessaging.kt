// Stand-in for Firebase Cloud Messaging: no push server can be reached here, so the registration
// token is made on this device, once per install, and kept in the app's preferences.
package com.google.firebase.messaging

import android.app.Application
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import java.util.UUID

class FirebaseMessaging private constructor() {
    val token: Task<String>
        get() {
            val prefs = app!!.getSharedPreferences("firebase_messaging", 0)
            val token = prefs.getString("token", null)
                ?: UUID.randomUUID().toString().also { prefs.edit().putString("token", it).apply() }
            return Tasks.forResult(token)
        }

    companion object {
        private val instance = FirebaseMessaging()
        private var app: Application? = null

        /** Called by the application at start, as the library's own start-up provider would. */
        @JvmStatic
        fun initialize(application: Application) {
            app = application
        }

        @JvmStatic
        fun getInstance() = instance
    }
}
