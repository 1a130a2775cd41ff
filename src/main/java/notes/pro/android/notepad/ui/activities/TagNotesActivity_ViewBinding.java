/*
 * Binds the four view fields of TagNotesActivity to views found by id in a source view, and unbind
 * sets those fields back to null.
 */
package notes.pro.android.notepad.ui.activities;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import notepad.beiwang.jishi.R;

import notes.pro.android.notepad.models.views.RecyclerViewEmptySupport;
import notes.pro.android.notepad.view.ToolbarView;

public class TagNotesActivity_ViewBinding implements Unbinder {
  private TagNotesActivity target;

  public TagNotesActivity_ViewBinding(TagNotesActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view has a different type, so the
    // layout must contain all four views.
    target.notesRecycleView = Utils.findRequiredViewAsType(source, R.id.a6l, "field 'notesRecycleView'", RecyclerViewEmptySupport.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.of, "field 'emptyView'", LinearLayout.class);
    target.emptyDesc = Utils.findRequiredViewAsType(source, R.id.od, "field 'emptyDesc'", TextView.class);
    target.toolbarView = Utils.findRequiredViewAsType(source, R.id.aky, "field 'toolbarView'", ToolbarView.class);
  }

  @Override
  public void unbind() {
    TagNotesActivity target = this.target;
    // A second unbind call throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.notesRecycleView = null;
    target.emptyView = null;
    target.emptyDesc = null;
    target.toolbarView = null;
  }
}
