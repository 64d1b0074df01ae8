/*
 * Collects and validates an email address as one animated step of a registration flow. Text
 * changes, focus and the Done key on the input feed a screen-scoped EmailViewModel, and the
 * Continue button and Done key both call validateEmail. The result comes back through the
 * ctaResultState observer, which either shows an error or takes the success path. On success the
 * address is stored in the activity-scoped Lara3ViewModel shared across the flow, the field is
 * cleared, and a MotionLayout exit transition plays before navigating to the password step.
 */
package com.zentafen.matchlocal.flows.lara

import android.content.Intent
import android.os.Bundle
import android.text.InputType
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.constraintlayout.motion.widget.MotionLayout
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import com.zentafen.android.matchmobile.R
import com.zentafen.matchlocal.databinding.FragmentLara6EmailBinding
import com.zentafen.matchlocal.flows.lara.viewmodel.EmailViewModel
import com.zentafen.matchlocal.flows.lara.viewmodel.Lara3ViewModel
import com.zentafen.matchlocal.flows.settings.MatchPrivacyPolicyActivity
import com.zentafen.matchlocal.flows.settings.MatchTermsOfUseActivity
import com.zentafen.matchlocal.log.AppLogger as Logger
import com.zentafen.matchlocal.util.TextStyler
import com.zentafen.matchlocal.util.KeyboardUtils
import com.zentafen.matchlocal.widget.MatchAutoCompleteTextView
import com.zentafen.matchlocal.widget.MatchSearchView
import com.zentafen.matchlocal.widget.ObservableXLButton
import dagger.android.support.AndroidSupportInjection
import javax.inject.Inject

/**
 * Implements the search view's focus listener so that focus gains on the email field reach
 * onFocusChange.
 */
class Lara6EmailFragment : BaseFragment(), MatchSearchView.FocusChangeListener {

    /**
     * Set by injection in onCreate, and both view model delegates read it, so neither view model
     * may be touched before that call.
     */
    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    /**
     * Scoped to the activity, so the email stored here outlives this fragment and reaches later
     * steps of the flow.
     */
    private val laraViewModel by activityViewModels<Lara3ViewModel> { viewModelFactory }

    /**
     * Scoped to this fragment; it holds this screen's text watcher and validation state.
     */
    private val emailViewModel by viewModels<EmailViewModel> { viewModelFactory }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection has to happen before anything reads the lazy view model delegates, because
        // they depend on the factory.
        AndroidSupportInjection.inject(this)
        super.onCreate(savedInstanceState)
    }

    /**
     * The binding receives the view model and viewLifecycleOwner, so data-bound observers stay
     * active only while this view exists.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return FragmentLara6EmailBinding.inflate(inflater, container, false)
            .apply {
                vm = emailViewModel
                lifecycleOwner = viewLifecycleOwner
            }.root
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        requireView().findViewById<ObservableXLButton>(R.id.button)!!.setOnClickListener {
            handleButtonContinue()
        }

        // Preparing the start-to-main transition here lets startEnterAnimation play it later.
        requireView().findViewById<MotionLayout>(R.id.motionLayout)!!.setTransition(R.id.start, R.id.main)
        requireView().findViewById<IntermediateQuestionView>(R.id.textView)!!
            .setQuestion(R.string.lara_registration_step_6_email_question)

        // The email input type is set on the inner auto-complete field rather than on the wrapper,
        // because that field is the one that receives typing.
        requireView().findViewById<MatchSearchView>(R.id.editText)!!
            .findViewById<MatchAutoCompleteTextView>(R.id.searchView)!!.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS

        requireView().findViewById<MatchSearchView>(R.id.editText)!!
            .findViewById<MatchAutoCompleteTextView>(R.id.searchView)?.addTextChangedListener(emailViewModel.emailTextWatcher)
        requireView().findViewById<MatchSearchView>(R.id.editText)!!.setFocusChangeListener(this)

        // setting up information links
        setupInformationLinks()




        // setting up the observers for validation state
        emailViewModel.ctaResultState.safeObserve(viewLifecycleOwner) { ctaResultState ->
            Logger.info(TAG,
                "lara: ctaResultState.safeObserve($ctaResultState)"
            )
            // The state decides the UI. NOT_SUBMITTED clears any earlier error. VALID, EMPTY and
            // INVALID go to their matching handlers.
            when (ctaResultState.state) {

                CtaValidationState.NOT_SUBMITTED -> {
                    view?.findViewById<MatchSearchView>(R.id.editText)?.hideError()
                }

                CtaValidationState.VALID -> onCtaValid()

                CtaValidationState.EMPTY -> onCtaEmpty()

                CtaValidationState.INVALID -> {
                    context?.let { context ->
                        onCtaInvalid(ctaResultState.getErrorMessage(context, R.string.lara_registration_step_6_error_invalid))

                        // The view model resets its state only when the result asks for it, and
                        // only after the error has been shown.
                        if (ctaResultState.shouldReset()) {
                            emailViewModel.resetCtaState()
                        }
                    }
                }

                // A result with no state changes nothing on screen.
                null -> {  }
            }

        }


        // setting the listener to the editTexts keyboard to handle Enter event
        requireView().findViewById<MatchSearchView>(R.id.editText)!!
            .findViewById<MatchAutoCompleteTextView>(R.id.searchView)?.setOnEditorActionListener { _, actionId, _ ->

                return@setOnEditorActionListener when (actionId) {
                    // Done clears focus and then takes the same path as the Continue button.
                    // Returning false leaves default handling to run. Returning true for other
                    // actions marks them as consumed.
                    EditorInfo.IME_ACTION_DONE -> {
                        view?.findViewById<MatchSearchView>(R.id.editText)?.clearFocus()
                        handleButtonContinue()
                        false
                    }
                    else -> {
                        true
                    }
                }
            }

    }

    /**
     * TextStyler returns one start/end range per link. The code expects index 0 to be the terms
     * link and index 1 the privacy link. It also expects the styled text to be a SpannableString,
     * which the cast relies on.
     */
    private fun setupInformationLinks() {
        val informationTextView = requireView().findViewById<TextView>(R.id.informationTextView)!!
        val linkIndexes =
            TextStyler.styleWithLinks(
                informationTextView,
                R.string.lara_registration_step_6_information,
                R.style.Paragraph_Legal_Dark,
                R.font.font_beausite
            )

        val informationTextView1 = requireView().findViewById<TextView>(R.id.informationTextView)!!

        (informationTextView1.text as SpannableString).apply {

            val termsLinkIndex = linkIndexes[0]
            val privacyLinkIndex = linkIndexes[1]

            // With SPAN_EXCLUSIVE_EXCLUSIVE, a range of (10, 22) makes characters 10 through 21
            // clickable, and the span does not grow at either edge.
            setSpan(object : ClickableSpan() {
                override fun onClick(widget: View) {
                    Intent(requireActivity(),
                        MatchTermsOfUseActivity::class.java
                    ).run { startActivity(this) }
                }
            }, termsLinkIndex.first, termsLinkIndex.second, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

            setSpan(object : ClickableSpan() {
                override fun onClick(widget: View) {
                    Intent(requireActivity(), MatchPrivacyPolicyActivity::class.java)
                        .run { startActivity(this) }
                }
            }, privacyLinkIndex.first, privacyLinkIndex.second, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }.let {
            // The text is set again so the TextView shows the newly added clickable spans.
            requireView().findViewById<TextView>(R.id.informationTextView)!!.setText(it)
        }
    }


    /**
     * Nothing is returned here. validateEmail publishes its outcome on ctaResultState, and the
     * observer in onActivityCreated handles it.
     */
    private fun handleButtonContinue() {

        Logger.debug(TAG, "lara: handleButtonContinue")

        val email =
            (view?.findViewById<MatchSearchView>(R.id.editText)!!
                ?.findViewById<MatchAutoCompleteTextView>(R.id.searchView)!!)?.text.toString()

        KeyboardUtils.hideKeyboard(activity)

        emailViewModel.validateEmail(email)
    }


    /**
     * The field has to be read before it is cleared a few lines below. Reversing that order would
     * store an empty email.
     */
    override fun onCtaValid() {
        Logger.info(TAG, "lara: onCtaValid()")

        laraViewModel.setEmail(requireView().findViewById<MatchSearchView>(R.id.editText)!!
            .findViewById<MatchAutoCompleteTextView>(R.id.searchView)!!.text.toString()
        )
        requireView().findViewById<MatchSearchView>(R.id.editText)!!.hideError()

        requireView().findViewById<MatchSearchView>(R.id.editText)!!
            .findViewById<MatchAutoCompleteTextView>(R.id.searchView)!!
            .setText("")

        // The shared view model is notified only after it holds the new email.
        laraViewModel.onEmailValid()

        startExitAnimation()
    }



    /**
     * The message goes into the error TextView inside the search view before showError makes it
     * visible.
     */
    override fun onCtaInvalid(errorMessage: String) {
        Logger.info(TAG, "lara: onCtaInvalid()")

        requireView().findViewById<MatchSearchView>(R.id.editText)!!
            .findViewById<TextView>(R.id.error)!!
            .text = errorMessage

        view?.findViewById<MatchSearchView>(R.id.editText)?.showError()

        laraViewModel.onEmailInvalid()
    }

    /**
     * An empty submission always shows the fixed empty-email string and then tells the shared view
     * model.
     */
    override fun onCtaEmpty() {
        Logger.info(TAG, "lara: onCtaEmpty()")

        view?.findViewById<MatchSearchView>(R.id.editText)?.findViewById<TextView>(R.id.error)?.let { errorTextView ->
            errorTextView.setText(R.string.lara_registration_step_6_error_empty)
        }

        view?.findViewById<MatchSearchView>(R.id.editText)?.showError()

        laraViewModel.onEmailEmpty()
    }


    /**
     * Only gaining focus is reported. Losing focus does nothing.
     */
    override fun onFocusChange(v: View, hasFocus: Boolean) {
        if (hasFocus) {
            emailViewModel.onEmailFocused()
        }
    }

    /**
     * Both the pending and the confirmed email in the shared view model are cleared, so neither
     * one carries over.
     */
    override fun clearEmail() {
        laraViewModel.setPendingEmail("")
        laraViewModel.setEmail("")
    }

    /**
     * Rewinds the start-to-main transition to progress 0, so startEnterAnimation can play it again
     * from the beginning.
     */
    override fun resetEnterAnimation() {
        requireView().findViewById<IntermediateQuestionView>(R.id.textView)!!.resetProgress()
        requireView().findViewById<MotionLayout>(R.id.motionLayout)!!.setTransition(R.id.start, R.id.main)
        requireView().findViewById<MotionLayout>(R.id.motionLayout)!!.setProgress(0f)
    }

    override fun startEnterAnimation() {
        requireView().findViewById<IntermediateQuestionView>(R.id.textView)!!.showQuestion()
        requireView().findViewById<MotionLayout>(R.id.motionLayout)!!.setTransition(R.id.start, R.id.main)
        requireView().findViewById<MotionLayout>(R.id.motionLayout)!!.transitionToEnd()
    }

    /**
     * Rewinds the main-to-end transition to progress 0, so the exit can be played again.
     */
    override fun resetExitAnimation() {
        requireView().findViewById<IntermediateQuestionView>(R.id.textView)!!.resetTransitionDuration()
        requireView().findViewById<MotionLayout>(R.id.motionLayout)!!.setTransition(R.id.main, R.id.end)
        requireView().findViewById<MotionLayout>(R.id.motionLayout)!!.setProgress(0f)
    }


    /**
     * Marks the fragment as animating out, then plays main-to-end. After the out-duration resource
     * elapses it animates the indicator, then waits a further 2000 ms before navigating. For
     * example, a 500 ms duration means navigation happens about 2500 ms after this call.
     */
    fun startExitAnimation() {
        setAnimatingOut(true)

        requireView().findViewById<IntermediateQuestionView>(R.id.textView)!!.showIndicator()
        requireView().findViewById<MotionLayout>(R.id.motionLayout)!!.setTransition(R.id.main,R.id.end)
        requireView().findViewById<MotionLayout>(R.id.motionLayout)!!.transitionToEnd()

        animationHandler().postDelayed({
            requireView().findViewById<IntermediateQuestionView>(R.id.textView)!!.animateIndicator()
            animationHandler().postDelayed({
                navigateToPassword()
            }, 2000)



        }, resources.getInteger(R.integer.lara_registration_animation_out_duration).toLong())

    }

    /**
     * Navigates along the generated email-to-password action with the fragment's NavController.
     */
    private fun navigateToPassword() {
        Lara6EmailFragmentDirections.actionEmailToPassword()
            .run { findNavController().navigate(this) }
    }


    companion object {
        /**
         * The simple class name, used as the log tag for every message in this fragment.
         */
        val TAG = Lara6EmailFragment::class.java.simpleName
    }

}
