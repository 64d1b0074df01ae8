/*
 * Shows a dialog where the user writes a short answer to one essay prompt, submits it through the
 * event bus and closes once a response reports success. A text watcher runs on every edit. It
 * recomputes the counter, the counter's colour, and whether save is visible and enabled, using a
 * 150-character limit and a pattern that rejects braces and angle brackets. Saving starts from the
 * save button or the keyboard's done action. It trims the text into the shared essay item and
 * posts a replace or edit request after a delay. A successful response sets a preference flag,
 * notifies the listener and dismisses.
 */
package com.zentafen.matchlocal.flows.newonboarding.profilecapture

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.ViewModelProvider
import butterknife.BindView
import butterknife.OnClick
import com.zentafen.android.matchmobile.R
import com.zentafen.android.networklib.util.SharedPrefsManager as SharedPreferenceHelper
import com.zentafen.matchlocal.ResourceIds
import com.zentafen.matchlocal.appbase.BaseDialogFragment
import com.zentafen.matchlocal.events.EditSelfEssaysRequestEvent
import com.zentafen.matchlocal.events.EditSelfEssaysResponseEvent
import com.zentafen.matchlocal.events.ReplaceSelfEssaysRequestEvent
import com.zentafen.matchlocal.analytics.AnalyticsTracker2 as AnalyticsTracker
import com.zentafen.matchlocal.flows.edit.essay.EssayViewModel as EssayItemViewModel
import com.zentafen.matchlocal.util.TextFieldHelper
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.util.regex.Pattern

open class EssayInputDialogFragment : BaseDialogFragment() {

    @BindView(R.id.essayEditText) internal lateinit var essayEditText: EditText
    @BindView(R.id.save) internal lateinit var saveTextView: TextView
    @BindView(R.id.counter) internal lateinit var counterView: TextView
    @BindView(R.id.progressBar) internal lateinit var progressBar: View
    @BindView(R.id.title) internal lateinit var titleView: TextView

    /**
     * Set only through setOnSavedListener; when it is null, a successful save still dismisses but
     * notifies no one.
     */
    private  var listener: OnEssaySavedListener? = null
    private lateinit var viewModel: EssayItemViewModel
    lateinit var dataHelper: SharedPreferenceHelper
    private lateinit var pattern: Pattern
    /**
     * Must be set by newInstance before onCreateView reads its title, hint and text; the same
     * object later receives the trimmed text and is passed to the listener.
     */
    lateinit var essayItem: EssayItem

    /**
     * Also fires for the setText call in onCreateView, so preloaded text gets its counter and save
     * state straight away.
     */
    private val textWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
        }
        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            TextFieldHelper.onTextChanged(activity, essayEditText)
            val newText = s.toString()

            // Never cut off text that is already longer than the limit; the counter shows the overflow instead
            val lengthForFilter = if (newText.length > 150) {
                newText.length
            } else {
                150
            }
            // Example: a preloaded 180-character answer sets the filter to 180, so the user can
            // delete but not grow it; after deleting down to 170 the filter becomes 170.
            essayEditText.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(lengthForFilter))
            // Whitespace-only text counts as empty, which hides both save and counter.
            val visible = newText.trim().isNotEmpty()

            if (newText.length > 150) {
                counterView.setTextColor(ContextCompat.getColor(requireContext(), R.color.design_default_color_error))
            } else {
                counterView.setTextColor(ContextCompat.getColor(requireContext(), R.color.selector_color_black_3))
            }

            val countString = getString(R.string.mini_essay_count)
            // The count uses the raw length, including leading and trailing spaces that saving
            // later trims.
            counterView.text = String.format(countString, newText.length)
            saveTextView.visibility = if (visible) View.VISIBLE else View.GONE
            counterView.visibility = if (visible) View.VISIBLE else View.GONE
            updateTypeface(s)
            updateSaveButtonState()
        }
        override fun afterTextChanged(s: Editable) {
        }
    }

    /**
     * The field is empty only while the hint shows, so the hint appears in italics and typed text
     * does not.
     */
    fun updateTypeface(text: CharSequence) {
        val pattern = if (text.isEmpty()) R.font.m45regular_italic else R.font.m45regular
        val typeface = ResourcesCompat.getFont(requireContext(), pattern)
        essayEditText.typeface = typeface
    }

    fun setOnSavedListener(listener: OnEssaySavedListener?) {
        this.listener = listener
    }

    private fun updateSaveButtonState() {
        val text = essayEditText.text
        val enable = !text.isEmpty() && text.length <= 150 && pattern.matcher(text).matches()
        saveTextView.isEnabled = enable
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        dataHelper = SharedPreferenceHelper.getInstance(requireContext())
        // Scoped to the activity, so fragments of the same activity get the same view model
        // instance.
        viewModel = ViewModelProvider(requireActivity()).get(EssayItemViewModel::class.java)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        val view = inflateView(inflater, container, R.layout.fragment_newonboarding_prompt_input)

        // Compiled before the watcher is attached and setText runs, because the watcher's first
        // call reaches updateSaveButtonState, which reads this lateinit field.
        pattern = Pattern.compile("[^{<>}]+")

        essayEditText.addTextChangedListener(textWatcher)
        essayEditText.imeOptions = EditorInfo.IME_ACTION_DONE
        essayEditText.setRawInputType(InputType.TYPE_CLASS_TEXT)

        titleView.text = essayItem.title
        essayEditText.hint = essayItem.hint
        essayEditText.setText(essayItem.text)
        val text = essayItem.text
        // Places the cursor after any existing text; empty or null text is skipped.
        if (!text.isNullOrEmpty()) {
            essayEditText.setSelection(text.length)
        }

        essayEditText.requestFocus()

        showKeyboard()

        essayEditText.setOnEditorActionListener(object : TextView.OnEditorActionListener {
            override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
                when (actionId) {
                    EditorInfo.IME_ACTION_DONE -> {
                        // Consumes the action while saving is disabled, so the done key does
                        // nothing in that state.
                        if (!saveTextView.isEnabled) return true
                        essayItem.text = essayEditText.text.toString().trim()
                        // saveEssay waits a further 1000 ms, so the request is posted about 1.2
                        // seconds after the done key.
                        Handler().postDelayed( {
                            saveEssay(essayItem)
                        }, 200)

                        // Returning false leaves the done action to the TextView's own handling;
                        // any other action is consumed by the return below.
                        return false
                    }
                }
                return true
            }
        })
        return view
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Tapping any of these three areas clears the field's focus and hides the keyboard; the !!
        // throws if the layout lacks the id.
        requireView().findViewById<RelativeLayout>(ResourceIds.ViewIds.essayLayout)!!
            .setOnClickListener(object : android.view.View.OnClickListener {
                override fun onClick(v: View) {
                    if (essayEditText.hasFocus()) {
                        essayEditText.clearFocus()
                    }
                    hideKeyboard()
                }
            })

        requireView().findViewById<RelativeLayout>(ResourceIds.ViewIds.panel)!!
            .setOnClickListener(object : android.view.View.OnClickListener {
                override fun onClick(v: View) {
                    if (essayEditText.hasFocus()) {
                        essayEditText.clearFocus()
                    }
                    hideKeyboard()
                }
            })

        requireView().findViewById<RelativeLayout>(ResourceIds.ViewIds.cancelDoneLayout)!!
            .setOnClickListener(object : android.view.View.OnClickListener {
                override fun onClick(v: View) {
                    if (essayEditText.hasFocus()) {
                        essayEditText.clearFocus()
                    }
                    hideKeyboard()
                }
            })
    }

    @OnClick fun onCancelled() {
        hideKeyboard()
        dismiss()
    }

    /**
     * Hides the keyboard, then writes the trimmed text into the shared item before saving.
     */
    @OnClick fun onSaved() {
        hideKeyboard()
        essayItem.text = essayEditText.text.toString().trim()
        saveEssay(essayItem)
    }

    /**
     * Delivered on the main thread; a response that is not a success changes nothing here, so the
     * dialog stays open.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(responseEvent: EditSelfEssaysResponseEvent) {
        if (responseEvent.isSuccess()) {
            dataHelper.putBoolean("hasSubmittedEssay", true)
            listener?.onEssaySaved(essayItem)
            dismiss()
        }
    }

    /**
     * Records the analytics event even when the text is empty, but posts a request only for
     * non-empty text.
     */
    open fun saveEssay(essayItem: EssayItem) {
        AnalyticsTracker.trackEvent("_Android_onboarding_miniessays_promptinputpage_saved")
        val text = essayItem.text
        if (!text.isNullOrEmpty()) {
            progressBar.visibility = View.VISIBLE
            Handler().postDelayed({
                // Zero when the fragment came from the single-argument newInstance, which selects
                // the edit request below.
                val oldId = this.arguments?.getInt(ESSAY_ID, 0)?:0
                // Example: an id whose string form is "12" gives 12; one that is not numeric gives
                // 0.
                val newId: Int = essayItem.id.toString().toIntOrNull()?:0
                if (oldId > 0) {
                    // A positive stored id means an existing essay is swapped for this prompt's
                    // answer.
                    EventBus.getDefault().post(ReplaceSelfEssaysRequestEvent(oldId, newId, essayItem.text.toString()))
                } else {
                    EventBus.getDefault().post(EditSelfEssaysRequestEvent(newId, essayItem.text.toString()))
                }
            }, 1000)
        }
    }

    private fun hideKeyboard() {
        val imm = requireContext().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // Uses the edit field's window token, so it works only while the field is attached.
        imm.hideSoftInputFromWindow(essayEditText.windowToken, 0)
    }

    private fun showKeyboard() {
        val imm = requireContext().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // Forces the keyboard open because the field has just requested focus.
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    interface OnEssaySavedListener {
        fun onEssaySaved(item: EssayItem)
    }

    companion object {

        val TAG: String = EssayInputDialogFragment::class.java.simpleName
        /**
         * Leaves arguments unset, so saving always posts an edit request.
         */
        fun newInstance(essayItem: EssayItem): EssayInputDialogFragment {
            val fragment = EssayInputDialogFragment()
            fragment.essayItem = essayItem
            return fragment
        }
        /**
         * A positive essayId makes saving post a replace request that carries both ids.
         */
        fun newInstance(essayItem: EssayItem, essayId: Int): EssayInputDialogFragment {
            val args = Bundle()
            args.putInt(ESSAY_ID, essayId)
            val fragment = EssayInputDialogFragment()
            fragment.essayItem = essayItem
            fragment.arguments = args
            return fragment
        }

        /**
         * Bundle key shared by newInstance and saveEssay.
         */
        private const val ESSAY_ID = "ESSAY_ID_KEY"
    }
}
