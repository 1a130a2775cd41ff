/*
 * Each construction overwrites one static fragment shared across all instances.
 */
package com.pridelor.libbase.binding;

import androidx.fragment.app.Fragment;

public class FragmentHolder {
    public static Fragment fragment;
    public FragmentHolder(Fragment fragment){
        FragmentHolder.fragment = fragment;
    }

}
