package com.zalbetor.credit.bean.rspbean;

import i.a.a;

public final class ProductInfor_Factory implements a {
    /**
     * The factory is one shared instance, but get and newProductInfor build a new ProductInfor on
     * every call.
     */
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
