package com.doodlemobile.gamecenter.billing.util;

/**
 * Stand-in for the billing library's purchase: the SKU that was paid for.
 */
public class Purchase {
    private final String sku;

    public Purchase(String sku) {
        this.sku = sku;
    }

    public String getSku() {
        return sku;
    }
}
