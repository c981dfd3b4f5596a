/*
 * Salary step data built on CreditBaseinfo, with channel codes and value-style equality over its
 * own four fields plus the inherited current_step.
 */
package com.zalbetor.credit.bean.rspbean

class SalaryInfo : CreditBaseinfo() {

    var channel: Int? = null
        private set
    var cheque_no: String? = null
    var rfc_company: String? = null
    var rfc_self: String? = null

    /**
     * Channel codes for add, repeat and skip; channel is nullable and settable only inside this
     * class, so it may hold none of them.
     */
    companion object {
        const val ADD_CHANNEL = 1
        const val REPEAT_CHANNEL = 2
        const val SKIP_CHANNEL = 3
    }

    /**
     * Requires the exact same runtime class, so an instance of a subclass never equals a
     * SalaryInfo.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as SalaryInfo

        if (channel != other.channel) return false
        if (cheque_no != other.cheque_no) return false
        if (rfc_company != other.rfc_company) return false
        if (rfc_self != other.rfc_self) return false

        return current_step == other.current_step
    }

    /**
     * Mixes the same five fields as equals, in a fixed order, with multiplier 31; a null channel
     * or null string counts as 0, so equal objects always hash alike.
     */
    override fun hashCode(): Int {
        var result = channel ?: 0
        result = 31 * result + (cheque_no?.hashCode() ?: 0)
        result = 31 * result + (rfc_company?.hashCode() ?: 0)
        result = 31 * result + (rfc_self?.hashCode() ?: 0)
        result = 31 * result + current_step
        return result
    }

    override fun toString(): String {
        return "SalaryInfo(channel=$channel, cheque_no=$cheque_no, rfc_company=$rfc_company, rfc_self=$rfc_self, current_step=$current_step)"
    }
}
