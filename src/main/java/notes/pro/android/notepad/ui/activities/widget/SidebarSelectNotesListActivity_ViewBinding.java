/*
 * Binds the activity's six view fields to views found by id in a source view and clears them again
 * on unbind. Each lookup is required, so a missing view or one of the wrong type fails at binding
 * with an error naming the field.
 */
package notes.pro.android.notepad.ui.activities.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import notes.pro.android.notepad.models.views.RecyclerViewEmptySupport;

import qnet.note.app.R;

public class SidebarSelectNotesListActivity_ViewBinding implements Unbinder{
  private SidebarSelectNotesListActivity target;

  /**
   * Assignments happen in the constructor, so the activity's fields are set as soon as this object
   * exists.
   */
  public SidebarSelectNotesListActivity_ViewBinding(SidebarSelectNotesListActivity target,
      View source) {
    this.target = target;

    target.closeImg = Utils.findRequiredViewAsType(source, R.id.j7, "field 'closeImg'", ImageView.class);
    target.tagRecycler = Utils.findRequiredViewAsType(source, notepad.beiwang.jishi.R.id.aiw, "field 'tagRecycler'", RecyclerView.class);
    target.list = Utils.findRequiredViewAsType(source, notepad.beiwang.jishi.R.id.ac1, "field 'list'", RecyclerViewEmptySupport.class);
    target.loadingView = Utils.findRequiredViewAsType(source, R.id.a0k, "field 'loadingView'", ProgressBar.class);
    target.emptyLayout = Utils.findRequiredView(source, notepad.beiwang.jishi.R.id.of, "field 'emptyLayout'");
    target.create_now_layout = Utils.findRequiredView(source, R.id.kc, "field 'create_now_layout'");
  }

  @Override
  public void unbind() {
    SidebarSelectNotesListActivity target = this.target;
    // A second unbind throws, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to its views.
    target.closeImg = null;
    target.tagRecycler = null;
    target.list = null;
    target.loadingView = null;
    target.emptyLayout = null;
    target.create_now_layout = null;
  }
}
