package com.zalbetor.credit.module.diversion

import lib.core.app.base.ActivityViewModelHost

/** View model of the diversion (partner app) banner. */
class DiversionViewModel : ActivityViewModelHost()
