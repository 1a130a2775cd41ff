/*
 * Wraps a live RTEditText as a spanned document and converts its contents to HTML or to plain
 * text. Both routes first tidy the editor's spans and then run the editor text through
 * HtmlConverter; plain text is reached by way of HTML.
 */
package app.richtext.format;

import android.view.inputmethod.BaseInputConnection;

import com.onegravity.rteditor.RTEditText;
import com.onegravity.rteditor.api.RTMediaFactory;
import com.onegravity.rteditor.api.media.RTAudio;
import com.onegravity.rteditor.api.media.RTImage;
import com.onegravity.rteditor.api.media.RTVideo;
import com.onegravity.rteditor.bean.RootOperation;

import app.richtext.convert.HtmlConverter;
import editor.span.SpanEffects;

public final class EditorFormat extends SpannedDocument{

    public RTEditText editor;

    public EditorFormat(RTEditText editor) {
        super(editor.getText());
        this.editor = editor;
    }

    @Override
    public Document convert(TextFormat format, RTMediaFactory<RTImage, RTAudio, RTVideo> mediaFactory, RootOperation.ParagraphStyle paragraphStyle) {
        // Both branches call resetEditor before reading editor.getText(), so the converter sees
        // the spans only after they have been cleaned up.
        if (format instanceof TextFormat.HtmlFormat) {
            resetEditor();
            HtmlConverter converter = new HtmlConverter();
            return converter.convert(editor.getText(), (TextFormat.HtmlFormat) format);
        } else if (format instanceof TextFormat.PlainTextFormat) {
            resetEditor();
            HtmlConverter converter = new HtmlConverter();
            Document html = converter.convert(editor.getText(), TextFormat.HTML);
            // The HTML result is converted a second time, and its text is rewrapped in a new
            // PlainTextDocument.
            Document plainTextDoc = html.convert(TextFormat.PLAIN_TEXT, mediaFactory, paragraphStyle);
            return new PlainTextDocument(plainTextDoc.getText());
        }
        // Spanned and any other format go to the base convert, which returns this only for the
        // identical format object.
        return super.convert(format, mediaFactory, paragraphStyle);
    }

    // 转换前整理编辑器中的 span
    public final void resetEditor() {
        // Composing spans left by the input method are removed from the editable before
        // SpanEffects.commit runs on the editor.
        BaseInputConnection.removeComposingSpans(editor.getText());
        SpanEffects.commit(editor);
    }


}
