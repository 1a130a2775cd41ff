/*
 * Small HTTP and JSON helpers for the WeChat login: httpGet fetches a URL as text through
 * readStream, and jsonToMap flattens a JSON object into string pairs. Both report failure by
 * logging and returning an empty string or map instead of throwing, which is what the handler
 * checks for.
 */
package com.pridelor.libbase.login.sso.utils;

import com.pridelor.libbase.qlog.QLog;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

public class AuthUtils {

    public static final String TAG = "AuthUtils";

    public static String httpGet(String url) {
        // Stays "" on any failure, including an HTTP error status, where getInputStream throws.
        String result = "";
        InputStream inputStream = null;
        try {
            // The URL is passed through ServerHosts.resolve before opening, so the host contacted
            // is whatever that returns.
            URL url_ = new URL(com.pridelor.libbase.utils.ServerHosts.resolve(url));
            URLConnection urlConnection = url_.openConnection();

            urlConnection.connect();
            inputStream = urlConnection.getInputStream();
            result = readStream(inputStream);
        } catch (Exception e) {
            QLog.errorWithThrowable(TAG, "Request failed", e);
        } finally {

            try {
                if (inputStream != null) {
                    inputStream.close();
                }
            } catch (IOException e) {
                QLog.errorWithThrowable(TAG, "Error closing InputStream", e);
            }
        }

        return result;
    }

    /***
     * json转Map
     */
    public static Map<String, String> jsonToMap(String json) {
        Map resultMap = new HashMap();
        JSONObject jsonObject;
        try {
            // Only this parse can throw; on bad or empty input the map stays empty.
            jsonObject = new JSONObject(json);

            Iterator<String> iterator = jsonObject.keys();
            String key = null;
            String value = null;

            while (iterator.hasNext()) {
                key = iterator.next();
                // Values are stringified with + "", so numbers become digits, JSON null becomes
                // "null" and nested objects become their JSON text.
                value = jsonObject.get(key) + "";
                resultMap.put(key, value);
            }
        } catch (Exception e) {
            QLog.errorWithThrowable(TAG, "Error jsonToMap", e);
        }
        return resultMap;
    }

    public static String readStream(InputStream is) {
        StringBuilder sb = new StringBuilder();
        BufferedReader reader = new BufferedReader(new InputStreamReader(is));
        String line = null;
        try {
            while ((line = reader.readLine()) != null) {
                // Line breaks become \n and one is added after the last line too, so any non-empty
                // result ends with a newline.
                sb.append(line).append("\n");
            }
        } catch (IOException e) {
            QLog.errorWithThrowable(TAG, "Error reading stream", e);
        } finally{
            try {
                is.close();
            } catch (IOException e) {
                QLog.errorWithThrowable(TAG, "Error closing InputStream", e);
            }
        }
        return sb.toString();
    }
}
