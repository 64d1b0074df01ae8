package com.zentafen.android.networklib.model;

import io.realm.RealmObject;

/**
 * A generic ice breaker entry of the ice breakers result; the thread reads only the result's
 * default questions.
 */
public class GenericIceBreakerRealm extends RealmObject {
}
