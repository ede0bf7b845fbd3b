package com.allaro

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import org.junit.Test
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import java.io.File

/**
 * The start: Android is Robolectric here. Opens MainActivity as the launcher would, against the
 * school server's stand-in, after what a login of the student given as -DidSiswa left on the
 * device; prints what the screen shows and saves it as a PNG (-Dshot, default target/start.png).
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp : AppTest() {
    @Test
    fun run() {
        System.getProperty("idSiswa")?.let { login(it) }
        val activity = start()
        val host = activity.host()
        println("Toolbar: ${host.hostToolbar.toolbarTitle.text}")
        val nav = host.bottomNavigation
        println("Tabs: " + (1..nav.childCount).joinToString { "$it" + (if (nav.selectedId == it) " (selected)" else "") })
        val dialog = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }
        dialog?.let { println("Dialog: " + texts(it.window!!.decorView).joinToString(" | ")) }
        val root = activity.window.decorView
        val shot = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(shot)
        root.draw(canvas)
        dialog?.window?.decorView?.let { d ->
            canvas.drawColor(0x99000000.toInt())
            d.measure(View.MeasureSpec.makeMeasureSpec(root.width, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED)
            d.layout(0, 0, d.measuredWidth, d.measuredHeight)
            canvas.translate(0f, (root.height - d.measuredHeight) / 2f)
            d.draw(canvas)
        }
        val file = File(System.getProperty("shot", "target/start.png"))
        file.outputStream().use { shot.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Screenshot: ${file.absolutePath}")
    }
}
