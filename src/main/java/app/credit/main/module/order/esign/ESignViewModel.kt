package app.credit.main.module.order.esign

import core.credit.app.module.home.loan.ConfirmLoanViewModel

/** The order's electronic signature is confirmed by the loan confirmation's view model (confirmESign). */
typealias ESignViewModel = ConfirmLoanViewModel
