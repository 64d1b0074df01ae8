/*
 * Injects a view-model factory, observes the Match video view model's categories and asks it to
 * load. Each time categories arrive, one MatchVideoView row per category list is rebuilt inside
 * the container layout.
 */
package com.zentafen.matchlocal.flows.matchvideo

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.zentafen.android.matchmobile.R
import com.zentafen.matchlocal.appbase.BaseFragment
import com.zentafen.matchlocal.flows.matchvideo.viewmodel.MatchVideoViewModel
import dagger.android.support.AndroidSupportInjection
import javax.inject.Inject

/** The Match video hub's page: one MatchVideoView row per video category, loaded from the server. */
class EditFormFragment : BaseFragment() {

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    override fun onAttach(context: Context) {
        // Injection runs before super.onAttach, so viewModelFactory is set well before
        // onViewCreated reads it.
        AndroidSupportInjection.inject(this)
        super.onAttach(context)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_matchvideo_hub, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // A layout without this container fails here with a null-pointer exception.
        val rows = view.findViewById<LinearLayout>(R.id.matchVideoCategories)!!
        // Scoped to this fragment, so the view model, and the categories it holds, outlive view
        // rebuilds within the fragment's life.
        val viewModel = ViewModelProvider(this, viewModelFactory)[MatchVideoViewModel::class.java]
        viewModel.videoCategories.observe(viewLifecycleOwner, Observer { categories ->
            rows.removeAllViews()
            categories.forEach { videos ->
                val row = MatchVideoView(requireContext())
                row.bindItems(videos, false)
                rows.addView(row)
            }
        })
        // load runs after the observer is attached; the server answer is posted back and fills the
        // rows whenever it arrives.
        viewModel.load()
    }

    companion object {
        fun newInstance() = EditFormFragment()
    }
}
