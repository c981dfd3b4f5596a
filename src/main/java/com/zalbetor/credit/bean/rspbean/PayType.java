/*
 * Holds a repayment option with an amount, a fee, a code and an in-use flag, and implements
 * Android Parcelable so instances can be written to and rebuilt from a Parcel. writeToParcel and
 * the Parcel constructor must handle the fields in the same order: amount, repay_fee, repay_code,
 * then inuse as a byte. Reordering either side would shift every later value.
 */
package com.zalbetor.credit.bean.rspbean;

import android.os.Parcel;
import android.os.Parcelable;

public final class PayType implements Parcelable {
    /**
     * Parcelable needs a public static field named CREATOR, and here it holds an instance of the
     * nested CREATOR class.
     */
    public static final CREATOR CREATOR = new CREATOR();
    private int amount;
    private boolean inuse;
    private int repay_fee;
    private String repay_code;

    public PayType() {
    }

    public final int getAmount() {
        return amount;
    }

    public final void setAmount(int amount) {
        this.amount = amount;
    }

    public final int getRepay_fee() {
        return repay_fee;
    }

    public final void setRepay_fee(int repay_fee) {
        this.repay_fee = repay_fee;
    }

    public final String getRepay_code() {
        return repay_code;
    }

    public final void setRepay_code(String repay_code) {
        this.repay_code = repay_code;
    }

    public final boolean getInuse() {
        return inuse;
    }

    public final void setInuse(boolean inuse) {
        this.inuse = inuse;
    }

    @Override
    public int describeContents() {
        // 0 declares that the parcel carries no special objects such as file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(amount);
        parcel.writeInt(repay_fee);
        parcel.writeString(repay_code);
        // The boolean is written as a byte, 1 for true and 0 for false.
        parcel.writeByte(inuse ? (byte) 1 : (byte) 0);
    }

    public static final class CREATOR implements Parcelable.Creator<PayType> {
        private CREATOR() {
        }

        @Override
        public PayType createFromParcel(Parcel source) {
            return new PayType(source);
        }

        @Override
        public PayType[] newArray(int size) {
            return new PayType[size];
        }
    }

    public PayType(Parcel parcel) {
        // Runs the empty no-argument constructor first, then sets the fields straight from the
        // parcel.
        this();
        this.amount = parcel.readInt();
        this.repay_fee = parcel.readInt();
        this.repay_code = parcel.readString();
        // Any nonzero byte reads back as true, which matches the 1 written for true.
        this.inuse = (parcel.readByte() != 0);
    }
}
