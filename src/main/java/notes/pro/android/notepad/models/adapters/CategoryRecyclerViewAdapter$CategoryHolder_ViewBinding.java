/*
 * Fills the five view fields of a CategoryHolder by looking each view up by id in the given row
 * view, and sets those same fields back to null on unbind. The constructor does all the binding,
 * and unbind works only once: a second call throws because the target reference has already been
 * cleared.
 */
package notes.pro.android.notepad.models.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import qnet.note.app.R;

public class CategoryRecyclerViewAdapter$CategoryHolder_ViewBinding implements Unbinder {
  private CategoryRecyclerViewAdapter.CategoryHolder target;

  public CategoryRecyclerViewAdapter$CategoryHolder_ViewBinding(CategoryRecyclerViewAdapter.CategoryHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if source has no view with that id or the view is not of the given class;
    // the quoted text names the field in that error.
    target.cateName = Utils.findRequiredViewAsType(source, R.id.h7, "field 'cateName'", TextView.class);
    target.editCate = Utils.findRequiredViewAsType(source, R.id.o2, "field 'editCate'", ImageView.class);
    target.cateNumbs = Utils.findRequiredViewAsType(source, R.id.h_, "field 'cateNumbs'", TextView.class);
    target.cateLock = Utils.findRequiredViewAsType(source, R.id.a0y, "field 'cateLock'", ImageView.class);
    target.moveView = Utils.findRequiredViewAsType(source, R.id.a4h, "field 'moveView'", ImageView.class);
  }

  @Override
  public void unbind() {
    CategoryRecyclerViewAdapter.CategoryHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cateName = null;
    target.editCate = null;
    target.cateNumbs = null;
    target.cateLock = null;
    target.moveView = null;
  }
}
