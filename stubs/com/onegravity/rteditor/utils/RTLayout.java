/* Stand-in for the Android-RTEditor library (com.onegravity.rteditor), not served: only the members this project calls. */
package com.onegravity.rteditor.utils;

import com.onegravity.rteditor.bean.RootOperation;

import java.util.ArrayList;

/** Splits a text into paragraphs (lines ending in a line feed) and maps offsets to them. */
public class RTLayout {
    public final ArrayList<Paragraph> paragraphs = new ArrayList<>();
    public final RootOperation.ParagraphStyle paragraphStyle;

    public RTLayout(CharSequence text, RootOperation.ParagraphStyle paragraphStyle) {
        this.paragraphStyle = paragraphStyle;
        if (text == null) {
            text = "";
        }
        String s = text.toString();
        int start = 0;
        int len = s.length();
        while (true) {
            int nl = s.indexOf('\n', start);
            if (nl < 0) {
                paragraphs.add(new Paragraph(start, len, paragraphs.isEmpty(), true));
                break;
            }
            paragraphs.add(new Paragraph(start, nl + 1, paragraphs.isEmpty(), false));
            start = nl + 1;
        }
    }

    public ArrayList<Paragraph> getParagraphs() {
        return paragraphs;
    }

    public int getLineForOffset(int offset) {
        for (int i = 0; i < paragraphs.size(); i++) {
            Paragraph p = paragraphs.get(i);
            if (offset < p.end() || p.isLast()) {
                return i;
            }
        }
        return paragraphs.size() - 1;
    }

    public int getLineStart(int line) {
        return paragraphs.get(Math.max(0, Math.min(line, paragraphs.size() - 1))).start();
    }

    public int getLineEnd(int line) {
        return paragraphs.get(Math.max(0, Math.min(line, paragraphs.size() - 1))).end();
    }
}
