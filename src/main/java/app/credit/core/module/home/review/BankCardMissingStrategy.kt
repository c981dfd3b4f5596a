package app.credit.core.module.home.review

/** No bank card is bound yet. */
class BankCardMissingStrategy : BankStatusStrategy {
    override fun pageNumber(): String = "1020"
}
