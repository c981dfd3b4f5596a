package com.zalbetor.credit.base

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment

/*
 * Kotlin roots of the base screens: the synthetic-view plugin gives each Kotlin activity and
 * fragment a view cache (_$_findCachedViewById, _$_clearFindViewByIdCache); declaring the roots in
 * Kotlin makes the subclasses' caches override these instead of clashing with a Java declaration.
 */
abstract class CachedViewActivity : AppCompatActivity()

abstract class CachedViewFragment : Fragment()

abstract class CachedViewDialogFragment : DialogFragment()
