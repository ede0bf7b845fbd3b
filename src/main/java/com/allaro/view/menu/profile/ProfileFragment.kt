/*
 * Shows a student's profile screen. It reads the student id from default shared preferences,
 * builds a ProfileFragmentViewModel from four repository singletons and renders each state it
 * emits: name and numbers, school photo, notification badge and the drawer menu entries the server
 * allows. handleState sends each non-null field of a state to its own show method, and the loading
 * flag switches the host's bottom navigation off and back on. Host UI such as the toolbar, drawer
 * and bottom navigation is reached only through the activity-scoped SharedViewModel's
 * menuHostBinding. A new photo comes from a picker or the camera into one of the result launchers,
 * which scale it to 354 by 472, show it and pass it to vm.uploadImage.
 */
package com.allaro.view.menu.profile

import android.Manifest
import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.content.SharedPreferences
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.ImageDecoder
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.ext.SdkExtensions
import android.provider.MediaStore
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.TextView
import android.widget.Toast

import androidx.activity.addCallback
import androidx.activity.result.contract.ActivityResultContracts
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.PermissionChecker
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.findNavController
import androidx.preference.PreferenceManager
import androidx.transition.TransitionManager

import com.bumptech.glide.Glide
import com.github.dhaval2404.imagepicker.ImagePicker
import com.allaro.R
import com.allaro.databinding.FragmentProfileBinding
import com.allaro.databinding.SsPhotoPickerDialogBinding
import com.allaro.helpers.Permission
import com.allaro.models.SchoolConfig
import com.allaro.models.StudentProfile
import com.allaro.models.response.CountNotifResponse
import com.allaro.models.response.MenuResponse
import com.allaro.repository.MenuRepository
import com.allaro.repository.NotificationRepository
import com.allaro.repository.SchoolConfigRepository
import com.allaro.repository.StudentProfileRepository
import com.allaro.utils.changeDrawableTint
import com.allaro.utils.color
import com.allaro.utils.toast
import com.allaro.view.login.LoginFragment
import com.allaro.view.menu.SharedViewModel

import java.io.ByteArrayOutputStream

class ProfileFragment : Fragment() {
    /**
     * Holds the view binding only between onCreateView and onDestroyView, so the fragment does not
     * keep the old view hierarchy while it sits on the back stack.
     */
    private var _binding: FragmentProfileBinding? = null
    /**
     * Throws if read outside that window. Delayed callbacks in this class therefore check _binding
     * before they touch views.
     */
    private val binding get() = _binding!!
    /**
     * The drawer entry that is currently highlighted. setConstraintGravity resets its colours
     * before it moves the highlight to a new entry.
     */
    private var selectedItem: TextView? = null
    private lateinit var vm: ProfileFragmentViewModel
    /**
     * Activity-scoped, so it is shared with the host and other fragments. Every host view is
     * reached through menuHostBinding with safe calls, so a missing host binding turns those
     * updates into no-ops.
     */
    internal lateinit var svm: SharedViewModel
    private lateinit var sharedPreferences: SharedPreferences
    /**
     * Resolved once, on first use, from the host activity's nav host. The lazy value keeps
     * whatever that first lookup returns. The drawer handlers use it with !!, while setupAction
     * and the bottom navigation use ?. and do nothing when it is null.
     */
    val navController by lazy { activity?.findNavController(R.id.nav_menu_fragment) }
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToParent is false because the fragment manager adds the returned root to the
        // container itself.
        _binding = FragmentProfileBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the reference here is what makes the _binding != null guards in the posted
        // Handler callbacks skip work after the view is gone.
        _binding = null
        Log.d("test", "test")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The student id is stored under "idSiswa". Every fetch and upload below reads it with !!,
        // so the fragment requires that the key is already set and throws otherwise.
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireActivity())
        svm = ViewModelProvider(requireActivity())[SharedViewModel::class.java]
        val idSiswa = sharedPreferences.getString("idSiswa", null)
        val studentProfileRepository = StudentProfileRepository.getInstance()
        val schoolRepository = SchoolConfigRepository.getInstance()
        val notificationRepository = NotificationRepository.getInstance()
        val menuRepository = MenuRepository.getInstance()
        val factory = ProfileFragmentVmFactory(
            studentProfileRepository,
            schoolRepository,
            notificationRepository,
            menuRepository
        )
        // The view model is scoped to this fragment and outlives its view. When the user comes
        // back from a detail screen, the state already holds the loaded data.
        vm = ViewModelProvider(this, factory)[ProfileFragmentViewModel::class.java]
        // Observing with viewLifecycleOwner ties the observer to the current view, so handleState
        // never runs against a destroyed binding.
        vm.viewState.observe(viewLifecycleOwner, this::handleState)
        // The full fetch runs only when any of profile, school config or menu is still missing. A
        // state that already holds all three is rendered from the view model without a new
        // request.
        if (vm.viewState.value?.profile == null
            || vm.viewState.value?.schoolConfig == null
            || vm.viewState.value?.menu == null
        ) {
            vm.getData(idSiswa!!, requireActivity())
        }
        // The unread count, unlike the rest, is fetched every time the view is created, so the
        // badge is refreshed on each return to this screen.
        vm.getNotifCount(idSiswa!!)

        setupToolbar()
        animation()
        setupAction()

        // The avatar and the floating button behave the same. From API 33 the choice dialog is
        // shown, and below that ImagePicker opens directly.
        binding.ivProfile.setOnClickListener {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
            ) {
                photoPicker()
            } else {
                setupImagePicker()
            }
        }
        binding.fabProfile.setOnClickListener {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
            ) {
                photoPicker()
            } else {
                setupImagePicker()
            }
        }
    }

    /**
     * Builds a transparent, full-width dialog with camera, browse and close actions. Each action
     * dismisses the dialog after it has started its own flow.
     */
    private fun photoPicker() {
        val dialog = Dialog(requireActivity())
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        val dialogBinding = SsPhotoPickerDialogBinding.bind(
            LayoutInflater.from(context).inflate(R.layout.ss_photo_picker_dialog, null, false)
        )
        dialog.setContentView(dialogBinding.root)
        dialog.window?.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        dialogBinding.camera.setOnClickListener {
            // Permission.askForPermission is called with request code 100, and the grant state is
            // then checked at once. On a first request that check still reads "not granted", so
            // the flow moves on to permCameraLauncher, which launches the camera when its own
            // request is granted.
            Permission.askForPermission(
                requireActivity(),
                Manifest.permission.CAMERA,
                100
            )
            if (PermissionChecker.checkSelfPermission(
                    requireContext(),
                    Manifest.permission.CAMERA
                ) == PermissionChecker.PERMISSION_GRANTED
            ) {
                val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                cameraLauncher.launch(intent)
            } else {
                permCameraLauncher.launch(Manifest.permission.CAMERA)
            }
            // PERMISSION_DENIED_APP_OP is reported when the platform has blocked the operation
            // outright. Only that case gets the toast telling the user to allow it in the app
            // settings.
            if (PermissionChecker.checkSelfPermission(
                    requireContext(),
                    Manifest.permission.CAMERA
                ) == PermissionChecker.PERMISSION_DENIED_APP_OP
            ) {
                activity?.let {
                    toast(
                        it,
                        "periizinan telah di tolak, silahkan izinkan secara manual di setting aplikasi"
                    )
                }
            }
            dialog.dismiss()
        }
        // From API 33 browsing goes through ImagePicker. Otherwise a media or storage read
        // permission is requested first, and permStorageLauncher opens the system photo picker
        // once it is granted.
        dialogBinding.browse.setOnClickListener {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
            ) {
                setupImagePicker()
            } else {
                permStorageLauncher.launch(
                    if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
                        Manifest.permission.READ_MEDIA_IMAGES
                    else Manifest.permission.READ_EXTERNAL_STORAGE)
            }

            dialog.dismiss()
        }
        dialogBinding.dialogClose.setOnClickListener {
            dialog.dismiss()
        }
        dialog.show()
    }

    /**
     * Registered as a property initializer, so it exists before the fragment is created, as the
     * Activity Result API requires. Its only caller is permStorageLauncher, which hands it
     * ACTION_PICK_IMAGES intents.
     */
    val launcher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        val resultCode = result.resultCode
        val data = result.data

        // A result with no URI is ignored completely, whatever its result code, so a cancelled
        // pick shows nothing.
        if (data?.data != null) {
            if (resultCode != Activity.RESULT_OK) {
                activity?.let { toast(it, "gagal mengambil gambar") }
            }
            else if (resultCode == ImagePicker.RESULT_ERROR) {
                Toast.makeText(activity, ImagePicker.getError(result.data), Toast.LENGTH_SHORT).show()
            } else {
                val fileUri = data.data
                Log.d("PROFILE_FRAGMENT_URI", fileUri.toString())
                // ImageDecoder exists only from API 28. Below that a picked image is neither shown
                // nor uploaded.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    val source = ImageDecoder.createSource(requireActivity().contentResolver, fileUri!!)
                    val bitmap = ImageDecoder.decodeBitmap(source)
                    // The target size of 354 by 472 is 3:4 (354 / 472 = 0.75), matching the crop
                    // and maxResultSize of setupImagePicker. createScaledBitmap does not keep the
                    // aspect ratio, so a 1080 by 1920 photo is squeezed to 354 by 472. With filter
                    // false it uses nearest-neighbour sampling.
                    val scale = Bitmap.createScaledBitmap(
                        bitmap,
                        354,
                        472,
                        false
                    )
                    val baos = ByteArrayOutputStream()
                    scale.compress(Bitmap.CompressFormat.PNG, 100, baos)
                    binding.ivProfile.setImageBitmap(scale)
                    // The scaled bitmap is shown locally before the upload starts, so the new
                    // avatar appears without waiting for the server.
                    vm.uploadImage(scale, sharedPreferences.getString("idSiswa", null)!!, requireActivity())
                }
            }
        }
    }

    /**
     * Receives the result of both the plain camera intent and the ImagePicker intent built in
     * setupImagePicker. That is why it tells RESULT_OK apart from ImagePicker.RESULT_ERROR and
     * from other codes, while a cancel from either source is silently ignored.
     */
    val cameraLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        if (result.resultCode != Activity.RESULT_CANCELED){
            if (result.resultCode == Activity.RESULT_OK) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    // A successful result with no data Intent falls through without any message
                    // and leaves the avatar unchanged.
                    if (result.data != null) {
                        lateinit var bitmap: Bitmap
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                            // On API 33 and above the camera's bitmap is read from the "data"
                            // extra of the result. An image from ImagePicker, and any result below
                            // that, is loaded from the result URI through MediaStore.
                            bitmap = (result.data?.extras?.get("data")) as? Bitmap
                                ?: MediaStore.Images.Media.getBitmap(activity?.contentResolver, result.data?.data)
                        } else {
                            bitmap = MediaStore.Images.Media.getBitmap(activity?.contentResolver, result.data?.data)
                        }
                        // Uses the same 3:4 scaling as the URI path of launcher, so every upload
                        // from either path is 354 by 472.
                        val scale = Bitmap.createScaledBitmap(
                            bitmap,
                            354,
                            472,
                            false
                        )
                        val baos = ByteArrayOutputStream()
                        scale.compress(Bitmap.CompressFormat.PNG, 100, baos)
                        binding.ivProfile.setImageBitmap(scale)

                        vm.uploadImage(scale, sharedPreferences.getString("idSiswa", null)!!, requireActivity())
                    }
                }
            } else if (result.resultCode == ImagePicker.RESULT_ERROR) {
                Toast.makeText(activity, ImagePicker.getError(result.data), Toast.LENGTH_SHORT).show()
            } else {
                // Any remaining code that is neither OK, error nor cancel is reported as a failed
                // capture.
                activity?.let { toast(it, "gagal mengambil gambar") }
            }
        }
    }

    /**
     * Reached when the camera permission is not yet granted. A grant goes straight on to the
     * camera intent, so the user does not need to tap the camera action again.
     */
    internal val permCameraLauncher =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) { isGranted: Boolean ->
            if (isGranted) {
                val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                cameraLauncher.launch(intent)
            } else {
                activity?.let { toast(it, "izinkan apk, untuk melanjutkan") }
            }
        }

    private val permStorageLauncher =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) { isGranted: Boolean ->
            if (isGranted) {
                // ACTION_PICK_IMAGES is used only when the device reports API 30 or later with SDK
                // extension level 2 or higher, the level at which the system photo picker is
                // available. On other devices a granted permission opens nothing.
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && SdkExtensions.getExtensionVersion(Build.VERSION_CODES.R) >= 2){
                    launcher.launch(
                        Intent(MediaStore.ACTION_PICK_IMAGES).apply {
                            type = "image/*"
                        },
                    )
                }
            } else {
                activity?.let { toast(it, "izinkan apk, untuk melanjutkan") }
            }
        }

    private fun setupImagePicker() {
        // The ImagePicker result is cropped to 3:4, compressed to 1024 (the library's size limit
        // in kilobytes) and capped at 354 by 472. createIntent sends the intent to cameraLauncher,
        // so its result follows the same decode, scale and upload path as a camera shot.
        ImagePicker.with(this)
            .crop(3f, 4f)
            .compress(1024)
            .maxResultSize(354, 472)
            .createIntent { intent ->
                cameraLauncher.launch(intent)
            }
    }

    /**
     * Loading is applied first, so the overlay and the bottom navigation state are set before
     * content is drawn. Each field that is null is skipped and leaves what was rendered before,
     * and a single state can fire several renders and toasts at once.
     */
    private fun handleState(viewState: ProfileFragmentState?) {
        viewState?.let {
            toggleLoading(it.loading)
            if (it.success != null) showSuccess(it.success)
            if (it.error != null) showError(it.error)
            if (it.profile != null) showDataProfile(it.profile)
            if (it.schoolConfig != null) showSchoolConfig(it.schoolConfig)
            if (it.countNotif!= null) showCount(it.countNotif)
            if (it.menu!= null) showMenu(it.menu)
        }
    }

    private fun showMenu(menu: MenuResponse) {
        // The drawer stays locked closed in both branches, so it cannot be swiped open from this
        // screen.
        svm.menuHostBinding?.drawerLayout?.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED)
        svm.menuHostBinding?.drawerLay?.closeDrawer?.setOnClickListener {
            svm.menuHostBinding?.drawerLayout?.closeDrawer(
                GravityCompat.START
            )
        }
        svm.menuHostBinding?.hostToolbar?.navigateUp?.visibility = View.VISIBLE

        // Each key the server returns unhides one drawer entry and binds its click. Unknown keys
        // are ignored, and a repeated key just rebinds the same listener. Entries whose key is
        // absent are not hidden here, so they keep whatever visibility they already had.
        if (menu.menu != null && menu.menu.size >= 1) {
            for (s in menu.menu) {
                when (s) {
                    "siswa_tugas" -> {
                        svm.menuHostBinding?.drawerLay?.tugas?.visibility = View.VISIBLE
                        svm.menuHostBinding?.drawerLay?.tugas?.setOnClickListener {
                            // Each entry first moves the highlight with setConstraintGravity. It
                            // then posts the navigation after 150 ms (homework, materials) or 250
                            // ms (reports, rank), so the highlight transition starts before the
                            // screen changes.
                            val textView = it as TextView
                            setConstraintGravity(textView.id, textView)
                            Handler(Looper.getMainLooper()).postDelayed({
                                val direction =
                                    ProfileFragmentDirections.actionProfileFragmentToHomeworkFragment()
                                navController!!.navigate(direction)
                            }, 150)
                        }
                    }

                    "nilai_k13_sd-rapor_sisipan", "nilai_k13-rapor_sisipan" -> {
                        svm.menuHostBinding?.drawerLay?.raporSisipan?.visibility = View.VISIBLE
                        svm.menuHostBinding?.drawerLay?.raporSisipan?.setOnClickListener {
                            val textView = it as TextView
                            setConstraintGravity(textView.id, textView)
                            Handler(Looper.getMainLooper()).postDelayed({
                                val direction =
                                    ProfileFragmentDirections.actionProfileFragmentToSubtestFragment(
                                        "sisipan"
                                    )
                                navController!!.navigate(direction)
                            }, 250)
                        }
                    }

                    "nilai_k13-rapor_akhir", "nilai_k13_sd-rapor_akhir" -> {
                        svm.menuHostBinding?.drawerLay?.raporAkhir?.visibility = View.VISIBLE
                        svm.menuHostBinding?.drawerLay?.raporAkhir?.setOnClickListener {
                            val textView = it as TextView
                            setConstraintGravity(textView.id, textView)
                            Handler(Looper.getMainLooper()).postDelayed({
                                val direction =
                                    ProfileFragmentDirections.actionProfileFragmentToSubtestFragment(
                                        "akhir"
                                    )
                                navController!!.navigate(direction)
                            }, 250)
                        }

                    }

                    "rapor_alwildan-mingguan" -> {
                        svm.menuHostBinding?.drawerLay?.raporMingguan?.visibility = View.VISIBLE
                        svm.menuHostBinding?.drawerLay?.raporMingguan?.setOnClickListener {
                            val textView = it as TextView
                            setConstraintGravity(textView.id, textView)
                            Handler(Looper.getMainLooper()).postDelayed({
                                val direction =
                                    ProfileFragmentDirections.actionProfileFragmentToViewpagerRaporFragment("mingguan")
                                navController!!.navigate(direction)
                            }, 250)
                        }

                    }

                    "rapor_kumer-rapor_proyek" -> {
                        svm.menuHostBinding?.drawerLay?.raporProyek?.visibility = View.VISIBLE
                        svm.menuHostBinding?.drawerLay?.raporProyek?.setOnClickListener {
                            val textView = it as TextView
                            setConstraintGravity(textView.id, textView)
                            Handler(Looper.getMainLooper()).postDelayed({
                                val direction =
                                    ProfileFragmentDirections.actionProfileFragmentToRaporProyekFragment()
                                navController!!.navigate(direction)
                            }, 250)
                        }

                    }

                    "rapor_kumer-rapor_sumatif" -> {
                        svm.menuHostBinding?.drawerLay?.raporTP?.visibility = View.VISIBLE
                        svm.menuHostBinding?.drawerLay?.raporTP?.setOnClickListener {
                            val textView = it as TextView
                            setConstraintGravity(textView.id, textView)
                            Handler(Looper.getMainLooper()).postDelayed({
                                val direction =
                                    ProfileFragmentDirections.actionProfileFragmentToRaporTPFragment(
                                        "sumatif"
                                    )
                                navController!!.navigate(direction)
                            }, 250)
                        }

                    }

                    "rapor_klis-quranic" -> {
                        svm.menuHostBinding?.drawerLay?.raporQuranic?.visibility = View.VISIBLE
                        svm.menuHostBinding?.drawerLay?.raporQuranic?.setOnClickListener {
                            val textView = it as TextView
                            setConstraintGravity(textView.id, textView)
                            Handler(Looper.getMainLooper()).postDelayed({
                                val direction =
                                    ProfileFragmentDirections.actionProfileFragmentToViewpagerRaporFragment("quranic")
                                navController!!.navigate(direction)
                            }, 250)
                        }

                    }

                    "rapor_klis-internal" -> {
                        svm.menuHostBinding?.drawerLay?.raporInternal?.visibility = View.VISIBLE
                        svm.menuHostBinding?.drawerLay?.raporInternal?.setOnClickListener {
                            val textView = it as TextView
                            setConstraintGravity(textView.id, textView)
                            Handler(Looper.getMainLooper()).postDelayed({
                                val direction =
                                    ProfileFragmentDirections.actionProfileFragmentToRaporInternalFragment()
                                navController!!.navigate(direction)
                            }, 250)
                        }

                    }

                    "peringkat_kelas" -> {
                        svm.menuHostBinding?.drawerLay?.peringkatKelas?.visibility = View.VISIBLE
                        svm.menuHostBinding?.drawerLay?.peringkatKelas?.setOnClickListener {
                            val textView = it as TextView
                            setConstraintGravity(textView.id, textView)
                            Handler(Looper.getMainLooper()).postDelayed({
                                val direction =
                                    ProfileFragmentDirections.actionProfileFragmentToRankFragment(0)
                                navController!!.navigate(direction)
                            }, 250)
                        }

                    }

                    "siswa_materi_ajar" -> {
                        svm.menuHostBinding?.drawerLay?.materi?.visibility = View.VISIBLE
                        svm.menuHostBinding?.drawerLay?.materi?.setOnClickListener {
                            val textView = it as TextView
                            setConstraintGravity(textView.id, textView)
                            Handler(Looper.getMainLooper()).postDelayed({
                                val direction =
                                    ProfileFragmentDirections.actionProfileFragmentToMateriFragment()
                                navController!!.navigate(direction)
                            }, 150)
                        }
                    }
                }
            }
        } else {
            svm.menuHostBinding?.drawerLayout?.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED)
            svm.menuHostBinding?.hostToolbar?.navigateUp?.visibility = View.GONE
        }
    }

    private fun showCount(data: CountNotifResponse) {
        // Badge index 2 is the same item that setupBottomNav routes to the notification screen.
        // The unread count is shown as its string form, for example "5".
        svm.menuHostBinding?.bottomNavigation?.setCount(
            2,
            data.count_notif_unread.toString()
        )
    }

    private fun showDataProfile(data: StudentProfile) {
        Log.d("data", data.toString())
        binding.pUserName.text = data.siswa_nama
        // NIS and NISN are shown with their labels as prefixes. A null value is printed as the
        // text "null" by string interpolation.
        binding.pNis.text = "NIS. ${data.siswa_nis}"
        binding.pNisn.text = "NISN. ${data.siswa_nisn}"
    }

    private fun showSchoolConfig(data: SchoolConfig) {
        // The toolbar menu item appears only when QR attendance is "y" and the pin is not the
        // literal text "null" in any case. A pin that is truly null gives null != "null", so the
        // item is still shown.
        if(data.enable_qr_absen == "y" && data.siswa_pin?.lowercase() != "null"){
            svm.menuHostBinding?.hostToolbar?.menuItem?.visibility = View.VISIBLE
        }else{
            svm.menuHostBinding?.hostToolbar?.menuItem?.visibility = View.GONE
        }
        val image = "${data.foto_path}${data.siswa_foto}"
        // The photo is loaded only when the file name is neither null nor the text "null".
        // Otherwise the avatar keeps its current image, which may be a bitmap picked during this
        // visit.
        if (data.siswa_foto != null && data.siswa_foto != "null"){
            Log.e("image", image)
            Glide.with(requireActivity()).load(image).placeholder(R.drawable.img_default).centerCrop().into(binding.ivProfile)
        }
    }

    private fun showError(error: String) {
        activity?.let { toast(it, error) }
        // Logged under LoginFragment.TAG, so errors from this screen share that tag in the log.
        Log.e(LoginFragment.TAG, error)
    }

    private fun showSuccess(success: String) {
        activity?.let { toast(it, success) }
    }

    /**
     * While loading, the bottom navigation is disabled and its click listener is replaced with a
     * no-op, so no navigation can start mid-request. It is restored 300 ms after loading ends, if
     * the view is still there.
     */
    private fun toggleLoading(visibility: Boolean) {
        if (visibility) {
            disableBottomNav()
            binding.loading.root.visibility = View.VISIBLE
            binding.loading.root.bringToFront()
        } else {
            Handler(Looper.getMainLooper()).postDelayed({
                if (_binding != null) setupBottomNav()
            }, 300)
            binding.loading.root.visibility = View.GONE
        }
    }

    /**
     * The five profile sections each open their own detail screen. If navController is null the
     * tap does nothing.
     */
    private fun setupAction() {
        binding.plDataDiri.setOnClickListener {
            val direction = ProfileFragmentDirections.actionProfileFragmentToPersonalFragment()
            navController?.navigate(direction)
        }
        binding.plAlamat.setOnClickListener {
            val direction = ProfileFragmentDirections.actionProfileFragmentToAddressFragment()
            navController?.navigate(direction)
        }
        binding.plDataOrangTua.setOnClickListener {
            val direction = ProfileFragmentDirections.actionProfileFragmentToParentsFragment()
            navController?.navigate(direction)
        }
        binding.plKelengkapanSiswa.setOnClickListener {
            val direction = ProfileFragmentDirections.actionProfileFragmentToStudentFileFragment()
            navController?.navigate(direction)
        }
        binding.plLainlain.setOnClickListener {
            val direction = ProfileFragmentDirections.actionProfileFragmentToOthersFragment()
            navController?.navigate(direction)
        }
    }

    /**
     * Runs each time loading ends. Each call adds another back callback tied to
     * viewLifecycleOwner, and together they swallow back presses on this screen. They are all
     * removed when the view is destroyed.
     */
    private fun setupBottomNav() {
        //press back
        activity?.onBackPressedDispatcher?.addCallback(viewLifecycleOwner) {
            //do nothing
        }
        svm.menuHostBinding?.bottomNavigation?.visibility = View.VISIBLE
        // Item 4 is shown as selected. The click handler has no case for it, so tapping it stays
        // on this screen.
        svm.menuHostBinding?.bottomNavigation?.defaultShow(4, true)
        // Re-enables the navigation that disableBottomNav turned off while loading and installs
        // the real handler in place of the empty one.
        svm.menuHostBinding?.bottomNavigation?.disableBottomNav(false)
        svm.menuHostBinding?.bottomNavigation?.setOnClickMenuListener {
            when (it.id) {
                1 -> {
                    val direction = ProfileFragmentDirections.actionProfileFragmentToHomeFragment()
                    navController?.navigate(direction)
                }

                2 -> {
                    val direction =
                        ProfileFragmentDirections.actionProfileFragmentToNotificationFragment()
                    navController?.navigate(direction)
                }

                3 -> {
                    val direction = ProfileFragmentDirections.actionProfileFragmentToSettingFragment()
                    navController?.navigate(direction)
                }
            }

        }
    }

    /**
     * Disabling alone is not relied on: the click listener is also swapped for an empty one. A tap
     * that still gets through therefore cannot navigate until setupBottomNav runs again.
     */
    private fun disableBottomNav() {
        svm.menuHostBinding?.bottomNavigation?.disableBottomNav(true)
        svm.menuHostBinding?.bottomNavigation?.setOnClickMenuListener { }
    }

    /**
     * Moves rlViewSelected so that its top and bottom line up with the tapped entry inside
     * constrainList, animated by a delayed transition. The previously selected entry goes back to
     * the secondary text colour with a light blue icon tint, and the new one takes the primary
     * colour for both. Callers pass the view's own id, and the drawer's constrainList must exist
     * because of the !! below.
     */
    fun setConstraintGravity(id: Int, view: TextView) {
        val constraintSet = ConstraintSet()
        svm.menuHostBinding?.drawerLay?.rlViewSelected?.visibility = View.VISIBLE
        // The ConstraintSet is cloned from the live layout first, so the two connections that
        // follow change only the highlight's vertical anchors and leave every other constraint as
        // it is.
        constraintSet.clone(svm.menuHostBinding?.drawerLay?.constrainList)
        constraintSet.connect(R.id.rlViewSelected, ConstraintSet.TOP, id, ConstraintSet.TOP, 0)
        constraintSet.connect(R.id.rlViewSelected, ConstraintSet.BOTTOM, id, ConstraintSet.BOTTOM, 0)
        // beginDelayedTransition has to be called before applyTo, so that the layout change is
        // captured and animated and not applied instantly.
        TransitionManager.beginDelayedTransition(svm.menuHostBinding?.drawerLay?.constrainList!!)
        constraintSet.applyTo(svm.menuHostBinding?.drawerLay?.constrainList)

        if (selectedItem != null) {
            selectedItem!!.setTextColor(color(requireActivity(), R.color.theme10_textColorSecondary_blue))
            changeDrawableTint(selectedItem!!,
                color(requireActivity(), R.color.theme8_light_sky_blue)
            )
        }
        selectedItem = view
        view.setTextColor(color(requireActivity(), R.color.theme10_textColorPrimary))
        changeDrawableTint(view, color(requireActivity(), R.color.theme10_textColorPrimary))
    }

    private fun setupToolbar() {
        // The toolbar belongs to the host, so the title and visibility set here stay until another
        // screen changes them.
        svm.menuHostBinding?.hostToolbar?.toolbarTitle?.text = "Profil"
        svm.menuHostBinding?.hostToolbar?.root?.visibility = View.VISIBLE
    }

    /**
     * Hides the header and the list section, then shows them 50 ms and 100 ms later with the
     * fall-down animation so they drop in one after the other. Each callback checks _binding
     * because the view may already be destroyed when it runs.
     */
    private fun animation() {
        binding.pGeneral.visibility = View.GONE
        binding.plGeneral.visibility = View.GONE

        Handler(Looper.getMainLooper()).postDelayed({
            if (_binding != null){
                binding.pGeneral.visibility = View.VISIBLE
                binding.pGeneral.startAnimation(
                    AnimationUtils.loadAnimation(
                        context, R.anim.theme8_item_anim_fall_down
                    )
                )
            }
        }, 50)

        Handler(Looper.getMainLooper()).postDelayed({
            if (_binding != null){
                binding.plGeneral.visibility = View.VISIBLE
                binding.plGeneral.startAnimation(
                    AnimationUtils.loadAnimation(
                        context, R.anim.theme8_item_anim_fall_down
                    )
                )
            }
        }, 100)

    }
}
