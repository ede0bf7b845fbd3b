package com.allaro.view.menu

import androidx.lifecycle.ViewModel
import com.allaro.databinding.ActivityMainBinding

/** Hands the menu host (toolbar, drawer, bottom navigation) of MainActivity to its screens. */
class SharedViewModel : ViewModel() {
    var menuHostBinding: ActivityMainBinding? = null
}
