/*
 * Gives the home screen's navigation actions as NavDirections, one factory per report, material or
 * task screen. Each factory wraps an action id from nav_menu and carries no arguments. MenuActions
 * hands these directions to a NavController when a drawer entry is chosen.
 */
package com.allaro.view.menu.home

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.allaro.R

/** Written in the style of Safe Args' generated directions; the actions are global in nav_menu. */
class HomeFragmentDirections private constructor() {
    /**
     * Each call returns a new ActionOnlyNavDirections whose argument Bundle is empty.
     */
    companion object {
        fun actionHomeFragmentToRaporSisipanFragment(): NavDirections =
            ActionOnlyNavDirections(R.id.action_homeFragment_to_raporSisipanFragment)

        fun actionHomeFragmentToRaporAkhirFragment(): NavDirections =
            ActionOnlyNavDirections(R.id.action_homeFragment_to_raporAkhirFragment)

        fun actionHomeFragmentToProjectReportFragment(): NavDirections =
            ActionOnlyNavDirections(R.id.action_homeFragment_to_projectReportFragment)

        fun actionHomeFragmentToSummativeReportFragment(): NavDirections =
            ActionOnlyNavDirections(R.id.action_homeFragment_to_summativeReportFragment)

        fun actionHomeFragmentToWeeklyReportFragment(): NavDirections =
            ActionOnlyNavDirections(R.id.action_homeFragment_to_weeklyReportFragment)

        fun actionHomeFragmentToQuranicFragment(): NavDirections =
            ActionOnlyNavDirections(R.id.action_homeFragment_to_quranicFragment)

        fun actionHomeFragmentToKlisInternalFragment(): NavDirections =
            ActionOnlyNavDirections(R.id.action_homeFragment_to_klisInternalFragment)

        fun actionHomeFragmentToRankReportFragment(): NavDirections =
            ActionOnlyNavDirections(R.id.action_homeFragment_to_rankReportFragment)

        fun actionHomeFragmentToMaterialsFragment(): NavDirections =
            ActionOnlyNavDirections(R.id.action_homeFragment_to_materialsFragment)

        fun actionHomeFragmentToTasksFragment(): NavDirections =
            ActionOnlyNavDirections(R.id.action_homeFragment_to_tasksFragment)
    }
}
