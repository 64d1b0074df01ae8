package com.zentafen.matchlocal.ui.theme

import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import com.zentafen.android.matchmobile.R

/** The app's colours as Compose screens use them. */
data class AppColors(val primary: Color, val text: Color, val off: Color)

val LocalAppColors = staticCompositionLocalOf { AppColors(Color(0xFF1F6FEB), Color.Black, Color.LightGray) }

/** Gives the Compose screens inside it the app's colours (written from its callers). */
@Composable
fun AppTheme(content: @Composable () -> Unit) {
    val colors = AppColors(colorResource(R.color.primary), colorResource(R.color.notification_settings_text), Color.LightGray)
    CompositionLocalProvider(LocalAppColors provides colors, content = content)
}
