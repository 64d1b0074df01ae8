/*
 * A countdown dialog for the running Boost. The end time travels in the arguments as epoch
 * milliseconds. The ticker Runnable runs on the main looper and rewrites the text about once a
 * second. onResume starts it, and onPause removes it, so it only ticks while the dialog is
 * resumed. Each tick recomputes the time from the clock, so delayed ticks do not make the shown
 * time drift.
 */
package com.zentafen.matchlocal.flows.boost

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.zentafen.android.matchmobile.R
import java.util.Date
import java.util.concurrent.TimeUnit

/**
 * Shows the time left of the running Boost, counting down each second, with a way to its live
 * results.
 */
class BoostTimerDialogFragment : DialogFragment() {

    private val handler = Handler(Looper.getMainLooper())
    private var endMillis: Long = 0
    private var timerText: TextView? = null

    /**
     * Re-posts itself after each update until the end time is reached.
     */
    private val ticker = object : Runnable {
        override fun run() {
            val left = endMillis - System.currentTimeMillis()
            // At or past the end it shows 00:00 and stops re-posting. An end time of 0 (no date
            // given) reaches this branch on the first tick.
            if (left <= 0) {
                timerText?.text = String.format("%02d:%02d", 0, 0)
                return
            }
            // For example, left = 125,000 ms gives 2 minutes, and 125 − 120 = 5 seconds, so the
            // text is "02:05". Boosts over 99 minutes show more than two digits.
            val minutes = TimeUnit.MILLISECONDS.toMinutes(left)
            val seconds = TimeUnit.MILLISECONDS.toSeconds(left) - TimeUnit.MINUTES.toSeconds(minutes)
            timerText?.text = String.format("%02d:%02d", minutes, seconds)
            handler.postDelayed(this, 1000)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.dialog_boost_timer, container, false)
        // Missing arguments also give 0, so the countdown shows 00:00.
        endMillis = arguments?.getLong(KEY_END_DATE) ?: 0
        view.findViewById<TextView>(R.id.boost_timer_body)!!.text = arguments?.getString(KEY_TEXT)
        timerText = view.findViewById(R.id.boost_timer_countdown)
        view.findViewById<Button>(R.id.boost_timer_see_views)!!.setOnClickListener {
            dismiss()
            activity?.let { BoostManager.openBoostResults(it) }
        }
        return view
    }

    override fun onResume() {
        super.onResume()
        // Posted rather than run directly, so the first update happens on the next pass of the
        // main loop, after the view is in place.
        handler.post(ticker)
    }

    override fun onPause() {
        // Removes any pending tick so no update runs while the dialog is paused. onResume posts a
        // fresh one.
        handler.removeCallbacks(ticker)
        super.onPause()
    }

    companion object {
        private const val TAG = "BoostTimerDialogFragment"
        private const val KEY_TEXT = "text"
        private const val KEY_END_DATE = "end_date"

        /**
         * Both accessors return the same tag string.
         */
        fun getTag(): String = TAG

        fun getDialogTag(): String = TAG

        @JvmStatic
        fun newInstance(text: String?, endDate: Date?): BoostTimerDialogFragment {
            val fragment = BoostTimerDialogFragment()
            val args = Bundle()
            args.putString(KEY_TEXT, text)
            // A null endDate is stored as 0, which the ticker treats as already ended.
            args.putLong(KEY_END_DATE, endDate?.time ?: 0)
            fragment.arguments = args
            return fragment
        }
    }
}
