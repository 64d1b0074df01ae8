package com.zentafen.matchlocal.events.matchstories;

/** The picker's pager turned away from its page of this class: the other pages show its changes. */
public class FragmentChangedEvent {
    private final Class<?> fragmentClass;

    public FragmentChangedEvent(Class<?> fragmentClass) {
        this.fragmentClass = fragmentClass;
    }

    public Class<?> getFragmentClass() {
        return fragmentClass;
    }
}
