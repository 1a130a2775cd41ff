/*
 * A SpanClassCollector fixed to SubscriptSpan, with no members of its own.
 */
package editor.span;

import com.onegravity.rteditor.spans.SubscriptSpan;

public class SubscriptCollector extends SpanClassCollector<SubscriptSpan> {
}
