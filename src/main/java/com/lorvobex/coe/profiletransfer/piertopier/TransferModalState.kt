package com.lorvobex.coe.profiletransfer.piertopier

import com.lorvobex.coe.profiletransfer.piertopier.controllers.campaign.transferModal.TransferModal

/**
 * What the transfer modal shows now.
 */
internal data class TransferModalState(val transferModal:TransferModal)
