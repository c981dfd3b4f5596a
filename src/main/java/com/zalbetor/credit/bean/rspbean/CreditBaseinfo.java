/*
 * Base for info records that adds a GET/SET mode code to FillInInfoProgressImpl; the type field
 * defaults to GET (1).
 */
package com.zalbetor.credit.bean.rspbean;

import com.zalbetor.credit.bean.FillInInfoProgressImpl;

public class CreditBaseinfo extends FillInInfoProgressImpl {
    public static final Companion Companion = new Companion();
    /**
     * 默认为可get
     */
    public static final int GET = 1;
    /**
     * Nothing limits type to these two values; setType stores any int.
     */
    public static final int SET = 2;
    private int type = 1;
    public final int getType() {
        return type;
    }

    public final void setType(int value) {
        type = value;
    }


    public static final class Companion {
        private Companion() {
        }

    }
}
