package com.allaro.models

/** A student's school settings as the school's server gives them, kept per student on the device. */
data class SchoolConfig(
    val siswa_id: String?,
    val siswa_nama: String?,
    val dep_kode: String?,
    val dep_url: String?,
    val dep_force_siswa_email_verified: String?,
    val siswa_email: String?,
    val siswa_email_verified: String?,
    val enable_qr_absen: String?,
    val siswa_pin: String?,
    val foto_path: String?,
    val siswa_foto: String?
) {
    fun is_available_siswa_email() = !siswa_email.isNullOrBlank()

    fun is_verified_siswa_email() = siswa_email_verified == "y"
}
