/*
 * Stand-in for the maker's repackaged RxEasyHttp (qcom.zhouyou.http, not served by any registry): request failure.
 */
package qcom.zhouyou.http.exception;

import java.io.IOException;

/**
 * Carries either the server's envelope code and message, or one of the client codes below for a failure before a
 * usable envelope arrived.
 */
public class ApiException extends Exception {
    /** No connection or I/O failure. */
    public static final int NETWORK_ERROR = 1002;
    /** The body could not be parsed into the envelope. */
    public static final int PARSE_ERROR = 1001;
    /** An HTTP status other than 2xx. */
    public static final int HTTP_ERROR = 1003;
    public static final int UNKNOWN = 1000;

    private final int code;
    private String displayMessage;

    public ApiException(Throwable throwable, int code) {
        super(throwable != null ? throwable.getMessage() : null, throwable);
        this.code = code;
        this.displayMessage = throwable != null ? throwable.getMessage() : null;
    }

    public ApiException(int code, String message) {
        super(message);
        this.code = code;
        this.displayMessage = message;
    }

    public int getCode() {
        return code;
    }

    public String getDisplayMessage() {
        return displayMessage;
    }

    public void setDisplayMessage(String displayMessage) {
        this.displayMessage = displayMessage;
    }

    /** Wraps any throwable; an ApiException passes through. */
    public static ApiException handleException(Throwable e) {
        if (e instanceof ApiException) {
            return (ApiException) e;
        }
        if (e instanceof IOException) {
            return new ApiException(e, NETWORK_ERROR);
        }
        if (e instanceof com.google.gson.JsonParseException || e instanceof org.json.JSONException) {
            return new ApiException(e, PARSE_ERROR);
        }
        return new ApiException(e, UNKNOWN);
    }
}
