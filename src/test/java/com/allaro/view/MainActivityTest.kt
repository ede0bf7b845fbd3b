package com.allaro.view

import android.Manifest
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.Toast
import androidx.core.view.GravityCompat
import com.allaro.AppTest
import com.allaro.R
import com.allaro.view.menu.survey.SurveyActivity
import com.google.gson.JsonParser
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

class MainActivityTest : AppTest() {
    private fun force(id: String, json: String) =
        JsonParser.parseString(json).asJsonObject.entrySet().forEach { (k, v) -> student(id).getAsJsonObject("force").add(k, v) }

    /**
     * Throws when no dialog is showing, so callers wait for one first.
     */
    private fun dialogTexts() = texts(dialog()!!.window!!.decorView)

    @Test
    fun `the start shows the menu host on home and the tabs lead to their screens`() {
        login("1001")
        val activity = start()
        val host = activity.host()
        assertEquals("Beranda", host.hostToolbar.toolbarTitle.text)
        assertEquals(R.id.homeFragment, activity.destination())
        assertEquals(4, host.bottomNavigation.childCount)
        host.hostToolbar.navigateUp.performClick()
        idle(500)
        host.drawerLayout.computeScroll() // the frame that moves the drawer
        assertTrue(host.drawerLayout.isDrawerVisible(GravityCompat.START))
        // Tab 4 comes twice, so profile is reached both from setting and from home.
        for ((tab, screen) in listOf(2 to R.id.notificationFragment, 3 to R.id.settingFragment, 4 to R.id.profileFragment,
                1 to R.id.homeFragment, 4 to R.id.profileFragment)) {
            activity.tab(tab)
            assertEquals(screen, activity.destination())
        }
    }

    @Test
    fun `a forced update shows the update dialog, whose button opens the store`() {
        login("1002")
        val activity = start()
        waitUntil("update dialog") { dialog() != null }
        // The button label comes last in the dialog's texts.
        assertEquals("Perbarui", dialogTexts().last())
        // btnSuccess is the dialog's action button; here it must start a VIEW intent to the store
        // URL.
        click(dialog()!!, R.id.btnSuccess)
        val store = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, store.action)
        assertEquals(student("1002").getAsJsonObject("force").get("android_url_gplay").asString, store.dataString)
    }

    @Test
    fun `an update without a newer version code gives way to a forced logout`() {
        // The version code is not newer than the app's, so the update dialog doesn't show and the
        // logout reason does.
        force("1002", """{"android_latest_version_code": 20705, "android_force_logout": true, "android_force_logout_reason": "Akun dinonaktifkan"}""")
        login("1002")
        start()
        waitUntil("logout dialog") { dialog() != null }
        assertTrue("Akun dinonaktifkan" in dialogTexts())
    }

    @Test
    fun `a forced logout posts the logout with the device id and restarts`() {
        force("1001", """{"android_force_logout": true, "android_force_logout_reason": "Sesi berakhir"}""")
        login("1001")
        prefs.edit().putString("fcmTokenNew", "t1").commit()
        val activity = start()
        waitUntil("logout dialog") { dialog() != null }
        assertTrue("Sesi berakhir" in dialogTexts())
        server.tokens["device-1"] = "t1"
        click(dialog()!!, R.id.btnSuccess)
        assertTrue("POST logout" in server.requests)
        assertNull(server.tokens["device-1"])
        assertNull(prefs.getString("idSiswa", null))
        assertTrue(activity.isFinishing)
        // The restart is a new MainActivity started from the finishing one.
        assertEquals(MainActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }

    @Test
    fun `a missing e-mail shows a closable dialog for o that leads to the personal data`() {
        // An empty e-mail counts as missing.
        student("1001").addProperty("siswa_email", "")
        login("1001")
        val activity = start()
        waitUntil("e-mail dialog") { dialog() != null }
        assertTrue("Email kamu belum diisi. Lengkapi di data diri." in dialogTexts())
        // The close icon shows for o, so this dialog can be closed.
        assertTrue(dialog()!!.findViewById<View>(R.id.ivCloseDialog).isShown)
        click(dialog()!!, R.id.btnSuccess)
        assertEquals(R.id.personalFragment, activity.destination())
    }

    @Test
    fun `an unverified e-mail can't be closed for y, and n turns the check off`() {
        server.schools["SMA1"]!!.addProperty("dep_force_siswa_email_verified", "y")
        student("1001").addProperty("siswa_email_verified", "n")
        login("1001")
        start()
        waitUntil("verification dialog") { dialog() != null }
        assertTrue("Email kamu belum diverifikasi." in dialogTexts())
        assertFalse(dialog()!!.findViewById<View>(R.id.ivCloseDialog).isShown)
        assertFalse(shadowOf(dialog()!!).isCancelable)
        // The dialog isn't cancelable, so the test dismisses it itself before the next start.
        dialog()!!.dismiss()
        server.schools["SMA1"]!!.addProperty("dep_force_siswa_email_verified", "n")
        start()
        // With the check set to n, the same unverified student gets no dialog.
        assertNull(dialog())
    }

    @Test
    fun `a pending survey opens its form, and its close icon dismisses it`() {
        student("1001").getAsJsonArray("surveys")
            .add(JsonParser.parseString("""{"survey_id": "sv9", "survey_form_url": "http://127.0.0.1/survey/sv9"}"""))
        login("1001")
        val activity = start()
        waitUntil("survey dialog") { dialog() != null }
        click(dialog()!!, R.id.btnSuccess)
        val form = shadowOf(activity).nextStartedActivity
        assertEquals(SurveyActivity::class.java.name, form.component!!.className)
        assertEquals("sv9", form.getStringExtra("id_survey"))
        val survey = Robolectric.buildActivity(SurveyActivity::class.java, form).setup().get()
        // SurveyActivity's WebView is the only child of the content view.
        val web = survey.findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as WebView
        assertEquals("http://127.0.0.1/survey/sv9", shadowOf(web).lastLoadedUrl)
        // Reloading brings the survey dialog back for the close-icon check.
        activity.getData()
        waitUntil("survey dialog again") { dialog() != null }
        click(dialog()!!, R.id.ivCloseDialog)
        // The close icon posts a dismiss for this student and survey.
        assertTrue("POST survey/1001/sv9/dismiss" in server.requests)
        assertNull(dialog())
    }

    @Test
    fun `the push token is sent once with the device id and then not again`() {
        login("1001")
        start()
        // The token the first start stored; the second start must send it and copy it to
        // fcmTokenOld.
        val token = prefs.getString("fcmTokenNew", null)!!
        start()
        waitUntil("token sent") { prefs.getString("fcmTokenOld", null) == token }
        assertEquals(token, server.tokens["device-1"])
        // Baseline for the third start, which must post nothing new.
        val sent = server.requests.count { it == "POST fcm-token" }
        start()
        assertEquals(sent, server.requests.count { it == "POST fcm-token" })
    }

    @Test
    fun `the notification permission is asked and server errors show as a long toast`() {
        login("1001")
        server.students.remove("1001")
        val activity = start()
        assertEquals(listOf(Manifest.permission.POST_NOTIFICATIONS), shadowOf(activity).lastRequestedPermission.requestedPermissions.toList())
        waitUntil("error toast") { ShadowToast.getTextOfLatestToast() == "Siswa tidak ditemukan" }
        assertEquals(Toast.LENGTH_LONG, ShadowToast.getLatestToast().duration)
    }
}
