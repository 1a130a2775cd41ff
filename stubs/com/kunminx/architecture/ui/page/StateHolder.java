package com.kunminx.architecture.ui.page;

import androidx.lifecycle.ViewModel;

/**
 * Stand-in for KunMinX architecture's StateHolder (the library is not served): the base of a
 * page's state ViewModel, whose State fields the page's layout binds. Callers only extend it.
 */
public class StateHolder extends ViewModel {
}
