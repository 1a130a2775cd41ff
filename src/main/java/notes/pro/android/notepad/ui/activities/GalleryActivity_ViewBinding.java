/*
 * Binds nine views of a GalleryActivity to its fields by resource id and nulls them on unbind.
 * There is no decor-view constructor, so the caller must pass the root view to search. Every
 * lookup is required and checks the view's class, so a missing id or wrong type throws while the
 * binding is built, leaving the later fields unset.
 */
package notes.pro.android.notepad.ui.activities;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.braberia.android.imagegallary.views.GalleryView;

import notes.pro.android.notepad.models.views.InterceptorFrameLayout;

import qnet.note.app.R;

public class GalleryActivity_ViewBinding implements Unbinder {
    private GalleryActivity target;

    /**
     * Fields are assigned in order, so if a lookup throws, the fields bound before it stay set on
     * the activity while the binding object is never returned.
     */
    public GalleryActivity_ViewBinding(GalleryActivity target, View source) {
        this.target = target;

        target.galleryRootView = Utils.findRequiredViewAsType(source, R.id.s1, "field 'galleryRootView'", InterceptorFrameLayout.class);
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.s0, "field 'mViewPager'", GalleryView.class);
        target.mDeleteView = Utils.findRequiredViewAsType(source, R.id.lm, "field 'mDeleteView'", ImageView.class);
        target.mShareView = Utils.findRequiredViewAsType(source, R.id.adw, "field 'mShareView'", ImageView.class);
        target.mEditView = Utils.findRequiredViewAsType(source, R.id.o4, "field 'mEditView'", ImageView.class);
        target.bubbleContainer = Utils.findRequiredViewAsType(source, R.id.ga, "field 'bubbleContainer'", FrameLayout.class);
        target.imgImperialCrown = Utils.findRequiredViewAsType(source, R.id.uz, "field 'imgImperialCrown'", ImageView.class);
        target.imgRedDot = Utils.findRequiredViewAsType(source, R.id.v1, "field 'imgRedDot'", ImageView.class);
        target.bottom_layout = Utils.findRequiredViewAsType(source, R.id.fq, "field 'bottom_layout'", FrameLayout.class);
    }

    @Override
    public void unbind() {
        GalleryActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing the stored target first makes any later unbind call fail the null check above
        // instead of nulling the fields again.
        this.target = null;

        target.galleryRootView = null;
        target.mViewPager = null;
        target.mDeleteView = null;
        target.mShareView = null;
        target.mEditView = null;
        target.bubbleContainer = null;
        target.imgImperialCrown = null;
        target.imgRedDot = null;
        target.bottom_layout = null;
    }
}
