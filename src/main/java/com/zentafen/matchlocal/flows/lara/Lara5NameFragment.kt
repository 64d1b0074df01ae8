/*
 * Runs one registration step that collects a name. The layout is bound to a per-fragment
 * CtaViewModel, which validates the text typed into the embedded search field. The continue button
 * and the keyboard's Done action both call the same validation path. The observed result either
 * shows an error or stores the name in the activity-scoped Lara3ViewModel. A valid name then
 * triggers the outro animation and a timed navigation to the email step.
 */
package com.zentafen.matchlocal.flows.lara

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.constraintlayout.motion.widget.MotionLayout
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.zentafen.android.matchmobile.R
import com.zentafen.android.matchmobile.R.id as ViewIds
import com.zentafen.matchlocal.databinding.FragmentLara5NameBinding
import com.zentafen.matchlocal.flows.lara.viewmodel.CtaViewModel
import com.zentafen.matchlocal.flows.lara.viewmodel.Lara3ViewModel
import com.zentafen.matchlocal.log.AppLogger as Logger
import com.zentafen.matchlocal.util.KeyboardUtils
import com.zentafen.matchlocal.widget.MatchAutoCompleteTextView
import com.zentafen.matchlocal.widget.MatchSearchView
import com.zentafen.matchlocal.widget.ObservableXLButton
import dagger.android.support.AndroidSupportInjection
import javax.inject.Inject

class Lara5NameFragment : BaseFragment(), MatchSearchView.FocusChangeListener {

    /**
     * Set by injection in onCreate. Both view-model delegates read it lazily, so touching either
     * view model before injection fails on an uninitialized lateinit.
     */
    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    /**
     * Holds the latest progress reported by progressState; null emissions leave it unchanged.
     */
    private var progress: Int = 0

    /**
     * Scoped to the host activity, so the stored name outlives this fragment and is shared with
     * other fragments of the same activity. The CTA view model below lives only as long as this
     * fragment.
     */
    private val nameViewModel: Lara3ViewModel by activityViewModels { viewModelFactory }
    private val ctaViewModel: CtaViewModel by viewModels { viewModelFactory }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection comes before super.onCreate so the factory is ready before anything can
        // resolve the view-model delegates.
        AndroidSupportInjection.inject(this@Lara5NameFragment)
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val binding: FragmentLara5NameBinding = FragmentLara5NameBinding.inflate(inflater, container, false)
        binding.setViewModel(ctaViewModel)
        // Using the view lifecycle stops binding updates once the view is destroyed, even if the
        // fragment instance lives on.
        binding.setLifecycleOwner(viewLifecycleOwner)
        return binding.root
    }


    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Wiring happens here because the view already exists; each requireView and !! lookup
        // throws if the view or id is missing.
        requireView().findViewById<ObservableXLButton>(ViewIds.button)!!.setOnClickListener { handleButtonContinue() }

        requireView().findViewById<MotionLayout>(ViewIds.motionLayout)!!.setTransition(R.id.start, R.id.main)

        requireView().findViewById<IntermediateQuestionView>(ViewIds.textView)!!.setQuestion(R.string.lara_registration_step_5_name_question)

        val searchView = requireView().findViewById<MatchSearchView>(ViewIds.editText)!!
        searchView.setFocusChangeListener(this)

        // The watcher goes on the inner autocomplete field, not on the search view wrapper, so the
        // CTA view model sees every edit.
        requireView().findViewById<MatchSearchView>(ViewIds.editText)!!.findViewById<MatchAutoCompleteTextView>(ViewIds.searchView)?.addTextChangedListener(ctaViewModel.textWatcher)
        // The validation result arrives asynchronously through this observer rather than as a
        // return value of validate. For INVALID, the message falls back to the generic step-5
        // error string, and the callback is skipped when the fragment has no context.
        ctaViewModel.ctaResultState.safeObserve(viewLifecycleOwner, Observer {
            Logger.debug(TAG, "lara: ctaResultState.safeObserve($it)")
            when (it.state) {
                CtaState.NOT_SUBMITTED -> { view?.findViewById<MatchSearchView>(ViewIds.editText)?.hideError() }
                CtaState.VALID -> { onCtaValid() }
                CtaState.EMPTY -> { onCtaEmpty() }
                CtaState.INVALID -> { context?.let { ctx -> onCtaInvalid(it.getErrorMessage(ctx, R.string.lara_registration_step_5_error_generic)) } }
                else -> Unit // Do nothing
            }
        })
        ctaViewModel.progressState.observe(viewLifecycleOwner, Observer { if (it != null) progress = it.progress })
        // Done clears focus and runs the continue path, returning false. Every other action
        // returns true, marking it as consumed.
        requireView().findViewById<MatchSearchView>(ViewIds.editText)!!.findViewById<MatchAutoCompleteTextView>(ViewIds.searchView)?.setOnEditorActionListener(TextView.OnEditorActionListener { _, actionId, _ ->
            when (actionId) {
                EditorInfo.IME_ACTION_DONE -> {
                    view?.findViewById<MatchSearchView>(ViewIds.editText)?.clearFocus()
                    handleButtonContinue()
                    return@OnEditorActionListener false
                }
            }
            return@OnEditorActionListener true
        })
    }

    private fun handleButtonContinue() {
        Logger.info(TAG, "lara: handleButtonContinue")
        // The keyboard is hidden before validating. The outcome is handled later by the
        // ctaResultState observer.
        val response = view?.findViewById<MatchSearchView>(ViewIds.editText)?.findViewById<MatchAutoCompleteTextView>(ViewIds.searchView)?.text.toString()
        KeyboardUtils.hideKeyboard(activity)
        ctaViewModel.validate(response)
    }

    /**
     * Order matters here. The text is read into the name before the field is cleared, because
     * clearing first would store an empty name.
     */
    override fun onCtaValid() {
        Logger.debug(TAG, "lara: onCtaValid()")
        nameViewModel.setName(requireView().findViewById<MatchSearchView>(ViewIds.editText)!!.findViewById<MatchAutoCompleteTextView>(ViewIds.searchView)!!.text.toString())
        requireView().findViewById<MatchSearchView>(ViewIds.editText)!!.hideError()
        requireView().findViewById<MatchSearchView>(ViewIds.editText)!!.findViewById<MatchAutoCompleteTextView>(ViewIds.searchView)!!.setText("")
        nameViewModel.onNameValid()
        startOutroSequence()
    }

    override fun onCtaInvalid(errorMessage: String) {
        Logger.debug(TAG, "lara: onCtaInvalid()")
        // The message is written into the search view's error TextView before the error is made
        // visible.
        view?.findViewById<MatchSearchView>(ViewIds.editText)?.findViewById<TextView>(ViewIds.error)?.setText(errorMessage)
        view?.findViewById<MatchSearchView>(ViewIds.editText)?.showError()
        nameViewModel.onNameInvalid()
    }

    override fun onCtaEmpty() {
        Logger.debug(TAG, "lara: onCtaEmpty()")
        // An empty answer reuses the same generic string that INVALID falls back to.
        view?.findViewById<MatchSearchView>(ViewIds.editText)?.findViewById<TextView>(ViewIds.error)?.setText(R.string.lara_registration_step_5_error_generic)
        view?.findViewById<MatchSearchView>(ViewIds.editText)?.showError()
        nameViewModel.onNameEmpty()
    }

    override fun onFocusChange(v: View, hasFocus: Boolean) {
        // Only gaining focus notifies the CTA view model; losing focus does nothing.
        when (hasFocus) {
            true -> { ctaViewModel.onInputFocused() }
            false -> Unit
        }
    }

    override fun clearAnswers() {
        // Both the raw input and the accepted name are reset in the shared view model.
        nameViewModel.setInput("")
        nameViewModel.setName("")
    }

    override fun onIntroAnimationStart() {
        // The intro starts from the start-to-main transition at progress 0, with the question's
        // progress reset.
        requireView().findViewById<IntermediateQuestionView>(ViewIds.textView)!!.resetProgress()
        requireView().findViewById<MotionLayout>(ViewIds.motionLayout)!!.setTransition(R.id.start, R.id.main)
        val motionLayout = requireView().findViewById<MotionLayout>(ViewIds.motionLayout)!!
        motionLayout.setProgress(0.0f)
    }

    override fun onIntroAnimationEnd() {
        // At intro end the question is revealed and the layout animates to the main state.
        requireView().findViewById<IntermediateQuestionView>(ViewIds.textView)!!.showQuestion()
        requireView().findViewById<MotionLayout>(ViewIds.motionLayout)!!.setTransition(R.id.start, R.id.main)
        requireView().findViewById<MotionLayout>(ViewIds.motionLayout)!!.transitionToEnd()
    }

    override fun onOutroAnimationStart() {
        // The layout is rewound to the beginning of the main-to-end transition.
        requireView().findViewById<IntermediateQuestionView>(ViewIds.textView)!!.resetTransitionDuration()
        requireView().findViewById<MotionLayout>(ViewIds.motionLayout)!!.setTransition(R.id.main, R.id.end)
        val motionLayout = requireView().findViewById<MotionLayout>(ViewIds.motionLayout)!!
        motionLayout.setProgress(0.0f)
    }

    override fun startOutroSequence() {
        // Navigation happens in two delayed stages on animationHandler. First the out-duration
        // resource elapses, then the indicator animates, then another 2000 ms passes. For example,
        // with an out duration of 500, navigation runs 2500 ms after this call. Both callbacks use
        // requireView, so the view must still exist when they run.
        setAnimatingOut(true)
        requireView().findViewById<IntermediateQuestionView>(ViewIds.textView)!!.showIndicator()
        requireView().findViewById<MotionLayout>(ViewIds.motionLayout)!!.setTransition(R.id.main, R.id.end)
        requireView().findViewById<MotionLayout>(ViewIds.motionLayout)!!.transitionToEnd()
        animationHandler.postDelayed({
            requireView().findViewById<IntermediateQuestionView>(ViewIds.textView)!!.animateIndicator()
            animationHandler.postDelayed({ navigateToEmail() }, INDICATOR_ANIMATION_DURATION)
        }, resources.getInteger(R.integer.lara_registration_animation_out_duration).toLong())
    }

    private fun navigateToEmail() {
        // Uses the generated directions action from this step to the email step.
        val action = Lara5NameFragmentDirections.actionNameToEmail()
        this@Lara5NameFragment.findNavController().navigate(action)
    }

    companion object {
        val TAG: String = Lara5NameFragment::class.java.simpleName

        /**
         * Milliseconds between the start of the indicator animation and navigation.
         */
        private const val INDICATOR_ANIMATION_DURATION = 2000L
    }
}
