/*
 * Binds the views of TagSettingActivity. The constructor finds each view by id under the given
 * root and stores it in the matching activity field, and unbind later sets those fields to null.
 * Utils.findRequiredView throws when an id is absent and names the field in its message.
 */
package notes.pro.android.notepad.ui.activities;

import android.view.View;
import android.widget.LinearLayout;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import notes.pro.android.notepad.view.ToolbarView;

import qnet.note.app.R;

public class TagSettingActivity_ViewBinding implements Unbinder {
  private TagSettingActivity target;

  public TagSettingActivity_ViewBinding(TagSettingActivity target, View source) {
    this.target = target;

    target.mCateListView = Utils.findRequiredViewAsType(source, R.id.hc, "field 'mCateListView'", RecyclerView.class);
    target.toolbarView = Utils.findRequiredViewAsType(source, notepad.beiwang.jishi.R.id.aky, "field 'toolbarView'", ToolbarView.class);
    target.topLayout = Utils.findRequiredView(source, notepad.beiwang.jishi.R.id.alf, "field 'topLayout'");
    target.addView = Utils.findRequiredViewAsType(source, R.id.cf, "field 'addView'", CardView.class);
    target.emptyView = Utils.findRequiredViewAsType(source, notepad.beiwang.jishi.R.id.of, "field 'emptyView'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    TagSettingActivity target = this.target;
    // A second unbind call fails here, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCateListView = null;
    target.toolbarView = null;
    target.topLayout = null;
    target.addView = null;
    target.emptyView = null;
  }
}
