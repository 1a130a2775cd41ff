/*
 * Copies the three known entries of an Alipay result map into fields. A null map leaves all three
 * null, and any other keys are ignored.
 */
package com.pridelor.libbase.paylibrary.alipay;

import java.util.Map;

/**
 * 支付宝支付结果
 */
public class PayResult {
    public String resultStatus;
    public String result;
    public String memo;

    public PayResult(Map<String, String> rawResult) {
        if (rawResult == null) {
            return;
        }

        // Keys must match exactly, including case. A missing key leaves its field null, which
        // handleMessage treats as an unrecognised status.
        for (String key : rawResult.keySet()) {
            if (key.equals("resultStatus")) {
                resultStatus = rawResult.get(key);
            } else if (key.equals("result")) {
                result = rawResult.get(key);
            } else if (key.equals("memo")) {
                memo = rawResult.get(key);
            }
        }
    }

    public String getMemo() {
        return memo;
    }

    public String getResult() {
        return result;
    }

    public String getResultStatus() {
        return resultStatus;
    }

    @Override
    public String toString() {
        // Used for logging. Null fields print as "null" inside their braces.
        return "resultStatus={" + resultStatus + "};memo={" + memo + "};result={" + result + "}";
    }
}
