package com.pridelor.libbase.antidebug;

/**
 * Told when a debugger is found attached to the process.
 */
public interface IAntiDebugCallback {
    void beInjectedDebug();
}
