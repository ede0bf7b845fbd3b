/*
 * Builds the NavDirections the settings screen navigates with: five action-only directions
 * carrying no arguments, and one to the login screen that carries a switchAccount flag.
 */
package com.allaro.view.menu.setting

import android.os.Bundle
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.allaro.R

/** Written in the style of Safe Args' generated directions; the actions are global in nav_menu. */
class SettingFragmentDirections private constructor() {
    /**
     * Private, so callers reach it only through actionSettingFragmentToLoginFragment2; as a data
     * class, two directions with the same flag are equal.
     */
    private data class ActionSettingFragmentToLoginFragment2(
        val switchAccount: Boolean = false
    ) : NavDirections {
        override fun getActionId(): Int = R.id.action_settingFragment_to_loginFragment2

        override fun getArguments(): Bundle {
            val result = Bundle()
            // The login screen must read the flag under this same key; the default false is
            // written too when no flag is given.
            result.putBoolean("switchAccount", this.switchAccount)
            return result
        }
    }

    companion object {
        /**
         * ActionOnlyNavDirections gives an empty argument Bundle.
         */
        fun actionSettingFragmentToChangePasswordFragment(): NavDirections =
            ActionOnlyNavDirections(R.id.action_settingFragment_to_changePasswordFragment)

        fun actionSettingFragmentToFeedbackListFragment(): NavDirections =
            ActionOnlyNavDirections(R.id.action_settingFragment_to_feedbackListFragment)

        fun actionSettingFragmentToHomeFragment(): NavDirections =
            ActionOnlyNavDirections(R.id.action_settingFragment_to_homeFragment)

        fun actionSettingFragmentToNotificationFragment(): NavDirections =
            ActionOnlyNavDirections(R.id.action_settingFragment_to_notificationFragment)

        fun actionSettingFragmentToProfileFragment(): NavDirections =
            ActionOnlyNavDirections(R.id.action_settingFragment_to_profileFragment)

        fun actionSettingFragmentToLoginFragment2(switchAccount: Boolean = false): NavDirections =
            ActionSettingFragmentToLoginFragment2(switchAccount)
    }
}
