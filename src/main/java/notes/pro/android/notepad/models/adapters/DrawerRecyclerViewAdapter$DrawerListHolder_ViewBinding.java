/*
 * Binds a drawer holder's three view fields to views found by id in the row, and clears them again
 * on unbind. The constructor fills the fields as soon as it runs, and unbind may run only once.
 */
package notes.pro.android.notepad.models.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import qnet.note.app.R;

public class DrawerRecyclerViewAdapter$DrawerListHolder_ViewBinding implements Unbinder {
  private DrawerRecyclerViewAdapter.DrawerListHolder target;

  public DrawerRecyclerViewAdapter$DrawerListHolder_ViewBinding(
      DrawerRecyclerViewAdapter.DrawerListHolder target, View source) {
    this.target = target;

    target.menuImage = Utils.findRequiredViewAsType(source, R.id.a3a, "field 'menuImage'", ImageView.class);
    target.imgSelectBg = Utils.findRequiredViewAsType(source, R.id.vn, "field 'imgSelectBg'", ImageView.class);
    target.menuTitle = Utils.findRequiredViewAsType(source, R.id.a3k, "field 'menuTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    DrawerRecyclerViewAdapter.DrawerListHolder target = this.target;
    // A null target means unbind already ran, so a second call fails with an exception instead of
    // passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.menuImage = null;
    target.imgSelectBg = null;
    target.menuTitle = null;
  }
}
