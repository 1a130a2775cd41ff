/*
 * Mutable holder that pairs a name with a Fragment and its title and icon resource ids. The fields
 * are public and also have getters and setters, and nothing is validated, so any value, including
 * null or 0, is kept as given.
 */
package com.pridelor.libbase.appbase.bean;

import androidx.fragment.app.Fragment;

public class FragmentEntryBean {

    /**
     * Keeps a reference to the fragment instance itself, not a factory for it.
     */
    public Fragment fragment;
    public int titleRes;
    public int iconRes;
    public String name;

    public FragmentEntryBean(String name, Fragment fragment, int titleRes, int iconRes) {
        this.name = name;
        this.fragment = fragment;
        this.titleRes = titleRes;
        this.iconRes = iconRes;
    }

    public Fragment getFragment() {
        return fragment;
    }

    public int getTitleRes() {
        return titleRes;
    }

    public int getIconRes() {
        return iconRes;
    }

    public String getName() {
        return name;
    }

    public void setFragment(Fragment fragment) {
        this.fragment = fragment;
    }

    public void setTitleRes(int titleRes) {
        this.titleRes = titleRes;
    }

    public void setIconRes(int iconRes) {
        this.iconRes = iconRes;
    }

    public void setName(String name) {
        this.name = name;
    }

}
