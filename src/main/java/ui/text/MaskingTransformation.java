/*
 * Masks text for display by wrapping it in a CharSequence whose characters all read as '*', while
 * its length and sub-ranges follow the source text.
 */
package ui.text;

import android.text.method.PasswordTransformationMethod;
import android.view.View;

public class MaskingTransformation extends PasswordTransformationMethod {

    public class MaskedSequence implements CharSequence {

        public CharSequence text;

        public final CharSequence getText() {
            return text;
        }

        public final void setText(CharSequence charSequence) {
            this.text = charSequence;
        }

        public MaskedSequence(CharSequence source) {
            setText(source);
        }

        @Override
        public char charAt(int index) {
            // The index is ignored, so an out-of-range index returns '*' instead of throwing.
            return '*';
        }

        @Override
        public int length() {
            return getText().length();
        }

        @Override
        public CharSequence subSequence(int start, int end) {
            // Slices the source and wraps the slice again so that it stays masked; for "abcd",
            // range 1 to 3 reads as "**".
            return new MaskedSequence(getText().subSequence(start, end));
        }
    }

    @Override
    public CharSequence getTransformation(CharSequence charSequence, View view) {
        return new MaskedSequence(charSequence);
    }
}
