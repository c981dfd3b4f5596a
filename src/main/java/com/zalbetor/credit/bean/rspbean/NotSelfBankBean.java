/*
 * Pairs an int type, GET (1) or SET (2), with an optional BankBean account_relation inside a
 * ResultServerTime response. BankBean holds mobile, email, address, identity and real name
 * strings. The Companion singleton exposes the two constants through getters. The only constructor
 * takes the type, so the class has no no-argument constructor.
 */
package com.zalbetor.credit.bean.rspbean;

public final class NotSelfBankBean extends ResultServerTime {

    public static final Companion Companion = new Companion();
    /**
     * Stays null until setAccount_relation is called.
     */
    private BankBean account_relation;
    /**
     * GET asks for the stored account holder, SET stores one; also read through Companion.getGET
     * and Companion.getSET.
     */
    public static final int GET = 1;
    public static final int SET = 2;
    /**
     * Not checked against GET or SET, so the constructor and setType store any int.
     */
    private int type;

    public static final class Companion {

        /**
         * Return the same static constants, so Companion.getGET() and GET are interchangeable, as
         * are getSET() and SET.
         */
        public final int getGET() {
            return GET;
        }

        public final int getSET() {
            return SET;
        }

        private Companion() {
        }
    }

    public NotSelfBankBean(int type) {
        this.type = type;
    }

    public final int getType() {
        return type;
    }

    public final void setType(int type) {
        this.type = type;
    }

    public final BankBean getAccount_relation() {
        return account_relation;
    }

    public final void setAccount_relation(BankBean account_relation) {
        this.account_relation = account_relation;
    }

    public static final class BankBean {
        /**
         * Each BankBean field starts as an empty string rather than null, although the setters
         * accept null.
         */
        private String mobile = "";
        private String email = "";
        private String address = "";
        private String identity = "";
        private String real_name = "";

        public final String getMobile() {
            return mobile;
        }

        public final void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public final String getEmail() {
            return email;
        }

        public final void setEmail(String email) {
            this.email = email;
        }

        public final String getAddress() {
            return address;
        }

        public final void setAddress(String address) {
            this.address = address;
        }

        public final String getIdentity() {
            return identity;
        }

        public final void setIdentity(String identity) {
            this.identity = identity;
        }

        public final String getReal_name() {
            return real_name;
        }

        public final void setReal_name(String real_name) {
            this.real_name = real_name;
        }
    }
}
