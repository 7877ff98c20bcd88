/*
 * Switches among fragments in one container, one fragment per menu id. Each fragment is created on
 * its first selection and afterward detached and reattached. Tabs are registered with add;
 * performMenuClick looks up the tab and calls doSelect, which ignores reselection of the current
 * tab and otherwise runs doTabChange. The listener supplies arguments for a newly created fragment
 * and is told after each change. currentTab and each Tab's cached fragment carry state between
 * calls.
 */
package com.melderel.com.common.helper;

import android.os.Bundle;
import android.util.SparseArray;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.blankj.utilcode.util.ReflectUtils;

public class NavHelper<T> {
    /**
     * Keyed by menu id. Calling add with an id already present replaces the earlier tab.
     */
    private final SparseArray<Tab<T>> tabList = new SparseArray<>();
    private final FragmentManager manager;
    private final int containerId;
    private final OnTabChangeListener<T> onTabChangeListener;
    private Tab<T> currentTab;

    public NavHelper(FragmentManager manager, int containerId, OnTabChangeListener<T> onTabChangeListener) {
        this.manager = manager;
        this.containerId = containerId;
        this.onTabChangeListener = onTabChangeListener;
    }

    public NavHelper<T> add(int id, Tab<T> tab) {
        this.tabList.put(id, tab);
        return this;
    }

    public Tab<T> getCurrentTab() {
        return this.currentTab;
    }

    public boolean performMenuClick(int menuId) {
        Tab<T> tab = this.tabList.get(menuId);
        if (tab != null) {
            this.doSelect(tab);
            return true;
        } else {
            return false;
        }
    }

    public boolean performMenuClick(int menuId, T extra) {
        Tab<T> tab = this.tabList.get(menuId);
        if (tab != null) {
            // The extra is stored before selecting, even when the tab is already current and no
            // change follows.
            tab.setExtra(extra);
            this.doSelect(tab);
            return true;
        } else {
            return false;
        }
    }

    private void doSelect(Tab<T> tab) {
        Tab<T> oldTab = null;
        if (this.currentTab != null) {
            oldTab = this.currentTab;
            // Reselecting the current tab starts no transaction and does not call the listener.
            if (oldTab == tab) {
                this.notifyReselect(tab);
                return;
            }
        }

        this.currentTab = tab;
        this.doTabChange(this.currentTab, oldTab);
    }

    private void doTabChange(Tab<T> tab, Tab<T> oldTab) {
        FragmentTransaction ft = this.manager.beginTransaction();
        if (oldTab != null && oldTab.fragment != null) {
            // Detach removes the old fragment's view but keeps the instance in its Tab, so attach
            // can bring it back later.
            ft.detach(oldTab.fragment);
        }

        if (tab != null) {
            if (tab.fragment == null) {
                // The fragment is created by reflection from its class name, so the fragment class
                // needs a no-argument constructor.
                Fragment fragment = (Fragment) ReflectUtils.reflect(tab.clx.getName()).newInstance().get();
                tab.fragment = fragment;
                // Arguments are requested only here, on first creation. A reattached fragment
                // keeps whatever it received then.
                Bundle args = this.createBundle(tab, oldTab);
                if (args != null) {
                    fragment.setArguments(args);
                }

                ft.add(this.containerId, tab.fragment, tab.clx.getName());
            } else {
                ft.attach(tab.fragment);
            }
        }

        // The commit is scheduled rather than run at once, so the listener below may fire before
        // the fragment is actually attached.
        ft.commitAllowingStateLoss();
        if (this.onTabChangeListener != null && tab != null) {
            this.onTabChangeListener.onTabChange(tab);
        }

    }

    private Bundle createBundle(Tab<T> tab, Tab<T> oldTab) {
        return this.onTabChangeListener != null ? this.onTabChangeListener.initArguments(tab, oldTab) : null;
    }

    private void notifyReselect(Tab<T> tab) {

    }


    public static class Tab<T> {
        Class<? extends Fragment> clx;
        T extra;
        Fragment fragment;

        public Tab(Class<? extends Fragment> clx, T extra) {
            this.clx = clx;
            this.extra = extra;
        }

        public Class<? extends Fragment> getClx() {
            return this.clx;
        }

        public T getExtra() {
            return this.extra;
        }

        public void setExtra(T extra) {
            this.extra = extra;
        }

        public Fragment getFragment() {
            return this.fragment;
        }

        public void setFragment(Fragment fragment) {
            this.fragment = fragment;
        }
    }

    public interface OnTabChangeListener<T> {
        Bundle initArguments(Tab<T> tab, Tab<T> oldTab);

        void onTabChange(Tab<T> tab);
    }
}
