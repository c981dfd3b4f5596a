package app.loan.core.module.copywriter

import lib.core.app.base.ActivityViewModelHost
import lib.credit.common.feature.config.ContactApi

/** View model over the config API (config, splash picture, diversion, score). */
class ContactViewModel(@JvmField val repository: ContactApi) : ActivityViewModelHost()
