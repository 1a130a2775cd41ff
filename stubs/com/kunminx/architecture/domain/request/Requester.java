package com.kunminx.architecture.domain.request;

import androidx.lifecycle.ViewModel;

/**
 * Stand-in for KunMinX architecture's Requester (not served): the base ViewModel of a page's
 * request holder. Callers only extend it.
 */
public class Requester extends ViewModel {
}
