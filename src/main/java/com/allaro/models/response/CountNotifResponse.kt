/*
 * The server's count of unread notifications; null if the field is absent.
 */
package com.allaro.models.response

data class CountNotifResponse(val count_notif_unread: Int?)
