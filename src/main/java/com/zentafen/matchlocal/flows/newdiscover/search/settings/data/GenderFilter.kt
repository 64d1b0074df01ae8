/*
 * Integer codes that search settings store for gender, with Unknown as 0.
 */
package com.zentafen.matchlocal.flows.newdiscover.search.settings.data

enum class GenderFilter(val value: Int) {
    Unknown(0),
    Male(1),
    Female(2)
}
