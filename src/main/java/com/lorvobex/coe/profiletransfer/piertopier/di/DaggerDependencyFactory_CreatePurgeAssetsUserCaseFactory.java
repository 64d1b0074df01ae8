/*
 * Builds a PurgeAssetsUseCase for Dagger from a PublishedWebAssetPathRepository and a
 * LocalWebAppRepository, each taken from its own provider when get() runs. The two values go, in
 * that order, to DaggerDependencyFactory.INSTANCE.createPurgeAssetsUserCase, and
 * Preconditions.checkNotNull rejects a null result with a NullPointerException. create only stores
 * the providers, so no repository is resolved until the first get().
 */
package com.lorvobex.coe.profiletransfer.piertopier.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

import com.lorvobex.coe.profiletransfer.piertopier.domain.repositoryInterface.LocalWebAppRepository;
import com.lorvobex.coe.profiletransfer.piertopier.domain.repositoryInterface.PublishedWebAssetPathRepository;
import com.lorvobex.coe.profiletransfer.piertopier.domain.useCase.PurgeAssetsUseCase;

public final class DaggerDependencyFactory_CreatePurgeAssetsUserCaseFactory implements Factory<PurgeAssetsUseCase> {
  /**
   * Stored as a Provider rather than a value so that building the factory does not build the
   * repository.
   */
  private final Provider<PublishedWebAssetPathRepository> publishedWebAssetPathRepositoryProvider;

  private final Provider<LocalWebAppRepository> localWebAppRepositoryProvider;

  public DaggerDependencyFactory_CreatePurgeAssetsUserCaseFactory(
      Provider<PublishedWebAssetPathRepository> publishedWebAssetPathRepositoryProvider,
      Provider<LocalWebAppRepository> localWebAppRepositoryProvider) {
    this.publishedWebAssetPathRepositoryProvider = publishedWebAssetPathRepositoryProvider;
    this.localWebAppRepositoryProvider = localWebAppRepositoryProvider;
  }

  @Override
  public PurgeAssetsUseCase get() {
    // Each call asks both providers again and keeps nothing, so every get() produces the use case
    // afresh through the module method.
    return createPurgeAssetsUserCase(publishedWebAssetPathRepositoryProvider.get(), localWebAppRepositoryProvider.get());
  }

  public static DaggerDependencyFactory_CreatePurgeAssetsUserCaseFactory create(
      Provider<PublishedWebAssetPathRepository> publishedWebAssetPathRepositoryProvider,
      Provider<LocalWebAppRepository> localWebAppRepositoryProvider) {
    return new DaggerDependencyFactory_CreatePurgeAssetsUserCaseFactory(publishedWebAssetPathRepositoryProvider, localWebAppRepositoryProvider);
  }

  /**
   * Static path for callers that already hold both repositories; it does the same null check as
   * get() without going through the providers.
   */
  public static PurgeAssetsUseCase createPurgeAssetsUserCase(
      PublishedWebAssetPathRepository publishedWebAssetPathRepository,
      LocalWebAppRepository localWebAppRepository) {
    return Preconditions.checkNotNull(DaggerDependencyFactory.INSTANCE.createPurgeAssetsUserCase(publishedWebAssetPathRepository, localWebAppRepository), "Cannot return null from a non-@Nullable @Provides method");
  }
}
