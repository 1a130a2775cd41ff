/*
 * A SpannableStringBuilder that hides spans of one chosen class, watcherClass, behind
 * GuardedWatcher wrappers and skips bad range arguments instead of throwing. setSpan stores a
 * wrapper in place of any span of that class and keeps it in the watchers list. removeSpan, the
 * getSpan* lookups and nextSpanTransition translate between the caller's span and its wrapper, so
 * callers get their own object back. replace brackets the base edit with suspendWatchers and
 * resumeWatchers; while suspended, each wrapper drops add, remove and change events for a fixed
 * set of style spans but still forwards text-change events. Out-of-range setSpan and replace calls
 * are reported through CrashReporter and skipped, as are exceptions from the base setSpan and the
 * five-argument replace.
 */
package app.util3;

import android.text.Editable;
import android.text.SpanWatcher;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextWatcher;

import com.onegravity.rteditor.spans.AbsoluteSizeSpan;
import com.onegravity.rteditor.spans.BackgroundColorSpan;
import com.onegravity.rteditor.spans.ForegroundColorSpan;
import com.onegravity.rteditor.spans.TypefaceSpan;
import com.galtetix.notelist.App;
import com.galtetix.notelist.exception.EmojiSpannableException;
import com.galtetix.notelist.ui.view.MaterialSpan;
import com.pridelor.libbase.qlog.QLog;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicInteger;

public class EmojiSpannableBuilder extends SpannableStringBuilder {
    /**
     * Matched by exact class identity, so subclasses of watcherClass are not wrapped; a null
     * watcherClass means no span is ever wrapped.
     */
    public final Class<?> watcherClass;
    /**
     * Holds one wrapper per distinct span object, compared by identity. setSpan adds wrappers and
     * removeSpan drops them.
     */
    public final ArrayList<GuardedWatcher> watchers = new ArrayList<>();

    public static EmojiSpannableBuilder create(Class<?> watcherClass, CharSequence text) {
        return new EmojiSpannableBuilder(watcherClass, text);
    }

    public EmojiSpannableBuilder(Class<?> watcherClass) {
        super();
        this.watcherClass = watcherClass;
    }

    public EmojiSpannableBuilder(Class<?> watcherClass, CharSequence source) {
        super(source);
        this.watcherClass = watcherClass;
    }

    public EmojiSpannableBuilder(Class<?> watcherClass, CharSequence source, int start, int end) {
        super(source, start, end);
        this.watcherClass = watcherClass;
    }

    /**
     * Checks exact class equality, not assignability.
     */
    public final boolean isWatcherClass(Class<?> clazz) {
        return watcherClass == clazz;
    }

    public final boolean isWrappedSpan(Object span) {
        return span != null && isWatcherClass(span.getClass());
    }

    /**
     * Suspends nest. Each suspendWatchers call needs its own resumeWatchers before the wrappers
     * forward style-span events again.
     */
    public final void suspendWatchers() {
        for (GuardedWatcher watcher : watchers) {
            watcher.suspend();
        }
    }

    public final void resumeWatchers() {
        for (GuardedWatcher watcher : watchers) {
            watcher.resume();
        }
    }

    /**
     * Starts an edit batch; the matching endEdit undoes this one suspend.
     */
    public void pauseWatchers() {
        suspendWatchers();
    }

    public void endEdit() {
        resumeWatchers();
        // Watchers were suspended during the batch, so a single whole-text change notice follows
        // the resume.
        this.notifyTextChanged();
    }

    /**
     * Reports the whole text as replaced by itself: with length 12, each wrapped watcher gets
     * onTextChanged(this, 0, 12, 12). beforeTextChanged and afterTextChanged are not sent.
     */
    public final void notifyTextChanged() {
        for (GuardedWatcher watcher : watchers) {
            watcher.onTextChanged(this, 0, length(), length());
        }
    }

    /**
     * Does a linear search by identity; returns null for a span that was never set or was already
     * removed.
     */
    public final GuardedWatcher findWrapper(Object span) {
        for (GuardedWatcher watcher : watchers) {
            if (watcher.span == span) return watcher;
        }
        return null;
    }

    // --- SpannableStringBuilder 核心方法 Override ---

    @Override
    public void removeSpan(Object what) {
        // The base builder stores the wrapper, so the wrapper is what must be removed. A
        // watcher-class span with no wrapper falls back to removing the object itself, and the
        // list entry is dropped only after the base removal.
        GuardedWatcher wrapper = null;
        Object target = what;
        if (isWrappedSpan(what)) {
            wrapper = findWrapper(what);
            target = (wrapper != null) ? wrapper : what;
        }
        super.removeSpan(target);
        if (wrapper != null) {
            watchers.remove(wrapper);
        }
    }

    @Override
    public int getSpanEnd(Object tag) {
        // The base builder only knows the wrapper, so the caller's span is swapped for it before
        // the lookup; getSpanFlags and getSpanStart do the same.
        if (isWrappedSpan(tag)) {
            GuardedWatcher wrapper = findWrapper(tag);
            tag = (wrapper != null) ? wrapper : tag;
        }
        return super.getSpanEnd(tag);
    }

    @Override
    public int getSpanFlags(Object tag) {
        if (isWrappedSpan(tag)) {
            GuardedWatcher wrapper = findWrapper(tag);
            tag = (wrapper != null) ? wrapper : tag;
        }
        return super.getSpanFlags(tag);
    }

    @Override
    public int getSpanStart(Object tag) {
        if (isWrappedSpan(tag)) {
            GuardedWatcher wrapper = findWrapper(tag);
            tag = (wrapper != null) ? wrapper : tag;
        }
        return super.getSpanStart(tag);
    }

    @Override
    public <T> T[] getSpans(int start, int end, Class<T> type) {
        // Types other than watcherClass pass straight through. A watcherClass request asks the
        // base builder for GuardedWatcher spans and unwraps each one.
        if (type == null || !isWatcherClass(type)) {
            return super.getSpans(start, end, type);
        }
        GuardedWatcher[] wrapperSpans = super.getSpans(start, end, GuardedWatcher.class);
        @SuppressWarnings("unchecked")
        T[] result = (T[]) java.lang.reflect.Array.newInstance(type, wrapperSpans.length);

        int count = 0;
        for (GuardedWatcher watcher : wrapperSpans) {
            Object s = watcher.span;
            // Skips any wrapper whose inner span is not of the requested type, then trims the
            // array. For example, 3 wrappers with 2 matches give a 3-slot array copied down to 2.
            if (type.isInstance(s)) {
                result[count++] = type.cast(s);
            }
        }
        if (count != result.length) {
            T[] compact = (T[]) java.lang.reflect.Array.newInstance(type, count);
            System.arraycopy(result, 0, compact, 0, count);
            QLog.errorWithTag("qnetnote", "EmojiSpannableStringBuilder--getSpans获取到了Selection.END|Selection.START--删掉");
            return compact;
        }
        return result;
    }

    @Override
    public int nextSpanTransition(int start, int limit, Class kind) {
        Class<?> targetClass = isWatcherClass(kind) ? GuardedWatcher.class : kind;
        return super.nextSpanTransition(start, limit, targetClass);
    }

    // --- 异常吞噬层 ---

    @Override
    public void setSpan(Object what, int start, int end, int flags) {
        final int len = length();
        // Rejects negative, reversed or past-the-end ranges. For example, at length 5, start 3 and
        // end 6 is reported and no span is set.
        if (start < 0 || end < 0 || start > end || start > len || end > len) {
            CrashReporter.reportCrash(new EmojiSpannableException(
                    "setSpan ignored: start=" + start + ", end=" + end + ", len=" + len + ", span=" + what
            ));
            return;
        }

        Object span = what;
        // A watcher-class span gets one wrapper in watchers, reused when it is set again.
        if (isWrappedSpan(what)) {
            GuardedWatcher watcher = findWrapper(what);
            if (watcher == null) {
                watcher = new GuardedWatcher(what);
                watchers.add(watcher);
            }
            // Storing the wrapper means the base builder's text and span notifications reach
            // GuardedWatcher, which relays them to the real span.
            span = watcher;
        }

        // Any exception from the base call, including one thrown by a watcher it notifies, is
        // reported and not rethrown.
        try {
            super.setSpan(span, start, end, flags);
        } catch (Exception e) {
            CrashReporter.reportCrash(new EmojiSpannableException(
                    "setSpan dispatch crash swallowed: span=" + what + ", start=" + start + ", end=" + end + ", flags=" + flags + ", err=" + e
            ));
        }
    }

    @Override
    public CharSequence subSequence(int start, int end) {
        // Clamps instead of throwing. At length 4, (-2, 9) becomes (0, 4), and (6, 9) becomes end
        // 4, start 4, giving an empty result.
        int len = length();
        if (start < 0) start = 0;
        if (end > len) end = len;
        if (start > end) start = end;
        return super.subSequence(start, end);
    }

    @Override
    public SpannableStringBuilder delete(int start, int end) {
        super.delete(start, end);
        return this;
    }

    @Override
    public SpannableStringBuilder append(CharSequence text) {
        super.append(text);
        return this;
    }

    @Override
    public SpannableStringBuilder append(CharSequence text, int start, int end) {
        super.append(text, start, end);
        return this;
    }

    @Override
    public SpannableStringBuilder append(CharSequence text, Object what, int flags) {
        super.append(text, what, flags);
        return this;
    }

    @Override
    public SpannableStringBuilder append(char text) {
        super.append(text);
        return this;
    }

    @Override
    public SpannableStringBuilder insert(int where, CharSequence tb) {
        super.insert(where, tb);
        return this;
    }

    @Override
    public SpannableStringBuilder insert(int where, CharSequence tb, int start, int end) {
        super.insert(where, tb, start, end);
        return this;
    }

    @Override
    public SpannableStringBuilder replace(int start, int end, CharSequence tb) {
        int len = length();
        // Negative, reversed or start-past-length ranges are reported and leave the text
        // unchanged.
        if (start < 0 || end < 0 || start > end || start > len) {
            CrashReporter.reportCrash(new EmojiSpannableException(
                    "replace ignored: start=" + start + ", end=" + end + ", len=" + len
            ));
            return this;
        }

        // Suspension lasts only for the base call; text-change events still reach the watchers
        // during it.
        suspendWatchers();
        super.replace(start, end, tb);
        resumeWatchers();
        return this;
    }

    @Override
    public SpannableStringBuilder replace(int start, int end, CharSequence tb, int tbstart, int tbend) {
        int len = length();
        if (start < 0 || end < 0 || start > end || start > len) {
            CrashReporter.reportCrash(new EmojiSpannableException(
                    "replace ignored: start=" + start + ", end=" + end + ", len=" + len
            ));
            return this;
        }

        // The elapsed time covers the whole edit, including the suspend and resume. It is logged
        // and passed to NoteIssueReporter as an input-time record.
        long beginTime= System.currentTimeMillis();
        suspendWatchers();
        int s = Math.min(start, end);
        int e = Math.max(start, end);
        try {
            // An empty range or empty text needs only one base call. Otherwise watchers see an
            // insertion followed by a separate deletion.
            if (s == e || tbstart == tbend) {
                super.replace(s, e, tb, tbstart, tbend);
            } else {
                // 先在区间末尾插入新内容，再删除原区间
                super.insert(e, tb, tbstart, tbend);
                // Inserting at e leaves [s, e) untouched, so this delete removes only the old
                // text. For example, "abcd" with replace(1, 3, "XY") becomes "abcXYd" after the
                // insert and "aXYd" after the delete.
                super.replace(s, e, "", 0, 0);
            }
        } catch (Exception ex) {
            CrashReporter.reportCrash(new EmojiSpannableException(
                    "replace dispatch crash swallowed: start=" + start + ", end=" + end + ", len=" + len + ", err=" + ex
            ));
        } finally {
            // Resuming in finally keeps every wrapper's suspend count balanced even when the edit
            // throws.
            resumeWatchers();
        }
        QLog.debugWithTag("performance", "replace耗时："+(System.currentTimeMillis()-beginTime));
        NoteIssueReporter.getInstance().reportInputTime(App.getInstance(), "0",  NoteIssueReporter.INPUT_REPLACE_TEXT_TYPE,(System.currentTimeMillis()-beginTime));
        return this;
    }

    /**
     * 包装 Watcher，挂起期间不分发部分 Span 的新增/删除/修改
     */
    public static class GuardedWatcher implements TextWatcher, SpanWatcher {
        /**
         * The real span. Each event casts it to TextWatcher or SpanWatcher, so a wrapped span must
         * implement whichever interface receives events.
         */
        public final Object span;
        // 挂起计数
        public final AtomicInteger suspendCount = new AtomicInteger(0);

        public GuardedWatcher(Object span) {
            this.span = span;
        }

        public void suspend() {
            suspendCount.incrementAndGet();
        }

        /**
         * Clamps at zero, so an extra resume cannot leave a negative count that would absorb a
         * later suspend. For example, 0 becomes -1 and is reset to 0, so the next suspend gives 1.
         */
        public void resume() {
            if (suspendCount.decrementAndGet() < 0) {
                suspendCount.set(0);
            }
        }

        /**
         * These are the style spans whose add, remove and change events are dropped while
         * suspended.
         */
        public final boolean isIgnoredSpan(Object what) {
            return (what instanceof MaterialSpan
                    || what instanceof TypefaceSpan
                    || what instanceof BackgroundColorSpan
                    || what instanceof ForegroundColorSpan
                    || what instanceof AbsoluteSizeSpan);
        }

        @Override
        public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            ((TextWatcher) span).beforeTextChanged(charSequence, start, count, after);
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            ((TextWatcher) span).onTextChanged(charSequence, start, before, count);
        }

        @Override
        public void afterTextChanged(Editable editable) {
            ((TextWatcher) span).afterTextChanged(editable);
        }

        @Override
        public void onSpanAdded(Spannable spannable, Object o, int start, int end) {
            // Only ignored style spans are filtered, and only while suspended; every other span
            // event is always forwarded.
            if (suspendCount.get() > 0 && isIgnoredSpan(o)) {
                return;
            }
            ((SpanWatcher) span).onSpanAdded(spannable, o, start, end);
        }

        @Override
        public void onSpanRemoved(Spannable spannable, Object o, int start, int end) {
            if (suspendCount.get() > 0 && isIgnoredSpan(o)) {
                return;
            }
            ((SpanWatcher) span).onSpanRemoved(spannable, o, start, end);
        }

        @Override
        public void onSpanChanged(Spannable spannable,
                                  Object o,
                                  int ostart,
                                  int oend,
                                  int nstart,
                                  int nend) {
            if (suspendCount.get() > 0 && isIgnoredSpan(o)) {
                return;
            }
            ((SpanWatcher) span).onSpanChanged(spannable, o, ostart, oend, nstart, nend);
        }
    }
}
