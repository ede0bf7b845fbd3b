/*
 * Builds, for each drawer menu entry, a Runnable that opens that entry's screen through one of the
 * home screen's actions. Nothing navigates when the Runnable is made; the NavController is looked
 * up only when it runs, so the fragment must by then sit inside a NavHostFragment, else
 * findNavController throws IllegalStateException. Each run calls navigate again.
 */
@file:Suppress("UNUSED_PARAMETER")

package com.allaro.view.menu.notification

import androidx.fragment.app.Fragment
import androidx.navigation.NavDirections
import androidx.navigation.fragment.NavHostFragment
import com.allaro.view.menu.home.HomeFragmentDirections

// The drawer's menu entries, each giving what opens its screen for the menu key it was shown for.

private fun open(fragment: Fragment, directions: NavDirections) =
    Runnable { NavHostFragment.findNavController(fragment).navigate(directions) }

fun raporSisipanAction(fragment: Fragment, key: String) =
    open(fragment, HomeFragmentDirections.actionHomeFragmentToRaporSisipanFragment())

fun raporAkhirAction(fragment: Fragment, key: String) =
    open(fragment, HomeFragmentDirections.actionHomeFragmentToRaporAkhirFragment())

/**
 * Entry names and action names differ from here on, as raporProyek opening the project report
 * action and raporSumatif the summative one.
 */
fun raporProyekAction(fragment: Fragment, key: String) =
    open(fragment, HomeFragmentDirections.actionHomeFragmentToProjectReportFragment())

fun raporSumatifAction(fragment: Fragment, key: String) =
    open(fragment, HomeFragmentDirections.actionHomeFragmentToSummativeReportFragment())

fun raporMingguanAction(fragment: Fragment, key: String) =
    open(fragment, HomeFragmentDirections.actionHomeFragmentToWeeklyReportFragment())

fun raporQuranicAction(fragment: Fragment, key: String) =
    open(fragment, HomeFragmentDirections.actionHomeFragmentToQuranicFragment())

fun raporInternalAction(fragment: Fragment, key: String) =
    open(fragment, HomeFragmentDirections.actionHomeFragmentToKlisInternalFragment())

/**
 * peringkatKelas opens the rank report action.
 */
fun peringkatKelasAction(fragment: Fragment, key: String) =
    open(fragment, HomeFragmentDirections.actionHomeFragmentToRankReportFragment())

fun materiAction(fragment: Fragment, key: String) =
    open(fragment, HomeFragmentDirections.actionHomeFragmentToMaterialsFragment())

fun tugasAction(fragment: Fragment, key: String) =
    open(fragment, HomeFragmentDirections.actionHomeFragmentToTasksFragment())
