/*
 * Shows one fragment at a time in a fixed container. switchFragment hides every other fragment the
 * manager holds, then shows the target if already added or adds it otherwise, all in one
 * transaction.
 */
package com.calsalia.Utils;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

/**
 * 在同一个容器里切换 Fragment：已加入的只显示/隐藏，不重建
 */
public class FragmentManagerHelper {

    private final FragmentManager mFragmentManager;
    private final int mContainerViewId;

    public FragmentManagerHelper(FragmentManager fragmentManager, int containerViewId) {
        this.mFragmentManager = fragmentManager;
        this.mContainerViewId = containerViewId;
    }

    public void add(Fragment fragment) {
        // Adds to the container without hiding the fragments already there.
        mFragmentManager.beginTransaction().add(mContainerViewId, fragment).commit();
    }

    public void switchFragment(Fragment fragment) {
        FragmentTransaction transaction = mFragmentManager.beginTransaction();
        for (Fragment child : mFragmentManager.getFragments()) {
            if (child != fragment) {
                transaction.hide(child);
            }
        }
        // commit executes later, so isAdded reflects only transactions that have already run.
        if (fragment.isAdded()) {
            transaction.show(fragment);
        } else {
            transaction.add(mContainerViewId, fragment);
        }
        transaction.commit();
    }
}
