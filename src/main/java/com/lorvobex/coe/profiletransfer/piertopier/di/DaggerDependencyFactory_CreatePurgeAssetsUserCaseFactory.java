package com.lorvobex.coe.profiletransfer.piertopier.di;

import Ri.d_2;
import Ri.e_2;

import com.lorvobex.coe.profiletransfer.piertopier.domain.repositoryInterface.LocalWebAppRepository;
import com.lorvobex.coe.profiletransfer.piertopier.domain.repositoryInterface.PublishedWebAssetPathRepository;
import com.lorvobex.coe.profiletransfer.piertopier.domain.useCase.PurgeAssetsUseCase;

/**
 * Supplies a PurgeAssetsUseCase that depends on both the published asset path repository and the
 * local web app repository.
 */
public final class DaggerDependencyFactory_CreatePurgeAssetsUserCaseFactory implements e_2 {
  private final lj.a_2<PublishedWebAssetPathRepository> publishedWebAssetPathRepositoryProvider;

  private final lj.a_2<LocalWebAppRepository> localWebAppRepositoryProvider;

  public DaggerDependencyFactory_CreatePurgeAssetsUserCaseFactory(
      lj.a_2<PublishedWebAssetPathRepository> publishedWebAssetPathRepositoryProvider,
      lj.a_2<LocalWebAppRepository> localWebAppRepositoryProvider) {
    this.publishedWebAssetPathRepositoryProvider = publishedWebAssetPathRepositoryProvider;
    this.localWebAppRepositoryProvider = localWebAppRepositoryProvider;
  }

  @Override
  public PurgeAssetsUseCase get() {
    // Both providers are resolved on every get, in this order, published path repository first and
    // then local web app repository.
    return createPurgeAssetsUserCase(publishedWebAssetPathRepositoryProvider.get(), localWebAppRepositoryProvider.get());
  }

  public static DaggerDependencyFactory_CreatePurgeAssetsUserCaseFactory create(
      lj.a_2<PublishedWebAssetPathRepository> publishedWebAssetPathRepositoryProvider,
      lj.a_2<LocalWebAppRepository> localWebAppRepositoryProvider) {
    return new DaggerDependencyFactory_CreatePurgeAssetsUserCaseFactory(publishedWebAssetPathRepositoryProvider, localWebAppRepositoryProvider);
  }

  /**
   * Static entry point that builds the use case from already resolved repositories, without going
   * through the providers.
   */
  public static PurgeAssetsUseCase createPurgeAssetsUserCase(
      PublishedWebAssetPathRepository publishedWebAssetPathRepository,
      LocalWebAppRepository localWebAppRepository) {
    // The argument order must match DaggerDependencyFactory.createPurgeAssetsUserCase, which takes
    // the published path repository before the local web app repository.
    return d_2.c(DaggerDependencyFactory.INSTANCE.createPurgeAssetsUserCase(publishedWebAssetPathRepository, localWebAppRepository));
  }
}
