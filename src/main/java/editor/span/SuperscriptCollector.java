/*
 * A SpanClassCollector fixed to SuperscriptSpan, with no members of its own.
 */
package editor.span;

import com.onegravity.rteditor.spans.SuperscriptSpan;

public class SuperscriptCollector extends SpanClassCollector<SuperscriptSpan> {
}
