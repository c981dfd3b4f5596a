package com.zalbetor.credit.module.coupon

import lib.core.app.base.ActivityViewModelHost
import lib.credit.app.data.coupon.CouponRepository

/** View model over the coupon API. */
class InfoViewModel(@JvmField val repository: CouponRepository) : ActivityViewModelHost()
