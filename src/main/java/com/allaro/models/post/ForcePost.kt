/*
 * Request body for logout, carrying only the student's siswa_id.
 */
package com.allaro.models.post

data class ForcePost(val siswa_id: String)
