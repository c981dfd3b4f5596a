package com.zalbetor.credit.module.process.bankinfo

import com.zalbetor.credit.bean.rspbean.NotSelfBankBean

/** The holder dialog's confirm: the account holder goes to the backend. */
class UploadClickListener(private val fragment: BankinfoParentFragment) : (NotSelfBankBean) -> Unit {
    override fun invoke(bean: NotSelfBankBean) = fragment.viewModel.requestNotSelfBank(bean)
}
