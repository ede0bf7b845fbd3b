package com.allaro.repository

import com.allaro.BaseApplication

/** Looks a school up by its code on the central API. */
class DataDepRepository {
    suspend fun getDataDep(depKode: String) = BaseApplication.dataDepApi.getDataDep(depKode)

    companion object {
        private val instance = DataDepRepository()

        fun getInstance() = instance
    }
}
