/*
 * Collects a birthday typed as digits, submits it to the fragment-scoped laraViewModel, and reacts
 * to the result state it publishes. On a valid result it stores the validated value in the
 * activity-scoped lara3ViewModel, clears the field and animates out to the zip step; the other
 * results show an error or clear the field. Input enters through the continue button or the
 * keyboard Done action, both ending in handleContinue, and the ctaResultState observer then picks
 * a handler. A separate progress state rewrites the text and caret, and lastSelection keeps that
 * caret so it can be restored when the field regains focus.
 */
package com.zentafen.matchlocal.flows.lara

import android.os.Bundle
import android.text.InputType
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
import dagger.android.support.AndroidSupportInjection
import com.zentafen.android.matchmobile.R
import com.zentafen.android.matchmobile.R.id as ViewIds
import com.zentafen.matchlocal.databinding.Lara3BirthdayBinding
import com.zentafen.matchlocal.flows.lara.viewmodel.Lara3ViewModel
import com.zentafen.matchlocal.flows.lara.viewmodel.LaraViewModel
import com.zentafen.matchlocal.log.AppLogger as Logger
import com.zentafen.matchlocal.util.KeyboardUtils
import com.zentafen.matchlocal.widget.MatchAutoCompleteTextView
import com.zentafen.matchlocal.widget.MatchSearchView
import com.zentafen.matchlocal.widget.ObservableXLButton
import javax.inject.Inject

class Lara3BirthdayFragment : BaseFragment(), MatchSearchView.FocusChangeListener {

    /**
     * Set by AndroidSupportInjection in onCreate; both view model delegates read it lazily, so
     * neither view model may be touched before injection.
     */
    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory
    /**
     * Scoped to the host activity, so the birthday stored here is kept after navigating to the zip
     * step.
     */
    private val lara3ViewModel by activityViewModels<Lara3ViewModel> { viewModelFactory }
    /**
     * Scoped to this fragment and bound to the layout; it validates input and publishes the result
     * and progress states observed below.
     */
    private val laraViewModel by viewModels<LaraViewModel> { viewModelFactory }

    /**
     * Caret position from the last progress state; onFocusChange moves the caret back here.
     */
    private var lastSelection: Int = 0

    companion object {
        val TAG = Lara3BirthdayFragment::class.java.simpleName
    }

    // Lifecycle -------------------------------------------------------------------------------------------------------

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = Lara3BirthdayBinding.inflate(inflater, container, false)

        binding.viewModel = laraViewModel
        // The view lifecycle stops binding updates when the view is destroyed, even if the
        // fragment instance stays.
        binding.lifecycleOwner = viewLifecycleOwner

        return binding.root
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injecting before super.onCreate makes viewModelFactory available before anything in
        // creation can resolve the view models.
        AndroidSupportInjection.inject(this)
        super.onCreate(savedInstanceState)
    }

    // Initialization --------------------------------------------------------------------------------------------------

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        // Every lookup below uses requireView, so this relies on onCreateView having returned the
        // bound view.
        super.onActivityCreated(savedInstanceState)

        requireView().findViewById<ObservableXLButton>(ViewIds.button)!!
            .setOnClickListener { handleContinue() }

        // Prepares the start-to-main entrance transition that showQuestion later plays.
        requireView().findViewById<MotionLayout>(ViewIds.motionLayout)!!
            .setTransition(R.id.start, R.id.main)

        requireView().findViewById<IntermediateQuestionView>(ViewIds.textView)!!
            .setQuestion(R.string.lara_registration_step_3_birthday_question)

        // The field is cleared first, then the inner text view gets the hint string, the focus
        // listener, the view model's search state and a digits-only input type.
        requireView().findViewById<MatchSearchView>(ViewIds.editText)!!.clear()
        requireView().findViewById<MatchSearchView>(ViewIds.editText)!!
            .findViewById<MatchAutoCompleteTextView>(ViewIds.searchView)!!
            .setText(R.string.BDAY_HINT)
        requireView().findViewById<MatchSearchView>(ViewIds.editText)!!
            .setFocusChangeListener(this)
        view?.findViewById<MatchSearchView>(ViewIds.editText)!!
            ?.setSearchState(laraViewModel.getSearchState())
        requireView().findViewById<MatchSearchView>(ViewIds.editText)!!
            .findViewById<MatchAutoCompleteTextView>(ViewIds.searchView)!!
            .setInputType(InputType.TYPE_CLASS_NUMBER)

        // Observers are registered after the field is configured, so the first emissions reach a
        // prepared view.
        setupObservers()
    }

    private fun setupObservers() {
        laraViewModel.getCtaResultState().safeObserve(viewLifecycleOwner, Observer {
            Logger.debug(TAG, "lara: ctaResultState.safeObserve(${it})")
            // States not listed fall into the empty else branch and are ignored.
            when (it.state) {
                CtaState.VALID -> this.onCtaValid()
                CtaState.NOT_SUBMITTED -> {
                    // A not-submitted state only clears the field; no error is shown.
                    view?.findViewById<MatchSearchView>(ViewIds.editText)?.clear()
                }
                CtaState.EMPTY -> this.onCtaEmpty()
                // The message is resolved against a Context; while detached (context null) the
                // state is dropped and no error appears.
                CtaState.AGE_TRIGGERED -> this.context?.let { context ->
                    this.onCtaUnderage(
                        it.resolveMessage(context, R.string.lara_registration_step_3_error_underage)
                    )
                }
                CtaState.INVALID -> this.context?.let { context ->
                    this.onCtaInvalid(
                        it.resolveMessage(context, R.string.lara_registration_step_3_error_invalid)
                    )
                }
                else -> {
                }
            }
        })

        // Null emissions are skipped; otherwise text and caret are written back and the caret is
        // saved for focus restoration.
        laraViewModel.getCtaProgressState().observe(viewLifecycleOwner, Observer {
            if (it != null) {
                requireView().findViewById<MatchSearchView>(ViewIds.editText)!!
                    .findViewById<MatchAutoCompleteTextView>(ViewIds.searchView)!!.apply {

                        setText(it.text)
                        setSelection(it.selection)
                        lastSelection = it.selection
                    }
            }
        })

        requireView().findViewById<MatchSearchView>(ViewIds.editText)!!
            .findViewById<MatchAutoCompleteTextView>(ViewIds.searchView)!!
            ?.setOnEditorActionListener { _, actionId, _ ->
                if (actionId != EditorInfo.IME_ACTION_DONE) {
                    return@setOnEditorActionListener true
                }
                view?.findViewById<MatchSearchView>(ViewIds.editText)?.clearFocus()
                handleContinue()
                false
            }
    }

    // Actions ---------------------------------------------------------------------------------------------------------

    private fun handleContinue() {
        Logger.info(TAG, "lara: handleButtonContinue")
        // The raw text is passed unchanged; checking and formatting happen in submitBirthday.
        val bday = requireView()
            .findViewById<MatchSearchView>(ViewIds.editText)!!
            .findViewById<MatchAutoCompleteTextView>(ViewIds.searchView)!!
            .text.toString()
        // The keyboard is hidden before the result is known, so it closes on valid and invalid
        // input alike.
        KeyboardUtils.hideKeyboard(activity)
        laraViewModel.submitBirthday(bday)
    }

    override fun onBackPressed2() {
        Logger.debug(TAG, "lara: onBackPressed()")
        // Going back empties both the shared birthday and the field, so the step starts blank when
        // shown again.
        lara3ViewModel.setBirthday("")

        view?.findViewById<MatchSearchView>(ViewIds.editText)?.clear()
        view?.findViewById<MatchSearchView>(ViewIds.editText)!!
            ?.findViewById<MatchAutoCompleteTextView>(ViewIds.searchView)?.setText("")
    }

    // Data CTA --------------------------------------------------------------------------------------------------------

    override fun onCtaValid() {
        Logger.debug(TAG, "lara: onCtaValid()")
        val bday = requireView()
            .findViewById<MatchSearchView>(ViewIds.editText)!!
            .findViewById<MatchAutoCompleteTextView>(ViewIds.searchView)!!
            .text.toString()
        // The activity-scoped model receives laraViewModel.validate's output, not the raw text.
        lara3ViewModel.setBirthday(laraViewModel.validate(bday))

        // clear bday edit text
        requireView().findViewById<MatchSearchView>(ViewIds.editText)!!.clear()
        requireView().findViewById<MatchSearchView>(ViewIds.editText)!!
            .findViewById<MatchAutoCompleteTextView>(ViewIds.searchView)!!.setText("")
        // lara3ViewModel.reset runs after setBirthday.
        lara3ViewModel.reset()

        animateOutAndProceed()
    }

    override fun onCtaInvalid(errorMessage: String) {
        Logger.debug(TAG, "lara: onCtaInvalid()")
        // Each error handler writes the message into the search view's error text, shows it, then
        // notifies a view model: invalid and empty notify lara3ViewModel, underage notifies
        // laraViewModel.
        view?.findViewById<MatchSearchView>(ViewIds.editText)!!
            ?.findViewById<TextView>(ViewIds.error)!!
            ?.setText(errorMessage)
        view?.findViewById<MatchSearchView>(ViewIds.editText)!!
            ?.showError()
        lara3ViewModel.onInvalid()
    }

    override fun onCtaEmpty() {
        Logger.debug(TAG, "lara: onCtaEmpty()")
        view?.findViewById<MatchSearchView>(ViewIds.editText)!!
            ?.findViewById<TextView>(ViewIds.error)!!
            ?.setText(R.string.lara_registration_step_3_error_incomplete)
        view?.findViewById<MatchSearchView>(ViewIds.editText)!!
            ?.showError()
        lara3ViewModel.onEmpty()
    }

    fun onCtaUnderage(errorMessage: String) {
        Logger.debug(TAG, "lara: onCtaUnderage()")
        view?.findViewById<MatchSearchView>(ViewIds.editText)!!
            ?.findViewById<TextView>(ViewIds.error)!!
            ?.setText(errorMessage)
        view?.findViewById<MatchSearchView>(ViewIds.editText)!!
            ?.showError()
        laraViewModel.onUnderage()
    }

    // Focus listener --------------------------------------------------------------------------------------------------

    override fun onFocusChange(v: View, hasFocus: Boolean) {
        Logger.debug(TAG, "lara: onFocusChanged() hasFocus=$hasFocus, lastSelection=$lastSelection")
        // Losing focus does nothing; only gaining focus notifies the view model and may restore
        // the caret.
        if (hasFocus) {
            laraViewModel.onFocusGained()
            val txtLength = view?.findViewById<MatchSearchView>(ViewIds.editText)!!
                ?.findViewById<MatchAutoCompleteTextView>(ViewIds.searchView)?.text?.length
            // The caret is restored only when the text is longer than lastSelection; with 8
            // characters and lastSelection 3 it moves to 3, while with 3 characters nothing is
            // posted.
            if (txtLength != null && txtLength > lastSelection) {
                view?.findViewById<MatchSearchView>(ViewIds.editText)!!
                    ?.findViewById<MatchAutoCompleteTextView>(ViewIds.searchView)?.postDelayed({
                        // The field is looked up again inside the delayed runnable with safe
                        // calls, so a view destroyed within the 50 ms skips the restore.
                        view?.findViewById<MatchSearchView>(ViewIds.editText)?.findViewById<MatchAutoCompleteTextView>(
                            ViewIds.searchView
                        )?.setSelection(lastSelection)
                    }, 50)
            }
        }
    }

    // Animation -------------------------------------------------------------------------------------------------------

    override fun resetQuestionAnimation() {
        // Rewinds the entrance transition and the question view's progress so showQuestion can
        // play them again.
        requireView().findViewById<MotionLayout>(ViewIds.motionLayout)!!.setTransition(R.id.start, R.id.main)
        requireView().findViewById<MotionLayout>(ViewIds.motionLayout)!!.progress = 0f
        requireView().findViewById<IntermediateQuestionView>(ViewIds.textView)!!.resetProgress()
    }

    override fun showQuestion() {
        requireView().findViewById<IntermediateQuestionView>(ViewIds.textView)!!.showQuestion()
        requireView().findViewById<MotionLayout>(ViewIds.motionLayout)!!.setTransition(R.id.start, R.id.main)
        requireView().findViewById<MotionLayout>(ViewIds.motionLayout)!!.transitionToEnd()
    }

    override fun hideQuestion() {
        requireView().findViewById<IntermediateQuestionView>(ViewIds.textView)!!.resetTransitionDuration()
        // Sets up the main-to-end exit transition at progress 0 without playing it.
        requireView().findViewById<MotionLayout>(ViewIds.motionLayout)!!.setTransition(R.id.main, R.id.end)
        requireView().findViewById<MotionLayout>(ViewIds.motionLayout)!!.progress = 0f
    }

    override fun animateOutAndProceed() {
        // Total time before navigation is the out-duration resource plus 2000 ms; with a 400 ms
        // resource the indicator animates at 400 ms and navigation starts at 2400 ms.
        setLoading(true)
        requireView().findViewById<IntermediateQuestionView>(ViewIds.textView)!!.showIndicator()
        requireView().findViewById<MotionLayout>(ViewIds.motionLayout)!!.setTransition(R.id.main, R.id.end)
        requireView().findViewById<MotionLayout>(ViewIds.motionLayout)!!.transitionToEnd()
        // The posted steps use requireView, so they need the view to still exist when they run.
        handler.postDelayed({
            requireView().findViewById<IntermediateQuestionView>(ViewIds.textView)!!.animateIndicator()
            handler.postDelayed({
                navigateToZip()
            }, 2000)
        }, resources.getInteger(R.integer.lara_registration_animation_out_duration).toLong())
    }

    // Navigation ------------------------------------------------------------------------------------------------------

    private fun navigateToZip() {
        // Generated Safe Args direction for the birthday-to-zip navigation action.
        val action = Lara3BirthdayFragmentDirections.actionBirthdayToZip()
        findNavController().navigate(action)
    }

    // Lifecycle -------------------------------------------------------------------------------------------------------

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
