/*
 * Base activity for the video-date screens that injects itself and serves as the injector source
 * its fragments find on attach.
 */
package com.zentafen.matchlocal.flows.videodate

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import dagger.android.AndroidInjection
import dagger.android.AndroidInjector
import dagger.android.DispatchingAndroidInjector
import dagger.android.HasAndroidInjector
import javax.inject.Inject

/** Base of the video-date screens: injected on creation, it hands its fragments their injector. */
abstract class VideoDateBaseActivity : AppCompatActivity(), HasAndroidInjector {

  @Inject
  lateinit var fragmentInjector: DispatchingAndroidInjector<Fragment>

  override fun onCreate(savedInstanceState: Bundle?) {
    // Before super.onCreate, because fragments restored there attach and ask androidInjector() for
    // fragmentInjector, which must already be set.
    AndroidInjection.inject(this)
    super.onCreate(savedInstanceState)
  }

  /**
   * The interface wants AndroidInjector<Any>; erasure leaves the cast unchecked at runtime.
   */
  @Suppress("UNCHECKED_CAST")
  override fun androidInjector(): AndroidInjector<Any> = fragmentInjector as AndroidInjector<Any>
}
