/*
 * Hosts the photo editing step, with two modes: crop then caption (CropCaption), or caption and
 * delete (CaptionDelete). onCreate reads the photo and mode from the intent, hands them to the
 * view model, inflates the layout for that mode and wires the toolbar, buttons and caption editor.
 * It then loads the bitmap in a coroutine tied to the activity. View model events and its
 * bitmapInfo LiveData drive the rest of the flow. Every exit path (delete, save, back, up)
 * finishes the activity with its own result code, and most of them attach the current photo data
 * under "KEY_DATA".
 */
package com.zentafen.matchlocal.flows.newonboarding.profile

import android.animation.ValueAnimator
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Matrix
import android.graphics.Rect
import android.net.Uri
import android.os.Bundle
import android.text.InputType
import android.view.View
import android.view.ViewTreeObserver
import android.view.animation.Animation
import android.view.animation.AnimationSet
import android.view.animation.ScaleAnimation
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.toDrawable
// [out: DataBindingUtil] import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.zentafen.android.matchmobile.R
import com.zentafen.matchlocal.analytics.AnalyticsTracker2
import com.zentafen.matchlocal.analytics.DeleteConfirmDialog
import com.zentafen.matchlocal.util.DimensionUtils
import com.zentafen.matchlocal.appbase.BaseActivity
// [out: CaptionDeleteBinding] import com.zentafen.matchlocal.databinding.CaptionDeleteBinding
// [out: CropCaptionBinding] import com.zentafen.matchlocal.databinding.CropCaptionBinding
import com.zentafen.matchlocal.flows.newonboarding.ProfilePhotoStorage
import com.zentafen.matchlocal.injection.ViewModelFactory
import com.zentafen.matchlocal.log.AppLogger as Logger
import com.zentafen.matchlocal.util.KeyboardUtils.hideKeyboard
import com.zentafen.matchlocal.widget.PhotoCropImageView
import dagger.android.AndroidInjection
import javax.inject.Inject
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class EditPhotoActivity : BaseActivity(), CoroutineScope {
    companion object {
        val tag: String = EditPhotoActivity::class.java.simpleName

        /**
         * Builds the launch intent. The keys "KEY_DATA" and "KEY_MODE" must match what
         * validateIntentExtras reads back: the data as a Parcelable and the mode as a
         * Serializable.
         */
        fun createIntent(context: Context, data: PhotoData, mode: EditMode): Intent {
            val intent = Intent(context, EditPhotoActivity::class.java)
            intent.putExtra("KEY_DATA", data)
            intent.putExtra("KEY_MODE", mode)
            return intent
        }
    }

    @Inject
    lateinit var viewModelFactory: ViewModelFactory

    lateinit var viewModel: EditPhotoViewModel

    /**
     * The launched download job replaces this after onCreate. It is created before the early
     * return in onCreate, so onDestroy can always cancel it, even when the extras are invalid.
     */
    private lateinit var bitmapDownloadJob: Job

    // The views of the two layouts (they share the ids; the crop layout has no delete, the other no CTA)
    private val cropRoot: View get() = requireViewById<View>(R.id.cropRoot)
    /**
     * The getters look the view up on each access. Plain findViewById with a nullable type is used
     * for views that exist in only one of the two layouts, while requireViewById throws if the
     * view is absent.
     */
    private val ctaButton: TextView? get() = findViewById<TextView>(R.id.ctaButton)
    private val toolbarDeleteTextView: TextView? get() = findViewById<TextView>(R.id.toolbarDeleteTextView)
    private val modifyCaptionButton: View get() = requireViewById<View>(R.id.modifyCaptionButton)
    private val captionGradientView: View get() = requireViewById<View>(R.id.captionGradientView)
    private val captionEditText: EditText get() = requireViewById<EditText>(R.id.captionEditText)
    private val captionEditTextOutline: View get() = requireViewById<View>(R.id.captionEditTextOutline)
    private val captionTextCounter: View get() = requireViewById<View>(R.id.captionTextCounter)
    private val captionCheckMark: View get() = requireViewById<View>(R.id.captionCheckMark)
    private val photoCropToolbar: Toolbar get() = requireViewById<Toolbar>(R.id.photoCropToolbar)
    private val toolbarTitle: TextView get() = requireViewById<TextView>(R.id.toolbarTitle)
    private val zoomableImageView: ImageView get() = requireViewById<ImageView>(R.id.zoomableImageView)
    private val cropRectangle: View get() = requireViewById<View>(R.id.cropRectangle)
    private val imageTintBackgroundTop: View get() = requireViewById<View>(R.id.imageTintBackgroundTop)
    private val imageTintBackgroundBottom: View get() = requireViewById<View>(R.id.imageTintBackgroundBottom)
    private val photoCropImageView: PhotoCropImageView get() = requireViewById<PhotoCropImageView>(R.id.photoCropImageView)

    // Collapsed width of the caption button, in dp
    private val cropMarginDp = 32

    /**
     * The order matters. Injection must fill viewModelFactory before it is read. The view model
     * must exist before validateIntentExtras calls setup. The layout must be set by setupBinding
     * before any view getter runs, and the view getters in later steps need it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        AndroidInjection.inject(this)

        super.onCreate(savedInstanceState)

        AnalyticsTracker2.trackPageView("_EditPhoto_Viewed")
        bitmapDownloadJob = Job()

        viewModel =
                ViewModelProvider(this, viewModelFactory).get(EditPhotoViewModel::class.java)

        // On invalid extras the activity has already called finish(), so no layout is set. The
        // rest of setup is skipped.
        if (!validateIntentExtras()) return

        setupBinding()
        setupToolbar()
        setupButtons()
        setupCaptionEditor()
        observeViewModel()
        downloadAndShowBitmap()

        AnalyticsTracker2.trackPageView("_Android_onboarding_photoupload_Crop_viewed")
    }

    /**
     * The getter reads bitmapDownloadJob when launch is called, so the download coroutine is a
     * child of the initial Job. Main is the dispatcher, so LiveData can be written directly.
     */
    override val coroutineContext: CoroutineContext
        get() = bitmapDownloadJob + Dispatchers.Main

    override fun onDestroy() {
        super.onDestroy()

        // This uses findViewById with safe calls, not the cropRoot getter, because no layout
        // exists when onCreate returned early. requireViewById would throw in that case.
        findViewById<View>(R.id.cropRoot)?.viewTreeObserver?.removeOnGlobalLayoutListener(keyboardLayoutListener)
        bitmapDownloadJob.cancel()
    }

    /**
     * Returns false and finishes the activity when either extra is missing or the view model
     * rejects them. On true, viewModel.mode and photoData are ready for every later step.
     */
    private fun validateIntentExtras(): Boolean {
        val photoData = intent.extras?.getParcelable<PhotoData?>("KEY_DATA")
        val mode = intent.extras?.getSerializable("KEY_MODE") as EditMode?

        if (photoData == null || mode == null) {
            Logger.e(tag, "Photo data NOT passed along with the intent. Closing Edit Photo activity.")
            finish()
            return false
        }

        val setup = viewModel.setup(mode, photoData)
        if (!setup) {
            Logger.e(tag, "ViewModel setup unsuccessful.")
            finish()
            return false
        }
        return true
    }

    /**
     * The CTA and delete listeners attach only in the layout that contains them. In CaptionDelete
     * mode the tap-outside-to-save listeners are installed straight away; in CropCaption mode they
     * wait until setupFinishState.
     */
    private fun setupButtons() {

        ctaButton?.setOnClickListener {
            viewModel.onCtaClicked()
        }

        toolbarDeleteTextView?.setOnClickListener {
            AnalyticsTracker2.trackUserAction("_MyProfile_ProfileEdit_EditPhoto_Delete")
            DeleteConfirmDialog
                .create(this, object : DeleteConfirmDialog.DeleteConfirmListener {
                    // Confirming delete returns result code 4, with the unchanged photo data
                    // attached so the caller can tell which photo it was.
                    override fun onConfirm() {
                        val resultIntent = Intent()
                        resultIntent.putExtra("KEY_DATA", viewModel.photoData)
                        setResult(4, resultIntent)
                        finish()
                    }
                }).show()
        }

        modifyCaptionButton?.setOnClickListener {
            AnalyticsTracker2.trackPageView("_MyProfile_ProfileEdit_EditPhoto_AddCaption")
            viewModel.onModifyCaptionClicked()
        }

        if (viewModel.mode == EditMode.CaptionDelete) {
            setupClickListeners()
        }
    }

    /**
     * Tapping the background or the gradient hides the keyboard and saves the trimmed caption
     * text. isClickable is set so these views receive taps.
     */
    private fun setupClickListeners() {
        cropRoot.setOnClickListener {
            hideKeyboard(this, captionEditText)
            viewModel.saveCaption(captionEditText.text.toString().trim())
        }
        captionGradientView.setOnClickListener {
            hideKeyboard(this, captionEditText)
            viewModel.saveCaption(captionEditText.text.toString().trim())
        }

        cropRoot.isClickable = true
        captionGradientView.isClickable = true
    }

    /**
     * Configures the caption field as a single action "Done" text input. It then adds two layout
     * listeners: one that collapses the caption button once for an existing caption, and one that
     * tracks the keyboard.
     */
    private fun setupCaptionEditor() {
        captionEditText.imeOptions = EditorInfo.IME_ACTION_DONE
        captionEditText.setRawInputType(InputType.TYPE_CLASS_TEXT)

        // On Done the caption is saved and false is returned, so the framework's default handling
        // of the action still runs. Any other action returns true and is consumed.
        captionEditText.setOnEditorActionListener(TextView.OnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                AnalyticsTracker2.trackPageView("_MyProfile_ProfileEdit_EditPhoto_EditCaption")
                viewModel.saveCaption(captionEditText.text.toString().trim())
                false
            } else {
                true
            }
        })

        // Runs on every layout pass until a caption exists and the button has a real width. That
        // width is stored as the expanded width that expandCaptionAnimation later returns to, and
        // then the button shrinks to its collapsed size.
        modifyCaptionButton.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                val currentCaption = viewModel.photoData.caption

                if (!currentCaption.isNullOrEmpty() && modifyCaptionButton.width > 0) {
                    viewModel.setCaptionWidth(modifyCaptionButton.width)
                    collapseCaptionAnimation()
                    showCheckMarkAnimation()

                    /**
                     * Remove listener after the first layout with a width
                     */
                    modifyCaptionButton.viewTreeObserver.removeOnGlobalLayoutListener(this)
                }
            }
        })

        cropRoot.viewTreeObserver.addOnGlobalLayoutListener(keyboardLayoutListener)
    }

    /**
     * Infers keyboard visibility from the gap between the root view's height and the bottom of the
     * visible frame. Example: a root of 2000 px with a visible bottom at 1900 gives a gap of 100,
     * which is under 300, so the keyboard counts as closed. A keyboard of 800 px gives a gap of
     * 800, and nothing happens.
     */
    private val keyboardLayoutListener = object : ViewTreeObserver.OnGlobalLayoutListener {
        override fun onGlobalLayout() {
            val r = Rect()
            cropRoot.getWindowVisibleDisplayFrame(r)
            val rootHeight = cropRoot.rootView.height
            val heightDiff = rootHeight - r.bottom
            // Keyboard is treated as closed when it covers less than 15% of the root view
            if (heightDiff < rootHeight * 0.15) {
                // This runs only when the keyboard is closed. Going from no saved caption to typed
                // text collapses the button and shows the check mark. Going from a saved caption
                // to blank text expands the button and hides the mark. The comparison uses the
                // previous captionText, so the update below must come after it.
                when {
                    viewModel.captionText.isEmpty() && captionEditText.text.toString().isNotBlank() -> {
                        viewModel.setCaptionWidth(modifyCaptionButton.width)
                        collapseCaptionAnimation()
                        showCheckMarkAnimation()

                    }
                    viewModel.captionText.isNotEmpty() && captionEditText.text.toString().isBlank() -> {
                        expandCaptionAnimation()
                        hideCheckMarkAnimation()
                    }
                }
                viewModel.updateCaptionText(captionEditText.text.toString().trim())
            }
        }
    }

    /**
     * Picks the layout for the mode. Every view getter depends on which layout was chosen here.
     */
    private fun setupBinding() {
        when (viewModel.mode) {
            EditMode.CropCaption -> {
                setContentView(R.layout.activity_edit_photo_crop_caption)
// [out: CropCaptionBinding]                 val binding : CropCaptionBinding = DataBindingUtil.setContentView(this, R.layout.activity_edit_photo_crop_caption)
                // 14: binding variable id of the view model
// [out: CropCaptionBinding]                 binding.setVariable(14, viewModel)
// [out: CropCaptionBinding]                 binding.executePendingBindings()
// [out: CropCaptionBinding]                 binding.lifecycleOwner = this
            }
            EditMode.CaptionDelete -> {
                setContentView(R.layout.activity_edit_photo_caption_delete)
// [out: CaptionDeleteBinding]                 val binding : CaptionDeleteBinding = DataBindingUtil.setContentView(this, R.layout.activity_edit_photo_caption_delete)
                // 14: binding variable id of the view model
// [out: CaptionDeleteBinding]                 binding.setVariable(14, viewModel)
// [out: CaptionDeleteBinding]                 binding.executePendingBindings()
// [out: CaptionDeleteBinding]                 binding.lifecycleOwner = this
            }
        }
    }

    /**
     * The title is blanked because toolbarTitle shows the title instead. A listener on the
     * toolbar's first child view sends taps through onSupportNavigateUp, and from there to
     * closeWithResult.
     */
    override fun setupToolbar() {
        setSupportActionBar(photoCropToolbar)
        supportActionBar!!.apply {
            title = ""
            setDisplayHomeAsUpEnabled(true)
        }

        /**
         * Set listener on home button click
         */
        photoCropToolbar.getChildAt(0)
                .setOnClickListener { onSupportNavigateUp() }
    }

    /**
     * Keeps a handle on the launched coroutine so onDestroy can cancel a download still in
     * progress.
     */
    private fun downloadAndShowBitmap() {
        bitmapDownloadJob = launch {
            val bitmapDownloader = BitmapDownloader()
            val result = bitmapDownloader.download(this@EditPhotoActivity, viewModel.photoUri)

            result.rotateAndDisplayBitmap()
        }
    }

    /**
     * Applies the rotation in degrees that came with the download result. For example, 90 on a
     * 4000x3000 bitmap yields 3000x4000. The copy is published to bitmapInfo, which the observer
     * displays. A null bitmap ends the activity.
     */
    private fun BitmapInfo.rotateAndDisplayBitmap() {
        val orientationCorrection = this.rotation
        val bitmap = this.bitmap

        if (bitmap == null) {
            Logger.e(tag, "Unable to download and/or load bitmap. Bitmap is null.")
            finish()
            return
        }

        val matrix = Matrix()
        matrix.preRotate(orientationCorrection.toFloat())
        logBitmapSize("original", bitmap)
        // The true flag turns on bilinear filtering, which smooths the rotated pixels.
        val rotatedBitmap: Bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true)
        logBitmapSize("rotatedBitmap", rotatedBitmap)
        viewModel.bitmapInfo.value = this.copy(bitmap = rotatedBitmap)
    }

    private fun logBitmapSize(name: String, bitmap: Bitmap) {
        Logger.d(tag, "$name bitmap - width: ${bitmap.width}, height: ${bitmap.height}")
    }

    /**
     * Events move the UI between steps. OpenCaptionEvent crops and switches to the caption step.
     * ShowCaptionEvent and HideCaptionEvent toggle the editor. SaveAndCloseEvent returns result
     * code 2 with the photo data.
     */
    private fun observeViewModel() {
        viewModel.events.observe(this, Observer { event ->
            when (event) {
                OpenCaptionEvent -> {
                    cropCaptionImage()
                    setupFinishState()
                }
                is ShowCaptionEvent -> {
                    captionEditTextOutline.visibility = View.VISIBLE
                    captionTextCounter.visibility = View.VISIBLE
                    // Focus and a cursor placed at the end of the text are set before the keyboard
                    // is requested, so typing continues after any existing caption.
                    captionEditText.requestFocus()
                    captionEditText.text?.let { captionEditText.setSelection(it.length) }

                    val inputMethodManager = this.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                    inputMethodManager.toggleSoftInputFromWindow(captionEditTextOutline.windowToken, InputMethodManager.SHOW_IMPLICIT, 0)
                }
                is HideCaptionEvent -> {
                    captionEditTextOutline.visibility = View.GONE
                    captionTextCounter.visibility = View.GONE
                }
                SaveAndCloseEvent -> {
                    val resultIntent = Intent()
                    resultIntent.putExtra("KEY_DATA", viewModel.photoData)
                    setResult(2, resultIntent)
                    finish()
                }
            }
        })

        // Null info or a null bitmap is ignored. In crop mode the crop view is sized to the bitmap
        // before the image is shown, and the CTA is enabled only once the image is there. In
        // caption mode the whole bitmap becomes the background and is marked ready at once.
        viewModel.bitmapInfo.observe(this, Observer { info ->
            val bitmap = info?.bitmap
            if (bitmap == null) {
                return@Observer
            }
            when (viewModel.mode) {
                EditMode.CropCaption -> {
                    photoCropImageView.setCropSize(bitmap.width, bitmap.height)
                    zoomableImageView.setImageBitmap(bitmap)
                    ctaButton?.isEnabled = true
                }
                EditMode.CaptionDelete -> {
                    cropRectangle.background = bitmap.toDrawable(resources)
                    viewModel.setCropReady(true)
                }
            }
        })
    }

    /**
     * Switches the crop screen into the caption step. It sets the Done label, hides the zoomable
     * image, paints the backgrounds white, shows the caption controls, and from now on treats taps
     * outside as a caption save.
     */
    private fun setupFinishState() {
        ctaButton?.text = resources.getString(R.string.DONE)

        zoomableImageView.visibility = View.GONE
        toolbarTitle.text = resources.getString(R.string.add_caption_button_label)
        val colorBg = ContextCompat.getColor(this, R.color.style_guide_white)
        cropRoot.setBackgroundColor(colorBg)
        imageTintBackgroundTop.setBackgroundColor(colorBg)
        imageTintBackgroundBottom.setBackgroundColor(colorBg)
        modifyCaptionButton.visibility = View.VISIBLE
        captionGradientView.visibility = View.VISIBLE
        setupClickListeners()
    }

    /**
     * Cuts the crop rectangle out of the loaded bitmap. For example, a rect of (100, 50, 600, 550)
     * gives a 500x500 bitmap taken from x = 100 and y = 50. The result is shown, saved to storage,
     * and its file Uri replaces the photo data's uri.
     */
    private fun cropCaptionImage() {
        val bitmapInfo = viewModel.bitmapInfo.value
        if (bitmapInfo == null) {
            Logger.e(tag, "Trying to clip a null bitmap.")
            return
        }

        val bitmap = bitmapInfo.bitmap
        if (bitmap == null) {
            Logger.e(tag, "Unable to download and/or load bitmap. Bitmap is null.")
            finish()
            return
        }

        val cropRect = photoCropImageView.getCropRect()

        // cropRect comes from photoCropImageView, which setCropSize sized to this bitmap's
        // dimensions. The rect must lie inside the bitmap, or createBitmap throws.
        val croppedBitmap = Bitmap.createBitmap(bitmap, cropRect.left, cropRect.top, cropRect.width(), cropRect.height())
        cropRectangle.background = croppedBitmap.toDrawable(resources)
        viewModel.setPhotoData(viewModel.photoData.copy(uri = saveBitmapToUri(this, croppedBitmap)))
        viewModel.setCropReady(true)
    }

    /**
     * Example: 12345678 ms becomes 12345, so the file is named "12345_.jpg". The file Uri points
     * to wherever ProfilePhotoStorage wrote it.
     */
    private fun saveBitmapToUri(context: Context, bitmap: Bitmap): Uri {
        // File name is the current timestamp in seconds
        val filename = "${System.currentTimeMillis() / 1000L}_.jpg"
        val file = ProfilePhotoStorage.saveBitmap(context, bitmap, filename)
        return Uri.fromFile(file)
    }

    /**
     * Widens the caption button from its current width back to the width recorded by
     * setCaptionWidth. It sets layoutParams on each frame so the layout re-measures.
     */
    private fun expandCaptionAnimation() {
        Logger.d(tag, "Animating open caption from ${modifyCaptionButton.width.toFloat()} to ${viewModel.captionWidth.toFloat()}")
        val animator = ValueAnimator.ofFloat(modifyCaptionButton.width.toFloat(), viewModel.captionWidth.toFloat())
        animator.addUpdateListener { updatedAnimation ->
            val animatedValue = updatedAnimation.animatedValue as Float
            val layoutParams = modifyCaptionButton.layoutParams
            layoutParams.width = animatedValue.toInt()
            modifyCaptionButton.layoutParams = layoutParams
        }
        animator.start()
    }

    private fun hideCheckMarkAnimation() {
        Logger.d(tag, "Animating expand checkmark from 1f to 0f")

        // Scales from full size to zero, pivoting on the bottom-left corner. fillAfter keeps the
        // mark at zero scale once the 500 ms run ends.
        val anim = ScaleAnimation(1f, 0f, 1f, 0f, Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 1f)

        val animSet = AnimationSet(true)
        animSet.duration = 500
        animSet.fillAfter = true
        animSet.addAnimation(anim)

        captionCheckMark.startAnimation(animSet)
    }

    /**
     * Shrinks the button from its measured width to the collapsed size in pixels. For example, 32
     * dp at a density of 2 is 64 px.
     */
    private fun collapseCaptionAnimation() {
        Logger.d(tag, "Animating close caption from ${modifyCaptionButton.measuredWidth.toFloat()} to ${DimensionUtils.dpToPx(cropMarginDp).toFloat()}")
        val animator = ValueAnimator.ofFloat(modifyCaptionButton.measuredWidth.toFloat(), DimensionUtils.dpToPx(cropMarginDp).toFloat())
        animator.addUpdateListener { updatedAnimation ->
            val animatedValue = updatedAnimation.animatedValue as Float
            val layoutParams = modifyCaptionButton.layoutParams
            layoutParams.width = animatedValue.toInt()
            modifyCaptionButton.layoutParams = layoutParams
        }
        animator.start()
    }

    private fun showCheckMarkAnimation() {
        Logger.d(tag, "Animating expand checkmark from 0f to 1f")

        // Mirrors hideCheckMarkAnimation, growing the mark from zero to full size around the same
        // corner. The view is made visible first so the growth can be seen.
        val anim = ScaleAnimation(0f, 1f, 0f, 1f, Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 1f)

        val animSet = AnimationSet(true)
        animSet.duration = 500
        animSet.fillAfter = true
        animSet.addAnimation(anim)

        captionCheckMark.visibility = View.VISIBLE
        captionCheckMark.startAnimation(animSet)
    }

    /**
     * Back and Up both route through closeWithResult, so every leave-without-Done path sets the
     * same result.
     */
    override fun onBackPressed() {
        closeWithResult()
    }

    override fun onSupportNavigateUp(): Boolean {
        closeWithResult()
        // closeWithResult already finishes the activity, so false is returned and no further up
        // navigation is performed.
        return false
    }

    /**
     * Crop mode reports RESULT_CANCELED with no data. Caption mode keeps whatever was typed: it
     * stores the trimmed text as the caption and returns result code 3 with the photo data. An
     * empty field gives an empty caption.
     */
    private fun closeWithResult() {
        when (viewModel.mode) {
            EditMode.CropCaption -> {
                setResult(RESULT_CANCELED)
            }
            EditMode.CaptionDelete -> {
                val resultIntent = Intent()
                val photoData = viewModel.photoData
                val caption = captionEditText.text.toString().trim()

                viewModel.setPhotoData(photoData.copy(caption = caption))

                resultIntent.putExtra("KEY_DATA", viewModel.photoData)
                setResult(3, resultIntent)
            }
        }
        AnalyticsTracker2.trackUserAction("_MyProfile_ProfileEdit_EditPhoto_BackBtnTapped")
        finish()
    }
}
