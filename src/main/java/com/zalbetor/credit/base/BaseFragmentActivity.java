package com.zalbetor.credit.base;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import j.l.b.h_2;

import java.util.List;

import modules.loan.app.ui.FragmentNavigator;
import modules.loan.app.util.FragmentSwitcher;
import modules.support.core.AppSettings;

/**
 * Hosts fragments in one container. currentFragmentTag identifies the shown fragment by its class
 * simple name, so two fragments of the same class share one tag.
 */
public abstract class BaseFragmentActivity extends BaseActivity implements FragmentNavigator {
    public String currentFragmentTag;
    @Override
    public void _$_clearFindViewByIdCache() {
    }

    public abstract int getFragmentViewId();

    /**
     * Looks up by tag first. It falls back to whatever fills the container only when no fragment
     * has that tag, which includes a null tag.
     */
    public final BaseFragment getCurrentFragment() {
        FragmentManager fragmentManger = getSupportFragmentManager();
        int fragmentViewId = getFragmentViewId();
        String str = this.currentFragmentTag;
        Fragment findFragmentByTag = fragmentManger.J(str);
        if (findFragmentByTag == null) {
            Fragment findFragmentById = fragmentManger.I(fragmentViewId);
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

        Fragment currentFragment = fragmentManager.J(currentFragmentTag);

        if (currentFragment == null) {
            Fragment fragmentById = fragmentManager.I(viewId);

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
        List<Fragment> fragments = supportFragmentManager.N();
        int fragmentsCount = fragments.size();

        // Needs at least two fragments: the last one and the one just below it.
        if (fragmentsCount > 1) {
            try {
                e.o.c.a fragmentTransaction = new e.o.c.a(supportFragmentManager);
                fragmentTransaction.o(fragments.get(fragmentsCount - 1));

                fragmentTransaction.q(fragments.get(fragmentsCount - 2));
                fragmentTransaction.h();
            } catch (Exception e) {
            }
        }

        // Reads a fresh list after the transaction, then takes the tag from the last fragment's
        // class name. Errors above are swallowed, and true is still returned.
        if (fragmentsCount > 1) {
            FragmentManager fragmentManger = getSupportFragmentManager();
            List<Fragment> fragments2 = fragmentManger.N();

            Fragment fragment;
            if (fragments2.size() > 0) {
                fragment = j.h.e_2.n(fragments2);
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
            e.o.c.a fragmentTransaction = new e.o.c.a(supportFragmentManager);
            String simpleName2 = fragment.getClass().getSimpleName();
            simpleName = simpleName2;
            List<Fragment> fragments = supportFragmentManager.N();
            // Every fragment whose class name differs from the new root's is passed to o;
            // fragments of the same class are kept.
            for (Fragment fragment2 : fragments) {
                String simpleName3 = fragment2.getClass().getSimpleName();
                if (!h_2.a(simpleName, simpleName3)) {
                    fragmentTransaction.o(fragment2);
                }
            }

            // An existing fragment with this tag means q is called instead of adding a second one
            // under the same tag.
            if (supportFragmentManager.J(simpleName) != null) {
                fragmentTransaction.q(fragment);
            } else {
                fragmentTransaction.f(viewId, fragment, simpleName, 1);
            }
            fragmentTransaction.h();
        } catch (Exception e) {
            h_2.l("reloadRootFragment error = ", e);
            boolean debug = AppSettings.companion.getInstance().debug;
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

        e.o.c.a fragmentTransaction = new e.o.c.a(supportFragmentManager);

        String tag = fragment.getClass().getSimpleName();

        Fragment toFragment = supportFragmentManager.J(tag);

        // Walks from the top of the list downward, passing each fragment to o until one with the
        // target tag is reached. Fragments below that one are untouched.
        if (toFragment != null) {
            List<Fragment> fragments = supportFragmentManager.N();
            int i2 = fragments.size() - 1;
            if (i2 >= 0) {
                while (true) {
                    int i3 = i2 - 1;
                    Fragment tempFragment = fragments.get(i2);
                    String simpleName2 = tempFragment.getClass().getSimpleName();
                    if (h_2.a(simpleName2, tag)) {
                        break;
                    }
                    fragmentTransaction.o(tempFragment);
                    if (i3 < 0) {
                        break;
                    }
                    i2 = i3;
                }
            }
            fragmentTransaction.q(toFragment);
        } else {
            fragmentTransaction.f(viewId, fragment, tag, 1);
        }
        fragmentTransaction.h();
        this.currentFragmentTag = tag;
    }

    @Override
    public void switchFragment(BaseFragment fragment) {
        FragmentSwitcher fragmentSwitcher = FragmentSwitcher.INSTANCE;
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        this.currentFragmentTag = fragmentSwitcher.switchTo(supportFragmentManager, getFragmentViewId(), fragment, this.currentFragmentTag);
    }
}
