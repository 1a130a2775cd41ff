/*
 * Binds three views of an EditActivity to its fields by resource id and clears them again on
 * unbind. The one-argument constructor searches the window's decor view; the two-argument form
 * searches any root it is given. Each lookup is required, so a missing view or one of the wrong
 * class throws while the binding is built.
 */
package notes.pro.android.notepad.ui.activities;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import qnet.note.app.R;

public class EditActivity_ViewBinding implements Unbinder {
    private EditActivity target;

    public EditActivity_ViewBinding(EditActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public EditActivity_ViewBinding(EditActivity target, View source) {
        this.target = target;

        target.backgroundImag = Utils.findRequiredViewAsType(source, R.id.e3, "field 'backgroundImag'", ImageView.class);
        target.editContainer = Utils.findRequiredViewAsType(source, R.id.ny, "field 'editContainer'", ConstraintLayout.class);
        target.loading_ad = Utils.findRequiredViewAsType(source, R.id.a0j, "field 'loading_ad'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        EditActivity target = this.target;
        // The target is nulled before the fields, so unbind works once and a second call throws
        // here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.backgroundImag = null;
        target.editContainer = null;
        target.loading_ad = null;
    }
}
