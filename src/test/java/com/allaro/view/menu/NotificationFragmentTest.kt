package com.allaro.view.menu

import android.app.AlertDialog
import android.content.Intent
import android.net.Uri
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.allaro.AppTest
import com.allaro.R
import com.allaro.view.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowToast

class NotificationFragmentTest : AppTest() {
    /**
     * Set by open(), or directly by the deep-link tests, before any helper reads views from it.
     */
    private lateinit var activity: MainActivity

    private fun open(idSiswa: String = "1001") {
        login(idSiswa)
        activity = start()
        activity.tab(2)
    }

    private fun list() = activity.findViewById<RecyclerView>(R.id.rvNotif)

    private fun emptyImage() = activity.findViewById<View>(R.id.emptyDataImg)

    /** Pulls the list down, as the user's swipe does. */
    private fun pull() {
        val swipe = activity.findViewById<SwipeRefreshLayout>(R.id.swipe)
        // Reads SwipeRefreshLayout's private mListener field by reflection and calls it directly,
        // so the test depends on that field's name in the library.
        val listener = SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }
        (listener.get(swipe) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
    }

    /**
     * Taps the delete button of the given row and checks the confirmation is titled Hapus. It then
     * answers with the given AlertDialog button and waits for the result.
     */
    private fun delete(row: Int, answer: Int) {
        list().findViewHolderForAdapterPosition(row)!!.itemView.findViewById<View>(R.id.btnDelete).performClick()
        val alert = ShadowAlertDialog.getLatestAlertDialog() as AlertDialog
        assertEquals("Hapus", shadowOf(alert).title)
        alert.getButton(answer).performClick()
        idle(1000)
    }

    @Test
    fun `the student's notifications show, an empty list shows the image, and a pull reloads`() {
        open()
        assertEquals(R.id.notificationFragment, activity.destination())
        assertEquals(3, list().adapter!!.itemCount)
        assertTrue("Ujian Akhir Semester" in texts(list()))
        student("1001").getAsJsonArray("notifications").run { while (size() > 0) remove(0) }
        pull()
        waitUntil("empty image") { emptyImage().isShown }
        assertFalse(list().isShown)
    }

    @Test
    fun `the unread count shows on tab 2`() {
        open()
        assertEquals("2", activity.badge(2))
    }

    @Test
    fun `a delete asks first, Tidak keeps the notification and Ya deletes it on the server`() {
        open()
        delete(0, AlertDialog.BUTTON_NEGATIVE)
        // Tidak leaves all three rows.
        assertEquals(3, list().adapter!!.itemCount)
        delete(0, AlertDialog.BUTTON_POSITIVE)
        waitUntil("list updated") { list().adapter!!.itemCount == 2 }
        assertTrue("DELETE notification/1001/n1" in server.requests)
        // The badge drops by one with the deleted notification.
        assertEquals("1", activity.badge(2))
    }

    @Test
    fun `a deep link with another student's id switches to their school and notifications`() {
        login("1003")
        // 1003 is stored first and 1001 last, so 1001 is current and 1003 has a stored config to
        // switch to.
        login("1001")
        activity = start(Intent(Intent.ACTION_VIEW, Uri.parse("allaro://notification/1003")))
        waitUntil("switch") { prefs.getString("idSiswa", null) == "1003" }
        assertEquals(R.id.notificationFragment, activity.destination())
        // The current school becomes 1003's, SMP2.
        assertEquals(server.depUrl("SMP2"), prefs.getString("depUrl", null))
        waitUntil("1003's list") { emptyImage().isShown }
        assertTrue("GET notification/1003" in server.requests)
        assertEquals("Beralih ke akun Citra Dewi", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun `a rotation while the deep link's switch runs still switches`() {
        login("1003")
        login("1001")
        val crashes = mutableListOf<Throwable>()
        val thread = Thread.currentThread()
        val handler = thread.uncaughtExceptionHandler
        // Exceptions thrown on the test thread are collected instead of ending the test, so a
        // crash during the switch shows up in the assertion below.
        thread.setUncaughtExceptionHandler { _, e -> crashes += e }
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("allaro://notification/1003"))
        // The server answers nothing while the test holds it, so the switch is still running at the rotation.
        activity = synchronized(server) { Robolectric.buildActivity(MainActivity::class.java, link).setup().recreate().get() }
        waitUntil("1003's list") { prefs.getString("idSiswa", null) == "1003" && emptyImage().isShown }
        // Restored so later code on this thread gets the previous handler back.
        thread.uncaughtExceptionHandler = handler
        assertEquals(listOf<Throwable>(), crashes)
        assertEquals("Beralih ke akun Citra Dewi", ShadowToast.getTextOfLatestToast())
        // The switch toast shows once although the activity was recreated during the switch.
        assertEquals(1, ShadowToast.shownToastCount())
    }

    @Test
    fun `a deep link with the current student keeps the school`() {
        login("1001")
        activity = start(Intent(Intent.ACTION_VIEW, Uri.parse("allaro://notification/1001")))
        waitUntil("list") { list().adapter?.itemCount == 3 }
        assertEquals(server.depUrl("SMA1"), prefs.getString("depUrl", null))
        // No school lookup is made when the link names the current student.
        assertFalse(server.requests.any { it.startsWith("GET data-dep") })
    }

    @Test
    fun `each menu key shows its drawer entry, which is highlighted and opens its screen`() {
        open()
        val drawer = activity.host().drawerLay
        val entries = listOf(drawer.raporSisipan, drawer.raporAkhir, drawer.raporProyek, drawer.raporTP, drawer.raporMingguan,
            drawer.raporQuranic, drawer.raporInternal, drawer.peringkatKelas, drawer.materi, drawer.tugas)
        // All ten entries are visible for 1001's menu.
        assertTrue(entries.all { it.visibility == View.VISIBLE })
        assertEquals(View.VISIBLE, activity.host().hostToolbar.navigateUp.visibility)
        drawer.tugas.performClick()
        idle(300)
        assertEquals(View.VISIBLE, drawer.rlViewSelected.visibility)
        // The chosen entry is highlighted by the selection view and the primary text color.
        assertEquals(activity.getColor(R.color.theme10_textColorPrimary), drawer.tugas.currentTextColor)
        assertEquals(R.id.homeworkFragment, activity.destination())
    }

    @Test
    fun `no menu hides the up button`() {
        // 1003's menu has no keys, so no drawer entry shows and the up button that opens the
        // drawer hides.
        open("1003")
        assertEquals(View.GONE, activity.host().hostToolbar.navigateUp.visibility)
        assertEquals(View.GONE, activity.host().drawerLay.tugas.visibility)
    }

    @Test
    fun `the QR item shows for enable_qr_absen y unless siswa_pin is the text null`() {
        open()
        val qr = activity.host().hostToolbar.menuItem
        assertEquals(View.VISIBLE, qr.visibility)
        // The text NULL in capitals must hide the item too.
        student("1001").addProperty("siswa_pin", "NULL")
        pull()
        waitUntil("QR hidden") { qr.visibility == View.GONE }
        student("1001").addProperty("siswa_pin", "123")
        server.schools["SMA1"]!!.addProperty("enable_qr_absen", "n")
        pull()
        // The item is already gone, so a wait can't see the reload finish; a fixed idle covers it.
        idle(1000)
        assertEquals(View.GONE, qr.visibility)
    }

    @Test
    fun `the tabs lead home, to setting and profile, and do nothing while loading`() {
        open()
        pull()
        // The pull's reload is still running, so this tap must leave the screen on notifications.
        activity.tab(4)
        assertEquals(R.id.notificationFragment, activity.destination())
        for ((tab, screen) in listOf(4 to R.id.profileFragment, 2 to R.id.notificationFragment, 3 to R.id.settingFragment,
                2 to R.id.notificationFragment, 1 to R.id.homeFragment)) {
            activity.tab(tab)
            assertEquals(screen, activity.destination())
        }
    }
}
