/*
 * Contract for saving, listing and purging published web asset paths.
 */
package com.lorvobex.coe.profiletransfer.piertopier.domain.repositoryInterface

import java.nio.file.Path

internal interface PublishedWebAssetPathRepository
{
    fun save(path:Path)

    fun fetchAll():List<Path>

    fun purgeTheWeak()
}
