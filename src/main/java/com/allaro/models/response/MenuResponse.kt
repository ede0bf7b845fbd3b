/*
 * The menu the server returns for a student, as a nullable list of strings.
 */
package com.allaro.models.response

data class MenuResponse(val menu: List<String>?)
