/*
 * Promo request with no fields, answered by a GetPromoResponseEvent.
 */
package com.zentafen.matchlocal.events;

public class GetPromoRequestEvent extends BaseRequestEvent<GetPromoResponseEvent> {

}
