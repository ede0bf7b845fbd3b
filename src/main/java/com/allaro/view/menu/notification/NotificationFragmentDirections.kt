/*
 * Gives the notification screen's three navigation actions, to home, settings and profile, as
 * NavDirections; each call builds a new ActionOnlyNavDirections holding an action id from nav_menu
 * and no arguments.
 */
package com.allaro.view.menu.notification

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.allaro.R

/** Written in the style of Safe Args' generated directions; the actions are global in nav_menu. */
class NotificationFragmentDirections private constructor() {
    companion object {
        fun actionNotificationFragmentToHomeFragment(): NavDirections =
            ActionOnlyNavDirections(R.id.action_notificationFragment_to_homeFragment)

        fun actionNotificationFragmentToSettingFragment(): NavDirections =
            ActionOnlyNavDirections(R.id.action_notificationFragment_to_settingFragment)

        fun actionNotificationFragmentToProfileFragment(): NavDirections =
            ActionOnlyNavDirections(R.id.action_notificationFragment_to_profileFragment)
    }
}
