/*
 * Shows the first what's-new page and forwards its button tap to the host through WelcomeListener.
 * onAttach takes the host as listener when it implements the interface, and the click handler
 * calls it.
 */
package com.zentafen.matchlocal.flows.tutorials.newlookmatch

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.zentafen.android.matchmobile.R
import com.zentafen.matchlocal.analytics.AnalyticsTracker2

class NewLookWelcomeFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater,
                              container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Because this is logged in onCreateView, the page view is counted again each time the
        // pager recreates this page's view.
        AnalyticsTracker2.trackPageView("_NEWMATCH_PAGE1_VIEWED")
        return inflater.inflate(R.layout.fragment_new_look_welcome, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.requireViewById<View>(R.id.buttonWhatsNew).setOnClickListener(object: View.OnClickListener {
			override fun onClick(v: View) {
		        listener.onWhatsNewTapped()
			}
		})
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // NewLookActivity implements WelcomeListener, so it becomes the listener here.
        if (context is WelcomeListener) listener = context
    }

    override fun onDestroyView() {
        super.onDestroyView()

    }
    
    lateinit var listener: WelcomeListener
    
}
