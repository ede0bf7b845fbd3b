// Stand-in for the image picker library, which no registry here serves: its builder hands the
// system's image chooser an intent carrying the crop, size and compression the caller asked for.
package com.github.dhaval2404.imagepicker

import android.app.Activity
import android.content.Intent
import androidx.fragment.app.Fragment

class ImagePicker {
    class Builder(fragment: Fragment) {
        private val intent = Intent(Intent.ACTION_GET_CONTENT).setType("image/*")

        fun crop(x: Float, y: Float) = apply { intent.putExtra("crop_x", x).putExtra("crop_y", y) }

        fun compress(maxSize: Int) = apply { intent.putExtra("max_size_kb", maxSize) }

        fun maxResultSize(width: Int, height: Int) = apply {
            intent.putExtra("max_width", width).putExtra("max_height", height)
        }

        fun createIntent(onResult: (Intent) -> Unit) = onResult(intent)
    }

    companion object {
        const val RESULT_ERROR = Activity.RESULT_FIRST_USER + 63
        private const val EXTRA_ERROR = "extra.error"

        @JvmStatic
        fun with(fragment: Fragment) = Builder(fragment)

        @JvmStatic
        fun getError(data: Intent?) = data?.getStringExtra(EXTRA_ERROR) ?: "Unknown Error!"
    }
}
