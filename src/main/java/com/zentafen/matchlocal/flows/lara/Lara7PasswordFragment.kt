/*
 * Runs the password step of a registration flow: the user types into a masked field, and a view
 * model owned by this fragment checks the text. A valid password is handed to the registration
 * view model shared with the activity, which then registers. The shared model's result then drives
 * one of three outcomes: the exit animation, a retry message, or a logout for an invalid user.
 * Animations move a MotionLayout between the start, main and end states. The exit animation posts
 * resetState after the configured out-duration, so the shared model learns when the exit has
 * finished.
 */
package com.zentafen.matchlocal.flows.lara

import android.os.Bundle
import android.text.InputType
import android.text.method.PasswordTransformationMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.motion.widget.MotionLayout
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.zentafen.android.matchmobile.R
import com.zentafen.android.matchmobile.R.id as ViewIds
import com.zentafen.matchlocal.databinding.FragmentLara7PasswordBinding
import com.zentafen.matchlocal.log.AppLogger as Logger
import com.zentafen.matchlocal.logout.LogoutHelper
import com.zentafen.matchlocal.util.KeyboardUtils
import com.zentafen.matchlocal.widget.MatchAutoCompleteTextView
import com.zentafen.matchlocal.widget.MatchSearchView
import com.zentafen.matchlocal.widget.ObservableXLButton
import dagger.android.support.AndroidSupportInjection
import javax.inject.Inject

class Lara7PasswordFragment : BaseFragment(), MatchSearchView.FocusChangeListener {
    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    // Shared with the hosting registration activity
    private val viewModel: com.zentafen.matchlocal.flows.lara.viewmodel.LaraRegistrationViewModel by activityViewModels {
        viewModelFactory
    }

    /**
     * Scoped to this fragment, unlike viewModel, which is scoped to the activity; it only
     * validates the typed text and reports the result through ctaResult.
     */
    private val passwordViewModel: com.zentafen.matchlocal.flows.lara.viewmodel.LaraPasswordViewModel by viewModels {
        viewModelFactory
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs before super.onCreate so viewModelFactory is set before either view model
        // delegate is first read.
        AndroidSupportInjection.inject(this)
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Inflate the layout for this fragment
        val binding: FragmentLara7PasswordBinding = FragmentLara7PasswordBinding.inflate(inflater, container, false)
        binding.viewModel = passwordViewModel
        // Tying the binding to the view lifecycle lets LiveData bound in the layout update the
        // view only while it exists.
        binding.lifecycleOwner = viewLifecycleOwner
        return binding.root
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // View wiring happens here because requireView() needs the view created in onCreateView;
        // each lookup with !! throws if the layout lacks that id.
        requireView().findViewById<ObservableXLButton>(ViewIds.button)!!.setOnClickListener {
            handleButtonContinue()
        }

        // Prepares the start to main transition without running it; animateIn is what plays it.
        requireView().findViewById<MotionLayout>(ViewIds.motionLayout)!!.setTransition(R.id.start, R.id.main)
        requireView().findViewById<IntermediateQuestionView>(ViewIds.textView)!!.setQuestion(R.string.lara_registration_step_7_password_question)

        // The field is the MatchAutoCompleteTextView inside the MatchSearchView, so every text
        // change is forwarded to passwordViewModel's watcher.
        requireView().findViewById<MatchSearchView>(ViewIds.editText)!!.findViewById<MatchAutoCompleteTextView>(ViewIds.searchView)?.addTextChangedListener(passwordViewModel.textWatcher())
        requireView().findViewById<MatchSearchView>(ViewIds.editText)!!.setFocusChangeListener(this)
        // Input type and transformation method are both set so the keyboard treats the field as a
        // password and the typed characters are shown masked.
        requireView().findViewById<MatchSearchView>(ViewIds.editText)!!.findViewById<MatchAutoCompleteTextView>(ViewIds.searchView)?.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
        requireView().findViewById<MatchSearchView>(ViewIds.editText)!!.findViewById<MatchAutoCompleteTextView>(ViewIds.searchView)?.transformationMethod = PasswordTransformationMethod.getInstance()
        requireView().findViewById<MatchSearchView>(ViewIds.editText)?.findViewById<AppCompatImageView>(ViewIds.pwIcon)?.visibility = View.VISIBLE

        // Local validation result. NOT_SUBMITTED clears any error, VALID passes the password on,
        // INVALID shows a message built with the step 7 error string, and EMPTY shows the length
        // error; any other state is ignored.
        passwordViewModel.ctaResult().observeEvent(viewLifecycleOwner, Observer {
            when (it.state()) {
                CtaState.NOT_SUBMITTED -> {
                    requireView().findViewById<MatchSearchView>(ViewIds.editText)?.hideError()
                }
                CtaState.VALID -> {
                    onValid()
                }
                CtaState.INVALID -> {
                    // When the fragment is detached and context is null, the message is skipped
                    // rather than shown.
                    context?.let { safeContext ->
                        onInvalid(it.errorMessage(safeContext, R.string.lara_registration_step_7_error))
                    }
                }
                CtaState.EMPTY -> {
                    onEmpty()
                }
                else -> {

                }
            }
        })

        // Result from the shared view model after register(). VALID starts the exit, INVALID shows
        // a generic try-again message, and INVALID_USER logs the user out; other states do nothing
        // here.
        viewModel.ctaResult().observeEvent(viewLifecycleOwner, Observer {
            when (it.state()) {
                CtaState.VALID -> {
                    finishMotionAnimation()
                }
                CtaState.INVALID -> {
                    context?.let { safeContext ->
                        onInvalid(it.errorMessage(safeContext, R.string.sorry_please_try_in_again))
                    }
                }
                CtaState.INVALID_USER -> {
                    onInvalidUser()
                }
                else -> {

                }
            }
        })

        // The Done key clears focus and follows the same path as the continue button; any other
        // action returns true, marking it as handled.
        requireView().findViewById<MatchSearchView>(ViewIds.editText)!!.findViewById<MatchAutoCompleteTextView>(ViewIds.searchView)?.setOnEditorActionListener { v, actionId, event ->
            if (actionId != EditorInfo.IME_ACTION_DONE) {
                true
            } else {
                requireView().findViewById<MatchSearchView>(ViewIds.editText)?.clearFocus()
                handleButtonContinue()
                false
            }
        }
    }

    private fun handleButtonContinue() {
        Logger.debug(TAG, "lara: handleButtonContinue")
        val text = requireView().findViewById<MatchSearchView>(ViewIds.editText)?.findViewById<MatchAutoCompleteTextView>(ViewIds.searchView)?.text.toString()
        // The keyboard is hidden before validation so a shown error is not covered by it.
        KeyboardUtils.hideKeyboard(activity)
        passwordViewModel.validatePassword(text)
    }

    override fun onValid() {
        Logger.info(TAG, "lara: onCtaValid()")
        // The field is read again at this point, and the password must be stored before register()
        // runs, which is why these three calls keep this order.
        viewModel.setPassword(requireView().findViewById<MatchSearchView>(ViewIds.editText)!!.findViewById<MatchAutoCompleteTextView>(ViewIds.searchView)!!.text.toString())
        viewModel.onCtaValid()
        viewModel.register()
    }

    override fun onInvalid(errorMessage: String) {
        Logger.info(TAG, "lara: onCtaInvalid()")
        // The message is written into the error TextView before showError makes it visible.
        requireView().findViewById<MatchSearchView>(ViewIds.editText)!!.findViewById<TextView>(ViewIds.error)!!.text = errorMessage
        requireView().findViewById<MatchSearchView>(ViewIds.editText)?.showError()
        viewModel.onCtaInvalid()
    }

    override fun onEmpty() {
        Logger.info(TAG, "lara: onCtaEmpty()")
        // EMPTY always shows the fixed length message, whatever the model's own message would have
        // been.
        requireView().findViewById<MatchSearchView>(ViewIds.editText)?.findViewById<TextView>(ViewIds.error)?.setText(R.string.lara_registration_step_7_error_length)
        requireView().findViewById<MatchSearchView>(ViewIds.editText)?.showError()

        viewModel.onCtaEmpty()
    }

    fun finishMotionAnimation() {
        Logger.info(TAG, "lara: finishMotionAnimation()")
        requireView().findViewById<MatchSearchView>(ViewIds.editText)?.hideError()
        // The field is emptied once registration succeeds, so the password does not stay in the
        // view while it animates out.
        requireView().findViewById<MatchSearchView>(ViewIds.editText)?.findViewById<MatchAutoCompleteTextView>(ViewIds.searchView)?.setText("")
        startExitAnimation()
    }

    override fun onFocusChange(v: View, hasFocus: Boolean) {
        // Only gaining focus is reported; losing focus is ignored.
        if (hasFocus) {
            passwordViewModel.onInputFocused()
        }
    }

    /**
     * Called to blank the credentials kept in the shared view model, both email and password.
     */
    override fun clearInputs() {
        viewModel.setEmail("")
        viewModel.setPassword("")
    }

    private fun onInvalidUser() {
        Logger.info(TAG, "lara: ><><<>< handleInvalidUser() <<><><><><><<")
        Toast.makeText(activity, R.string.lara_invalid_user_error, Toast.LENGTH_LONG).show()
        // After the toast is shown, the session is ended through LogoutHelper using the hosting
        // activity.
        LogoutHelper.logout(activity)
    }

    override fun resetAnimation() {
        requireView().findViewById<IntermediateQuestionView>(ViewIds.textView)!!.resetProgress()
        requireView().findViewById<MotionLayout>(ViewIds.motionLayout)!!.setTransition(
            R.id.start,
            R.id.main
        )

        // Progress 0 on the start to main transition puts the layout back at its start state,
        // ready for animateIn.
        requireView().findViewById<MotionLayout>(ViewIds.motionLayout)!!.progress = 0.0f
    }

    override fun animateIn() {
        requireView().findViewById<IntermediateQuestionView>(ViewIds.textView)!!.showQuestion()
        requireView().findViewById<MotionLayout>(ViewIds.motionLayout)!!.setTransition(R.id.start, R.id.main)
        requireView().findViewById<MotionLayout>(ViewIds.motionLayout)!!.transitionToEnd()
    }

    /**
     * Selects the main to end transition at progress 0 without playing it, which leaves the layout
     * at main.
     */
    fun animateOut() {
        requireView().findViewById<IntermediateQuestionView>(ViewIds.textView)!!.resetTransitionDuration()
        requireView().findViewById<MotionLayout>(ViewIds.motionLayout)!!.setTransition(
            R.id.main,
            R.id.end
        )
        requireView().findViewById<MotionLayout>(ViewIds.motionLayout)!!.progress = 0.0f
    }

    fun startExitAnimation() {
        // The animating-out flag is set first, before the transition starts.
        setAnimatingOut(true)
        requireView().findViewById<IntermediateQuestionView>(ViewIds.textView)!!.showIndicator()
        requireView().findViewById<MotionLayout>(ViewIds.motionLayout)!!.setTransition(
            R.id.main,
            R.id.end
        )
        requireView().findViewById<MotionLayout>(ViewIds.motionLayout)!!.transitionToEnd()

        // The delay matches the out-animation duration resource, so resetState runs after the exit
        // has visually finished.
        animationHandler().postDelayed({ resetState() }, resources.getInteger(R.integer.lara_registration_animation_out_duration).toLong())
    }

    override fun resetState() {
        // Tells the shared view model the exit animation is over.
        viewModel.onExitAnimationEnd()
    }

    companion object {
        private val TAG = Lara7PasswordFragment::class.java.simpleName
    }
}
