/*
 * Stores only the time of a super like as a Realm date, with no key.
 */
package com.zentafen.android.networklib.model;

import io.realm.RealmObject;

import java.util.Date;

public class SuperLike extends RealmObject {

    Date likeDate;

    public Date getLikeDate() {
        return likeDate;
    }

    public void setLikeDate(Date likeDate) {
        this.likeDate = likeDate;
    }
}
