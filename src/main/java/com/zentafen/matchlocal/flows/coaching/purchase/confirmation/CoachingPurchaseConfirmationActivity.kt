/*
 * Collects a name and phone number to confirm a coaching purchase. onCreate registers observers,
 * reports the view to the view model, then passes it the name, phone and photo URL read from the
 * extras that Launcher.start writes. State either shows a loading overlay or renders the content.
 * Typed text goes through a watcher to the view model, comes back as new state and is written into
 * the fields with the watchers detached, so the round trip does not loop. A confirm event opens a
 * dialog whose positive button calls onConfirmClicked; a close event finishes this screen and
 * opens the dashboard.
 */
package com.zentafen.matchlocal.flows.coaching.purchase.confirmation

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.Button
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.zentafen.android.matchmobile.R
import com.zentafen.matchlocal.flows.coaching.dashboard.CoachingDashboardActivity
import com.airbnb.lottie.LottieAnimationView
import com.zentafen.matchlocal.flows.coaching.views.ImageBadgeView
import com.zentafen.matchlocal.flows.coaching.views.PrimaryTextInputView
import com.zentafen.matchlocal.util.SimpleTextWatcher
import dagger.android.AndroidInjection
import javax.inject.Inject

class CoachingPurchaseConfirmationActivity : AppCompatActivity() {

    @Inject lateinit var viewModelFactory: ViewModelProvider.Factory
    lateinit var viewModel: CoachingPurchaseConfirmationViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        AndroidInjection.inject(this)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_coaching_purchase_confirmation)

        viewModel = ViewModelProvider(this, viewModelFactory).get(CoachingPurchaseConfirmationViewModel::class.java)

        // Null states are ignored; isLoading picks the overlay over the content.
        viewModel.state().observe(this, Observer { state ->
            state?.let {
                if (state.isLoading) {
                    showLoading()
                } else {
                    showContent(state)
                }
            }
        })

        viewModel.events().observe(this, Observer { event ->

            event?.let {

                when(event) {
                    is ConfirmationEvent.ShowConfirmEvent ->
                        showConfirmDialog(event)

                    is ConfirmationEvent.CloseEvent ->
                        finishAndOpenDashboard()
                }
            }
        })

        viewModel.onViewCreated()

        // Keys match the ones Launcher.start writes; an absent extra comes through as null and is
        // handed to setUp unchanged.
        val extraName = intent?.getStringExtra("KEY_EXTRA_NAME")
        val extraPhone = intent?.getStringExtra("KEY_EXTRA_PHONE_NUMBER")
        val coachPhotoUrl = intent?.getStringExtra("KEY_EXTRA_COACH_PHOTO_URL")
        viewModel.setUp(extraName, extraPhone, coachPhotoUrl)

        // requireViewById throws instead of returning null if the layout lacks the id.
        requireViewById<Button>(R.id.ctaButton).setOnClickListener {
            viewModel.onCtaClicked()
        }
    }

    private fun showLoading() {
        requireViewById<View>(R.id.progressRelativeLayout).visibility = View.VISIBLE
        requireViewById<LottieAnimationView>(R.id.progressAnimationView).playAnimation()
    }

    private fun showContent(state: ConfirmationState) {
        requireViewById<View>(R.id.progressRelativeLayout).visibility = View.GONE
        requireViewById<LottieAnimationView>(R.id.progressAnimationView).cancelAnimation()

        // Every content state rebinds the photo and both inputs, not only the parts that changed.
        requireViewById<ImageBadgeView>(R.id.coachImageBadgeView).loadPhoto(state.coachPhotoUrl)

        bindInput(namePrimaryTextInputView(), state.nameInput, nameWatcher)

        bindInput(phoneNumberPrimaryTextInputView(), state.phoneInput, phoneWatcher)

        // If both inputs ask for focus, the name field wins.
        if (state.nameInput.shouldFocus) {
            namePrimaryTextInputView().requestFocus()
        } else if (state.phoneInput.shouldFocus) {
            phoneNumberPrimaryTextInputView().requestFocus()
        }
    }

    private fun namePrimaryTextInputView() = requireViewById<PrimaryTextInputView>(R.id.namePrimaryTextInputView)

    private fun phoneNumberPrimaryTextInputView() = requireViewById<PrimaryTextInputView>(R.id.phoneNumberPrimaryTextInputView)

    /**
     * Writes one InputState into a field: text, caret position and error display.
     */
    private fun bindInput(view: PrimaryTextInputView, input: ConfirmationState.InputState, watcher: TextWatcher) {
        // The watcher is detached while the text is set, so the update is not reported back.
        view.removeTextChangedListener(watcher)

        val text = input.text
        view.setInputText(text)
        // Places the caret at the end, so for text "Ann" the selection is 3 and rewriting the text
        // does not jump the cursor to the start.
        view.setSelection(text.length)

        if (input.hasError) {
            view.showError()
        } else {
            view.hideError()
        }

        view.addTextChangedListener(watcher)
    }

    /**
     * Watchers only run once bindInput attaches them, which happens after viewModel is assigned in
     * onCreate.
     */
    private val nameWatcher = object : SimpleTextWatcher {
        override fun afterTextChanged(editable: Editable?) {
            viewModel.onNameChanged(editable.toString())
        }
    }

    private val phoneWatcher = object : SimpleTextWatcher {
        override fun afterTextChanged(s: Editable?) {
            viewModel.onPhoneChanged(s.toString())
        }
    }

    private fun showConfirmDialog(event: ConfirmationEvent.ShowConfirmEvent) {

        // The phone number from the event is formatted into the confirmation message.
        val messageText = this@CoachingPurchaseConfirmationActivity.getString(R.string.coaching_please_confirm_your_number, event.phoneNumber)
        val positiveButtonText = this@CoachingPurchaseConfirmationActivity.getString(R.string.confirmed)
        val negativeButtonText = this@CoachingPurchaseConfirmationActivity.getString(R.string.cancel)

        // Only the positive button reaches the view model; it decides what follows the
        // confirmation.
        val positiveListener = DialogInterface.OnClickListener { _, _ ->
            viewModel.onConfirmClicked()
        }

        AlertDialog.Builder(this@CoachingPurchaseConfirmationActivity).setMessage(messageText)
                .setPositiveButton(positiveButtonText, positiveListener)
                .setNegativeButton(negativeButtonText, DismissClickListener).show()
    }

    /**
     * The negative button only closes the dialog, so the view model is not told and the state is
     * left as it was.
     */
    private object DismissClickListener : DialogInterface.OnClickListener {
        override fun onClick(dialogInterface: DialogInterface, i: Int) {
            dialogInterface.dismiss()
        }
    }

    /**
     * This screen finishes first, then the dashboard is started with this activity as the context.
     */
    private fun finishAndOpenDashboard() {
        finish()
        CoachingDashboardActivity.start(this)
    }

    companion object Launcher {
        private val TAG = CoachingPurchaseConfirmationActivity::class.java.simpleName

        /**
         * Any argument may be null; each is stored under the key that onCreate reads back.
         */
        fun start(context: Context, name: String?, phone: String?, coachPhotoUrl: String?) {
            val intent = Intent(context, CoachingPurchaseConfirmationActivity::class.java)

            intent.putExtra("KEY_EXTRA_NAME", name)
            intent.putExtra("KEY_EXTRA_PHONE_NUMBER", phone)
            intent.putExtra("KEY_EXTRA_COACH_PHOTO_URL", coachPhotoUrl)

            context.startActivity(intent)
        }
    }
}
