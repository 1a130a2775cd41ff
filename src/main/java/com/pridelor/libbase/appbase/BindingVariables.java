package com.pridelor.libbase.appbase;

/**
 * The appbase module's binding-variable ids under the name its pages import.
 */
public class BindingVariables extends BR {
}
