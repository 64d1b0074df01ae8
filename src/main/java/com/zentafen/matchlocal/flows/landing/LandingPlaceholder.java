/*
 * Declares an empty public class in the landing package with no fields, constructors or methods.
 */
package com.zentafen.matchlocal.flows.landing;

public class LandingPlaceholder {
}
