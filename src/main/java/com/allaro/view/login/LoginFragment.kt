package com.allaro.view.login

import androidx.fragment.app.Fragment

/** The login screen's destination; the login itself lives outside this part of the app. */
class LoginFragment : Fragment() {
    companion object {
        const val TAG = "LoginFragment"
    }
}
