package com.zalbetor.credit.bean.rspbean;

/**
 * 是否有提现方式
 */
public final class PaymentInfo {
    private final boolean clabe;
    /**
     * Defaults to false, while the constructor sets clabe to true.
     */
    private boolean bank_card;

    // Assigned here so the getter reads the field that deserialization fills in
    public PaymentInfo() {
        clabe = true;
    }

    public final boolean getClabe() {
        return clabe;
    }

    public final boolean getBank_card() {
        return bank_card;
    }
}
