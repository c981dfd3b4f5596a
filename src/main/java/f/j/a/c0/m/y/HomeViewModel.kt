package f.j.a.c0.m.y

import lib.core.app.base.ActivityViewModelHost
import lib.credit.common.feature.home.account.AccountRepository

/** View model over the account API. */
class HomeViewModel(@JvmField val repository: AccountRepository) : ActivityViewModelHost()
