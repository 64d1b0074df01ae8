package com.lorvobex.coe.profiletransfer.piertopier.domain.useCase

import com.lorvobex.coe.profiletransfer.piertopier.domain.repositoryInterface.LocalWebAppRepository
import com.lorvobex.coe.profiletransfer.piertopier.domain.repositoryInterface.PublishedWebAssetPathRepository

/**
 * Composes two responsibilities into one call by delegating to the
 * [PublishedWebAssetPathRepository] and [LocalWebAppRepository]. The local
 * cleanup runs AFTER the weak paths are purged, so it uses the remaining set.
 */
internal class PurgeAssetsUseCaseImplementation(
    private val publishedWebAssetPathRepository: PublishedWebAssetPathRepository,
    private val localWebAppRepository: LocalWebAppRepository,
) : PurgeAssetsUseCase {

    /**
     * Purges weak published asset paths, then removes any locally stored
     * web apps that are not in the remaining paths.
     */
    override suspend fun purge() {
        // Must run before fetchAll; otherwise paths about to be purged would still count as live
        // and keep their web apps stored.
        publishedWebAssetPathRepository.purgeTheWeak()
        val liveAssets = publishedWebAssetPathRepository.fetchAll()
        // Web apps are kept only if referenced by paths fetched after the purge.
        localWebAppRepository.clearUnusedWebApps(liveAssets)
    }
}
