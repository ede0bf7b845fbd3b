/*
 * Gives the profile screen's navigation actions as NavDirections. Most carry no arguments and are
 * plain ActionOnlyNavDirections; four carry one argument each, built by private data classes that
 * put it in a new Bundle under its key. The companion functions are the only way to get those
 * four, and their defaults decide what is sent when a caller passes nothing: tipe "sisipan",
 * "mingguan" or "sumatif", or position 0.
 */
package com.allaro.view.menu.profile

import android.os.Bundle
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.allaro.R

/** Written in the style of Safe Args' generated directions; the actions are global in nav_menu. */
class ProfileFragmentDirections private constructor() {
    /**
     * Sends tipe to the subtest screen under the key "tipe"; being a data class, two instances
     * with the same tipe are equal.
     */
    private data class ActionProfileFragmentToSubtestFragment(
        val tipe: String = "sisipan"
    ) : NavDirections {
        override fun getActionId(): Int = R.id.action_profileFragment_to_subtestFragment

        /**
         * A new Bundle on each call; actionProfileFragmentToSubtestFragment() yields one holding
         * tipe = "sisipan".
         */
        override fun getArguments(): Bundle {
            val result = Bundle()
            result.putString("tipe", this.tipe)
            return result
        }
    }

    /**
     * Same shape as the subtest action, with "mingguan" as the usual tipe.
     */
    private data class ActionProfileFragmentToViewpagerRaporFragment(
        val tipe: String = "mingguan"
    ) : NavDirections {
        override fun getActionId(): Int = R.id.action_profileFragment_to_viewpagerRaporFragment

        override fun getArguments(): Bundle {
            val result = Bundle()
            result.putString("tipe", this.tipe)
            return result
        }
    }

    /**
     * Same shape again, for the raporTP screen with "sumatif" as the usual tipe.
     */
    private data class ActionProfileFragmentToRaporTPFragment(
        val tipe: String = "sumatif"
    ) : NavDirections {
        override fun getActionId(): Int = R.id.action_profileFragment_to_raporTPFragment

        override fun getArguments(): Bundle {
            val result = Bundle()
            result.putString("tipe", this.tipe)
            return result
        }
    }

    /**
     * Carries position as an int rather than a string.
     */
    private data class ActionProfileFragmentToRankFragment(
        val position: Int = 0
    ) : NavDirections {
        override fun getActionId(): Int = R.id.action_profileFragment_to_rankFragment

        /**
         * putInt stores position as an int; actionProfileFragmentToRankFragment() yields position
         * 0.
         */
        override fun getArguments(): Bundle {
            val result = Bundle()
            result.putInt("position", this.position)
            return result
        }
    }

    /**
     * Each plain action builds a new ActionOnlyNavDirections with an empty argument Bundle.
     */
    companion object {
        fun actionProfileFragmentToHomeFragment(): NavDirections =
            ActionOnlyNavDirections(R.id.action_profileFragment_to_homeFragment)

        fun actionProfileFragmentToNotificationFragment(): NavDirections =
            ActionOnlyNavDirections(R.id.action_profileFragment_to_notificationFragment)

        fun actionProfileFragmentToSettingFragment(): NavDirections =
            ActionOnlyNavDirections(R.id.action_profileFragment_to_settingFragment)

        fun actionProfileFragmentToPersonalFragment(): NavDirections =
            ActionOnlyNavDirections(R.id.action_profileFragment_to_personalFragment)

        fun actionProfileFragmentToAddressFragment(): NavDirections =
            ActionOnlyNavDirections(R.id.action_profileFragment_to_addressFragment)

        fun actionProfileFragmentToParentsFragment(): NavDirections =
            ActionOnlyNavDirections(R.id.action_profileFragment_to_parentsFragment)

        fun actionProfileFragmentToStudentFileFragment(): NavDirections =
            ActionOnlyNavDirections(R.id.action_profileFragment_to_studentFileFragment)

        fun actionProfileFragmentToOthersFragment(): NavDirections =
            ActionOnlyNavDirections(R.id.action_profileFragment_to_othersFragment)

        fun actionProfileFragmentToRaporProyekFragment(): NavDirections =
            ActionOnlyNavDirections(R.id.action_profileFragment_to_raporProyekFragment)

        fun actionProfileFragmentToRaporInternalFragment(): NavDirections =
            ActionOnlyNavDirections(R.id.action_profileFragment_to_raporInternalFragment)

        fun actionProfileFragmentToMateriFragment(): NavDirections =
            ActionOnlyNavDirections(R.id.action_profileFragment_to_materiFragment)

        fun actionProfileFragmentToHomeworkFragment(): NavDirections =
            ActionOnlyNavDirections(R.id.action_profileFragment_to_homeworkFragment)

        /**
         * Callers who omit tipe get "sisipan" from this default, which is the value that reaches
         * the Bundle.
         */
        fun actionProfileFragmentToSubtestFragment(tipe: String = "sisipan"): NavDirections =
            ActionProfileFragmentToSubtestFragment(tipe)

        fun actionProfileFragmentToViewpagerRaporFragment(tipe: String = "mingguan"): NavDirections =
            ActionProfileFragmentToViewpagerRaporFragment(tipe)

        fun actionProfileFragmentToRaporTPFragment(tipe: String = "sumatif"): NavDirections =
            ActionProfileFragmentToRaporTPFragment(tipe)

        /**
         * Callers who omit position get 0, which is the value put in the Bundle.
         */
        fun actionProfileFragmentToRankFragment(position: Int = 0): NavDirections =
            ActionProfileFragmentToRankFragment(position)
    }
}
