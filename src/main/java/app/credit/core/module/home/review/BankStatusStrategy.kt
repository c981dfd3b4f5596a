package app.credit.core.module.home.review

/** The review page's tracking numbers, which differ by whether a bank card is bound. */
interface BankStatusStrategy {
    fun pageNumber(): String
    fun entryEvent(): String = pageNumber() + "-1"
    fun backEvent(): String = pageNumber() + "-2"
    fun stayEvent(): String = pageNumber() + "-3"
}
