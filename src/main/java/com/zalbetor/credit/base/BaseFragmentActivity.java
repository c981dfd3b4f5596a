package com.zalbetor.credit.base;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

import modules.loan.app.ui.FragmentNavigator;
import f.j.a.j0.FragmentSwitcher;

/**
 * Hosts fragments in one container. currentFragmentTag identifies the shown fragment by its class
 * simple name, so two fragments of the same class share one tag.
 */
public abstract class BaseFragmentActivity extends BaseActivity implements FragmentNavigator {
    public String currentFragmentTag;

    public abstract int getFragmentViewId();

    /**
     * Looks up by tag first. It falls back to whatever fills the container only when no fragment
     * has that tag, which includes a null tag.
     */
    public final BaseFragment getCurrentFragment() {
        FragmentManager fragmentManger = getSupportFragmentManager();
        int fragmentViewId = getFragmentViewId();
        String str = this.currentFragmentTag;
        Fragment findFragmentByTag = fragmentManger.findFragmentByTag(str);
        if (findFragmentByTag == null) {
            Fragment findFragmentById = fragmentManger.findFragmentById(fragmentViewId);
            if (findFragmentById instanceof BaseFragment) {
                return (BaseFragment) findFragmentById;
            }
            return null;
        }
        else if (findFragmentByTag instanceof BaseFragment) {
            return (BaseFragment) findFragmentByTag;
        }
        else {
            return null;
        }
    }

    @Override
    public void onBackPressed() {
        FragmentManager fragmentManager = getSupportFragmentManager();

        int viewId = getFragmentViewId();
        String currentFragmentTag = this.currentFragmentTag;
        BaseFragment fragment = null;

        Fragment currentFragment = fragmentManager.findFragmentByTag(currentFragmentTag);

        if (currentFragment == null) {
            Fragment fragmentById = fragmentManager.findFragmentById(viewId);

                if (fragmentById instanceof BaseFragment) {
                    fragment = (BaseFragment) fragmentById;
                } else {
                    fragment = null;
                }
        } else {
            if (currentFragment instanceof BaseFragment) {
                fragment = (BaseFragment) currentFragment;
            } else {
                fragment = null;
            }
        }

        // Back reaches the activity only when a BaseFragment is found and that fragment declines
        // the event. When no BaseFragment is found, back is ignored.
        if (fragment != null && !fragment.onFragmentBackPressed()) {
            super.onBackPressed();
        }
    }

    @Override
    public boolean pop() {
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        List<Fragment> fragments = supportFragmentManager.getFragments();
        int fragmentsCount = fragments.size();

        // Needs at least two fragments: the last one and the one just below it.
        if (fragmentsCount > 1) {
            try {
                androidx.fragment.app.FragmentTransaction fragmentTransaction = supportFragmentManager.beginTransaction();
                fragmentTransaction.remove(fragments.get(fragmentsCount - 1));

                fragmentTransaction.show(fragments.get(fragmentsCount - 2));
                fragmentTransaction.commit();
            } catch (Exception e) {
            }
        }

        // Reads a fresh list after the transaction, then takes the tag from the last fragment's
        // class name. Errors above are swallowed, and true is still returned.
        if (fragmentsCount > 1) {
            FragmentManager fragmentManger = getSupportFragmentManager();
            List<Fragment> fragments2 = fragmentManger.getFragments();

            Fragment fragment;
            if (fragments2.size() > 0) {
                fragment = kotlin.collections.CollectionsKt.last(fragments2);
            } else {
                fragment = null;
            }

            if (fragment != null) {
                String simpleName = fragment.getClass().getSimpleName();
                this.currentFragmentTag = simpleName;
            }
            return true;
        }
        return false;
    }

    @Override
    public void reloadRootFragment(BaseFragment fragment) {
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        int viewId = getFragmentViewId();

        // On any failure the tag is reset to "" rather than keeping its previous value.
        String simpleName = "";
        try {
            androidx.fragment.app.FragmentTransaction fragmentTransaction = supportFragmentManager.beginTransaction();
            simpleName = fragment.getClass().getSimpleName();
            List<Fragment> fragments = supportFragmentManager.getFragments();
            // Every fragment whose class name differs from the new root's is passed to o;
            // fragments of the same class are kept.
            for (Fragment fragment2 : fragments) {
                String simpleName3 = fragment2.getClass().getSimpleName();
                if (!Intrinsics.areEqual(simpleName, simpleName3)) {
                    fragmentTransaction.remove(fragment2);
                }
            }

            // An existing fragment with this tag means q is called instead of adding a second one
            // under the same tag.
            if (supportFragmentManager.findFragmentByTag(simpleName) != null) {
                fragmentTransaction.show(fragment);
            } else {
                fragmentTransaction.add(viewId, fragment, simpleName);
            }
            fragmentTransaction.commit();
        } catch (Exception e) {
            simpleName = "";
        }
        this.currentFragmentTag = simpleName;
    }

    @Override
    public void replaceFragment(BaseFragment fragment) {
        FragmentSwitcher fragmentSwitcher = FragmentSwitcher.INSTANCE;
        FragmentManager supportFragmentManager = getSupportFragmentManager();

        this.currentFragmentTag = fragmentSwitcher.replace(supportFragmentManager, getFragmentViewId(), fragment, this.currentFragmentTag);
    }

    @Override
    public void showToFragment(BaseFragment fragment) {
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        int viewId = getFragmentViewId();

        androidx.fragment.app.FragmentTransaction fragmentTransaction = supportFragmentManager.beginTransaction();

        String tag = fragment.getClass().getSimpleName();

        Fragment toFragment = supportFragmentManager.findFragmentByTag(tag);

        // Walks from the top of the list downward, passing each fragment to o until one with the
        // target tag is reached. Fragments below that one are untouched.
        if (toFragment != null) {
            List<Fragment> fragments = supportFragmentManager.getFragments();
            int index = fragments.size() - 1;
            if (index >= 0) {
                while (true) {
                    int next = index - 1;
                    Fragment tempFragment = fragments.get(index);
                    String simpleName2 = tempFragment.getClass().getSimpleName();
                    if (Intrinsics.areEqual(simpleName2, tag)) {
                        break;
                    }
                    fragmentTransaction.remove(tempFragment);
                    if (next < 0) {
                        break;
                    }
                    index = next;
                }
            }
            fragmentTransaction.show(toFragment);
        } else {
            fragmentTransaction.add(viewId, fragment, tag);
        }
        fragmentTransaction.commit();
        this.currentFragmentTag = tag;
    }

    @Override
    public void switchFragment(BaseFragment fragment) {
        FragmentSwitcher fragmentSwitcher = FragmentSwitcher.INSTANCE;
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        this.currentFragmentTag = fragmentSwitcher.switchTo(supportFragmentManager, getFragmentViewId(), fragment, this.currentFragmentTag);
    }
}
