package com.zentafen.matchlocal.injection;

import com.google.common.collect.ImmutableMap;
import com.zentafen.matchlocal.data.UserSettings;
import com.zentafen.matchlocal.flows.photogallery.PhotoFragment;
import com.zentafen.matchlocal.flows.photogallery.PhotoFragment_MembersInjector;

import dagger.android.AndroidInjector;

import java.util.Map;

import javax.inject.Provider;

/**
 * Injection of the photo gallery's pages for DaggerAppComponent: a page takes the
 * member's own state it checks before a like or a comment.
 */
final class GalleryInjectors {

    private GalleryInjectors() {
    }

    static Map<Class<?>, Provider<AndroidInjector.Factory<?>>> injectors() {
        Provider<AndroidInjector.Factory<?>> page = () -> (AndroidInjector.Factory<PhotoFragment>) instance -> target ->
                PhotoFragment_MembersInjector.injectUserPrefs(target, new UserSettings());
        return ImmutableMap.<Class<?>, Provider<AndroidInjector.Factory<?>>>of(PhotoFragment.class, page);
    }
}
