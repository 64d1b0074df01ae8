/*
 * Caches published asset paths through weak references, so the cache itself does not keep a path
 * alive; each operation locks the instance and first drops cleared references.
 */
package com.lorvobex.coe.profiletransfer.piertopier.data.device

import com.lorvobex.coe.profiletransfer.piertopier.domain.repositoryInterface.PublishedWebAssetPathRepository

import java.lang.ref.WeakReference
import java.nio.file.Path

internal class PublishedWebAssetPathRepositoryImplementation(private val weakReferenceFactory:WeakReferenceFactory,
                                                             private val cache:MutableList<WeakReference<Path>>):PublishedWebAssetPathRepository
{
    override fun save(path: Path) {
        synchronized(this)
        {
            purgeTheWeak()

            cache += weakReferenceFactory.createWeakReferenceFor(path)
        }
    }

    override fun fetchAll(): List<Path> {
        synchronized(this)
        {
            purgeTheWeak()

            // A reference can still clear between the purge and this read, so mapNotNull drops it
            // instead of returning null.
            return cache.mapNotNull { x -> x.get() }
        }
    }

    override fun purgeTheWeak() {
        synchronized(this)
        {
            cache.removeIf { x -> x.get() == null }
        }
    }


}
