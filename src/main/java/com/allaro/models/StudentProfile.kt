/*
 * The student's profile as the profile endpoint returns it, every field nullable.
 */
package com.allaro.models

data class StudentProfile(
    val siswa_id: String?,
    val siswa_nama: String?,
    val siswa_nis: String?,
    val siswa_nisn: String?
)
