/*
 * Robolectric tests of the settings tab, opened by open() as student 1001 on tab 3. They check
 * that the three notification switches follow the server's flags and that toggling one saves all
 * three. They also check that logout asks first and then tells the server and restarts, that the
 * password and feedback rows open their screens, and that the account sheet switches to another
 * stored account, refuses the current one or one without a school code, and can open login to add
 * an account.
 */
package com.allaro.view.menu

import android.app.AlertDialog
import android.view.View
import android.widget.Switch
import androidx.navigation.findNavController
import androidx.recyclerview.widget.RecyclerView
import com.allaro.AppTest
import com.allaro.R
import com.allaro.services.sqliteservices.AppDatabase
import com.allaro.view.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowToast

class SettingFragmentTest : AppTest() {
    private lateinit var activity: MainActivity

    private fun open() {
        login("1001")
        activity = start()
        activity.tab(3)
    }

    private fun switch(id: Int) = activity.findViewById<Switch>(id)

    /**
     * The test reads the flag from the student's stored "setting" object. A POST to setting
     * replaces that object with the three keys, each kept as a string.
     */
    private fun setting(key: String) = student("1001").getAsJsonObject("setting").get(key).asString

    private fun logout(answer: Int) {
        activity.findViewById<View>(R.id.sLogout).performClick()
        (ShadowAlertDialog.getLatestAlertDialog() as AlertDialog).getButton(answer).performClick()
        idle(1000)
    }

    /** Opens the account sheet and chooses the account in the given row. */
    private fun chooseAccount(row: Int) {
        activity.findViewById<View>(R.id.switchAccount).performClick()
        idle(300)
        val accounts = dialog()!!.findViewById<RecyclerView>(R.id.rvAccount)
        accounts.findViewHolderForAdapterPosition(row)!!.itemView.performClick()
        idle(1000)
    }

    @Test
    fun `the switches show the server's flags and toggling one saves all three`() {
        open()
        // The order of the switches is bayar, telat, alpa, and their starting state comes from the
        // student's stored flags.
        assertEquals(listOf(true, false, true), listOf(R.id.sKewajibanBayar, R.id.sTerlambat, R.id.sAlpha).map { switch(it).isChecked })
        switch(R.id.sTerlambat).performClick()
        waitUntil("saved") { setting("siswa_notif_telat") == "1" }
        // The server builds the new setting from all three keys. If one is missing, given.get
        // returns null and the request fails with 400, so these unchanged "1" values show that the
        // whole set was sent.
        assertEquals(listOf("1", "1"), listOf(setting("siswa_notif_bayar"), setting("siswa_notif_alpa")))
    }

    @Test
    fun `a flag other than 1 is off`() {
        // Only the string "1" turns a switch on, so "y" leaves it off.
        student("1001").getAsJsonObject("setting").addProperty("siswa_notif_bayar", "y")
        open()
        assertFalse(switch(R.id.sKewajibanBayar).isChecked)
    }

    @Test
    fun `logout asks first, Tidak keeps the student and Ya logs out with the device id and restarts`() {
        open()
        logout(AlertDialog.BUTTON_NEGATIVE)
        assertFalse("POST logout" in server.requests)
        // The test registers a token under device-1. Logout on the server drops the token named by
        // its device_id query parameter, so the token's removal shows that the app sent that id.
        server.tokens["device-1"] = "t1"
        logout(AlertDialog.BUTTON_POSITIVE)
        waitUntil("restart") { activity.isFinishing }
        assertFalse("device-1" in server.tokens)
        // The stored student id is cleared, which is what the app reads as logged out.
        assertEquals(null, prefs.getString("idSiswa", null))
        assertEquals(MainActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }

    @Test
    fun `the change password and feedback rows open their screens, and back returns to the setting`() {
        open()
        activity.findViewById<View>(R.id.changePass).performClick()
        idle(300)
        assertEquals(R.id.changePasswordFragment, activity.destination())
        activity.onBackPressedDispatcher.onBackPressed()
        idle(500)
        assertEquals(R.id.settingFragment, activity.destination())
        activity.findViewById<View>(R.id.sFeedback).performClick()
        idle(300)
        assertEquals(R.id.feedbackListFragment, activity.destination())
    }

    @Test
    fun `choosing another stored account switches school and student and goes home`() {
        // The test logs in 1003 first and then 1001 through open(), so there are two stored
        // accounts and 1001 is the current one.
        login("1003")
        open()
        chooseAccount(1)
        waitUntil("home") { activity.destination() == R.id.homeFragment }
        idle(500)
        assertEquals(1, activity.host().bottomNavigation.selectedId)
        assertEquals("1003", prefs.getString("idSiswa", null))
        assertEquals(server.depUrl("SMP2"), prefs.getString("depUrl", null))
        assertEquals("Berhasil beralih ke akun Citra Dewi", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun `the current account, or one without a school code, is not switched, and add account opens login`() {
        login("1003")
        // The test blanks the school code in 1003's stored school config, so choosing that account
        // has no school to look up.
        AppDatabase(app).schoolConfigDao().run { insert(findByIdSiswa("1003")!!.copy(dep_kode = "")) }
        open()
        // Row 0 is the current account and row 1 is the one with no school code. Neither choice
        // changes the student, and no school lookup reaches the server.
        chooseAccount(0)
        chooseAccount(1)
        assertEquals("1001", prefs.getString("idSiswa", null))
        assertEquals(R.id.settingFragment, activity.destination())
        assertFalse(server.requests.any { it.startsWith("GET data-dep") })
        activity.findViewById<View>(R.id.switchAccount).performClick()
        click(dialog()!!, R.id.addAccount)
        assertEquals(R.id.loginFragment, activity.destination())
        val args = activity.findNavController(R.id.nav_menu_fragment).currentBackStackEntry!!.arguments!!
        // The login screen receives switchAccount = true, which marks it as adding an account
        // rather than a first login.
        assertTrue(args.getBoolean("switchAccount"))
    }

    @Test
    fun `drawer menu, unread count, QR item and tabs work on the setting screen`() {
        open()
        val host = activity.host()
        assertEquals("2", activity.badge(2))
        assertEquals(View.VISIBLE, host.hostToolbar.menuItem.visibility)
        host.drawerLay.peringkatKelas.performClick()
        idle(300)
        assertEquals(R.id.rankFragment, activity.destination())
        activity.findNavController(R.id.nav_menu_fragment).popBackStack()
        idle(500)
        activity.tab(4)
        assertEquals(R.id.profileFragment, activity.destination())
    }
}
