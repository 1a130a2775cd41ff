/*
 * An ArrayList of provider entries whose iterator logs each non-null entry's name as it is handed
 * out, so for-each loops leave a debug trace. ArrayList.forEach and get bypass the logging, and
 * remove on this iterator throws UnsupportedOperationException.
 */
package com.pridelor.libbase.utils;

import android.content.pm.ProviderInfo;

import com.pridelor.libbase.qlog.QLog;

import java.util.ArrayList;
import java.util.Iterator;

public class ProviderList extends ArrayList<ProviderInfo> {
    @Override
    public Iterator<ProviderInfo> iterator() {
        Iterator<ProviderInfo> iterator = super.iterator();
        return new Iterator<ProviderInfo>() {
            @Override
            public ProviderInfo next() {
                ProviderInfo next = iterator.next();
                if (next != null) {
                    QLog.debugWithTag(ProviderList.class.getSimpleName(), "ProviderInfo : " + next.name);
                }
                return next;
            }

            @Override
            public boolean hasNext() {
                return iterator.hasNext();
            }
        };
    }
}
