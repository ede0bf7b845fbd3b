/*
 * Shows a notification list for an idSiswa, taken from saved preferences or from the navigation
 * argument, and drives the host's toolbar, drawer and bottom navigation through SharedViewModel's
 * menuHostBinding. onViewCreated points the repositories at the saved depUrl, builds the view
 * model from four repositories and observes its viewState. Every state goes through handleState,
 * which passes each non-null field to its own render method. The list and the empty image live in
 * this fragment's binding; the drawer items, toolbar menu item and bottom-navigation badge belong
 * to the host, so this fragment only shows, hides and rewires them.
 */
package com.allaro.view.menu.notification

import android.app.AlertDialog
import android.content.SharedPreferences
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.activity.addCallback
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavController
import androidx.navigation.findNavController
import androidx.preference.PreferenceManager
import androidx.transition.TransitionManager
import com.bumptech.glide.Glide
import com.allaro.BaseApplication
import com.allaro.R
import com.allaro.databinding.FragmentNotificationBinding
import com.allaro.models.SchoolConfig
import com.allaro.models.response.CountNotifResponse
import com.allaro.models.response.MenuResponse
import com.allaro.models.response.NotificationResponse
import com.allaro.repository.DataDepRepository
import com.allaro.repository.MenuRepository
import com.allaro.repository.NotificationRepository
import com.allaro.repository.SchoolConfigRepository
import com.allaro.utils.changeDrawableTint
import com.allaro.utils.color
import com.allaro.utils.rvItemAnimation
import com.allaro.utils.setVerticalLayout
import com.allaro.utils.toast
import com.allaro.view.menu.SharedViewModel
import com.allaro.view.menu.notification.adapter.NotificationAdapter
import java.util.Locale
import kotlinx.coroutines.launch

class NotificationFragment : Fragment() {
    /**
     * Holds the binding only between onCreateView and onDestroyView; delayed callbacks check it
     * for null to tell whether the view still exists.
     */
    private var _binding: FragmentNotificationBinding? = null

    lateinit var svm: SharedViewModel

    /**
     * Throws if read outside the view's lifetime, so only call it where the view is known to
     * exist.
     */
    internal val binding get() = _binding!!

    private lateinit var vm: NotificationViewModel

    private lateinit var sharedPreferences: SharedPreferences

    private lateinit var adapter: NotificationAdapter

    /**
     * Drawer entry that is currently highlighted; setConstraintGravity restores its colours before
     * it moves the highlight to another entry.
     */
    private var selectedItem: TextView? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = FragmentNotificationBinding.inflate(inflater, container, false)
        return _binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the binding here lets the delayed callback in toggleLoading see that the view
        // is gone and skip its work.
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireActivity())
        svm = ViewModelProvider(requireActivity())[SharedViewModel::class.java]
        // Read before the argument is checked, so the deep-link test below can compare the stored
        // id with the incoming one.
        val idSiswa: String? = sharedPreferences.getString("idSiswa", null)
        val editor = sharedPreferences.edit()
        // Must come after sharedPreferences and svm are assigned, because it reads depUrl from the
        // first and its delayed callback uses the second.
        handleIntentViaDeepLink()
        adapter = NotificationAdapter()
        Glide.with(requireActivity()).load(R.drawable.empty_data).centerCrop()
            .into(binding.emptyDataImg)
        val repository = NotificationRepository.getInstance()
        val repositoryConf = SchoolConfigRepository.getInstance()
        val repositoryMenu = MenuRepository.getInstance()
        val repoDataDep = DataDepRepository.getInstance()
        val factory = NotificationVmFactory(repository, repositoryConf, repositoryMenu, repoDataDep)
        val args = NotificationFragmentArgs.fromBundle(requireArguments())
        Log.d("args", args.idSiswa)
        // Scoped to this fragment, so the view model is rebuilt each time the fragment is created,
        // unlike svm, which is scoped to the activity.
        vm = ViewModelProvider(this, factory)[NotificationViewModel::class.java]

        vm.viewState.observe(viewLifecycleOwner) {
            handleState(it)
        }

        // jika perubahan deep link
        if (args.idSiswa != "null" && args.idSiswa != idSiswa) {
            // Clears the saved base URL with a synchronous commit, so the value is already stored
            // when getDataDep is called below.
            editor.putString("depUrl", null)
            editor.commit()
            val idSiswa = args.idSiswa
            viewLifecycleOwner.lifecycleScope.launch {
                vm.getDataDep(idSiswa, requireContext())
                // The refresh listener is attached inside the coroutine, after getDataDep has been
                // called, and it refreshes with the argument id rather than the stored one.
                binding.swipe.setOnRefreshListener {
                    vm.getNotification(idSiswa, requireContext())
                }
            }
        } else {
            // When nothing is stored under idSiswa, toString turns the null into the text "null",
            // and that text is what reaches the view model.
            vm.getNotification(idSiswa.toString(), requireContext())
            vm.getNotifCount(idSiswa.toString())
            binding.swipe.setOnRefreshListener {
                vm.getNotification(idSiswa.toString(), requireContext())
            }
        }
    }

    /**
     * Builds both base URLs from the saved depUrl, one for the main API and one for the e-learning
     * API, then selects bottom-navigation item 2 after 300 ms. The delay lets the host's bottom
     * navigation settle before the item is shown.
     */
    private fun handleIntentViaDeepLink() {
        val depUrl = sharedPreferences.getString("depUrl", null)
        val url = "$depUrl/v3/rest/"
        BaseApplication.initRepo(url)
        BaseApplication.initElearningRepo("${depUrl}/v3/rest/ssapi_elearning/")
        Handler(Looper.getMainLooper()).postDelayed({
            svm.menuHostBinding?.bottomNavigation?.show(2, true)
        }, 300)
    }

    /**
     * Reveals the drawer entries that match the menu keys and wires each one to highlight itself
     * and then run its action. Keys with no branch are ignored. A repeated key only sets the same
     * visibility again and replaces the click listener. A null or empty list takes the else
     * branch, which hides navigateUp.
     */
    private fun showMenu(menu: MenuResponse) {
        // The drawer is locked closed in both branches, so it cannot be opened by swiping from
        // this screen.
        svm.menuHostBinding?.drawerLayout?.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED)
        svm.menuHostBinding?.drawerLay?.closeDrawer?.setOnClickListener {
            svm.menuHostBinding?.drawerLayout?.closeDrawer(GravityCompat.START)
        }
        setupToolbar()
        svm.menuHostBinding?.hostToolbar?.navigateUp?.visibility = View.VISIBLE

        val menuList = menu.menu
        // Each key s is passed to its action, so keys that share a branch, such as the two
        // rapor_sisipan variants, reach the same entry but with their own key.
        if (menuList != null && menuList.size >= 1) {
            for (s in menuList) {
                when (s) {
                    "nilai_k13_sd-rapor_sisipan", "nilai_k13-rapor_sisipan" -> {
                        svm.menuHostBinding?.drawerLay?.raporSisipan?.visibility = View.VISIBLE
                        svm.menuHostBinding?.drawerLay?.raporSisipan?.apply {
                            setOnClickListener {
                                setConstraintGravity(
                                    id,
                                    this
                                )
                                // postDelayed needs a Runnable, so raporSisipanAction returns the
                                // work to run. The 250 ms delay lets the highlight transition
                                // start before the action runs.
                                Handler(Looper.getMainLooper()).postDelayed(
                                    raporSisipanAction(this@NotificationFragment, s), 250
                                )
                            }
                        }
                    }

                    "nilai_k13-rapor_akhir", "nilai_k13_sd-rapor_akhir" -> {
                        svm.menuHostBinding?.drawerLay?.raporAkhir?.visibility = View.VISIBLE
                        svm.menuHostBinding?.drawerLay?.raporAkhir?.apply {
                            setOnClickListener {
                                setConstraintGravity(
                                    id,
                                    this
                                )
                                Handler(Looper.getMainLooper()).postDelayed(
                                    raporAkhirAction(this@NotificationFragment, s), 250
                                )
                            }
                        }
                    }

                    "rapor_kumer-rapor_proyek" -> {
                        svm.menuHostBinding?.drawerLay?.raporProyek?.visibility = View.VISIBLE
                        svm.menuHostBinding?.drawerLay?.raporProyek?.apply {
                            setOnClickListener {
                                setConstraintGravity(
                                    id,
                                    this
                                )
                                Handler(Looper.getMainLooper()).postDelayed(
                                    raporProyekAction(this@NotificationFragment, s),
                                    250
                                )
                            }
                        }
                    }

                    "rapor_kumer-rapor_sumatif" -> {
                        svm.menuHostBinding?.drawerLay?.raporTP?.visibility = View.VISIBLE
                        svm.menuHostBinding?.drawerLay?.raporTP?.apply {
                            setOnClickListener {
                                setConstraintGravity(
                                    id,
                                    this
                                )
                                Handler(Looper.getMainLooper()).postDelayed(
                                    raporSumatifAction(this@NotificationFragment, s),
                                    250
                                )
                            }
                        }
                    }

                    "rapor_alwildan-mingguan" -> {
                        svm.menuHostBinding?.drawerLay?.raporMingguan?.visibility = View.VISIBLE
                        svm.menuHostBinding?.drawerLay?.raporMingguan?.apply {
                            setOnClickListener {
                                setConstraintGravity(
                                    id,
                                    this
                                )
                                Handler(Looper.getMainLooper()).postDelayed(
                                    raporMingguanAction(
                                        this@NotificationFragment,
                                        s
                                    ), 250
                                )
                            }
                        }
                    }

                    "rapor_klis-quranic" -> {
                        svm.menuHostBinding?.drawerLay?.raporQuranic?.visibility = View.VISIBLE
                        svm.menuHostBinding?.drawerLay?.raporQuranic?.apply {
                            setOnClickListener {
                                setConstraintGravity(
                                    id,
                                    this
                                )
                                Handler(Looper.getMainLooper()).postDelayed(
                                    raporQuranicAction(
                                        this@NotificationFragment, s
                                    ), 250
                                )
                            }
                        }
                    }

                    "rapor_klis-internal" -> {
                        svm.menuHostBinding?.drawerLay?.raporInternal?.visibility = View.VISIBLE
                        svm.menuHostBinding?.drawerLay?.raporInternal?.apply {
                            setOnClickListener {
                                setConstraintGravity(
                                    id,
                                    this
                                )
                                Handler(Looper.getMainLooper()).postDelayed(
                                    raporInternalAction(
                                        this@NotificationFragment, s
                                    ), 250
                                )
                            }
                        }
                    }

                    "peringkat_kelas" -> {
                        svm.menuHostBinding?.drawerLay?.peringkatKelas?.visibility = View.VISIBLE
                        svm.menuHostBinding?.drawerLay?.peringkatKelas?.apply {
                            setOnClickListener {
                                setConstraintGravity(
                                    id,
                                    this
                                )
                                Handler(Looper.getMainLooper()).postDelayed(
                                    peringkatKelasAction(
                                        this@NotificationFragment,
                                        s
                                    ), 250
                                )
                            }
                        }
                    }

                    "siswa_materi_ajar" -> {
                        svm.menuHostBinding?.drawerLay?.materi?.visibility = View.VISIBLE
                        svm.menuHostBinding?.drawerLay?.materi?.apply {
                            setOnClickListener {
                                setConstraintGravity(
                                    id,
                                    this
                                )
                                // The materi and tugas entries wait 150 ms instead of the 250 ms
                                // used by the rapor entries.
                                Handler(Looper.getMainLooper()).postDelayed(
                                    materiAction(
                                        this@NotificationFragment,
                                        s
                                    ), 150
                                )
                            }
                        }
                    }

                    "siswa_tugas" -> {
                        svm.menuHostBinding?.drawerLay?.tugas?.visibility = View.VISIBLE
                        svm.menuHostBinding?.drawerLay?.tugas?.apply {
                            setOnClickListener {
                                setConstraintGravity(
                                    id,
                                    this
                                )
                                Handler(Looper.getMainLooper()).postDelayed(
                                    tugasAction(
                                        this@NotificationFragment,
                                        s
                                    ), 150
                                )
                            }
                        }
                    }
                }
            }
        } else {
            // With no menu keys, no drawer entries are revealed, and the up arrow is hidden
            // instead of shown.
            svm.menuHostBinding?.drawerLayout?.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED)
            svm.menuHostBinding?.hostToolbar?.navigateUp?.visibility = View.GONE
        }
    }

    private fun setupToolbar() {
        svm.menuHostBinding?.hostToolbar?.toolbarTitle?.text = "Pemberitahuan"
        svm.menuHostBinding?.hostToolbar?.root?.visibility = View.VISIBLE
    }

    /**
     * The toolbar menu item is shown only when enable_qr_absen is exactly "y" and siswa_pin is not
     * the text "null" in any case. For example, a pin of "NULL" lowercases to "null" and hides the
     * item, and an enable flag of "Y" also hides it.
     */
    private fun showSchoolConfig(schoolConfig: SchoolConfig?) {
        if (schoolConfig?.enable_qr_absen == "y") {
            if (schoolConfig.siswa_pin?.lowercase(Locale.ROOT) != "null") {
                svm.menuHostBinding?.hostToolbar?.menuItem?.visibility = View.VISIBLE
            } else {
                svm.menuHostBinding?.hostToolbar?.menuItem?.visibility = View.GONE
            }
        } else {
            svm.menuHostBinding?.hostToolbar?.menuItem?.visibility = View.GONE
        }
    }

    /**
     * Moves the selection background rlViewSelected behind the tapped entry by pinning its top and
     * bottom to that entry's top and bottom. The constraints are cloned from constrainList so that
     * every other constraint in the list stays as it was.
     */
    fun setConstraintGravity(viewId: Int, view: TextView) {
        val constraintSet = ConstraintSet()
        svm.menuHostBinding?.drawerLay?.rlViewSelected?.visibility = View.VISIBLE
        constraintSet.clone(svm.menuHostBinding?.drawerLay?.constrainList)
        constraintSet.connect(R.id.rlViewSelected, ConstraintSet.TOP, viewId, ConstraintSet.TOP, 0)
        constraintSet.connect(
            R.id.rlViewSelected,
            ConstraintSet.BOTTOM,
            viewId,
            ConstraintSet.BOTTOM,
            0
        )
        // Must be called before applyTo so that the constraint change is animated instead of
        // jumping.
        TransitionManager.beginDelayedTransition(svm.menuHostBinding?.drawerLay?.constrainList!!)
        constraintSet.applyTo(svm.menuHostBinding?.drawerLay?.constrainList)
        // The old entry is restored to its secondary colours before selectedItem is reassigned;
        // doing it in the other order would leave the old entry highlighted.
        selectedItem?.let {
            it.setTextColor(requireActivity().color(R.color.theme10_textColorSecondary_blue))
            it.changeDrawableTint(requireActivity().color(R.color.theme8_light_sky_blue))
        }
        selectedItem = view
        selectedItem?.let {
            it.setTextColor(requireActivity().color(R.color.theme10_textColorPrimary))
            it.changeDrawableTint(requireActivity().color(R.color.theme10_textColorPrimary))
        }
    }

    /**
     * Called from showData on every data update, so the adapter, the delete listener, the layout
     * and the animation are attached again each time. The idSiswa used for deletions is read from
     * preferences at that moment.
     */
    private fun setupRv() {
        val idSiswa = sharedPreferences.getString("idSiswa", null)
        adapter.setListener(object : NotificationAdapter.NotificationAdapterInterface {
            override fun deleteNotification(id: String) {
                val builder = AlertDialog.Builder(this@NotificationFragment.context)
                builder.setTitle("Hapus")
                builder.setMessage("Apakah kamu ingin menghapus pemberitahuan ini ?")

                // Only the positive button passes the stored id and the notification id on to the
                // view model; the negative button just closes the dialog.
                builder.setPositiveButton("Ya") { dialog, _ ->
                    vm.deleteNotification(idSiswa!!, id)
                    dialog.dismiss()
                }
                builder.setNegativeButton("Tidak") { dialog, _ ->
                    dialog.dismiss()
                }

                val alertDialog = builder.create()
                alertDialog.show()
            }

        })
        binding.rvNotif.adapter = adapter
        binding.rvNotif.setVerticalLayout()
        binding.rvNotif.rvItemAnimation()
    }

    /**
     * The loading flag is applied first on every state; the other fields are handled in a fixed
     * order, and only when they are non-null. A single state can therefore render data, an error
     * and a menu together. A null state is ignored.
     */
    private fun handleState(viewState: NotificationState?) {
        viewState?.let {
            toggleLoading(it.loading)
            it.data?.let { data -> showData(data) }
            it.error?.let { error -> showError(error) }
            it.countNotif?.let { count -> showCount(count) }
            it.schoolConfig?.let { schoolConfig -> showSchoolConfig(schoolConfig) }
            it.menu?.let { menu -> showMenu(menu) }
            it.switch?.let { msg -> handleSwitch(msg) }
        }
    }

    private fun handleSwitch(msg: String) {

        // Shows the switch message as a toast and changes nothing else.
        requireActivity().toast(msg)


    }

    private fun showData(data: List<NotificationResponse>) {
        // An empty list shows the empty-data image and hides the list, without touching the
        // adapter. The adapter is updated only for a non-empty list, so it keeps its previous
        // items while the list is hidden.
        if (data.size == 0) {
            binding.emptyDataImg.visibility = View.VISIBLE
            binding.rvNotif.visibility = View.GONE
        } else {
            binding.emptyDataImg.visibility = View.GONE
            adapter.updateData(data)
            binding.rvNotif.visibility = View.VISIBLE
        }
        setupRv()
    }

    private fun showCount(data: CountNotifResponse) {
        // Puts the unread count as text on bottom-navigation item 2, the item that setupBottomNav
        // keeps for this screen.
        svm.menuHostBinding?.bottomNavigation?.setCount(2, data.count_notif_unread.toString())
    }

    private fun showError(error: String) {
        binding.rvNotif.visibility = View.GONE
        // Uses the nullable context instead of requireContext, so an error that arrives after the
        // fragment is detached shows no toast and does not crash.
        context?.toast(error)


    }

    /**
     * The bottom navigation is blocked while loading. It is restored 300 ms after loading ends, if
     * the view is still there.
     */
    private fun toggleLoading(loading: Boolean) {
        binding.swipe.isRefreshing = loading
        if (loading) {
            disableBottomNav()
        } else {
            Handler(Looper.getMainLooper()).postDelayed({
                if (_binding != null) setupBottomNav()
            }, 300)
        }
    }

    private fun disableBottomNav() {
        // Besides disabling the bar, this swaps in a click listener whose branches do nothing, so
        // taps on any item are ignored while loading.
        svm.menuHostBinding?.bottomNavigation?.disableBottomNav(true)
        svm.menuHostBinding?.bottomNavigation?.setOnClickMenuListener {
            when (it.id) {
                1 -> {

                }

                2 -> {

                }

                3 -> {

                }

                4 -> {

                }
            }
        }
    }

    /**
     * Runs after each load finishes, so every load adds one more back callback tied to this view's
     * lifecycle.
     */
    private fun setupBottomNav() {
        // This callback has an empty body, so it consumes back presses while this view lives.
        activity?.onBackPressedDispatcher?.addCallback(viewLifecycleOwner) {
        }
        svm.menuHostBinding?.bottomNavigation?.visibility = View.VISIBLE
        // Selects item 2 as this screen's item; its branch below does nothing, so tapping it again
        // does not navigate.
        svm.menuHostBinding?.bottomNavigation?.defaultShow(2, true)
        svm.menuHostBinding?.bottomNavigation?.disableBottomNav(false)
        svm.menuHostBinding?.bottomNavigation?.setOnClickMenuListener {
            when (it.id) {
                // Item ids 1, 3 and 4 map to the home, setting and profile directions of this
                // fragment; any other id is ignored.
                1 -> {
                    val action =
                        NotificationFragmentDirections.actionNotificationFragmentToHomeFragment()
                    navController?.navigate(action)
                }

                2 -> {

                }

                3 -> {
                    val action =
                        NotificationFragmentDirections.actionNotificationFragmentToSettingFragment()
                    navController?.navigate(action)
                }

                4 -> {
                    val action =
                        NotificationFragmentDirections.actionNotificationFragmentToProfileFragment()
                    navController?.navigate(action)
                }
            }
        }
    }

    /**
     * Found on first use in the activity's nav_menu_fragment host. Because the value is lazy, a
     * null found while the fragment has no activity is kept for the rest of the fragment's life.
     */
    val navController: NavController? by lazy {
        activity?.findNavController(R.id.nav_menu_fragment)
    }
}
