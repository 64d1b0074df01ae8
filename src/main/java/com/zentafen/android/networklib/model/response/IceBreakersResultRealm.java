/*
 * Realm object that groups four lists of ice-breaker data: interest-based ice breakers, generic
 * ice breakers, the interest instructional copy and the generic default questions. The constructor
 * gives every list an empty RealmList, so a new instance returns an empty list from each getter
 * until a setter replaces it. Each setter stores whatever reference it receives, so passing null
 * makes the matching getter return null.
 */
package com.zentafen.android.networklib.model.response;

import com.zentafen.android.networklib.model.GenericIceBreakerRealm;
import com.zentafen.android.networklib.model.InterestIceBreakerRealm;
import com.zentafen.android.networklib.model.RealmString;

import io.realm.RealmList;
import io.realm.RealmObject;

public class IceBreakersResultRealm extends RealmObject {
    /**
     * Ice breakers tied to interests, held alongside the interest instructional copy list.
     */
    private RealmList<InterestIceBreakerRealm> interestIceBreakers;

    /**
     * Text entries are stored as RealmString elements, the same wrapper the generic default
     * questions list uses.
     */
    private RealmList<RealmString> interestDefaultInstructionalCopy;

    /**
     * Generic ice breakers, held alongside the generic default questions list.
     */
    private RealmList<GenericIceBreakerRealm> genericIceBreakers;

    private RealmList<RealmString> genericDefaultIceBreakerQuestions;


    /**
     * Starting every list empty lets callers add to or iterate over a new instance without null
     * checks.
     */
    public IceBreakersResultRealm() {
        setInterestIceBreakers(new RealmList<>());
        setInterestDefaultInstructionalCopy(new RealmList<>());
        setGenericIceBreakers(new RealmList<>());
        setGenericDefaultIceBreakerQuestions(new RealmList<>());
    }

    public RealmList<InterestIceBreakerRealm> getInterestIceBreakers() {
        return interestIceBreakers;
    }

    public void setInterestIceBreakers(RealmList<InterestIceBreakerRealm> interestIceBreakers) {
        this.interestIceBreakers = interestIceBreakers;
    }

    public RealmList<RealmString> getInterestDefaultInstructionalCopy() {
        return interestDefaultInstructionalCopy;
    }

    public void setInterestDefaultInstructionalCopy(RealmList<RealmString> interestDefaultInstructionalCopy) {
        this.interestDefaultInstructionalCopy = interestDefaultInstructionalCopy;
    }

    public RealmList<GenericIceBreakerRealm> getGenericIceBreakers() {
        return genericIceBreakers;
    }

    public void setGenericIceBreakers(RealmList<GenericIceBreakerRealm> genericIceBreakers) {
        this.genericIceBreakers = genericIceBreakers;
    }

    public RealmList<RealmString> getGenericDefaultIceBreakerQuestions() {
        return genericDefaultIceBreakerQuestions;
    }

    public void setGenericDefaultIceBreakerQuestions(RealmList<RealmString> genericDefaultIceBreakerQuestions) {
        this.genericDefaultIceBreakerQuestions = genericDefaultIceBreakerQuestions;
    }
}
