package com.kunminx.architecture.data.response;

/**
 * Stand-in for KunMinX architecture's ResultSource (not served): where a loaded result came from.
 */
public enum ResultSource {
    NETWORK, DATABASE, LOCAL_FILE
}
