/*
 * Runs a three-page survey by calling setContentView again for each page, with the layout chosen
 * by the subclass from currentPage. Listeners are attached only to the views the current layout
 * has, so each page reacts only to its own buttons. The rating page leads to the question page.
 * There, no submits an empty comment and closes, while yes leads to the comment page, whose submit
 * sends the text and closes.
 */
package com.zentafen.matchlocal.flows.npssurvey

import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.RatingBar
import androidx.annotation.LayoutRes
import androidx.appcompat.app.AppCompatActivity
import com.zentafen.android.matchmobile.R

/**
 * A survey in three pages, each its own layout (getLayoutId for currentPage): a star rating; whether
 * the member will say more (yes, or no, which sends the rating alone); the comment box and its submit.
 */
abstract class NpsSurveyActivity : AppCompatActivity() {

    /**
     * Plain fields: a recreated activity starts over at page 0 with no rating.
     */
    private var page = 0
    private var rating = 0f

    @LayoutRes
    abstract fun getLayoutId(): Int

    abstract fun trackRated(rating: Int)

    abstract fun submitFeedback(feedback: String)

    abstract fun trackPageViewed(page: Int)

    abstract fun setFeedbackRequested(feedbackRequested: Boolean)

    fun currentPage(): Int = page

    fun currentRating(): Float = rating

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        showPage(0)
    }

    private fun showPage(page: Int) {
        // Set before setContentView so that getLayoutId already sees the new page.
        this.page = page
        setContentView(getLayoutId())
        trackPageViewed(page)
        findViewById<View>(R.id.close)?.setOnClickListener { onBackPressed() }
        findViewById<RatingBar>(R.id.ratingBar)?.setOnRatingBarChangeListener { _, stars, _ ->
            if (stars > 0f) {
                rating = stars
                // Truncates the rating, so 3.5 stars is tracked as 3.
                trackRated(stars.toInt())
                showPage(1)
            }
        }
        findViewById<View>(R.id.buttonYes)?.setOnClickListener {
            setFeedbackRequested(true)
            showPage(2)
        }
        findViewById<View>(R.id.buttonNo)?.setOnClickListener {
            setFeedbackRequested(false)
            submitFeedback("")
            finish()
        }
        findViewById<View>(R.id.btnSubmit)?.setOnClickListener {
            // Whichever layout has btnSubmit has to have additionalCommentsBox as well, or this
            // throws.
            submitFeedback(findViewById<EditText>(R.id.additionalCommentsBox)!!.text.toString())
            finish()
        }
    }
}
