/*
 * Gets WeChat access tokens and JS-API tickets from the WeChat HTTP API, reusing values held in
 * WXTokenCache. getJsapiTicket depends on getAccessToken, so a ticket request may trigger two
 * blocking HTTP calls. Both methods return null on failure. A non-numeric expires_in makes
 * Integer.parseInt throw out of the method.
 */
package com.pridelor.libbase.login.utils;

import android.text.TextUtils;

import com.pridelor.libbase.login.cache.WXTokenCache;
import com.pridelor.libbase.login.sso.utils.AuthUtils;

import java.util.Map;

public class WxTokenHelper {
    public static String getAccessToken(String appId, String appSecret) {
        String cachedToken = WXTokenCache.getAccessToken();
        // Any non-null cached value, including an empty string, is returned without a network
        // call.
        if (cachedToken != null) return cachedToken;

        String httpGet = AuthUtils.httpGet("https://api.weixin.qq.com/cgi-bin/token" +
                "?grant_type=client_credential" +
                "&appid=" + appId +
                "&secret=" + appSecret);

        Map<String, String> map = AuthUtils.jsonToMap(httpGet);

        // A response without access_token, such as an error body, returns null and leaves the
        // cache untouched.
        if (!map.containsKey("access_token")) return null;

        String token = map.get("access_token");
        String expiresIn = map.get("expires_in");

        // The token is cached only when the response carries a lifetime; otherwise it is returned
        // without being cached.
        if (!TextUtils.isEmpty(expiresIn))
            WXTokenCache.saveAccessToken(token, Integer.parseInt(expiresIn));

        return token;
    }

    public static String getJsapiTicket(String appId, String appSecret) {
        String cachedTicket = WXTokenCache.getTicket();
        if (cachedTicket != null) return cachedTicket;

        String token = getAccessToken(appId, appSecret);
        if (token == null){
            // When no token can be obtained, the cached access token is overwritten with null and
            // a lifetime of 0 before returning null.
            WXTokenCache.saveAccessToken(null, 0);
            return null;
        }

        String httpGet = AuthUtils.httpGet("https://api.weixin.qq.com/cgi-bin/ticket/getticket" +
                "?access_token=" + token +
                "&type=2");

        Map<String, String> map = AuthUtils.jsonToMap(httpGet);

        // A failed ticket request also resets the cached access token, so the cache no longer
        // holds the token used for this request.
        if (!map.containsKey("ticket")){
            WXTokenCache.saveAccessToken(null, 0);
            return null;
        }

        String ticket = map.get("ticket");
        String expiresIn = map.get("expires_in");

        if (!TextUtils.isEmpty(expiresIn))
            WXTokenCache.saveTicket(ticket, Integer.parseInt(expiresIn));

        return ticket;
    }


}
