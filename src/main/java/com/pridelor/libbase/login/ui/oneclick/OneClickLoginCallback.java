/*
 * Declares an empty class with no fields or methods.
 */
package com.pridelor.libbase.login.ui.oneclick;

public class OneClickLoginCallback {

}
