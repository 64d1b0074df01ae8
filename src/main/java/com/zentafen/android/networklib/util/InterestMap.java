/*
 * Holds one interest's text, icon, id and a flag for whether it is shared. Only code in this
 * package can build one, because the constructor is package-private. Equality and hashing use the
 * icon alone, so two entries with the same icon but different text or id count as equal, and a
 * HashSet keeps just one of them.
 */
package com.zentafen.android.networklib.util;

public class InterestMap {
    private String interestText;
    private int interestIcon;
    private boolean commonInterest;
    private String interestId;


    InterestMap(String text, int icon, boolean isCommonInterest, String id) {
        this.interestText = text;
        this.interestIcon = icon;
        this.commonInterest = isCommonInterest;
        this.interestId = id;
    }

    public String getInterestText() {
        return interestText;
    }

    public int getInterestIcon() {
        return interestIcon;
    }

    public boolean isCommonInterest() {
        return commonInterest;
    }

    public String getInterestId() {
        return interestId;
    }

    @Override
    public String toString() {
        return "InterestMap{" +
                "interestText='" + interestText + '\'' +
                ", interestIcon=" + interestIcon +
                ", isCommonInterest=" + commonInterest +
                ", interestID='" + interestId + '\'' +
                '}';
    }

    @Override
    public int hashCode() {
        return interestIcon;
    }

    /**
     * The getClass comparison means an instance of a subclass never equals a plain InterestMap.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o){
            return true;
        }
        if (o == null || getClass() != o.getClass()){
            return false;
        }
        InterestMap that = (InterestMap) o;

        return interestIcon == that.interestIcon;

    }
}
