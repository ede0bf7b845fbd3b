/*
 * Asks the system for one runtime permission; the answer reaches the activity's
 * onRequestPermissionsResult under requestCode.
 */
package com.allaro.helpers

import android.app.Activity
import androidx.core.app.ActivityCompat

object Permission {
    fun askForPermission(activity: Activity, permission: String, requestCode: Int) =
        ActivityCompat.requestPermissions(activity, arrayOf(permission), requestCode)
}
