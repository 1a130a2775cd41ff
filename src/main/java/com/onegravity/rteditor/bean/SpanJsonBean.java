/*
 * Plain data bean for styled text: normalText plus a list of ranges, each giving its font, color,
 * size and flags between start and end.
 */
package com.onegravity.rteditor.bean;

import java.util.List;

public class SpanJsonBean {
    public String normalText;
    public List<SpanData> spanDataList;

    public static class SpanData {
        public String spanType;
        public boolean isDeleteLine;
        public boolean isBold;
        public boolean isItalic;
        public boolean isUnderline;
        public String fontName;
        public int color;
        public int textPxSize;
        public int paragraphSpacing;
        public int start;
        public int end;
    }
}
