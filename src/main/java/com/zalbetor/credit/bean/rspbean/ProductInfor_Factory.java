/*
 * Dependency-injection factory for ProductInfor. create returns one shared factory instance, and
 * both get and newProductInfor build a new ProductInfor on every call.
 */
package com.zalbetor.credit.bean.rspbean;

import javax.inject.Provider;

public final class ProductInfor_Factory implements Provider {
    private static final ProductInfor_Factory INSTANCE = new ProductInfor_Factory();

    public static ProductInfor_Factory create() {
        return INSTANCE;
    }

    public static ProductInfor newProductInfor() {
        return new ProductInfor();
    }

    @Override
    public ProductInfor get() {
        return new ProductInfor();
    }
}
