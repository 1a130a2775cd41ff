package editor.span;

import android.text.TextUtils;

import app.richtext.span.ValueSupplier;

import com.onegravity.rteditor.fonts.c;
import com.onegravity.rteditor.spans.TypefaceSpan;

public class TypefaceCollector extends ValueSpanCollector<c, TypefaceSpan> {
    @Override
    public ValueSupplier<c> createSpan(c value) {
        // No span is created for a null value or when b() equals "xitong"; callers get null in
        // those cases.
        if (value == null || TextUtils.equals(value.b(), "xitong")) {
            return null;
        }
        return new TypefaceSpan(value);
    }
}
