package com.allaro.models.response

/** A school found by its code, with the address of its own server. */
data class DataDepResponse(val dep_kode: String?, val dep_nama: String?, val dep_url: String?)
