/*
 * Robolectric tests of the profile tab for student 1001. Each test first calls open(), which logs
 * in, starts MainActivity and selects tab 4, and then checks one area: the name, NIS and NISN
 * labels, loading of the stored photo, picking a photo from the gallery or camera and uploading
 * it, the five data rows that open their own screens, and the shared drawer, badge and tabs.
 * Checks against the local school server read its requests list, where each call is kept as the
 * method plus the path after /v3/rest/, such as "POST profile/1001/photo".
 */
package com.allaro.view.menu

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.provider.MediaStore
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.navigation.findNavController
import com.allaro.AppTest
import com.allaro.R
import com.allaro.view.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.net.URL
import java.nio.ByteBuffer

/**
 * Native graphics give bitmaps real pixels, so the picked PNG can be written and decoded and the
 * shown bitmap has a real size.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ProfileFragmentTest : AppTest() {
    private lateinit var activity: MainActivity

    private fun open() {
        login("1001")
        activity = start()
        activity.tab(4)
    }

    private fun text(id: Int) = activity.findViewById<TextView>(id).text.toString()

    /** Opens the photo dialog and chooses the camera or the gallery; gives the intent started for the result. */
    private fun choose(source: Int): Intent {
        activity.findViewById<View>(R.id.fabProfile).performClick()
        click(dialog()!!, source)
        // The dialog's choice starts an activity for a result, and the test later answers that
        // same intent through receiveResult.
        return shadowOf(activity).nextStartedActivityForResult.intent
    }

    private fun uploads() = server.requests.count { it == "POST profile/1001/photo" }

    @Test
    fun `the profile shows name, NIS, NISN and the photo`() {
        // The test changes the student record before the screen opens, so the profile is loaded
        // with this photo name.
        student("1001").addProperty("siswa_foto", "ani.png")
        open()
        assertEquals(R.id.profileFragment, activity.destination())
        assertEquals("Profil", activity.host().hostToolbar.toolbarTitle.text)
        assertEquals("Ani Lestari", text(R.id.pUserName))
        assertEquals("NIS. 2324101", text(R.id.pNis))
        assertEquals("NISN. 0087654321", text(R.id.pNisn))
        // Only the request is checked. The server's photo store starts empty and is filled only by
        // uploads, so this GET itself would answer 404.
        waitUntil("photo requested") { "GET photo/ani.png" in server.requests }
    }

    @Test
    fun `a photo given as the text null keeps the placeholder`() {
        student("1001").addProperty("siswa_foto", "null")
        open()
        // The test waits a second so that a late photo request would have shown up before the
        // check that none was made.
        idle(1000)
        assertFalse(server.requests.any { it.startsWith("GET photo") })
    }

    @Test
    fun `a picked image is scaled to 354 x 472, shown and uploaded, and the server keeps it`() {
        open()
        val pick = choose(R.id.browse)
        assertEquals(Intent.ACTION_GET_CONTENT, pick.action)
        val file = File(app.cacheDir, "picked.png")
        // The 90 x 160 source has a 9:16 shape, and 354 x 472 is 3:4. The size check below
        // therefore shows that the image is resized to exactly that box and not fitted by its
        // aspect.
        file.outputStream().use { Bitmap.createBitmap(90, 160, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, Intent().setData(Uri.fromFile(file)))
        val shown = (activity.findViewById<ImageView>(R.id.ivProfile).drawable as BitmapDrawable).bitmap
        assertEquals(354 to 472, shown.width to shown.height)
        // The server gives each upload a new name, student id, counter and ".png", such as
        // 1001-1.png. It stores this name as siswa_foto, so a non-null value means the upload
        // arrived.
        waitUntil("upload") { !student("1001").get("siswa_foto").isJsonNull }
        val name = student("1001").get("siswa_foto").asString
        // depUrl adds a school prefix such as /sma1. The server looks for /v3/rest/ anywhere in
        // the path, so the prefix does not change the route.
        val png = ByteBuffer.wrap(URL("${server.depUrl("SMA1")}/v3/rest/photo/$name").readBytes())
        // A PNG holds its width in bytes 16 to 19 and its height in bytes 20 to 23, both
        // big-endian like ByteBuffer's default. These bytes show that the stored file is the 354 x
        // 472 image.
        assertEquals(354 to 472, png.getInt(16) to png.getInt(20))
        waitUntil("success toast") { ShadowToast.getTextOfLatestToast() == "Foto berhasil diunggah" }
    }

    @Test
    fun `a cancelled pick does nothing, a failed one shows its error, a taken photo is uploaded`() {
        open()
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        val camera = choose(R.id.camera)
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.action)
        // A cancelled camera result has no data intent. The test then waits and checks that no
        // upload was sent.
        shadowOf(activity).receiveResult(camera, Activity.RESULT_CANCELED, null)
        idle(500)
        assertEquals(0, uploads())
        // The code 64 is ImagePicker.RESULT_ERROR, which is RESULT_FIRST_USER (1) plus 63. The
        // empty intent has no "extra.error" string, so getError gives its fallback text.
        shadowOf(activity).receiveResult(choose(R.id.browse), 64, Intent())
        assertEquals("Unknown Error!", ShadowToast.getTextOfLatestToast())
        val photo = Bitmap.createBitmap(120, 160, Bitmap.Config.ARGB_8888)
        // A camera capture returns its bitmap in the "data" extra. The upload count ends at 1,
        // which shows that the earlier cancel and error sent nothing.
        shadowOf(activity).receiveResult(choose(R.id.camera), Activity.RESULT_OK, Intent().putExtra("data", photo))
        waitUntil("upload") { uploads() == 1 }
    }

    @Test
    fun `the five data rows open their screens, and back returns to the profile`() {
        open()
        // The test pairs each row with its destination. After each row it goes back and confirms
        // the profile again, so every row starts from the same screen.
        for ((row, screen) in listOf(R.id.plDataDiri to R.id.personalFragment, R.id.plAlamat to R.id.addressFragment,
                R.id.plDataOrangTua to R.id.parentsFragment, R.id.plKelengkapanSiswa to R.id.studentFileFragment,
                R.id.plLainlain to R.id.othersFragment)) {
            activity.findViewById<View>(row).performClick()
            idle(300)
            assertEquals(screen, activity.destination())
            activity.onBackPressedDispatcher.onBackPressed()
            idle(500)
            assertEquals(R.id.profileFragment, activity.destination())
        }
    }

    @Test
    fun `drawer menu, unread count, QR item and tabs work on the profile screen`() {
        open()
        val host = activity.host()
        // The "2" is the unread count that the server gives for this student's notifications,
        // shown on the item with id 2.
        assertEquals("2", activity.badge(2))
        assertEquals(View.VISIBLE, host.hostToolbar.menuItem.visibility)
        assertTrue(host.drawerLay.raporAkhir.visibility == View.VISIBLE)
        host.drawerLay.raporAkhir.performClick()
        idle(300)
        val nav = activity.findNavController(R.id.nav_menu_fragment)
        assertEquals(R.id.subtestFragment, activity.destination())
        // The final-report entry opens the shared subtest screen and sets its type through the
        // "tipe" argument.
        assertEquals("akhir", nav.currentBackStackEntry!!.arguments!!.getString("tipe"))
        // The test pops back before switching tabs, so tab 3 is chosen from the profile's own
        // stack.
        nav.popBackStack()
        idle(500)
        activity.tab(3)
        assertEquals(R.id.settingFragment, activity.destination())
    }
}
