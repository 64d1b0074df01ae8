package com.zentafen.matchlocal.events.matchstories;

/** The picker page showing changed to a fragment of this class. */
public class FragmentChangedEvent {
    private final Class<?> fragmentClass;

    public FragmentChangedEvent(Class<?> fragmentClass) {
        this.fragmentClass = fragmentClass;
    }

    public Class<?> getFragmentClass() {
        return fragmentClass;
    }
}
