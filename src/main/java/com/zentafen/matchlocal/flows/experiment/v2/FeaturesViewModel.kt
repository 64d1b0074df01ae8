/*
 * Builds the feature list once, when the view model is made: one FeatureItem per Entitlement
 * value, in declaration order, with its name, its key and whether the provider reports it enabled.
 */
package com.zentafen.matchlocal.flows.experiment.v2

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.zentafen.matchlocal.entitlements.Entitlement
import com.zentafen.matchlocal.entitlements.EntitlementsProvider
import com.zentafen.matchlocal.experiment.FeatureItem
import javax.inject.Inject

/** Lists every paid feature with whether the member's completed purchases grant it. */
class FeaturesViewModel @Inject constructor(
    private val entitlementsProvider: EntitlementsProvider
) : ViewModel() {

    /**
     * Computed once, so later changes to entitlements reach the screen only through a new view
     * model.
     */
    val features: LiveData<List<FeatureItem>> = MutableLiveData(Entitlement.values().map {
        FeatureItem(it.name, it.key, entitlementsProvider.getEntitlement(it).isEnabled)
    })
}
