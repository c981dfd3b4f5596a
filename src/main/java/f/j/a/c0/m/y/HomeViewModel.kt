package f.j.a.c0.m.y

import lib.core.app.base.ActivityViewModelHost

/** The home tab's view model: it holds the home's repository. */
class HomeViewModel(@JvmField val repository: HomeRepository) : ActivityViewModelHost()
