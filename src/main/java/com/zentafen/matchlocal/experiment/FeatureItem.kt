package com.zentafen.matchlocal.experiment

/** One paid feature on the features screen: its name, store key and whether the member has it. */
data class FeatureItem(val name: String, val key: String, val enabled: Boolean)
