/*
 * Asks for the rates of one product code, optionally limited to a duration in months.
 */
package com.zentafen.matchlocal.events;

public class ProductRatesRequestEvent extends BaseRequestEvent<ProductRatesResponseEvent> {
    private int durationMonths;
    private String productCode;

    /**
     * Leaves durationMonths at the int default of 0, so getDurationMonths returns 0 for this form.
     */
    public ProductRatesRequestEvent(String productCode){
        this.productCode = productCode;
    }

    public ProductRatesRequestEvent(String productCode, int durationMonths){
        this.productCode = productCode;
        this.durationMonths = durationMonths;
    }

    public String getProductCode() {
        return productCode;
    }

    public int getDurationMonths() {
        return durationMonths;
    }
}
