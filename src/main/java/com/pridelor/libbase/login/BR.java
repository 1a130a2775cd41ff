package com.pridelor.libbase.login;

/**
 * Binding-variable ids of the login module. The data-binding compiler would write this class; here it
 * is written by hand. As in a merged build, every module uses the application's ids, so a variable
 * set under a name here reaches a binding that reads the same name in any module.
 */
public class BR extends com.galtetix.notelist.BR {
    public static final int viewmodel = vm;
}
