/*
 * Empty marker interface that declares no methods for implementers.
 */
package com.pridelor.libbase.appbase.ad;

public interface AdMarker {
}
