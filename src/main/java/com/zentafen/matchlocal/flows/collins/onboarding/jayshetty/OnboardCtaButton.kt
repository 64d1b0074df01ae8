/*
 * A full-width, tappable text button with the core-values call to action: white centred text on a
 * sapphire rounded fill.
 */
package com.zentafen.matchlocal.flows.collins.onboarding.jayshetty

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicText
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.zentafen.android.matchmobile.R

@Composable
fun OnboardCtaButton(onClick: () -> Unit) {
    // Modifier order matters: background and clickable come before padding, so the rounded fill
    // and the tap area cover the 16dp padding too.
    BasicText(
        text = stringResource(R.string.collins_onboarding_core_values_cta),
        style = TextStyle(color = Color.White, textAlign = TextAlign.Center),
        modifier = Modifier
            .fillMaxWidth()
            .background(colorResource(R.color.style_guide_sapphire_100), RoundedCornerShape(28.dp))
            .clickable(onClick = onClick)
            .padding(16.dp)
    )
}
