/*
 * Gives the service phone and WhatsApp numbers, and falls back to app string resources when the
 * server value is missing.
 */
package com.zalbetor.credit.bean.rspbean;

import com.zalbetor.credit.LoanApplication;
import com.loan.credit.branch.tala.fast.efectivo.mexico.R;

public final class ServiceTel {
    private String phone_number;
    private String whatsapp_number;

    public final String getServiceTel() {
        String phoneNumber = this.phone_number;
        // Both null and "" take the fallback, read at call time from the application context's
        // string resources.
        if (phoneNumber == null || phoneNumber.length() == 0) {
            return LoanApplication.Companion.getContext().getString(R.string.z2);
        }
        return this.phone_number;
    }

    public final String getWhatsApp() {
        String whatsappNumber = this.whatsapp_number;
        if (whatsappNumber == null || whatsappNumber.length() == 0) {
            return LoanApplication.Companion.getContext().getString(R.string.a2f);
        }
        return this.whatsapp_number;
    }
}
