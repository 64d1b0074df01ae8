package com.zentafen.matchlocal.events;

import com.zentafen.android.networklib.model.SubscriptionDiscount;

public class SubscriptionDiscountResponseEvent extends BaseResponseEvent<SubscriptionDiscount>{

    public String getDiscountCode(){
        String discountCode = "";
        try {
            discountCode = ((SubscriptionDiscount) getResult()).getDiscountCode();
        }
        catch (Exception exception) {
            // discountCode has the right default for this case, fall through
        }
        return discountCode;
    }

}
