/*
 * The force flags MainViewModel.getData fetches: logout and update flags, latest version code,
 * store URL and logout reason.
 */
package com.allaro.models.response

data class ForceResponse(
    val android_force_logout: Boolean?,
    val android_force_update: Boolean?,
    val android_latest_version_code: Int?,
    val android_url_gplay: String?,
    val android_force_logout_reason: String?
)
