/*
 * Binds the views of a CategorySettingActivity to its fields from a given root view, then clears
 * them. The constructor looks up each view by resource id through ButterKnife's required-view
 * helpers, which fail if a view is absent or of the wrong type. unbind releases the references and
 * may succeed only once per binding.
 */
package notes.pro.android.notepad.ui.activities;

import android.view.View;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import notes.pro.android.notepad.view.ToolbarView;

import qnet.note.app.R;

public class CategorySettingActivity_ViewBinding implements Unbinder {
    private CategorySettingActivity target;

    public CategorySettingActivity_ViewBinding(CategorySettingActivity target, View source) {
        this.target = target;
        target.mCardView = Utils.findRequiredViewAsType(source, R.id.h5, "field 'mCardView'", CardView.class);
        target.mCateListView = Utils.findRequiredViewAsType(source, R.id.hc, "field 'mCateListView'", RecyclerView.class);
        target.toolbarView = Utils.findRequiredViewAsType(source, notepad.beiwang.jishi.R.id.aky, "field 'toolbarView'", ToolbarView.class);
        target.topLayout = Utils.findRequiredView(source, notepad.beiwang.jishi.R.id.alf, "field 'topLayout'");
        target.addView = Utils.findRequiredViewAsType(source, R.id.cf, "field 'addView'", CardView.class);
    }

    @Override
    public void unbind() {
        CategorySettingActivity target = this.target;
        // A second unbind call finds target already null and throws, so the fields are cleared at
        // most once.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Dropping the held target first means the binding keeps no reference to the activity once
        // it has been unbound.
        this.target = null;
        target.mCardView = null;
        target.mCateListView = null;
        target.toolbarView = null;
        target.topLayout = null;
        target.addView = null;
    }
}
