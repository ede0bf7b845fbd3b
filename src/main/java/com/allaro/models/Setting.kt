package com.allaro.models

/** The student's notification settings; each flag is "1" for on. */
data class Setting(val data_siswa: DataSiswa?) {
    data class DataSiswa(
        var siswa_notif_bayar: String?,
        var siswa_notif_telat: String?,
        var siswa_notif_alpa: String?
    )
}
