/*
 * Has the same shape as InterestMap, except its flag marks the member's own interest and can be
 * changed with setMyInterest after construction. Equality and hashCode depend only on the icon, so
 * changing the flag leaves an entry's hash the same and it stays findable in hash-based
 * collections. Entries that share an icon collapse to one.
 */
package com.zentafen.android.networklib.util;

public class MyInterestMap {
    private String interestText;
    private int interestIcon;
    private boolean myInterest;
    private String interestId;

    MyInterestMap(String text, int icon, boolean isMyInterest, String id) {
        this.interestText = text;
        this.interestIcon = icon;
        this.myInterest = isMyInterest;
        this.interestId = id;
    }

    public String getInterestText() {
        return interestText;
    }

    public int getInterestIcon() {
        return interestIcon;
    }

    public String getInterestId() {
        return interestId;
    }

    public boolean isMyInterest() {
        return myInterest;
    }

    /**
     * Changes the flag after construction. The new value shows in toString but has no effect on
     * equals or hashCode.
     */
    public void setMyInterest(boolean myInterest) {
        this.myInterest = myInterest;
    }

    @Override
    public String toString() {
        return "InterestMap{" +
                "interestText='" + interestText + '\'' +
                ", interestIcon=" + interestIcon +
                ", isMyInterest=" + myInterest +
                ", interestID='" + interestId + '\'' +
                '}';
    }

    @Override
    public int hashCode() {
        return interestIcon;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o){
            return true;
        }
        if (o == null || getClass() != o.getClass()){
            return false;
        }
        MyInterestMap that = (MyInterestMap) o;
        return interestIcon == that.interestIcon;
    }
}
