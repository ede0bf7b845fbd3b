package com.allaro.utils

import android.content.Context
import android.content.res.ColorStateList
import android.view.animation.AnimationUtils
import android.view.animation.LayoutAnimationController
import android.widget.TextView
import android.widget.Toast
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.preference.PreferenceManager
import androidx.core.content.ContextCompat
import androidx.core.widget.TextViewCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.allaro.BaseApplication
import com.allaro.R
import kotlinx.coroutines.launch
import org.json.JSONObject
import retrofit2.HttpException

fun toast(context: Context, msg: String) = Toast.makeText(context, msg, Toast.LENGTH_SHORT).show()

@JvmName("toastExt")
fun Context.toast(msg: String) = toast(this, msg)

fun longToast(context: Context, msg: String) = Toast.makeText(context, msg, Toast.LENGTH_LONG).show()

fun color(context: Context, res: Int) = ContextCompat.getColor(context, res)

@JvmName("colorExt")
fun Context.color(res: Int) = color(this, res)

/** Tints the text view's compound drawables. */
fun changeDrawableTint(textView: TextView, color: Int) =
    TextViewCompat.setCompoundDrawableTintList(textView, ColorStateList.valueOf(color))

@JvmName("changeDrawableTintExt")
fun TextView.changeDrawableTint(color: Int) = changeDrawableTint(this, color)

fun RecyclerView.setVerticalLayout() {
    layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
}

/** The rows fall in one after another. */
fun RecyclerView.rvItemAnimation() {
    layoutAnimation = LayoutAnimationController(AnimationUtils.loadAnimation(context, R.anim.theme8_item_anim_fall_down))
}

/** The server's own message for a failed call, else what went wrong. */
fun Exception.errorMessage(): String =
    (this as? HttpException)?.response()?.errorBody()?.string()
        ?.let { runCatching { JSONObject(it).getString("message") }.getOrNull() }
        ?: message ?: javaClass.simpleName

/** Runs a call in the view model's scope: the loading state first if there is one, then the call's state or the error's. */
fun <S> ViewModel.load(state: MutableLiveData<S>, loading: S?, error: (String) -> S, call: suspend () -> S) =
    viewModelScope.launch {
        loading?.let { state.value = it }
        state.value = try {
            call()
        } catch (e: Exception) {
            error(e.errorMessage())
        }
    }

/** Forgets the student who logged out; their push token is sent again at their next login. */
fun forgetStudent(context: Context) =
    PreferenceManager.getDefaultSharedPreferences(context).edit().remove("idSiswa").remove("fcmTokenOld").commit()

/** Makes the school found by its code the current one: its address is stored and the repositories point at it. */
fun useSchool(context: Context, depUrl: String?) {
    PreferenceManager.getDefaultSharedPreferences(context).edit().putString("depUrl", depUrl).commit()
    BaseApplication.initSchool(depUrl)
}
