package com.pridelor.libbase.appbase;

/**
 * Binding-variable ids of the appbase module. The data-binding compiler would write this class; here
 * it is written by hand. As in a merged build, every module uses the application's ids.
 */
public class BR extends com.galtetix.notelist.BR {
}
