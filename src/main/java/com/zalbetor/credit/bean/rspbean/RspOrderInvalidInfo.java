/*
 * Describes why an order is invalid and what update message to show, and builds that message for
 * display. getHintInfo returns the update text, styled around the highlight when the text contains
 * it, and needs the application context for that styling. isPvInvalid and isShowUpdate turn
 * numeric fields into booleans.
 */
package com.zalbetor.credit.bean.rspbean;

import android.text.SpannableString;

import com.zalbetor.credit.LoanApplication;
import com.loan.credit.branch.tala.fast.efectivo.mexico.R;

import app.widget.util.DensityUtils;

public final class RspOrderInvalidInfo extends ResultServerTime {

       private String coupon_id;
       private long loan;
       private String order_id;
       private int period;

       private String highlight;
       /**
        * Only an invalid_type of 10 makes isPvInvalid return true.
        */
       private final int PV_INVALID = 10;
       private int invalid_type;
       private int is_show_update;
       private String update_info;

       public final String getCoupon_id() {
              return this.coupon_id;
       }

       public final String getHighlight() {
              return this.highlight;
       }

       /**
        * Falls back in order: null update text gives an empty string, and a null or empty
        * highlight, or one not found in the text, gives the plain text. For example update_info
        * "Pay now" with highlight "now" reaches the styled branch, while highlight "later" returns
        * "Pay now" unchanged.
        */
       public final CharSequence getHintInfo() {
              if (this.update_info == null) {
                     return "";
              }
              if (this.highlight == null || this.highlight.length() == 0) {
                     return this.update_info;
              }
              if (this.update_info.indexOf(this.highlight) == -1) {
                     return this.update_info;
              }
              // colour the highlighted part inside the update text
              SpannableString spannableString = DensityUtils.getSpannableString(LoanApplication.Companion.getContext(), this.update_info, R.color.cx, this.highlight);
              return spannableString;
       }

       public final int getInvalid_type() {
              return this.invalid_type;
       }

       public final long getLoan() {
              return this.loan;
       }

       public final String getOrder_id() {
              return this.order_id;
       }

       public final int getPeriod() {
              return this.period;
       }

       public final String getUpdate_info() {
              return this.update_info;
       }

       public final boolean isPvInvalid() {
              return this.invalid_type == this.PV_INVALID;
       }

       /**
        * Only 1 shows the update; 0 or any other value hides it.
        */
       public final boolean isShowUpdate() {
              return this.is_show_update == 1;
       }

       public final int is_show_update() {
              return this.is_show_update;
       }
}
