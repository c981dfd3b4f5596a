package app.core.base.payment.method;

/**
 * The payout method that a bean carries: the bank card type and the cash channel, as the backend
 * sends them (bank_card_type, cash_channel_name).
 */
public class PayMethodBase {
    private int bank_card_type;
    private int cash_channel_name;

    public final int getBank_card_type() {
        return this.bank_card_type;
    }

    public final void setBank_card_type(int bank_card_type) {
        this.bank_card_type = bank_card_type;
    }

    /**
     * The payout method: the bank card type.
     */
    public int getMethod() {
        return this.bank_card_type;
    }

    public final int getCash_channel_name() {
        return this.cash_channel_name;
    }

    public final void setCash_channel_name(int cash_channel_name) {
        this.cash_channel_name = cash_channel_name;
    }

    /** Paid out to a CLABE account (bank card type 1). */
    public boolean isClabeChannel() {
        return this.bank_card_type == 1;
    }

    /** Paid out to a debit card number (bank card type 2). */
    public boolean isBankNoChannel() {
        return this.bank_card_type == 2;
    }
}
