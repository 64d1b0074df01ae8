/*
 * Runs the screen where a user views, adds, edits, deletes and reorders profile photos, with
 * ManagePhotosViewModel holding the list and PhotoController handling the photo picker and
 * permission UI. onCreate injects dependencies, builds the view model before the grid (the drag
 * helper needs it), then observes LiveData before calling loadPhotos. Picked photos open
 * EditPhotoActivity for cropping and captions, and its results come back through onActivityResult
 * into the view model. Camera and gallery permission grants arrive as sticky EventBus events. On
 * back or up, the current photo keys are compared with the first loaded keys, and any change is
 * saved before the screen finishes.
 */
package com.zentafen.matchlocal.flows.edit.photos

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.os.Parcelable
import android.text.SpannableString
import android.text.Spanned
import android.view.MenuItem
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.Toast
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.arasthel.spannedgridlayoutmanager.SpannedGridLayoutManager
import com.zentafen.android.matchmobile.R
import com.zentafen.android.networklib.display.RemoteConfig
import com.zentafen.android.matchmobile.R.id as ViewIds
import com.zentafen.matchlocal.analytics.AnalyticsTracker2 as AnalyticsTracker
import com.zentafen.matchlocal.data.session.UserSession
import com.zentafen.matchlocal.appbase.BaseActivity
import com.zentafen.matchlocal.events.IdListEvent
import com.zentafen.matchlocal.flows.edit.photos.picker.PhotoController
import com.zentafen.matchlocal.flows.edit.photos.picker.PhotoSelection
import com.zentafen.matchlocal.flows.newonboarding.photos.OnboardingPhotos
import com.zentafen.matchlocal.flows.newonboarding.profile.EditMode
import com.zentafen.matchlocal.flows.newonboarding.profile.EditPhotoActivity
import com.zentafen.matchlocal.flows.newonboarding.profile.PhotoData
import com.zentafen.matchlocal.flows.profile.PhotoBanner
import com.zentafen.matchlocal.log.AppLogger as Logger
import com.zentafen.matchlocal.photos.ManagePhotosRepository.AddPhotoResult
import com.zentafen.matchlocal.util.SpanUtils
import dagger.android.AndroidInjection
import javax.inject.Inject
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Passes itself to both the grid adapter and the photo controller, so their callbacks (add,
 * delete, start for result, addPhoto) come back to this activity.
 */
class ManagePhotosActivity : BaseActivity(), PhotoController.PhotoActionCallbacks, PhotoHostCallbacks {
    companion object {
        private val TAG = ManagePhotosActivity::class.java.simpleName

        @JvmStatic
        @JvmOverloads
        fun start(context: Context, userId: String = UserSession.getUserId()) {
            val bundle = Bundle().apply {
                putString("ENCRYPTED_PROFILE_ID", userId)
            }
            val intent = Intent(context, ManagePhotosActivity::class.java).apply { putExtras(bundle) }
            context.startActivity(intent)
        }

        /**
         * Builds the same intent and extras as start but returns it, so the caller decides how to
         * launch it.
         */
        fun createIntent(context: Context, userId: String): Intent {
            val bundle = Bundle().apply {
                putString("ENCRYPTED_PROFILE_ID", userId)
            }
            val intent = Intent(context, ManagePhotosActivity::class.java).apply { putExtras(bundle) }
            return intent
        }
    }

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory
    private lateinit var managePhotosViewModel: ManagePhotosViewModel

    /**
     * Set only by the up button or back press; the finishedEvent observer closes the screen only
     * while this is true.
     */
    private var backNavigation = false

    private val photoGridAdapter = PhotoGridAdapter(this)
    private val photoController = PhotoController(this)
    /**
     * String keys of the photos from the first non-empty list emission, in grid order;
     * saveChangesIfNeeded compares against them.
     */
    private val loadedPhotoIds = arrayListOf<String>()

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs before super.onCreate so viewModelFactory is set before anything uses it.
        AndroidInjection.inject(this)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_manage_photos)

        AnalyticsTracker.trackPageView("_MyProfile_ProfileEdit_ManagePhotos_Viewed")

        managePhotosViewModel = ViewModelProvider(this, viewModelFactory).get(ManagePhotosViewModel::class.java)

        setupToolbar()
        setupRecyclerView()
        observeViewModel()

        managePhotosViewModel.loadPhotos()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Codes 1 and 2 come from startEditPhoto; all other codes belong to the picker flow and go
        // to PhotoController.
        when (requestCode) {
            1 -> {
                // edit (caption or delete)
                val photoData = data?.extras?.getParcelable<Parcelable>("KEY_DATA") as? PhotoData
                if (photoData != null) {

                    // Result code 3 updates the photo and 4 removes it; any other code, or missing
                    // PhotoData, changes nothing.
                    if (resultCode == 3) {
                        managePhotosViewModel.updatePhoto(photoData)
                    } else if (resultCode == 4) {
                        managePhotosViewModel.removePhoto(photoData)
                    }
                }
            }
            2 -> {
                // crop and caption add new photo
                val photoData = data?.extras?.getParcelable<Parcelable>("KEY_DATA") as? PhotoData
                if (photoData != null) {
                    managePhotosViewModel.onPhotoEdited(photoData)
                }
            }
            else -> {
                photoController.handleActivityResult(requestCode, resultCode, data)
            }
        }
    }

    /**
     * Sticky, so a permission result posted before this subscriber registered is still delivered.
     * The event is removed only when permission was granted and the id is 1 (camera) or 2
     * (gallery). Any other event stays sticky.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    override fun onMessageEvent(event: IdListEvent) {
        if (event.grantResults.isNotEmpty() && event.grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            if (event.id == 1) {
                managePhotosViewModel.selectSource(ManagePhotosViewModel.PhotoSource.Camera)
                EventBus.getDefault().removeStickyEvent(event)
            } else if (event.id == 2) {
                managePhotosViewModel.selectSource(ManagePhotosViewModel.PhotoSource.Gallery)
                EventBus.getDefault().removeStickyEvent(event)
            }
        }
    }

    override fun requestAddPhoto() {
        photoController.openPhotoPicker(this)
    }

    override fun deletePhoto(position: Int) {
        managePhotosViewModel.deletePhoto(position)
    }

    override fun startForResult(intent: Intent, requestCode: Int) {
        startActivityForResult(intent, requestCode)
    }

    /**
     * Drops a selection whose key already appears in the list. For example, if the grid holds key
     * K and the picker returns K, a toast is shown and no editor opens. When the list is not
     * loaded yet, it returns silently.
     */
    override fun addPhoto(photoData: PhotoSelection) {
        val photos = managePhotosViewModel.photos ?: return
        photos.forEach { p ->
            if (p.key == photoData.key) {
                Toast.makeText(this, "You've already selected that photo.", Toast.LENGTH_LONG)
                        .show()
                Logger.log(OnboardingPhotos.TAG, "This photo has already been selected.")
                return
            }
        }

        val source = photoData.source
        val photoId = photoData.photoId
        // Opens the editor in crop and caption mode (request code 2), so the finished photo
        // reaches the view model through onPhotoEdited.
        val photo = PhotoData(photoId, photoData.key, source = source)
        startEditPhoto(photo, EditMode.CropCaption)
    }

    override fun provideFragmentManager(): androidx.fragment.app.FragmentManager? {
        return null
    }

    override fun asBaseActivity(): BaseActivity {
        return this
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            AnalyticsTracker.trackUserAction("_MyProfile_ProfileEdit_ManagePhotos_TappedBackBtn")
            // Marks this as a back navigation so that, once a save finishes, the finishedEvent
            // observer closes the screen.
            backNavigation = true
            saveChangesIfNeeded()
        }

        return super.onOptionsItemSelected(item)
    }

    override fun onBackPressed() {
        backNavigation = true
        // A started save uses up this back press; the screen closes later, when finishedEvent
        // emits true.
        if (!saveChangesIfNeeded()) {
            super.onBackPressed()
        }
    }

    /**
     * Treats any change in size or key order as a change. For example, loaded [a,b,c] against
     * current [b,a,c] differs at index 0, and [a,b] differs in size; either one starts
     * saveChanges, sets RESULT_OK and returns true. It returns false when the lists match or
     * photos is null.
     */
    private fun saveChangesIfNeeded(): Boolean {
        var saved = false

        val photos = managePhotosViewModel.photos
        var reordered = false
        if (photos != null) {
            if (photos.size == loadedPhotoIds.size) {
                photos.forEachIndexed { index, photoData ->
                    if (loadedPhotoIds[index] != photoData.key.toString()) {
                        reordered = true
                    }
                }
            } else {
                reordered = true
            }

            if (reordered) {
                managePhotosViewModel.saveChanges()
                saved = true
                setResult(Activity.RESULT_OK)
            }
        }

        return saved
    }

    /**
     * Hides the default title in favor of a custom view and wires the add button, which logs a tap
     * and opens the picker.
     */
    override fun setupToolbar() {
        val toolbar = requireViewById<Toolbar>(ViewIds.toolbar)
        setSupportActionBar(toolbar)
        supportActionBar?.let {
            it.setDisplayHomeAsUpEnabled(true)
            it.setDisplayShowTitleEnabled(false)
            it.setCustomView(R.layout.default_id_verification)
        }

        requireViewById<ImageView>(ViewIds.addPhotoImageView).setOnClickListener {
            AnalyticsTracker.trackUserAction("_MyProfile_ProfileEdit_ManagePhotos_TappedAddaPhoto")
            requestAddPhoto()
        }
    }

    private fun setupRecyclerView() {
        requireViewById<RecyclerView>(ViewIds.photosRecyclerView).apply {
            // Three columns; MultiSizeGridLayoutManager gives the first photo a 2x2 block.
            layoutManager = MultiSizeGridLayoutManager(
                    SpannedGridLayoutManager.Orientation.VERTICAL,
                    3)
            adapter = photoGridAdapter
        }

        // Register the ItemTouchHelper

        val callback = PhotoItemAdapterHelper(managePhotosViewModel)
        // The drag callback holds the view model directly, so moves change its list, not only the
        // adapter.
        ItemTouchHelper(callback)
                .attachToRecyclerView(requireViewById<RecyclerView>(ViewIds.photosRecyclerView))
    }

    private fun observeViewModel(){
        managePhotosViewModel.uiState.observe(this, Observer { photoController.render(it) })
        managePhotosViewModel.photosLiveData.observe(this, Observer { photos ->
            photoGridAdapter.submitPhotos(photos)

            requireViewById<ImageView>(ViewIds.addPhotoImageView).apply {
                // The add button is shown only while fewer than 26 photos are listed.
                visibility = if (photos.size < 26) View.VISIBLE else View.GONE
            }
            // Keep the keys of the first loaded photos to detect changes on exit
            if (loadedPhotoIds.isEmpty()) {
                photos.forEach {
                    loadedPhotoIds.add(it.key.toString())
                }
            }
        })
        // Any true value is reset to false after handling; the screen finishes only when the
        // finish followed a back or up action.
        managePhotosViewModel.finishedEvent.observe(this, Observer { isFinished ->
            if (isFinished && backNavigation) {
                finish()
                managePhotosViewModel.finishedEvent.value = false
            } else if (isFinished) {
                // Reset back to false so this isn't handled again.
                managePhotosViewModel.finishedEvent.value = false
            }
        })
        managePhotosViewModel.loadingLiveData.observe(this, Observer {
            // Each loading value is passed back into the view model's setLoading.
            managePhotosViewModel.setLoading(it)
        })

        managePhotosViewModel.bannerLiveData.observe(this, Observer { config ->
            val b = when(config) {
                PhotoStatusCalculator.BannerType.Prompt -> BannerState.Prompt
                PhotoStatusCalculator.BannerType.Warning -> BannerState.Warning
                PhotoStatusCalculator.BannerType.Reorder -> BannerState.Reorder
                PhotoStatusCalculator.BannerType.Upload -> BannerState.Upload
                PhotoStatusCalculator.BannerType.Done -> BannerState.Done
                else ->  null
            }

            if( b == null) {
                requireViewById<PhotoBanner>(ViewIds.notificationBanner).visibility = View.GONE
            } else {
                val banner = requireViewById<PhotoBanner>(ViewIds.notificationBanner)
                banner.setState(b.style)
                val spannable = SpannableString(getString(b.textResId))

                val boldText = b.boldTextResId
                // The bold span is added only when the remote feature flag is on and the state has
                // bold text; its start is a case-insensitive search for that text in the message.
                if (RemoteConfig.isFeatureEnabled() && boldText != null) {
                    val boldableText = getString(boldText)
                    val start = spannable.indexOf(boldableText, 0, true);
                    SpanUtils.addTextAppearanceSpan(spannable, this@ManagePhotosActivity, R.style.H8_Light,
                            R.font.font_bold, start, start + boldableText.length)
                }

                // Only the reorder, upload and done banners wiggle
                val animate = b == BannerState.Reorder || b == BannerState.Upload || b == BannerState.Done
                // If the same message is already visible and the state is Reorder, Upload or Done,
                // the banner wiggles instead of being reset. Otherwise the text is set and the
                // banner shown.
                if (banner.text == spannable && banner.visibility == View.VISIBLE && animate) {
                    banner.startAnimation(AnimationUtils.loadAnimation(banner.context, R.anim.wiggle))
                } else {
                    banner.setText(spannable)
                    banner.visibility = View.VISIBLE
                }

                // Tapping the banner opens URLActivity with the FAQ header title and the state's
                // own URL resource.
                banner.setListener {
                    Intent(this@ManagePhotosActivity, URLActivity::class.java).also {
                        it.putExtra("KEY_TITLE_RES_ID", R.string.photos_faq_header_title)
                        it.putExtra("KEY_URL_RES_ID", b.urlResId)
                        startActivity(it)
                    }
                }
            }
        })

        managePhotosViewModel.editPhotoEvent.observe(this, Observer { pair ->
            val (photo, editMode) = pair
            startEditPhoto(photo, editMode)
        })

        managePhotosViewModel.uploadResult.observe(this, Observer {
            showUploadToast(it)
        })
    }

    private fun showUploadToast(result: AddPhotoResult) {
        // The when covers all four AddPhotoResult values, so every upload outcome shows its own
        // toast.
        val m = when (result) {
            AddPhotoResult.SUCCESS ->   R.string.manage_photos_upload_successful
            AddPhotoResult.DUPLICATE_PHOTO ->  R.string.manage_photos_upload_duplicate_error
            AddPhotoResult.COLLECTION_FULL -> R.string.manage_photos_upload_collection_full
            AddPhotoResult.GENERIC_ERROR -> R.string.manage_photos_upload_generic_error
        }

        Toast.makeText(this, m, Toast.LENGTH_LONG)
            .apply { show() }
    }

    private fun startEditPhoto(photo: PhotoData, mode: EditMode) {
        val intent = EditPhotoActivity.createIntent(this, photo, mode)

        // onActivityResult relies on this mapping: 2 sends the result to onPhotoEdited, and 1
        // sends it to update or remove.
        val requestCode = when (mode) {
            EditMode.CropCaption -> 2
            EditMode.CaptionDelete -> 1
        }
        startActivityForResult(intent, requestCode)
    }

    override fun onDestroy() {
        // The page-view constant is cleared before the base class tears down.
        AnalyticsTracker.removePageViewConstant()
        super.onDestroy()
    }
}
