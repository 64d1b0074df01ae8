/*
 * Supplies a PublishedWebAssetPathRepository to Dagger by taking a WeakReferenceFactory from its
 * provider on each get() and passing it to DaggerDependencyFactory.INSTANCE. The static create
 * only wraps a provider. The static createPublishedWebAssetPathRepository lets generated code call
 * the module method directly, with no factory instance, once it already holds a
 * WeakReferenceFactory.
 */
package com.lorvobex.coe.profiletransfer.piertopier.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

import com.lorvobex.coe.profiletransfer.piertopier.data.device.WeakReferenceFactory;
import com.lorvobex.coe.profiletransfer.piertopier.domain.repositoryInterface.PublishedWebAssetPathRepository;

public final class DaggerDependencyFactory_CreatePublishedWebAssetPathRepositoryFactory implements Factory<PublishedWebAssetPathRepository> {
  /**
   * Kept unresolved, so building this factory does not build the WeakReferenceFactory; it is asked
   * for a value only when get() runs.
   */
  private final Provider<WeakReferenceFactory> weakReferenceFactoryProvider;

  public DaggerDependencyFactory_CreatePublishedWebAssetPathRepositoryFactory(
      Provider<WeakReferenceFactory> weakReferenceFactoryProvider) {
    this.weakReferenceFactoryProvider = weakReferenceFactoryProvider;
  }

  @Override
  public PublishedWebAssetPathRepository get() {
    // No instance is cached here, so each call goes through the module method again.
    return createPublishedWebAssetPathRepository(weakReferenceFactoryProvider.get());
  }

  public static DaggerDependencyFactory_CreatePublishedWebAssetPathRepositoryFactory create(
      Provider<WeakReferenceFactory> weakReferenceFactoryProvider) {
    return new DaggerDependencyFactory_CreatePublishedWebAssetPathRepositoryFactory(weakReferenceFactoryProvider);
  }

  /**
   * If the module method returns null, this throws a NullPointerException with the message below
   * instead of passing null into the graph.
   */
  public static PublishedWebAssetPathRepository createPublishedWebAssetPathRepository(
      WeakReferenceFactory weakReferenceFactory) {
    // The result of DaggerDependencyFactory.INSTANCE is passed through Preconditions.checkNotNull before being
    // returned; callers get whatever that call yields.
    return Preconditions.checkNotNull(DaggerDependencyFactory.INSTANCE.createPublishedWebAssetPathRepository(weakReferenceFactory), "Cannot return null from a non-@Nullable @Provides method");
  }
}
