/*
 * String names for the three payment page resources, the execute, success and browse pages.
 */
package com.pridelor.libbase.paylibrary;

public interface PayActivityPages {
    String EXECUTE_PAGE = "qnet_activity_pay_execute";
    String SUCCESS_PAGE = "qnet_activity_pay_success";
    String BROWSE_PAGE = "qnet_pay_activity_browse";
}
