/*
 * Displays a coaching message as a title and body text with a close icon, and reports the close
 * tap to a Callback supplied by the caller. setupLayout wires the close click once, but the
 * listener reads the callback field at tap time, so the callback from the latest setContent call
 * is the one notified. setContent looks up the title and the optional text for a message id
 * through CoachingManager.
 */
package com.zentafen.matchlocal.flows.coaching

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.zentafen.android.matchmobile.R

/**
 * Message box with a title, a text and a close button
 */
class CoachingMessageBoxView : LinearLayout {

    companion object {
        private val TAG = CoachingMessageBoxView::class.java.simpleName
    }

    private lateinit var mCoachingMessageBoxTitle: TextView
    private lateinit var mCoachingMessageBoxText: TextView
    private lateinit var mCoachingMessageBoxClose: ImageView
    /**
     * This is null until setContent runs, so a close tap before then does nothing.
     */
    private var callback: Callback? = null

    /**
     * Implemented by the owner of the box to learn that the close icon was tapped; the view does
     * not hide itself.
     */
    interface Callback {
        fun onMessageBoxDismissed()
    }

    constructor(context: Context) : super(context) {
        setupLayout(context)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        setupLayout(context)
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) :
            super(context, attrs, defStyleAttr) {
        setupLayout(context)
    }

    private fun setupLayout(context: Context) {
        val messageBoxView = inflate(context, R.layout.coaching_message_box_view, this)
        mCoachingMessageBoxTitle = messageBoxView.requireViewById(R.id.coaching_message_box_title)
        mCoachingMessageBoxText = messageBoxView.requireViewById(R.id.coaching_message_box_text)
        mCoachingMessageBoxClose = messageBoxView.requireViewById(R.id.coaching_message_box_close)
        mCoachingMessageBoxClose.setOnClickListener {
            callback?.onMessageBoxDismissed()
        }
    }

    /**
     * Fills the message box for the given message and keeps the callback for the close button.
     */
    fun setContent(messageId: Int, coachingMessageBoxViewCallback: Callback) {
        // The second part is nullable. A null clears the body text view instead of failing.
        val messageBoxContent: Pair<String, String?> =
                CoachingManager.getMessageBoxContent(context, messageId)
        mCoachingMessageBoxTitle.text = messageBoxContent.first
        mCoachingMessageBoxText.text = messageBoxContent.second

        // This replaces any earlier callback, so only the most recent caller hears the dismissal.
        callback = coachingMessageBoxViewCallback
    }
}
