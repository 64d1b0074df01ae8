/*
 * Shows a closable screen of coach bios passed in through the launching intent, and reports the
 * page view and exits to analytics. Callers go through start, which packs the coach list under a
 * private extra key. onCreate reads that list back and hands it to MatchCoachAdapter. The page
 * view opened in onCreate is closed in onDestroy.
 */
package com.zentafen.matchlocal.flows.coaching.bio

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zentafen.android.matchmobile.R
import com.zentafen.android.networklib.model.email.coaching.MatchCoachConversationsMatchCoach
import com.zentafen.matchlocal.util.DimensionUtils
import com.zentafen.matchlocal.analytics.TrackingUtils
import com.zentafen.matchlocal.appbase.BaseActivity
import com.zentafen.matchlocal.widget.SpacingItemDecoration
import dagger.android.AndroidInjection
import javax.inject.Inject

class MatchCoachDetailsActivity : BaseActivity() {

    @Inject
    internal lateinit var trackingUtils: TrackingUtils

    override fun onCreate(bundle: Bundle?) {
        // Injection comes before super.onCreate, so trackingUtils is set before any lifecycle code
        // can use it.
        AndroidInjection.inject(this)
        super.onCreate(bundle)

        setContentView(R.layout.activity_match_coaches_details)

        trackingUtils.trackPageView("_Coaching_Conversation_Meetourteam_viewed")

        findViewById<ImageView>(R.id.closeButtonImageView)!!.setOnClickListener {
            trackingUtils.trackUserAction("_Coaching_Conversation_Meetourteam_Exit")
            finish()
        }

        // The declared type is non-null, so a launch without this extra fails here; start always
        // supplies it.
        val coaches: ArrayList<MatchCoachConversationsMatchCoach> =
            intent.getParcelableArrayListExtra<MatchCoachConversationsMatchCoach>(KEY_ARG_COACH_LIST)!!

        with(findViewById<RecyclerView>(R.id.biosRecyclerView)!!) {
            layoutManager = LinearLayoutManager(this@MatchCoachDetailsActivity)
            adapter = MatchCoachAdapter(coaches, R.layout.item_coach_bio)
            setHasFixedSize(true)
            // The same 40 dp value, converted to pixels, is passed for all three
            // SpacingItemDecoration arguments.
            val spacing = DimensionUtils.dpToPx(40f)
            addItemDecoration(SpacingItemDecoration(spacing, spacing, spacing))
        }

    }

    // A back exit is tracked with the same action as the close button.
    override fun onBackPressed() {
        super.onBackPressed()
        trackingUtils.trackUserAction("_Coaching_Conversation_Meetourteam_Exit")
    }

    override fun onDestroy() {
        trackingUtils.endPageView()
        super.onDestroy()
    }

    companion object {
        private const val KEY_ARG_COACH_LIST = "KEY_ARG_COACH_LIST"

        fun start(
            context: Context,
            coachList: ArrayList<MatchCoachConversationsMatchCoach>
        ) {
            Intent(context, MatchCoachDetailsActivity::class.java)
                .apply {
                    putParcelableArrayListExtra(KEY_ARG_COACH_LIST, coachList)
                }
                .also {
                    context.startActivity(it)
                }
        }
    }
}
