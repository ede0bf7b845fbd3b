package com.allaro

import android.app.Dialog
import android.content.Intent
import android.os.Looper
import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.navigation.findNavController
import androidx.preference.PreferenceManager
import com.allaro.databinding.ActivityMainBinding
import com.allaro.repository.SchoolConfigRepository
import com.allaro.utils.useSchool
import com.allaro.view.MainActivity
import com.allaro.view.menu.SharedViewModel
import androidx.lifecycle.ViewModelProvider
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.fail
import org.junit.Before
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import schoolserver.SchoolServer
import java.time.Duration

/** Runs the app against the school server's stand-in, which also answers the central API by proxy. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
abstract class AppTest {
    lateinit var server: SchoolServer
    val app get() = RuntimeEnvironment.getApplication()
    val prefs get() = PreferenceManager.getDefaultSharedPreferences(app)

    @Before
    fun startServer() {
        server = SchoolServer()
        val port = server.start(0)
        System.setProperty("http.proxyHost", "127.0.0.1")
        System.setProperty("http.proxyPort", "$port")
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "device-1")
    }

    @After
    fun stopServer() = server.stop()

    fun student(id: String) = server.students[id]!!

    /** What a previous login of the student leaves: idSiswa, depUrl and their stored school config. */
    fun login(idSiswa: String) {
        useSchool(app, server.depUrl(student(idSiswa).get("dep_kode").asString))
        prefs.edit().putString("idSiswa", idSiswa).commit()
        runBlocking { SchoolConfigRepository.getInstance().getSchoolConfig(idSiswa, app) }
    }

    /** Opens MainActivity as the launcher does and lets its first calls finish. */
    fun start(intent: Intent? = app.packageManager.getLaunchIntentForPackage(app.packageName)): MainActivity {
        val activity = Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
        idle(2500)
        return activity
    }

    /** The dialog on screen, if any. */
    fun dialog() = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }

    fun click(dialog: Dialog, id: Int) {
        dialog.findViewById<View>(id).performClick()
        idle(1000)
    }

    fun idle(ms: Long) = repeat((ms / 50).toInt()) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        Thread.sleep(20)
    }

    fun waitUntil(what: String, condition: () -> Boolean) {
        repeat(300) {
            if (condition()) return
            idle(50)
        }
        fail("timed out waiting for $what")
    }

    fun MainActivity.host(): ActivityMainBinding = ViewModelProvider(this)[SharedViewModel::class.java].menuHostBinding!!

    fun MainActivity.destination() = findNavController(R.id.nav_menu_fragment).currentDestination!!.id

    /** Taps bottom navigation tab n (1 home, 2 notification, 3 setting, 4 profile) and lets the screen load. */
    fun MainActivity.tab(n: Int) {
        host().bottomNavigation.getChildAt(n - 1).performClick()
        idle(1500)
    }

    /** The badge of bottom navigation tab n. */
    fun MainActivity.badge(n: Int) = ((host().bottomNavigation.getChildAt(n - 1) as ViewGroup).getChildAt(1) as TextView).text.toString()

    /** The visible texts in a view tree, in order. */
    fun texts(view: View): List<String> = when {
        view.visibility != View.VISIBLE -> emptyList()
        view is TextView -> listOf(view.text.toString())
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
