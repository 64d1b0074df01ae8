/*
 * Hosts a single edit-form fragment and supplies the Dagger injector for fragments attached to it.
 * onCreate injects the activity, shows the toolbar without an up arrow, and puts a new
 * EditFormFragment into the edit_form_fragment container. Fragments attached here receive the
 * injected DispatchingAndroidInjector through androidInjector().
 */
package com.zentafen.matchlocal.flows.matchvideo

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.zentafen.android.matchmobile.R
import com.zentafen.matchlocal.appbase.BaseActivity
import com.zentafen.matchlocal.appbase.BaseFragment
import dagger.android.AndroidInjection
import dagger.android.AndroidInjector
import dagger.android.DispatchingAndroidInjector
import dagger.android.HasAndroidInjector
import javax.inject.Inject

class MatchVideoContentHubActivity : BaseActivity(), HasAndroidInjector {

    @Inject
    lateinit var fragmentDispatchingAndroidInjector: DispatchingAndroidInjector<Fragment>

    override fun onCreate(savedInstanceState: Bundle?) {
        AndroidInjection.inject(this)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_matchvideo)
        setSupportActionBar(findViewById(R.id.toolbar))
        supportActionBar?.setDisplayHomeAsUpEnabled(false)

        addFragment(EditFormFragment.newInstance())
    }

    override fun androidInjector(): AndroidInjector<Any> {
        // The injector is typed for Fragment, but the interface requires AndroidInjector<Any>, so
        // the cast is unchecked.
        @Suppress("UNCHECKED_CAST")
        return fragmentDispatchingAndroidInjector as AndroidInjector<Any>
    }

    private fun addFragment(fragment: BaseFragment) {
        val transaction = supportFragmentManager.beginTransaction()
        // replace removes any fragment already in the container, so only the fresh instance
        // remains there after the activity is recreated.
        transaction.replace(R.id.edit_form_fragment, fragment)
        transaction.commit()
    }
}
