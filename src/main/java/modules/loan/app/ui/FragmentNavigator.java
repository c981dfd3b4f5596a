package modules.loan.app.ui;

import com.zalbetor.credit.base.BaseFragment;

/** Fragment moves a fragment host offers its fragments. */
public interface FragmentNavigator {
    boolean pop();

    void reloadRootFragment(BaseFragment fragment);

    void replaceFragment(BaseFragment fragment);

    void showToFragment(BaseFragment fragment);

    void switchFragment(BaseFragment fragment);
}
