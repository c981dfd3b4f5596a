/*
 * Holds a card name and type; card_type stays -1 and card_name stays null until set.
 */
package com.zalbetor.credit.bean.rspbean;

/**
 * class card
 */
public final class CardBean {
    private String card_name;
    private int card_type = -1;

    public CardBean(

    ) {
    }

    public final String getCard_name() {
        return this.card_name;
    }

    public final int getCard_type() {
        return this.card_type;
    }

    public final void setCard_name(String card_name) {
        this.card_name = card_name;
    }

    public final void setCard_type(int card_type) {
        this.card_type = card_type;
    }
}
