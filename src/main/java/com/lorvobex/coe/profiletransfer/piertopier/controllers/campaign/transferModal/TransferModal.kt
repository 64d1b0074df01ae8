package com.lorvobex.coe.profiletransfer.piertopier.controllers.campaign.transferModal

import java.nio.file.Path

/**
 * The campaign's transfer modal: the published web app page it shows and what closing it does.
 */
internal data class TransferModal(val webAppPage:Path,
                                  val onCloseClick:() -> Unit)
