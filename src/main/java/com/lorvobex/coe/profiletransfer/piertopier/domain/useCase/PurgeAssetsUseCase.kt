package com.lorvobex.coe.profiletransfer.piertopier.domain.useCase

/**
 * Cleanup responsibilities:
 *
 *  - Purge weak entries from the published web asset paths.
 *  - Clear locally stored web apps through
 *    [com.lorvobex.coe.profiletransfer.piertopier.domain.repositoryInterface.LocalWebAppRepository]
 *    that none of the remaining published asset paths still reference.
 *
 * Exposed as a single suspend [purge].
 */
interface PurgeAssetsUseCase {
    /**
     * Implementations run the weak-path purge before the local web app cleanup, so the cleanup
     * sees only the paths that survive the purge.
     */
    suspend fun purge()
}
