package app.credit.core.module.home.review

/** A bank card is bound. */
class BankCardPresentStrategy : BankStatusStrategy {
    override fun pageNumber(): String = "1022"
}
