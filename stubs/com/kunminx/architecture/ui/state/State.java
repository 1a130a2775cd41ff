package com.kunminx.architecture.ui.state;

/**
 * Stand-in for KunMinX architecture's State under its ui.state name: the served
 * com.kunminx.architecture.ui.page.State (strict-databinding), an ObservableField that the
 * *BindingImpl classes register on.
 */
public class State<T> extends com.kunminx.architecture.ui.page.State<T> {

    public State() {
        super();
    }

    public State(T value) {
        super(value);
    }

    public State(T value, boolean isDebouncing) {
        super(value, isDebouncing);
    }
}
