/*
 * Reply to a product rates request, adding nothing to the plain BaseResponseEvent.
 */
package com.zentafen.matchlocal.events;

public class ProductRatesResponseEvent extends BaseResponseEvent {
}
