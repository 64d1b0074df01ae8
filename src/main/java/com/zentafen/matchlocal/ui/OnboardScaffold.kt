/*
 * Fills the screen with a padded column: the title at 26sp, the body 12dp below it, and a weighted
 * spacer that takes the remaining height and pushes the caller's cta to the bottom.
 */
package com.zentafen.matchlocal.ui

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.BasicText
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.zentafen.android.matchmobile.R

/** The core-values onboarding page: its title and text, and the call to action at the bottom. */
@Composable
fun OnboardScaffold(cta: @Composable () -> Unit) {
    Column(modifier = Modifier.fillMaxSize().padding(24.dp)) {
        BasicText(stringResource(R.string.collins_onboarding_core_values_title), style = TextStyle(fontSize = 26.sp))
        BasicText(stringResource(R.string.collins_onboarding_core_values_body), Modifier.padding(top = 12.dp))
        // Without the weight, the cta would sit directly under the body text.
        Spacer(Modifier.weight(1f))
        cta()
    }
}
