package com.lorvobex.coe.profiletransfer.piertopier.domain.repositoryInterface

import java.nio.file.Path

/**
 * The transfer web apps stored on the device.
 */
internal interface LocalWebAppRepository
{
    // Removes every stored web app that none of the given asset paths points into.
    suspend fun clearUnusedWebApps(liveAssets:List<Path>)
}
