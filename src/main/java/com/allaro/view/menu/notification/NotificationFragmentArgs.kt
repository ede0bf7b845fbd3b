/*
 * Reads the notification screen's idSiswa argument from a Bundle. A missing key gives the text
 * "null" rather than a Kotlin null, while a key present with a null value throws
 * IllegalArgumentException.
 */
package com.allaro.view.menu.notification

import android.os.Bundle

/** Written in the style of Safe Args' generated arguments for notificationFragment. */
data class NotificationFragmentArgs(
    val idSiswa: String = "null"
) {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): NotificationFragmentArgs {
            bundle.setClassLoader(NotificationFragmentArgs::class.java.classLoader)
            val idSiswa = if (bundle.containsKey("idSiswa")) {
                bundle.getString("idSiswa")
                    ?: throw IllegalArgumentException("Argument \"idSiswa\" is marked as non-null but was passed a null value.")
            } else {
                "null"
            }
            return NotificationFragmentArgs(idSiswa)
        }
    }
}
