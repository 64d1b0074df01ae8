package com.zentafen.matchlocal.appbase;

import androidx.fragment.app.Fragment;

/**
 * Base of the edit fragments that get their view-model factory from Dagger and build their views
 * themselves.
 */
public abstract class BaseFragment2 extends Fragment {
}
