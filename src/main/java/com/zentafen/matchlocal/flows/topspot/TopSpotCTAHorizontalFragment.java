/*
 * Horizontal top-spot fragment that adds nothing to AbstractTopSpotFragment.
 */
package com.zentafen.matchlocal.flows.topspot;

public class TopSpotCTAHorizontalFragment extends AbstractTopSpotFragment {
}
