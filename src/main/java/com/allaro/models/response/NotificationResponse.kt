/*
 * One notification as the API lists it; notif_id is the one non-null field and is what the delete
 * call takes.
 */
package com.allaro.models.response

data class NotificationResponse(
    val notif_id: String,
    val notif_judul: String?,
    val notif_isi: String?,
    val notif_tanggal: String?,
    val notif_read: String?
)
