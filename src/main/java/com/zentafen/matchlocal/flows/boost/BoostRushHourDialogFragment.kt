/*
 * Shows a floating dialog that offers a Boost. It has a line with a randomly generated online
 * count and a line about how many boosts the user has left. onCreateView inflates and binds the
 * view, then styles and fills it. The boost-count line is refreshed again whenever a successful
 * status response arrives while the fragment is started. Either button dismisses the dialog and
 * logs the choice. The boost button also posts a ViewedMeId on the EventBus.
 */
package com.zentafen.matchlocal.flows.boost

import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.os.Handler
import androidx.fragment.app.DialogFragment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Button
import android.widget.TextView

import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick

import com.zentafen.android.matchmobile.R
import com.zentafen.matchlocal.events.TopSpotStatusResponseEvent
import com.zentafen.matchlocal.flows.whoviewedme.ViewedMeId
import com.zentafen.matchlocal.preferences.AppPreferences
import com.zentafen.matchlocal.analytics.AnalyticsTracker2
import com.zentafen.matchlocal.util.ButtonStyler
import com.zentafen.matchlocal.util.ShapeDrawables

import java.util.Random

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class BoostRushHourDialogFragment : DialogFragment() {

    @BindView(R.id.rootLayout)
    lateinit var rootView: View

    @BindView(R.id.footer)
    lateinit var footerView: View

    @BindView(R.id.subtext1)
    lateinit var subtext1: TextView

    @BindView(R.id.subtext2)
    lateinit var subtext2: TextView

    @BindView(R.id.boostMe)
    lateinit var boostMe: Button

    /**
     * One generator per instance, used only by randomOnlineCount.
     */
    private val random = Random()

    companion object {
        private val TAG = "BoostRushHourDialogFragment"

        // Always returns the same fixed string.
        fun getTag() : String {
            return TAG
        }

        fun newInstance(): BoostRushHourDialogFragment {
            return BoostRushHourDialogFragment()
        }
    }

    override fun getTheme(): Int {
        return R.style.FloatingDialogFragment
    }

    /**
     * The bound fields can be used only after ButterKnife.bind. The local rootView hides the bound
     * field, so this.rootView means the bound view.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Tapping outside the dialog closes it. The window is stretched to full width and its
        // height fits the content.
        dialog!!.setCanceledOnTouchOutside(true)
        dialog!!.window!!.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
        val rootView = inflater.inflate(R.layout.fragment_boost_rush_hour_dialog, container, false)
        ButterKnife.bind(this, rootView)
        ButtonStyler.applyStyleWithColor(boostMe, R.color.style_guide_active_orange)
        this.rootView.setBackground(ShapeDrawables.createRoundedDrawable(requireContext(), R.color.style_guide_match_blue, R.dimen.standard_half_margin))
        footerView.setBackground(ShapeDrawables.createTopRoundedDrawable(requireContext(), R.color.white, R.dimen.standard_half_margin))

        AnalyticsTracker2.trackNewViewEvent("_BOOST_RUSHOURINTERSTITIAL_VIEWED")
        // A transparent window background lets the corners of the rounded drawable set above show
        // through.
        dialog!!.window!!.setBackgroundDrawable(ColorDrawable(android.graphics.Color.TRANSPARENT))
        subtext1.text = formatOnlineCountText()
        updateBoostCountText()
        return rootView
    }

    /**
     * Reads the count from AppPreferences. For example, 3 is formatted into
     * you_have_n_boosts_left, while 0 or less shows the use-a-boost prompt instead.
     */
    private fun updateBoostCountText() {
        if (AppPreferences.getBoostCount() > 0) {
            val boostCountFormat = getString(R.string.you_have_n_boosts_left)
            val boostCountText = String.format(boostCountFormat, AppPreferences.getBoostCount())
            subtext2.text = boostCountText
        } else {
            subtext2.setText(getString(R.string.make_sure_they_see_you_use_a_boost))
        }
    }

    /**
     * The fragment is subscribed only between onStart and onStop, so responses posted while it is
     * stopped never reach it.
     */
    override fun onStart() {
        super.onStart()
        EventBus.getDefault().register(this)
    }

    override fun onStop() {
        EventBus.getDefault().unregister(this)
        super.onStop()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(responseEvent: TopSpotStatusResponseEvent) {
        if (responseEvent.isSuccess) {
            // Failed responses are ignored. The refresh is queued on a Handler for the current
            // thread's looper, so it runs after this event delivery finishes.
            Handler().post { updateBoostCountText() }
        }
    }

    private fun formatOnlineCountText(): String {
        val onlineCount = randomOnlineCount()
        val countTextFormat = getString(R.string.n_singles_are_online_now)
        return String.format(countTextFormat, onlineCount)
    }

    private fun randomOnlineCount(): Int {
        // nextInt(10000) returns 0..9999, so the result is always between 10000 and 19999.
        val randomOffset = random.nextInt(10000)
        return 10000 + randomOffset
    }

    @OnClick
    fun onCheckItOutLater() {
        dismiss()
        AnalyticsTracker2.trackViewEvent("_BOOST_RUSHOURINTERSTITIAL_NO")
    }

    @OnClick
    fun onBoostMe() {
        // Dismisses before logging and posting. The ViewedMeId string marks this dialog as the
        // source.
        dismiss()
        AnalyticsTracker2.trackViewEvent("_BOOST_RUSHOURINTERSTITIAL_YES")
        EventBus.getDefault().post(ViewedMeId("_From_RushHour"))
    }

    override fun onDestroyView() {
        // Runs before super each time the view is torn down.
        AnalyticsTracker2.popViewId()
        super.onDestroyView()
    }
}
