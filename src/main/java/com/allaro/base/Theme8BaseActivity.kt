package com.allaro.base

import androidx.appcompat.app.AppCompatActivity

/** The base of the app's activities, on the app's Material theme. */
open class Theme8BaseActivity : AppCompatActivity()
