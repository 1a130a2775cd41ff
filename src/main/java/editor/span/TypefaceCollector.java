package editor.span;

import android.text.TextUtils;

import app.richtext.span.ValueSupplier;

import com.onegravity.rteditor.fonts.RTTypeface;
import com.onegravity.rteditor.spans.TypefaceSpan;

public class TypefaceCollector extends ValueSpanCollector<RTTypeface, TypefaceSpan> {
    @Override
    public ValueSupplier<RTTypeface> createSpan(RTTypeface value) {
        // No span is created for a null value or when the font name equals "xitong"; callers get null in
        // those cases.
        if (value == null || TextUtils.equals(value.getName(), "xitong")) {
            return null;
        }
        return new TypefaceSpan(value);
    }
}
