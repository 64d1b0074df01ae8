/*
 * Renders each Answer as an inflated toggle button inside a FlowLayout and reads the selection
 * back from the buttons' selected flags. Every constructor runs setupLayout to inflate the
 * container and look up the FlowLayout, and both setAnswers and selectedAnswers depend on that
 * lookup having succeeded. setAnswers rebuilds all the buttons and stores each Answer in its
 * button's tag, and selectedAnswers later walks those tags.
 */
package com.zentafen.matchlocal.flows.newonboarding.profilecapture

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.zentafen.android.matchmobile.R
import com.zentafen.android.networklib.model.Answer
import com.zentafen.matchlocal.flows.newonboarding.profile.AnswerStateListener
import com.zentafen.matchlocal.log.AppLogger
import org.apmem.tools.layouts.FlowLayout

/**
 * Shows the answers as selectable interest buttons in a flow layout.
 */
class InterestsLinearLayoutV2 : LinearLayout {

    /**
     * Set once by setupLayout, and every later use unwraps it with !!.
     */
    private var flowLayout: FlowLayout? = null
    /**
     * Called on each tap with the fixed arguments true and an empty string, so it learns that
     * something changed but not which answer.
     */
    var mOnAnswerStateChangedListener: AnswerStateListener? = null

    /**
     * Follows the children's current order and includes only selected buttons. Each collected
     * Answer also gets isSelected written back, which is always true here.
     */
    val selectedAnswers: List<Answer>
        get() {
            val selectedAnswers = ArrayList<Answer>()
            val childCount = flowLayout!!.childCount
            for (index in 0 until childCount) {
                val v = flowLayout!!.getChildAt(index)
                if (v.isSelected) {
                    val data = v.tag as Answer
                    AppLogger.d(TAG, data.answerText)
                    data.isSelected = v.isSelected
                    selectedAnswers.add(data)
                }
            }
            return selectedAnswers
        }

    constructor(context: Context) : super(context) {
        setupLayout(context)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        setupLayout(context)
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        setupLayout(context)
    }

    private fun setupLayout(context: Context) {
        val rootView = View.inflate(context, R.layout.newonboarding_interest, this)
        flowLayout = rootView.findViewById(R.id.interests_flowlayout)
    }

    fun setAnswers(context: Context, answers: List<Answer>) {
        // Clearing first means a repeat call replaces the buttons instead of appending to them.
        flowLayout!!.removeAllViews()
        for (i in answers) {
            val interestsView = View.inflate(context, R.layout.newonboarding_interest_button_v2, null)
            val interestTextView = interestsView.findViewById<TextView>(R.id.interests_text)!!
            interestsView.isSelected = i.isSelected()
            // selectedAnswers casts this tag back to Answer.
            interestsView.tag = i
            interestTextView.text = i.answerText

            // The clicked text view's state decides the new state of the whole button
            interestTextView.setOnClickListener { view ->
                interestsView.isSelected = !view.isSelected
                mOnAnswerStateChangedListener?.onAnswerStateChanged(true, "")
            }

            flowLayout?.addView(interestsView)
        }
    }

    companion object {
        private val TAG = InterestsLinearLayoutV2::class.java.simpleName
    }

}
