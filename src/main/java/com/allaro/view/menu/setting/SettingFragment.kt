/*
 * Runs the settings screen. It loads the stored student's settings and unread notification count
 * through SettingViewModel and sends each non-null field of every emitted SettingState to its own
 * handler. Most of the UI it changes belongs to the host screen, reached through
 * SharedViewModel.menuHostBinding: the toolbar, the drawer entries and the bottom navigation. The
 * "idSiswa" key in default SharedPreferences is shared state: it is read at start and overwritten
 * when another account is picked in the bottom sheet. Every delayed callback checks _binding, so
 * work that fires after the view is destroyed does nothing.
 */
package com.allaro.view.menu.setting

import android.app.AlertDialog
import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.TextView
import androidx.activity.addCallback
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavController
import androidx.navigation.findNavController
import androidx.preference.PreferenceManager
import androidx.transition.TransitionManager
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.allaro.R
import com.allaro.databinding.FragmentSettingBinding
import com.allaro.databinding.ListAccountLayoutBinding
import com.allaro.models.SchoolConfig
import com.allaro.models.Setting
import com.allaro.models.StudentProfile
import com.allaro.models.response.CountNotifResponse
import com.allaro.models.response.MenuResponse
import com.allaro.repository.DataDepRepository
import com.allaro.repository.FcmTokenRepository
import com.allaro.repository.MenuRepository
import com.allaro.repository.NotificationRepository
import com.allaro.repository.SchoolConfigRepository
import com.allaro.repository.SettingRepository
import com.allaro.repository.StudentProfileRepository
import com.allaro.utils.changeDrawableTint
import com.allaro.utils.color
import com.allaro.utils.rvItemAnimation
import com.allaro.utils.setVerticalLayout
import com.allaro.utils.toast
import com.allaro.view.MainActivity
import com.allaro.view.login.LoginFragment
import com.allaro.view.menu.SharedViewModel
import com.allaro.view.menu.home.HomeFragmentDirections
import com.allaro.view.menu.setting.adapter.ListAccountAdapter
import java.util.Locale

class SettingFragment : Fragment() {

    companion object {
        val TAG: String = "SettingFragment"
    }

    /**
     * Non-null only between onCreateView and onDestroyView. The binding getter throws outside that
     * window, so posted callbacks test _binding instead.
     */
    private var _binding: FragmentSettingBinding? = null
    private val binding get() = _binding!!
    /**
     * The drawer entry last highlighted by setConstraintGravity. Its colours are reverted when
     * another entry is chosen.
     */
    private var selectedItem: TextView? = null

    /**
     * Resolved from the activity's nav host on first use and then cached by lazy. If the fragment
     * has no activity at that moment, it stays null and every navigate call below becomes a no-op.
     */
    val navController: NavController? by lazy { activity?.findNavController(R.id.nav_menu_fragment) }

    /**
     * Filled at the end of setup from the local instance, so click listeners and the bottom sheet
     * can reach the same view model.
     */
    private lateinit var vm: SettingViewModel
    internal lateinit var svm: SharedViewModel
    /**
     * Set by showData. The switch listeners write into it and send the whole object back to
     * saveSetting.
     */
    private lateinit var current: Setting
    /**
     * Replaced on each accounts emission, then copied into the adapter every time the account
     * sheet opens.
     */
    private val accounts = mutableListOf<StudentProfile>()
    private lateinit var adapter: ListAccountAdapter
    private lateinit var sharedPreferences: SharedPreferences

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentSettingBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the views. Any handler still pending sees null here and skips its work.
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireActivity())
        svm = ViewModelProvider(requireActivity()).get(SharedViewModel::class.java)
        // May be null if nothing is stored. The !! below then throws before any listener is set.
        val idSiswa = sharedPreferences.getString("idSiswa", null)
        val dataDepRepo = DataDepRepository.getInstance()
        val schoolConfigRepository = SchoolConfigRepository.getInstance()
        val studentProfileRepository = StudentProfileRepository.getInstance()
        val fcmTokenRepository = FcmTokenRepository.getInstance()
        val settingRepository = SettingRepository.getInstance()
        val notificationRepository = NotificationRepository.getInstance()
        val menuRepository = MenuRepository.getInstance()
        val factory = SettingVmFactory(
            dataDepRepo,
            schoolConfigRepository,
            studentProfileRepository, fcmTokenRepository, settingRepository, notificationRepository, menuRepository
        )
        adapter = ListAccountAdapter()

        // Scoped to this fragment, not the activity. The observer uses viewLifecycleOwner, so
        // state stops arriving once the view is destroyed.
        val vm = ViewModelProvider(this, factory).get(SettingViewModel::class.java)
        vm.viewState.observe(viewLifecycleOwner) { handleState(it) }
        // The device's ANDROID_ID. It is passed to logout together with the student id.
        val uniqueID =
            Settings.Secure.getString(requireActivity().contentResolver, Settings.Secure.ANDROID_ID)
        // Both requests are issued on every view creation. Their results come back only through
        // viewState and handleState.
        vm.getSetting(idSiswa!!, requireActivity())
        vm.getNotifCount(idSiswa)

        this.vm = vm
        binding.apply {
            sLogout.setOnClickListener {
                val builder = AlertDialog.Builder(this@SettingFragment.context)
                builder.setTitle("Logout")
                builder.setMessage("apa kamu yakin mau logout ?")
                // Logout runs only on the positive button. The negative button just closes the
                // dialog.
                builder.setPositiveButton("Ya") { dialog, _ ->
                    vm.logout(idSiswa, uniqueID, requireActivity())
                    dialog.dismiss()
                }
                builder.setNegativeButton("Tidak") { dialog, _ ->
                    dialog.dismiss()
                }
                val dialog = builder.create()
                dialog.show()
            }
            changePass.setOnClickListener {
                val action =
                    SettingFragmentDirections.actionSettingFragmentToChangePasswordFragment()
                navController?.navigate(action)
            }
            // The sheet lists only the accounts already delivered through state.accounts.
            switchAccount.setOnClickListener {
                showBottomSheetDialog()
            }

            // Opens the feedback list through the nav graph action.
            sFeedback.setOnClickListener {
                val action =
                    SettingFragmentDirections.actionSettingFragmentToFeedbackListFragment()
                navController?.navigate(action)
            }
        }
        // Runs after the listeners are wired, so the host toolbar shows this screen's title at
        // once.
        setupToolbar()
        animation()
    }


    private fun handleState(viewState: SettingState?) {
        // A null state is ignored. Within one state, loading is applied first, then every other
        // non-null field in this fixed order, so several handlers can run for a single emission.
        viewState?.let { state ->
            toggleLoading(state.loading)
            state.success?.let { showSuccess(it) }
            state.error?.let { showError(it) }
            state.data?.let { showData(it) }
            state.accounts?.let { addData(it) }
            state.schoolConfig?.let { showSchoolConfig(it) }
            state.countNotif?.let { showCount(it) }
            state.menu?.let { showMenu(it) }
            state.switch?.let { switchSuccess(it) }
        }
    }

    /**
     * After a successful account switch, it selects home (item 1) on the bottom bar, disables the
     * bar, shows the message and navigates home.
     */
    private fun switchSuccess(data: String) {
        svm.menuHostBinding?.bottomNavigation?.show(1, true)
        svm.menuHostBinding?.bottomNavigation?.disableBottomNav(true)
        requireActivity().toast(data)
        val action =
            SettingFragmentDirections.actionSettingFragmentToHomeFragment()
        navController?.navigate(action)
    }

    private fun addData(data: List<StudentProfile>) {
        // Clears before adding, so repeated emissions replace the list instead of piling up
        // duplicates.
        accounts.clear()
        accounts.addAll(data)
    }

    private fun showMenu(data: MenuResponse) {
        // The drawer is locked closed in both branches. It can still be closed through the
        // closeDrawer button wired just below.
        svm.menuHostBinding?.drawerLayout?.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED)
        svm.menuHostBinding?.drawerLay?.closeDrawer?.setOnClickListener {
            svm.menuHostBinding?.drawerLayout?.closeDrawer(GravityCompat.START)
        }
        svm.menuHostBinding?.hostToolbar?.navigateUp?.visibility = View.VISIBLE
        // A null or empty menu hides the up button. With entries, each recognised key only makes
        // its drawer item visible. Unknown keys are ignored, and items already shown are never
        // hidden again here. For example, ["siswa_tugas", "x"] shows only the tugas item.
        if (data.menu != null && data.menu.size > 0) {
            data.menu.forEach { p ->
                when {
                    // These two keys lead to the same drawer entry and destination.
                    p.equals("nilai_k13_sd-rapor_sisipan") or p.equals("nilai_k13-rapor_sisipan") -> {
                        svm.menuHostBinding?.drawerLay?.raporSisipan?.visibility = View.VISIBLE
                        svm.menuHostBinding?.drawerLay?.raporSisipan?.setOnClickListener {
                            setConstraintGravity(
                                it.id,
                                it as TextView
                            )
                            // Navigation waits 250 ms so the highlight transition started by
                            // setConstraintGravity can play first.
                            Handler(Looper.getMainLooper()).postDelayed({
                                val action =
                                    HomeFragmentDirections.actionHomeFragmentToRaporSisipanFragment()
                                navController?.navigate(action)
                            }, 250)
                        }
                    }
                    p.equals("nilai_k13-rapor_akhir") or p.equals("nilai_k13_sd-rapor_akhir") -> {
                        svm.menuHostBinding?.drawerLay?.raporAkhir?.visibility = View.VISIBLE
                        svm.menuHostBinding?.drawerLay?.raporAkhir?.setOnClickListener {
                            setConstraintGravity(
                                it.id,
                                it as TextView
                            )
                            Handler(Looper.getMainLooper()).postDelayed({
                                val action =
                                    HomeFragmentDirections.actionHomeFragmentToRaporAkhirFragment()
                                navController?.navigate(action)
                            }, 250)
                        }

                    }
                    p.equals("rapor_kumer-rapor_proyek") -> {
                        svm.menuHostBinding?.drawerLay?.raporProyek?.visibility = View.VISIBLE
                        svm.menuHostBinding?.drawerLay?.raporProyek?.setOnClickListener {
                            setConstraintGravity(
                                it.id,
                                it as TextView
                            )
                            Handler(Looper.getMainLooper()).postDelayed({
                                val action =
                                    HomeFragmentDirections.actionHomeFragmentToProjectReportFragment()
                                navController?.navigate(action)
                            }, 250)
                        }

                    }
                    p.equals("rapor_kumer-rapor_sumatif") -> {
                        svm.menuHostBinding?.drawerLay?.raporTP?.visibility = View.VISIBLE
                        svm.menuHostBinding?.drawerLay?.raporTP?.setOnClickListener {
                            setConstraintGravity(
                                it.id,
                                it as TextView
                            )
                            Handler(Looper.getMainLooper()).postDelayed({
                                val action =
                                    HomeFragmentDirections.actionHomeFragmentToSummativeReportFragment()
                                navController?.navigate(action)
                            }, 250)
                        }

                    }
                    p.equals("rapor_alwildan-mingguan") -> {
                        svm.menuHostBinding?.drawerLay?.raporMingguan?.visibility = View.VISIBLE
                        svm.menuHostBinding?.drawerLay?.raporMingguan?.setOnClickListener {
                            setConstraintGravity(
                                it.id,
                                it as TextView
                            )
                            Handler(Looper.getMainLooper()).postDelayed({
                                val action =
                                    HomeFragmentDirections.actionHomeFragmentToWeeklyReportFragment()
                                navController?.navigate(action)
                            }, 250)
                        }

                    }
                    p.equals("rapor_klis-quranic") -> {
                        svm.menuHostBinding?.drawerLay?.raporQuranic?.visibility = View.VISIBLE
                        svm.menuHostBinding?.drawerLay?.raporQuranic?.setOnClickListener {
                            setConstraintGravity(
                                it.id,
                                it as TextView
                            )
                            Handler(Looper.getMainLooper()).postDelayed({
                                val action =
                                    HomeFragmentDirections.actionHomeFragmentToQuranicFragment()
                                navController?.navigate(action)
                            }, 250)
                        }

                    }
                    p.equals("rapor_klis-internal") -> {
                        svm.menuHostBinding?.drawerLay?.raporInternal?.visibility = View.VISIBLE
                        svm.menuHostBinding?.drawerLay?.raporInternal?.setOnClickListener {
                            setConstraintGravity(
                                it.id,
                                it as TextView
                            )
                            Handler(Looper.getMainLooper()).postDelayed({
                                val action =
                                    HomeFragmentDirections.actionHomeFragmentToKlisInternalFragment()
                                navController?.navigate(action)
                            }, 250)
                        }

                    }
                    p.equals("peringkat_kelas") -> {
                        svm.menuHostBinding?.drawerLay?.peringkatKelas?.visibility = View.VISIBLE
                        svm.menuHostBinding?.drawerLay?.peringkatKelas?.setOnClickListener {
                            setConstraintGravity(
                                it.id,
                                it as TextView
                            )
                            Handler(Looper.getMainLooper()).postDelayed({
                                val action =
                                    HomeFragmentDirections.actionHomeFragmentToRankReportFragment()
                                navController?.navigate(action)
                            }, 250)
                        }

                    }
                    p.equals("siswa_materi_ajar") -> {
                        svm.menuHostBinding?.drawerLay?.materi?.visibility = View.VISIBLE
                        svm.menuHostBinding?.drawerLay?.materi?.setOnClickListener {
                            setConstraintGravity(
                                it.id,
                                it as TextView
                            )
                            // The materi and tugas entries wait only 150 ms before navigating.
                            Handler(Looper.getMainLooper()).postDelayed({
                                val action =
                                    HomeFragmentDirections.actionHomeFragmentToMaterialsFragment()
                                navController?.navigate(action)
                            }, 150)
                        }

                    }
                    p.equals("siswa_tugas") -> {
                        svm.menuHostBinding?.drawerLay?.tugas?.visibility = View.VISIBLE
                        svm.menuHostBinding?.drawerLay?.tugas?.setOnClickListener {
                            setConstraintGravity(
                                it.id,
                                it as TextView
                            )
                            Handler(Looper.getMainLooper()).postDelayed({
                                val action =
                                    HomeFragmentDirections.actionHomeFragmentToTasksFragment()
                                navController?.navigate(action)
                            }, 150)
                        }

                    }
                }
            }
        } else {
            // With no menu the drawer stays locked and the up button is removed from layout.
            svm.menuHostBinding?.drawerLayout?.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED)
            svm.menuHostBinding?.hostToolbar?.navigateUp?.visibility = View.GONE
        }

    }

    /**
     * Puts the unread count as text on bottom item 2 (notifications). For example, a count of 5
     * shows "5".
     */
    private fun showCount(data: CountNotifResponse) {
        svm.menuHostBinding?.bottomNavigation?.setCount(
            2,
            "${data.count_notif_unread}"
        )
    }

    private fun showData(data: Setting) {
        current = data
        // The old listeners are removed first, so setting isChecked below does not fire
        // saveSetting with the values just loaded.
        disableListener()
        // Only the string "1" turns a switch on; any other value leaves it off. data_siswa must be
        // non-null, or the !! throws.
        binding.sKewajibanBayar.isChecked = data.data_siswa!!.siswa_notif_bayar == "1"
        binding.sTerlambat.isChecked = data.data_siswa!!.siswa_notif_telat == "1"
        binding.sAlpha.isChecked = data.data_siswa!!.siswa_notif_alpa == "1"
        setListener()
    }

    /**
     * Called 300 ms after loading ends. It shows the bar, selects item 3 (settings), re-enables it
     * and installs the real click routing.
     */
    private fun setupBottomNav() {
        // Back presses are swallowed on this screen
        activity?.onBackPressedDispatcher?.addCallback(viewLifecycleOwner) {
            return@addCallback
        }
        svm.menuHostBinding?.bottomNavigation?.visibility = View.VISIBLE
        // Bottom navigation item ids: 1 home, 2 notification, 3 setting, 4 profile
        svm.menuHostBinding?.bottomNavigation?.defaultShow(3, true)
        svm.menuHostBinding?.bottomNavigation?.disableBottomNav(false)
        svm.menuHostBinding?.bottomNavigation?.setOnClickMenuListener {
            // Item 3 has no branch, so tapping the current screen does nothing.
            when (it.id) {
                1 -> {
                    val action = SettingFragmentDirections.actionSettingFragmentToHomeFragment()
                    navController?.navigate(action)
                }
                2 -> {
                    val action =
                        SettingFragmentDirections.actionSettingFragmentToNotificationFragment()
                    navController?.navigate(action)
                }
                4 -> {
                    val action = SettingFragmentDirections.actionSettingFragmentToProfileFragment()
                    navController?.navigate(action)
                }

            }
        }
    }

    private fun disableListener() {
        binding.sKewajibanBayar.setOnCheckedChangeListener(null)
        binding.sTerlambat.setOnCheckedChangeListener(null)
        binding.sAlpha.setOnCheckedChangeListener(null)
    }

    /**
     * Each switch writes "1" or "0" into current and saves the whole object. If data_siswa is
     * null, the write is skipped but saveSetting still runs with the unchanged object.
     */
    private fun setListener() {
        binding.sKewajibanBayar.setOnCheckedChangeListener { _, b ->
            if (b) {
                current.data_siswa?.siswa_notif_bayar = "1"

            } else {
                current.data_siswa?.siswa_notif_bayar = "0"
            }
            vm.saveSetting(current, requireActivity())
        }
        binding.sTerlambat.setOnCheckedChangeListener { _, b ->
            if (b) {
                current.data_siswa?.siswa_notif_telat = "1"
            } else {
                current.data_siswa?.siswa_notif_telat = "0"
            }
            vm.saveSetting(current, requireActivity())
        }
        binding.sAlpha.setOnCheckedChangeListener { _, b ->
            if (b) {
                current.data_siswa?.siswa_notif_alpa = "1"
            } else {
                current.data_siswa?.siswa_notif_alpa = "0"
            }
            vm.saveSetting(current, requireActivity())
        }
    }

    /**
     * Disables the bar and replaces its click listener. setupBottomNav is what restores routing.
     */
    private fun disableBottomNav() {
        svm.menuHostBinding?.bottomNavigation?.disableBottomNav(true)
        // Menu clicks are ignored while loading
        svm.menuHostBinding?.bottomNavigation?.setOnClickMenuListener {
            it.id
        }
    }

    private fun showError(error: String) {
        requireActivity().toast(error)
        // The error is logged under LoginFragment's tag, not this fragment's.
        Log.e(LoginFragment.TAG, error)
    }

    private fun showSchoolConfig(data: SchoolConfig) {
        // The QR item shows only when enable_qr_absen is exactly "y" and siswa_pin is not the text
        // "null" in any case. A pin of "NULL" hides it. A real null pin gives null != "null",
        // which is true, so the item is shown.
        if (data.enable_qr_absen == "y" && data.siswa_pin?.lowercase(Locale.ROOT) != "null") {
            svm.menuHostBinding?.hostToolbar?.menuItem?.visibility = View.VISIBLE
        } else {
            svm.menuHostBinding?.hostToolbar?.menuItem?.visibility = View.GONE
        }
    }


    /**
     * Restarts the app's main screen: the current activity is finished and a fresh MainActivity is
     * started. The success message itself is not shown.
     */
    private fun showSuccess(success: String) {
        val launchIntent = Intent(requireActivity(), MainActivity::class.java)
        requireActivity().finish()
        requireActivity().startActivity(launchIntent)
    }

    private fun toggleLoading(visibility: Boolean) {
        if (visibility) {
            // The overlay is brought to the front so it draws above sibling views while the bar is
            // disabled.
            disableBottomNav()
            binding.loading.root.visibility = View.VISIBLE
            binding.loading.root.bringToFront()
        } else {
            // Loading off re-enables the bottom nav 300 ms later, restoring the click listener
            // that disableBottomNav replaced, unless the view is gone by then. The overlay hides
            // at once.
            Handler(Looper.getMainLooper()).postDelayed({
                if (_binding != null) setupBottomNav()
            }, 300)
            binding.loading.root.visibility = View.GONE
        }
    }

    /**
     * Moves the rlViewSelected highlight so its top and bottom match the view viewId, then swaps
     * the text and tint colours from the previous selection to the new one. constrainList must be
     * non-null, or this throws.
     */
    fun setConstraintGravity(viewId: Int, view: TextView) {
        val constraintSet = ConstraintSet()
        svm.menuHostBinding?.drawerLay?.rlViewSelected?.visibility = View.VISIBLE
        // Cloning copies every existing constraint, so only the two connections set below change.
        constraintSet.clone(svm.menuHostBinding?.drawerLay?.constrainList)
        constraintSet.connect(
            R.id.rlViewSelected,
            ConstraintSet.TOP,
            viewId,
            ConstraintSet.TOP,
            0
        )
        constraintSet.connect(
            R.id.rlViewSelected,
            ConstraintSet.BOTTOM,
            viewId,
            ConstraintSet.BOTTOM,
            0
        )
        // Starting the transition before applyTo animates the highlight's move instead of jumping.
        // constrainList must be non-null here too.
        TransitionManager.beginDelayedTransition(svm.menuHostBinding?.drawerLay?.constrainList!!)
        constraintSet.applyTo(svm.menuHostBinding?.drawerLay?.constrainList)
        // The previous selection gets the secondary text colour and light tint back before the new
        // view is marked.
        selectedItem?.let {
            it.setTextColor(requireActivity().color(R.color.theme10_textColorSecondary_blue))
            it.changeDrawableTint(requireActivity().color(R.color.theme8_light_sky_blue))
        }
        selectedItem = view
        view.setTextColor(requireActivity().color(R.color.theme10_textColorPrimary))
        view.changeDrawableTint(requireActivity().color(R.color.theme10_textColorPrimary))
    }


    /**
     * Builds a new dialog and layout on every open but reuses one adapter. Its listener is
     * replaced each time, so a click always dismisses the dialog that is currently showing.
     */
    private fun showBottomSheetDialog() {
        val dialog = BottomSheetDialog(requireContext())
        val layoutDialog = ListAccountLayoutBinding.bind(
            LayoutInflater.from(requireContext()).inflate(R.layout.list_account_layout, null, false)
        )
        layoutDialog.rvAccount.adapter = adapter
        layoutDialog.rvAccount.setVerticalLayout()
        layoutDialog.rvAccount.rvItemAnimation()
        // Adding an account opens login with switchAccount set to true. The sheet is dismissed
        // after navigation is requested.
        layoutDialog.addAccount.setOnClickListener {
            val action =
                SettingFragmentDirections.actionSettingFragmentToLoginFragment2(switchAccount = true)
            navController?.navigate(action)
            dialog.dismiss()
        }
        adapter.setListener(object : ListAccountAdapter.ListAccountAdapterListener {
            override fun itemOnClickListener(item: StudentProfile, data: SchoolConfig?) {
                val siswaId = sharedPreferences.getString("idSiswa", null)
                val editor = sharedPreferences.edit()
                // Choosing the account that is already active only dismisses the sheet.
                if (item.siswa_id != siswaId) {
                    // Only with a non-empty dep_kode does the switch start. getDataDep is asked
                    // for that code and student name, and idSiswa is then overwritten with the
                    // chosen id.
                    if (data?.dep_kode?.isNotEmpty() == true) {
                        vm.getDataDep(
                            "${data.dep_kode}",
                            requireContext(),
                            true,
                            "${item.siswa_nama}"
                        )
                        editor.putString("idSiswa", item.siswa_id)
                        // commit writes synchronously, so the new id is stored by the time the
                        // sheet closes.
                        editor.commit()
                    }
                }
                dialog.dismiss()
            }
        })
        // Hands the adapter the accounts collected from the latest state.
        adapter.updateData(accounts)
        dialog.setContentView(layoutDialog.root)
        dialog.show()
    }

    private fun setupToolbar() {
        // Sets the title and makes the shared toolbar visible, since other screens may have hidden
        // it.
        svm.menuHostBinding?.hostToolbar?.toolbarTitle?.text = "Pengaturan"
        svm.menuHostBinding?.hostToolbar?.root?.visibility = View.VISIBLE
    }

    /**
     * Hides the six section views, then reveals them one by one at 50 ms steps from 50 to 300 ms,
     * each with the fall-down animation. For example, tvAkun appears at 150 ms and lFeedback last
     * at 300 ms.
     */
    private fun animation() {
        var animation: Animation
        var handler: Handler
        binding.apply {
            tvPemberitahuan.visibility = View.GONE
            lPemberitahuan.visibility = View.GONE
            tvAkun.visibility = View.GONE
            lAkun.visibility = View.GONE
            tvFeedback.visibility = View.GONE
            lFeedback.visibility = View.GONE

            handler = Handler(Looper.getMainLooper())
            handler.postDelayed({
                // Skips the reveal if the view was destroyed before the delay ran out.
                if (_binding != null) {
                    tvPemberitahuan.visibility = View.VISIBLE
                    animation = AnimationUtils.loadAnimation(
                        context,
                        R.anim.theme8_item_anim_fall_down
                    )
                    tvPemberitahuan.startAnimation(animation)
                }
            }, 50)
            handler = Handler(Looper.getMainLooper())
            handler.postDelayed({
                if (_binding != null) {
                    lPemberitahuan.visibility = View.VISIBLE
                    animation = AnimationUtils.loadAnimation(
                        context,
                        R.anim.theme8_item_anim_fall_down
                    )
                    lPemberitahuan.startAnimation(animation)
                }
            }, 100)
            handler = Handler(Looper.getMainLooper())
            handler.postDelayed({
                if (_binding != null) {
                    tvAkun.visibility = View.VISIBLE
                    animation = AnimationUtils.loadAnimation(
                        context,
                        R.anim.theme8_item_anim_fall_down
                    )
                    tvAkun.startAnimation(animation)
                }
            }, 150)
            handler = Handler(Looper.getMainLooper())
            handler.postDelayed({
                if (_binding != null) {
                    lAkun.visibility = View.VISIBLE
                    animation = AnimationUtils.loadAnimation(
                        context,
                        R.anim.theme8_item_anim_fall_down
                    )
                    lAkun.startAnimation(animation)
                }
            }, 200)
            handler = Handler(Looper.getMainLooper())
            handler.postDelayed({
                if (_binding != null) {
                    tvFeedback.visibility = View.VISIBLE
                    animation = AnimationUtils.loadAnimation(
                        context,
                        R.anim.theme8_item_anim_fall_down
                    )
                    tvFeedback.startAnimation(animation)
                }
            }, 250)
            handler = Handler(Looper.getMainLooper())
            handler.postDelayed({
                if (_binding != null) {
                    lFeedback.visibility = View.VISIBLE
                    animation = AnimationUtils.loadAnimation(
                        context,
                        R.anim.theme8_item_anim_fall_down
                    )
                    lFeedback.startAnimation(animation)
                }
            }, 300)

        }
    }

}
