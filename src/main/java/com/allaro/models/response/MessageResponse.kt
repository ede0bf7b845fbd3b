/*
 * The server's reply text for calls that answer only with a message.
 */
package com.allaro.models.response

data class MessageResponse(val message: String?)
