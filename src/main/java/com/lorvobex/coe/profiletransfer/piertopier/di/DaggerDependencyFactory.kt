package com.lorvobex.coe.profiletransfer.piertopier.di

import com.lorvobex.coe.profiletransfer.piertopier.data.device.PublishedWebAssetPathRepositoryImplementation
import com.lorvobex.coe.profiletransfer.piertopier.data.device.WeakReferenceFactory
import com.lorvobex.coe.profiletransfer.piertopier.domain.repositoryInterface.LocalWebAppRepository
import com.lorvobex.coe.profiletransfer.piertopier.domain.repositoryInterface.PublishedWebAssetPathRepository
import com.lorvobex.coe.profiletransfer.piertopier.domain.useCase.PurgeAssetsUseCase
import com.lorvobex.coe.profiletransfer.piertopier.domain.useCase.PurgeAssetsUseCaseImplementation

import dagger.Module
import dagger.Provides

/**
 * The module's Dagger bindings; DaggerDependencyFactory_*Factory are the factories Dagger made for them.
 */
@Module
internal object DaggerDependencyFactory
{
    @Provides
    fun createPublishedWebAssetPathRepository(weakReferenceFactory:WeakReferenceFactory):PublishedWebAssetPathRepository =
        PublishedWebAssetPathRepositoryImplementation(weakReferenceFactory, mutableListOf())

    @Provides
    fun createPurgeAssetsUserCase(publishedWebAssetPathRepository:PublishedWebAssetPathRepository,
                                  localWebAppRepository:LocalWebAppRepository):PurgeAssetsUseCase =
        PurgeAssetsUseCaseImplementation(publishedWebAssetPathRepository, localWebAppRepository)
}
