/* Stand-in for the Android-RTEditor library (com.onegravity.rteditor), not served: only the members this project calls. */
package com.onegravity.rteditor;

import android.text.Layout;
import android.view.ViewGroup;

import com.onegravity.rteditor.fonts.RTTypeface;

/** A formatting toolbar: shows the state of the selection and reports the user's choices. */
public interface RTToolbar {
    int getId();

    ViewGroup getToolbarContainer();

    void setToolbarContainer(ViewGroup container);

    void setToolbarListener(RTToolbarListener listener);

    void removeToolbarListener();

    void setBold(boolean enabled);

    void setItalic(boolean enabled);

    void setUnderline(boolean enabled);

    void setStrikethrough(boolean enabled);

    void setSuperscript(boolean enabled);

    void setSubscript(boolean enabled);

    void setBullet(boolean enabled);

    void setNumber(boolean enabled);

    void setNumberBracket(boolean enabled);

    void setBulletShort(boolean enabled);

    void setAlignment(Layout.Alignment alignment);

    void setFont(RTTypeface typeface);

    void setFontSize(int size);

    void setFontColor(int color);

    void setBGColor(int color);

    void removeFontColor();

    void removeBGColor();
}
