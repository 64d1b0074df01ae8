/*
 * A choice item that also carries zip, city and country codes, and shows only its name wherever
 * toString is used.
 */
package com.zentafen.matchlocal.flows.newonboarding.profilecapture

class LocationItem(name: String, id: Int, isSelected: Boolean, val zipCode: String, val cityCode: String, val countryCode: String) : ChoiceItem(name, id, isSelected) {

    override fun toString(): String {
        return name
    }
}
