/*
 * Fills eight view fields of a DesktopSelectNotesListActivity with views found under a given root
 * view, and sets them back to null on unbind. The constructor does every lookup at once, and
 * unbind may run only once per binding.
 */
package notes.pro.android.notepad.ui.activities.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import notes.pro.android.notepad.models.views.RecyclerViewEmptySupport;

import qnet.note.app.R;

public class DesktopSelectNotesListActivity_ViewBinding implements Unbinder {
  private DesktopSelectNotesListActivity target;

  public DesktopSelectNotesListActivity_ViewBinding(DesktopSelectNotesListActivity target,
      View source) {
    this.target = target;

    // Each lookup fails when the view is absent or of another type, and its quoted string names
    // the field in that error. Ids come from two different R classes.
    target.closeImg = Utils.findRequiredViewAsType(source, R.id.j7, "field 'closeImg'", ImageView.class);
    target.tagRecycler = Utils.findRequiredViewAsType(source, notepad.beiwang.jishi.R.id.aiw,
        "field 'tagRecycler'", RecyclerView.class);
    target.list = Utils.findRequiredViewAsType(source, notepad.beiwang.jishi.R.id.ac1, "field 'list'",
        RecyclerViewEmptySupport.class);
    target.loadingView = Utils.findRequiredViewAsType(source, R.id.a0k, "field 'loadingView'", ProgressBar.class);
    // No type check here, so emptyLayout takes any View.
    target.emptyLayout = Utils.findRequiredView(source, notepad.beiwang.jishi.R.id.of, "field 'emptyLayout'");
    target.emptyImg = Utils.findRequiredViewAsType(source, notepad.beiwang.jishi.R.id.oe, "field 'emptyImg'",
        ImageView.class);
    target.emptyTextView = Utils.findRequiredViewAsType(source, notepad.beiwang.jishi.R.id.og,
        "field 'emptyTextView'", TextView.class);
    target.hint_tv = Utils.findRequiredViewAsType(source, R.id.tg, "field 'hint_tv'", TextView.class);
  }

  @Override
  public void unbind() {
    DesktopSelectNotesListActivity target = this.target;
    // A second unbind call ends here because the reference below was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.closeImg = null;
    target.tagRecycler = null;
    target.list = null;
    target.loadingView = null;
    target.emptyLayout = null;
    target.emptyImg = null;
    target.emptyTextView = null;
    target.hint_tv = null;
  }
}
