/*
 * Empty abstract MatchFragment subclass, visible only within this package.
 */
package com.zentafen.matchlocal.flows.topspot;

import com.zentafen.matchlocal.appbase.MatchFragment;

abstract class AbstractTopSpotFragment extends MatchFragment {
}
