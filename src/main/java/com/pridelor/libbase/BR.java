package com.pridelor.libbase;

/**
 * Binding-variable ids of the base library module. The data-binding compiler would write this class; here it is
 * written by hand. As in a merged build, every module uses the application's ids; the setting pages set their
 * view model as vm, which their item rows read as settingViewModel.
 */
public class BR extends com.galtetix.notelist.BR {
    public static final int settingViewModel = vm;
}
