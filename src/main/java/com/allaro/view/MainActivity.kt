/*
 * MainActivity hosts the navigation graph, toolbar, drawer and bottom bar, and turns server flags
 * into blocking dialogs. On create and on resume it reads the stored student id and dep URL,
 * checks them against the local school config row, and after a one second delay asks MainViewModel
 * for data. Each field of the observed MainState is routed to a handler: a force update or logout
 * dialog, an email prompt, a survey prompt, a toast, or an activity restart. The FCM token is
 * fetched into preferences, and a changed token is sent through the view model. The dialogPop
 * counter gates the dialogs, so a new one is only shown when none is marked as open.
 */
package com.allaro.view

import android.Manifest
import android.app.Dialog
import android.content.Intent
import android.content.SharedPreferences
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import androidx.core.content.PermissionChecker
import androidx.core.view.GravityCompat
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.findNavController
import androidx.preference.PreferenceManager
import com.etebarian.meowbottomnavigation.MeowBottomNavigation
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.messaging.FirebaseMessaging
import com.allaro.BuildConfig
import com.allaro.R
import com.allaro.base.Theme8BaseActivity
import com.allaro.databinding.ActivityMainBinding
import com.allaro.databinding.SsDialogSurveyBinding
import com.allaro.databinding.SsEmailCheckDialogBinding
import com.allaro.databinding.SsEmailVerifDialogBinding
import com.allaro.databinding.SsForceLogoutDialogBinding
import com.allaro.databinding.SsForceUpdateDialogBinding
import com.allaro.helpers.Permission
import com.allaro.models.SchoolConfig
import com.allaro.models.post.ForcePost
import com.allaro.models.response.ForceResponse
import com.allaro.models.response.SurveyResponse
import com.allaro.repository.FcmTokenRepository
import com.allaro.repository.SchoolConfigRepository
import com.allaro.repository.SettingRepository
import com.allaro.repository.StudentProfileRepository
import com.allaro.services.sqliteservices.AppDatabase
import com.allaro.utils.longToast
import com.allaro.utils.toast
import com.allaro.view.menu.SharedViewModel
import com.allaro.view.menu.survey.SurveyActivity

class MainActivity : Theme8BaseActivity() {
    /**
     * Resolved on first access, so setContentView must run before anything reads it; setupMenuHost
     * is the first to read it, right after the layout is set.
     */
    val navController by lazy { findNavController(R.id.nav_menu_fragment)}
    private lateinit var vm : MainViewModel
    private lateinit var sharedPref: SharedPreferences
    private lateinit var editor: SharedPreferences.Editor
    /**
     * Used by onCreate and getData to look up the school config row by student id; onResume builds
     * its own local instance instead.
     */
    val db = AppDatabase(this)
    /**
     * Dialog gate: 0 means no dialog is marked open. Each show method raises it to 1 before
     * showing, and each dismiss listener sets it back to 0, so a second dialog requested while one
     * is open is dropped.
     */
    private var dialogPop = 0
    private lateinit var binding: ActivityMainBinding
    private lateinit var mFirebaseAnalytics: FirebaseAnalytics


    companion object{
        private const val TAG = "MainActivity"
    }





    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Reset on every create so a fresh activity can always show its first dialog.
        dialogPop = 0
        binding = ActivityMainBinding.inflate(layoutInflater)
        val view = binding.root
        setContentView(view)
        setupMenuHost()
        sharedPref = PreferenceManager.getDefaultSharedPreferences(this)
        editor = sharedPref.edit()
        // Both keys return null when nothing has been stored yet, for example before the student
        // has logged in.
        val depUrl = sharedPref.getString("depUrl", null)
        val idSiswa = sharedPref.getString("idSiswa", null)
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this)
        val factory = MainVmFactory(
            SettingRepository.getInstance(),
            FcmTokenRepository.getInstance(),
            StudentProfileRepository.getInstance() ,
            SchoolConfigRepository.getInstance()
        )
        vm = ViewModelProvider(this, factory)[MainViewModel::class.java]
        vm.viewState.observe(this){handleState(it)}
        // Fetches only when the dep URL in preferences matches the dep_url of the local row for
        // this student. For example, prefs "a" and row "a" fetch, while prefs "a" and row "b" do
        // not. With no row, depUrlNew is null and the fetch runs only if the preference is null
        // too.
        if (idSiswa.isNullOrBlank() == false) {
            val schoolConfig = db.schoolConfigDao().findByIdSiswa(idSiswa)
            val depUrlNew = schoolConfig?.dep_url
            // Both URLs are read now and captured, so the delayed callback compares values as they
            // were at this moment, not one second later.
            Handler(Looper.getMainLooper()).postDelayed({
                if (depUrl == depUrlNew) {
                    vm.getData(idSiswa, this)
                }
            }, 1000)
        }

//        need to send token deviceID along with post request
        setupFCM()
        // POST_NOTIFICATIONS is a runtime permission only from API 33, so older devices skip the
        // request.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            doRequestPermission()
        }
        // The ANDROID_ID is sent alongside the token so the server can tie the token to this
        // device.
        val deviceID = Settings.Secure.getString(this.contentResolver, Settings.Secure.ANDROID_ID)
        val fcmTokenNew = sharedPref.getString("fcmTokenNew", null)
        val fcmTokenOld = sharedPref.getString("fcmTokenOld", null)
        Log.d("FCM TOKEN", "Current token: $fcmTokenNew" )
        Log.d("FCM TOKEN", "Old token: $fcmTokenOld" )

        // setupFCM stores its token from an asynchronous listener, so this comparison may use a
        // value stored by an earlier run rather than the token just requested. The token is sent
        // only when it differs from "fcmTokenOld" and both it and the student id are non-blank.
        if (fcmTokenNew != fcmTokenOld) {
            if (fcmTokenNew.isNullOrBlank() == false) {
                if (idSiswa.isNullOrBlank() == false) {
                    val schoolConfig = db.schoolConfigDao().findByIdSiswa(idSiswa)
                    val depUrlNew = schoolConfig?.dep_url
                    // Same dep URL guard as the data fetch: the token goes out only while the
                    // stored school URL still matches the local config row.
                    Handler(Looper.getMainLooper()).postDelayed({
                        if (depUrl == depUrlNew) {
                            Log.d("FCM TOKEN", "Sending updated token to server..." + fcmTokenNew)
                            vm.saveToken(idSiswa, fcmTokenNew, deviceID, this)
                        }
                    }, 1000)
                }
            }
        }



    }

    /**
     * Hands the toolbar, drawer and bottom navigation to the screens, which each set them up for
     * themselves. On the home screen the tabs lead to the notification, setting and profile screens.
     */
    private fun setupMenuHost() {
        // The binding is stored on the activity-scoped SharedViewModel, so any code that gets the
        // same instance through this activity reaches the host views.
        ViewModelProvider(this)[SharedViewModel::class.java].menuHostBinding = binding
        // Ids come from the index plus one: home 1, notification 2, setting 3, profile 4. The when
        // block below depends on that numbering, and id 1 has no branch, so tapping home does
        // nothing.
        listOf(R.drawable.ic_nav_home, R.drawable.ic_nav_notification, R.drawable.ic_nav_setting, R.drawable.ic_nav_profile)
            .forEachIndexed { i, icon -> binding.bottomNavigation.add(MeowBottomNavigation.Model(i + 1, icon)) }
        binding.hostToolbar.navigateUp.setOnClickListener { binding.drawerLayout.openDrawer(GravityCompat.START) }
        // Only the home destination is handled here. Other destinations leave the title, bottom
        // bar and click listener as they were last set.
        navController.addOnDestinationChangedListener { _, destination, _ ->
            if (destination.id == R.id.homeFragment) {
                binding.hostToolbar.toolbarTitle.text = destination.label
                // Selects tab 1 (home) so the highlight matches the screen just reached.
                binding.bottomNavigation.show(1, true)
                binding.bottomNavigation.disableBottomNav(false)
                binding.bottomNavigation.setOnClickMenuListener {
                    when (it.id) {
                        2 -> navController.navigate(R.id.notificationFragment)
                        3 -> navController.navigate(R.id.settingFragment)
                        4 -> navController.navigate(R.id.profileFragment)
                    }
                }
            }
        }
    }

    private fun doRequestPermission() {
        // The request is made only when the permission is not already granted; 100 is the request
        // code passed along to the helper.
        if (PermissionChecker.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS) != PermissionChecker.PERMISSION_GRANTED) {
            Permission.askForPermission(
                this,
                Manifest.permission.POST_NOTIFICATIONS,
                100
            );
        }
    }

    /**
     * True whenever any token has been stored under "fcmTokenNew", however old it is.
     */
    private fun checkToken() : Boolean{
        val token = sharedPref.getString("fcmTokenNew", null)
        return token != null
    }

    /**
     * Overwrites "fcmTokenNew" with the token Firebase currently reports and never writes
     * "fcmTokenOld". A difference from the previous value is only logged here; sending the token
     * happens in onCreate and onResume. On failure, the stored value is left unchanged.
     */
    fun setupFCM() {
        FirebaseMessaging.getInstance().token.addOnCompleteListener { task ->
            if (task.isSuccessful) {
                val token = task.result
                val oldToken = sharedPref.getString("fcmTokenNew", null)

                Log.d("FCM TOKEN NEW", "Firebase token: $token")
                Log.d("FCM TOKEN NEW", "Currently stored token: $oldToken")

                editor.putString("fcmTokenNew", token)
                // apply updates the in-memory preferences at once and writes to disk in the
                // background, so later reads in this process already see the new token.
                editor.apply()

                Log.d("FCM TOKEN NEW", "Token stored in SharedPreferences: $token")

                if (oldToken != token) {
                    Log.d("FCM TOKEN NEW", "Token changed from stored version")
                }
            } else {
                Log.e("FCM TOKEN NEW", "Failed to get token: ${task.exception}")
            }
        }
    }

    /**
     * Repeats the guarded, delayed fetch from onCreate so it can be triggered again without
     * recreating the activity.
     */
    fun getData(){
        val depUrl = sharedPref.getString("depUrl", null)
        val idSiswa = sharedPref.getString("idSiswa", null)
            if (idSiswa.isNullOrBlank() == false) {
                val schoolConfig = db.schoolConfigDao().findByIdSiswa(idSiswa)
                val depUrlNew = schoolConfig?.dep_url
                Handler(Looper.getMainLooper()).postDelayed({
                    if (depUrl == depUrlNew) {
                        vm.getData(idSiswa, this)
                    }
                }, 1000)
            }
    }
    /**
     * Fields are handled in a fixed order: loading, data, email, survey, success, error. If one
     * state carries several dialog triggers, only the first to pass the dialogPop gate is shown
     * and the rest are dropped.
     */
    private fun handleState(st: MainState?) {
        st?.let{ s ->
            toggleLoading(s.loading)
            s.data?.let{ showData(it) }
            s.email?.let{ showEmail(it) }
            s.survey?.let{ showSurvey(it) }
            s.success?.let{ showSuccess(it) }
            s.error?.let { showError(it) }
        }
    }

    /**
     * Finishes this instance and starts a new MainActivity, so onCreate runs again and repeats the
     * fetch and token steps with fresh state.
     */
    private fun showSuccess(data: String) {
        toast(this@MainActivity, data);
        val launchIntent = Intent(this, MainActivity::class.java)
        finish()
        startActivity(launchIntent)
    }

    private fun toggleLoading(visible: Boolean){
        if(visible) {
            binding.loading.root.visibility = View.VISIBLE
            binding.loading.root.bringToFront()
        }else binding.loading.root.visibility = View.GONE
    }

    /**
     * An email-verified value of "n" turns the check off. Otherwise a missing email gets the
     * add-email dialog, and a present but unverified one gets the verify dialog. Both are held
     * back while personalFragment is open, since that is where their buttons lead.
     */
    private fun showEmail(data : SchoolConfig) {
        val navP = R.id.personalFragment
        val fid = navController.currentDestination?.id
        if(data.dep_force_siswa_email_verified != "n") {
            if(!data.is_available_siswa_email()) {
                if (fid != navP){
                    showDialogEmail(data)
                }
            } else if(!data.is_verified_siswa_email())
            {
                if (fid != navP) {
                    showDialogVerifEmail(data)
                }
            }

        }
    }

    /**
     * Nothing happens unless both the logout and update flags are non-null. With update false and
     * logout true, only a non-blank reason opens the logout dialog.
     */
    private fun showData(data: ForceResponse){
        if (data.android_force_logout != null && data.android_force_update != null){
            if (data.android_force_update == true) {
                if (data.android_latest_version_code != null) {
                    val numberLatestCode = data.android_latest_version_code
                    if (numberLatestCode != null) {
                        // The update dialog wins over logout and returns early, but only when the
                        // server's latest code is above this build's VERSION_CODE and a store URL
                        // is present. Otherwise the logout check below still runs even though
                        // force_update is true.
                        if (numberLatestCode > BuildConfig.VERSION_CODE) {
                            if((data.android_url_gplay.isNullOrBlank()) == false) {
                                showDialogUpdate(data)
                                return
                            }
                    }
                }
                // A blank reason shows no logout dialog, because the reason is the only text the
                // dialog displays.
                if (data.android_force_logout == true) {
                    if ((data.android_force_logout_reason.isNullOrBlank()) == false) {
                        showDialogLogout(data)
                        }
                    }
                }
            }else{
                // This branch handles force_update false: only the logout check applies.
                if (data.android_force_logout == true) {
                    if ((data.android_force_logout_reason.isNullOrBlank()) == false) {
                        showDialogLogout(data)
                    }
                }
            }
        }
    }

    /**
     * Only the first survey in the list is offered, and an empty list shows nothing. The continue
     * button opens SurveyActivity with that survey's id and form URL. The close icon asks the view
     * model to dismiss the survey, but only when both the student id and survey id are non-blank.
     */
    private fun showSurvey(data: List<SurveyResponse.DataSurvey.ItemSurvey>) {
        val idSiswa = sharedPref.getString("idSiswa", null)
        Log.d("data", data.toString())
        Log.d("data",data.size.toString())
        if (data.size > 0){
            val dialog = Dialog(this)
            dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            val view = LayoutInflater.from(this).inflate(R.layout.ss_dialog_survey, null, false)
            val binding = SsDialogSurveyBinding.bind(view)
            dialog.setContentView(binding.root)
            dialog.window?.setLayout(
                WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT
            )
            dialog.setCancelable(false)
            dialog.setCanceledOnTouchOutside(false)
            binding.btnSuccess.setOnClickListener {
                dialog.dismiss()
                val intent = Intent(applicationContext, SurveyActivity::class.java).apply {
                    putExtra("id_survey", data[0].survey_id)
                    putExtra("url", data[0].survey_form_url)
                }
                startActivity(intent)
            }
            binding.ivCloseDialog.setOnClickListener {
                if (idSiswa.isNullOrBlank() == false && data[0].survey_id.isNullOrBlank() == false) {
                    vm.dissmissSurvey(idSiswa, data[0].survey_id,this )
                }
                dialog.dismiss()
            }
            // Both buttons dismiss the dialog, so either one reopens the gate for the next dialog.
            dialog.setOnDismissListener { dialogPop = 0 }
            if (dialogPop == 0 ) {
                dialogPop++
                Log.d("surveypop",dialogPop.toString())
                dialog.show()
            }
        }
    }

    /**
     * Cannot be cancelled by back or outside touch. The only way out is the button, which opens
     * the store URL with ACTION_VIEW and then dismisses. A later state with the same flags can
     * show the dialog again.
     */
    private fun showDialogUpdate(data: ForceResponse) {
        val dialog = Dialog(this)
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        val view = LayoutInflater.from(this).inflate(R.layout.ss_force_update_dialog, null, false)
        val binding = SsForceUpdateDialogBinding.bind(view)
        dialog.setContentView(binding.root)
        dialog.window?.setLayout(
            WindowManager.LayoutParams.MATCH_PARENT,
            WindowManager.LayoutParams.WRAP_CONTENT
        )
        dialog.setCancelable(false)
        dialog.setCanceledOnTouchOutside(false)
        binding.btnSuccess.setOnClickListener {
            intent = Intent(Intent.ACTION_VIEW, Uri.parse(data.android_url_gplay))
            startActivity(intent)
            dialog.dismiss()
        }
        dialog.setOnDismissListener { dialogPop = 0 }
        if (dialogPop == 0) {
            dialogPop++
            dialog.show()
        }

    }

    /**
     * If the stored student id is blank, the button does nothing. Because the dialog is not
     * cancelable, it then stays open.
     */
    private fun showDialogLogout(data: ForceResponse) {
        sharedPref = PreferenceManager.getDefaultSharedPreferences(this)
        val idSiswa = sharedPref.getString("idSiswa", null)
        val deviceId = Settings.Secure.getString(this.contentResolver, Settings.Secure.ANDROID_ID)
        val dialog = Dialog(this)
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.setCancelable(false)
        dialog.setCanceledOnTouchOutside(false)
        val view = LayoutInflater.from(this).inflate(R.layout.ss_force_logout_dialog, null, false)
        val binding = SsForceLogoutDialogBinding.bind(view)
        dialog.setContentView(binding.root)
        dialog.window?.setLayout(
            WindowManager.LayoutParams.MATCH_PARENT,
            WindowManager.LayoutParams.WRAP_CONTENT
        )
        // Shows the server's reason verbatim. showData has already checked that it is non-blank.
        binding.textDialog.text = data.android_force_logout_reason
        binding.btnSuccess.setOnClickListener {
            if (idSiswa.isNullOrBlank() == false) {
                dialog.dismiss()
                val post = ForcePost(idSiswa)
                // Sends the student id and device id. The result returns through viewState, for
                // example as success, which restarts the activity.
                vm.postLogout(post, deviceId, this)
            }
        }
        dialog.setOnDismissListener { dialogPop = 0 }
        if (dialogPop == 0) {
            dialogPop++
            dialog.show()
        }
    }

    private fun showDialogEmail(data: SchoolConfig) {
        val dialog = Dialog(this)
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        val view = LayoutInflater.from(this).inflate(R.layout.ss_email_check_dialog, null, false)
        val binding = SsEmailCheckDialogBinding.bind(view)
        dialog.setContentView(binding.root)
        dialog.window?.setLayout(
            WindowManager.LayoutParams.MATCH_PARENT,
            WindowManager.LayoutParams.WRAP_CONTENT
        )
        // "o" shows a close icon that dismisses the dialog, and the dialog stays cancelable. "y"
        // hides the icon and blocks cancel and outside touch. Any other value leaves the layout's
        // icon visibility and the Dialog's default cancel behavior as they are.
        if (data.dep_force_siswa_email_verified == "o") {

            binding.ivCloseDialog.visibility = View.VISIBLE
            binding.ivCloseDialog.setOnClickListener {
                dialog.dismiss()
            }
        } else if (data.dep_force_siswa_email_verified == "y") {
            binding.ivCloseDialog.visibility = View.GONE
            dialog.setCancelable(false)
            dialog.setCanceledOnTouchOutside(false)
        }
        binding.btnSuccess.setOnClickListener {
            // Leads to personalFragment, where showEmail stops raising these prompts.
            navController.navigate(R.id.personalFragment)
            dialog.dismiss()
        }
        dialog.setOnDismissListener { dialogPop = 0 }
        if (dialogPop == 0) {
            dialogPop++
            dialog.show()
        }
    }

    /**
     * Same rules as showDialogEmail ("o" dismissible, "y" blocking); only the layout differs,
     * prompting verification of an email that already exists.
     */
    private fun showDialogVerifEmail(data: SchoolConfig) {

        val dialog = Dialog(this)
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        val view = LayoutInflater.from(this).inflate(R.layout.ss_email_verif_dialog, null, false)
        val binding = SsEmailVerifDialogBinding.bind(view)
        dialog.setContentView(binding.root)
        dialog.window?.setLayout(
            WindowManager.LayoutParams.MATCH_PARENT,
            WindowManager.LayoutParams.WRAP_CONTENT
        )
        if (data.dep_force_siswa_email_verified == "o") {

            binding.ivCloseDialog.visibility = View.VISIBLE
            binding.ivCloseDialog.setOnClickListener {
                dialog.dismiss()
            }
        } else if (data.dep_force_siswa_email_verified == "y") {
            binding.ivCloseDialog.visibility = View.GONE
            dialog.setCancelable(false)
            dialog.setCanceledOnTouchOutside(false)
        }
        binding.btnSuccess.setOnClickListener {
            navController.navigate(R.id.personalFragment)
            dialog.dismiss()
        }
        dialog.setOnDismissListener { dialogPop = 0 }
        if (dialogPop == 0) {
            dialogPop++
            dialog.show()
        }
    }

    /**
     * onResume also runs right after onCreate on launch, so a first start posts the delayed fetch
     * and token checks twice. Resetting dialogPop here lets a dialog show again after returning to
     * the screen.
     */
    override fun onResume() {
        super.onResume()
        dialogPop = 0
        sharedPref = PreferenceManager.getDefaultSharedPreferences(this)
        val idSiswa = sharedPref.getString("idSiswa", null)
        val depUrl = sharedPref.getString("depUrl", null)
        val db = AppDatabase(this)

        if (idSiswa.isNullOrBlank() == false) {
            val schoolConfig = db.schoolConfigDao().findByIdSiswa(idSiswa)
            val depUrlNew = schoolConfig?.dep_url

            Handler(Looper.getMainLooper()).postDelayed({
                if (depUrl == depUrlNew) {
                    vm.getData(idSiswa, this)
                }
            }, 1000)
        }



        setupFCM()
        val deviceID = Settings.Secure.getString(this.contentResolver, Settings.Secure.ANDROID_ID)
        val fcmTokenNew: String? = sharedPref.getString("fcmTokenNew", null)
        val fcmTokenOld: String? = sharedPref.getString("fcmTokenOld", null)

        // toString turns null into the text "null", so two missing tokens still compare equal. For
        // real tokens this gives the same result as onCreate's direct comparison.
        if (fcmTokenNew.toString() != fcmTokenOld.toString()) {
            if (idSiswa.isNullOrBlank() == false) {
                if (fcmTokenNew.isNullOrBlank() == false) {
                    val schoolConfig = db.schoolConfigDao().findByIdSiswa(idSiswa)
                    val depUrlNew = schoolConfig?.dep_url
                    // The token value and URLs are captured now; the send runs one second later
                    // only if the dep URL guard still holds for those captured values.
                    Handler(Looper.getMainLooper()).postDelayed({
                        if (depUrl == depUrlNew) {
                            vm.saveToken(idSiswa, fcmTokenNew, deviceID, this)
                        }
                    }, 1000)
                }
            }
        }

    }
    /**
     * Server and request errors are shown as a long toast only; no dialog is raised and the
     * dialogPop gate is untouched.
     */
    private fun showError(data: String) {
        longToast(this@MainActivity, data);

    }
}
