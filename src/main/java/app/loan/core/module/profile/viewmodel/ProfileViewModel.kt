package app.loan.core.module.profile.viewmodel

import app.loan.core.module.profile.repository.ProfileRepository
import lib.core.app.base.ActivityViewModelHost

/** The profile page's view model. */
class ProfileViewModel(@JvmField val repository: ProfileRepository) : ActivityViewModelHost()
