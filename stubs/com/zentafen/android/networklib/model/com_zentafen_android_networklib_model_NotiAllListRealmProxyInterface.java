// Stands in for the proxy interface that Realm's annotation processor generates for NotiAllList
// (Realm itself is a stand-in here, see io.realm): the model's realmGet$/realmSet$ accessors.
package com.zentafen.android.networklib.model;

public interface com_zentafen_android_networklib_model_NotiAllListRealmProxyInterface {
}
