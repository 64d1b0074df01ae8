package com.lorvobex.coe.profiletransfer.piertopier.controllers.campaign.transferModal.compasable

import android.webkit.WebView
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.BasicText
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView

import com.lorvobex.coe.profiletransfer.piertopier.controllers.campaign.transferModal.TransferModal

/**
 * The modal: the transfer web app filling the screen, with a close mark on top at the end corner.
 */
@Composable
internal fun InternalTransferModalComposable(transferModal:TransferModal) {
    Box(modifier = Modifier.fillMaxSize()) {
        AndroidView(
            factory = { context -> WebView(context).apply {
                settings.javaScriptEnabled = true
                settings.allowFileAccess = true
                loadUrl(transferModal.webAppPage.toUri().toString())
            } },
            modifier = Modifier.fillMaxSize()
        )
        BasicText(
            text = "\u2715",
            modifier = Modifier.align(Alignment.TopEnd)
                .clickable { transferModal.onCloseClick() }
                .padding(16.dp)
        )
    }
}
