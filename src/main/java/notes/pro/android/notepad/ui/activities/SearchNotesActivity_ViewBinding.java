/*
 * Connects the search screen's view fields to views in its layout, then clears those fields again
 * when the binding is released. Each lookup requires a view of the given ID and type in the source
 * hierarchy, and the quoted field name is used in the error if one is missing. After unbind, the
 * binding refuses a second call.
 */
package notes.pro.android.notepad.ui.activities;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zhy.view.flowlayout.TagFlowLayout;

import notes.pro.android.notepad.models.views.RecyclerViewEmptySupport;

import qnet.note.app.R;

public class SearchNotesActivity_ViewBinding implements Unbinder {
  private SearchNotesActivity target;

  public SearchNotesActivity_ViewBinding(SearchNotesActivity target) {
    // Uses the window's decor view as the search root, so the activity's content must be set
    // before this binding is built.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Any view that is missing or of the wrong class makes the Butterknife lookup throw, so a layout
   * change that drops one of these IDs fails during binding.
   */
  public SearchNotesActivity_ViewBinding(SearchNotesActivity target, View source) {
    this.target = target;

    target.cancleView = Utils.findRequiredViewAsType(source, R.id.h1, "field 'cancleView'", TextView.class);
    target.colorsRecyclerView = Utils.findRequiredViewAsType(source, R.id.ji, "field 'colorsRecyclerView'", RecyclerView.class);
    target.deleteView = Utils.findRequiredViewAsType(source, R.id.act, "field 'deleteView'", ImageView.class);
    target.editTextView = Utils.findRequiredViewAsType(source, R.id.aco, "field 'editTextView'", EditText.class);
    target.emptyDesc = Utils.findRequiredViewAsType(source, R.id.od, "field 'emptyDesc'", TextView.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.of, "field 'emptyView'", LinearLayout.class);
    target.flowLayout = Utils.findRequiredViewAsType(source, R.id.r3, "field 'flowLayout'", TagFlowLayout.class);
    // Looks the view up as the library's empty-state list class, so the layout must declare that
    // class and not a plain RecyclerView.
    target.notesRecycleView = Utils.findRequiredViewAsType(source, R.id.a6l, "field 'notesRecycleView'", RecyclerViewEmptySupport.class);
    target.resetView = Utils.findRequiredViewAsType(source, R.id.ab3, "field 'resetView'", ImageView.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.acz, "field 'scrollView'", ScrollView.class);
    target.tagLayout = Utils.findRequiredViewAsType(source, R.id.ail, "field 'tagLayout'", TagFlowLayout.class);
    target.tagTitle = Utils.findRequiredViewAsType(source, R.id.aiz, "field 'tagTitle'", TextView.class);
    target.typeRecyclerView = Utils.findRequiredViewAsType(source, R.id.an4, "field 'typeRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    SearchNotesActivity target = this.target;
    // Clearing the target first turns a second unbind into this exception, and the fields are
    // nulled only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the activity's references to its views, so they cannot be used
    // after unbinding.
    target.cancleView = null;
    target.colorsRecyclerView = null;
    target.deleteView = null;
    target.editTextView = null;
    target.emptyDesc = null;
    target.emptyView = null;
    target.flowLayout = null;
    target.notesRecycleView = null;
    target.resetView = null;
    target.scrollView = null;
    target.tagLayout = null;
    target.tagTitle = null;
    target.typeRecyclerView = null;
  }
}
