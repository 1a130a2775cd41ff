// Stand-in for AgentWeb (com.just.agentweb, not served here): what to do with a link that another
// app handles.
package com.just.agentweb;

public final class DefaultWebClient {

    private DefaultWebClient() {
    }

    public enum OpenOtherPageWays {
        /** Open the other app at once. */
        DERECT,
        /** Ask the user first. */
        ASK,
        /** Never leave the page. */
        DISALLOW
    }
}
