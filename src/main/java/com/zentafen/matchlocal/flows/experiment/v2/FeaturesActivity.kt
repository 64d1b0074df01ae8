/*
 * Shows a vertical list of FeatureItem entries published by FeaturesViewModel. The list view is
 * set up once in onCreate, and every emission of the view model's features LiveData builds a fresh
 * FeaturesAdapter over the whole list.
 */
package com.zentafen.matchlocal.flows.experiment.v2

import android.os.Bundle
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zentafen.android.matchmobile.R
import com.zentafen.matchlocal.appbase.BaseActivity
import com.zentafen.matchlocal.experiment.FeatureItem
import com.zentafen.matchlocal.widget.SpacingItemDecoration
import dagger.android.AndroidInjection
import javax.inject.Inject

class FeaturesActivity : BaseActivity() {

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory
    lateinit var viewModel: FeaturesViewModel

    companion object {
        private val TAG: String = FeaturesActivity::class.java.simpleName
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs before super.onCreate so that the lateinit viewModelFactory is already
        // set when the view model is created below.
        AndroidInjection.inject(this)
        super.onCreate(savedInstanceState)
        setContentLayout(R.layout.activity_ab_tests)
        viewModel = ViewModelProvider(this, viewModelFactory)[FeaturesViewModel::class.java]
        val featuresRecyclerView = findViewById<RecyclerView>(R.id.featuresRecyclerView)!!
        featuresRecyclerView.setHasFixedSize(true)
        featuresRecyclerView.layoutManager = LinearLayoutManager(this)
        val spacingInPixels = resources.getDimensionPixelSize(R.dimen.standard_margin)
        featuresRecyclerView.addItemDecoration(SpacingItemDecoration(spacingInPixels))
        // The observer is bound to this activity's lifecycle. Each change replaces the adapter
        // rather than updating the existing one.
        viewModel.features.observe(this, object : Observer<List<FeatureItem>> {
            override fun onChanged(items: List<FeatureItem>) {
                val adapter = FeaturesAdapter(items)
                featuresRecyclerView.adapter = adapter
            }
        })
    }
}
