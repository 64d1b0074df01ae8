/*
 * Renders the transfer modal held in state, substituting the caller's onCloseClick for whatever
 * close handler that modal carried.
 */
package com.lorvobex.coe.profiletransfer.piertopier

import androidx.compose.runtime.Composable

import com.lorvobex.coe.profiletransfer.piertopier.controllers.campaign.transferModal.compasable.InternalTransferModalComposable

@Composable
internal fun TransferComposable(state:TransferModalState,
                                onCloseClick:() -> Unit) {
    InternalTransferModalComposable(state.transferModal.copy(onCloseClick = onCloseClick))
}
