/* Stand-in for the Android-RTEditor library (com.onegravity.rteditor), not served: only the members this project calls. */
package com.onegravity.rteditor;

import com.onegravity.rteditor.bean.EditAlignment;
import com.onegravity.rteditor.bean.EditorOperation;
import com.onegravity.rteditor.bean.FileOperation;
import com.onegravity.rteditor.bean.ImageOperation;
import com.onegravity.rteditor.bean.RootOperation;
import com.onegravity.rteditor.bean.ToDoOperation;

import app.richtext.span.ValueSupplier;
import editor.span.SpanEffect;

/**
 * The note editor's toolbar and undo/redo callbacks (this project's form of the library's
 * RTToolbarListener; method names are the project's).
 */
public interface RTToolbarListener {
    /** An effect (bold, colour, list ...) was chosen with a value. */
    <V, C extends ValueSupplier<V>> void g(SpanEffect<V, C> effect, V value);

    /** The selection of an editor changed. */
    void a(RTEditText editor, int selStart, int selEnd);

    /** Capture an image. */
    void c();

    /** Show or hide the more-functions panel. */
    void k();

    /** Emoji. */
    void v();

    /** Pick an image. */
    void f();

    /** Hide the keyboard (pick: end editing). */
    void t(boolean pick);

    /** Insert the time. */
    void r();

    /** Align the current block. */
    void N(EditAlignment alignment);

    /** Background. */
    void L();

    /** A text block changed (recorded operation). */
    void C(EditorOperation operation);

    /** Select the block of an operation; true if the selection moved. */
    boolean O(RootOperation operation);

    /** Attach a file. */
    void J();

    /** Scroll to the block of an operation; true if it had to scroll. */
    boolean p(RootOperation operation);

    /** Show (true) or hide a divider. */
    void s(boolean increase);

    /** Insert a divider. */
    void z();

    /** Record audio. */
    void Q();

    /** Insert a checklist. */
    void B();

    /** Undo/redo of a file insertion. */
    void H(FileOperation operation);

    /** Undo/redo of a file deletion. */
    void d(FileOperation operation);

    /** Undo/redo of an image insertion. */
    void j(ImageOperation operation);

    /** Bullet style changed. */
    void l();

    /** Undo/redo of an image deletion. */
    void m(ImageOperation operation);

    /** Undo/redo of a checklist tick. */
    void x(boolean undo, ToDoOperation operation);

    /** Undo/redo of a checklist add/delete. */
    void G(ToDoOperation operation);

    /** Undo/redo of a checklist text change or conversion. */
    void P(ToDoOperation operation);

    /** Undo/redo of an added, deleted or merged text block. */
    void u(boolean undo, EditorOperation operation);

    /** The font panel was shown (true) or hidden. */
    void F(boolean show);

    /** Undo/redo of a moved block. */
    void w(boolean undo, RootOperation operation);

    /** Undo/redo of a paragraph style (indent, alignment). */
    void A(boolean undo, RootOperation operation);

    /** Undo/redo of typed text in a block. */
    void n(boolean undo, EditorOperation operation);

    /** Create a link. */
    default void I() {
    }

    /** Clear the formatting. */
    default void o() {
    }

    /** Undo. */
    default void b() {
    }

    /** Redo. */
    default void M() {
    }
}
