package com.pridelor.libbase.login;

/**
 * The login module's binding-variable ids under the name its binding classes import.
 */
public class BindingVariable extends BR {
}
