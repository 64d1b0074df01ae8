package com.lorvobex.coe.profiletransfer.piertopier.di;

import Ri.d_2;
import Ri.e_2;

import com.lorvobex.coe.profiletransfer.piertopier.data.device.WeakReferenceFactory;
import com.lorvobex.coe.profiletransfer.piertopier.domain.repositoryInterface.PublishedWebAssetPathRepository;

/**
 * Supplies a PublishedWebAssetPathRepository built from a WeakReferenceFactory, resolved from its
 * provider on each get call.
 */
public final class DaggerDependencyFactory_CreatePublishedWebAssetPathRepositoryFactory implements e_2 {
  private final lj.a_2<WeakReferenceFactory> weakReferenceFactoryProvider;

  public DaggerDependencyFactory_CreatePublishedWebAssetPathRepositoryFactory(
      lj.a_2<WeakReferenceFactory> weakReferenceFactoryProvider) {
    this.weakReferenceFactoryProvider = weakReferenceFactoryProvider;
  }

  @Override
  public PublishedWebAssetPathRepository get() {
    // Pulls a fresh WeakReferenceFactory from the provider every time, so caching, if any, depends
    // on how that provider is set up.
    return createPublishedWebAssetPathRepository(weakReferenceFactoryProvider.get());
  }

  public static DaggerDependencyFactory_CreatePublishedWebAssetPathRepositoryFactory create(
      lj.a_2<WeakReferenceFactory> weakReferenceFactoryProvider) {
    return new DaggerDependencyFactory_CreatePublishedWebAssetPathRepositoryFactory(weakReferenceFactoryProvider);
  }

  public static PublishedWebAssetPathRepository createPublishedWebAssetPathRepository(
      WeakReferenceFactory weakReferenceFactory) {
    // The result of DaggerDependencyFactory.INSTANCE is passed through d_2.c before being
    // returned; callers get whatever that call yields.
    return d_2.c(DaggerDependencyFactory.INSTANCE.createPublishedWebAssetPathRepository(weakReferenceFactory));
  }
}
