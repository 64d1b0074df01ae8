package com.zentafen.matchlocal.events;

public class ProductRatesRequestEvent extends BaseRequestEvent<ProductRatesResponseEvent> {
    private int durationMonths;
    private String productCode;

    public ProductRatesRequestEvent(String productCode){
        this.productCode = productCode;
    }

    public String getProductCode() {
        return productCode;
    }

    public int getDurationMonths() {
        return durationMonths;
    }
}
