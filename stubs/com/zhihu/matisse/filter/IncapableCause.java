// Stand-in for Matisse (com.zhihu.matisse, not served here): why a medium cannot be picked.
package com.zhihu.matisse.filter;

public class IncapableCause {

    private final String message;

    public IncapableCause(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
