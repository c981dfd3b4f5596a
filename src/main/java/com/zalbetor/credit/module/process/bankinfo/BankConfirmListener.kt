package com.zalbetor.credit.module.process.bankinfo

/** The account number was confirmed in BankConfirmDialog: the step goes on. */
class BankConfirmListener(private val fragment: BankinfoParentFragment) : () -> Unit {
    override fun invoke() = fragment.confirmClick()
}
