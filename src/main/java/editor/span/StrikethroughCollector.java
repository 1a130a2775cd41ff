/*
 * A SpanClassCollector fixed to StrikethroughSpan, with no members of its own.
 */
package editor.span;

import com.onegravity.rteditor.spans.StrikethroughSpan;

public class StrikethroughCollector extends SpanClassCollector<StrikethroughSpan> {
}
