/*
 * Activity that inflates activity_collins_sign_up, whose navigation host runs the sign-up steps.
 */
package com.zentafen.matchlocal.flows.collins

import android.os.Bundle
import androidx.annotation.DrawableRes
import androidx.appcompat.app.AppCompatActivity
import com.zentafen.android.matchmobile.R

/** Hosts the Collins sign-up steps (res/xml/collins_sign_up.xml), starting with the core values. */
class CollinsSignUpActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_collins_sign_up)
    }

    /**
     * Lets a step change the background of the whole navigation host.
     */
    fun updateBackground(@DrawableRes background: Int) {
        requireViewById<android.view.View>(R.id.collins_nav_host).setBackgroundResource(background)
    }
}
