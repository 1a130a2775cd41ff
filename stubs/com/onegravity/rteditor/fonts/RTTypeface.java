/* Stand-in for the Android-RTEditor library (com.onegravity.rteditor), not served: only the members this project calls. */
package com.onegravity.rteditor.fonts;

import android.graphics.Typeface;

/** A named typeface. */
public class RTTypeface {
    public final String name;
    public final Typeface typeface;

    public RTTypeface(String name, Typeface typeface) {
        this.name = name;
        this.typeface = typeface;
    }

    public String getName() {
        return name;
    }

    public Typeface getTypeface() {
        return typeface;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof RTTypeface && java.util.Objects.equals(name, ((RTTypeface) o).name);
    }

    @Override
    public int hashCode() {
        return name == null ? 0 : name.hashCode();
    }
}
