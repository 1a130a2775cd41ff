/*
 * Binds the two text views of a VolunteerAdapter row holder by id and clears them again on unbind.
 * The constructor fills the holder's fields at once, and unbind may run only once: a second call
 * throws because target is already null.
 */
package notes.pro.android.notepad.models.adapters;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import qnet.note.app.R;

public class VolunteerAdapter$DrawerListHolder_ViewBinding implements Unbinder {
    private VolunteerAdapter.DrawerListHolder target;

    public VolunteerAdapter$DrawerListHolder_ViewBinding(VolunteerAdapter.DrawerListHolder drawerListHolder, View view) {
        this.target = drawerListHolder;
        // findRequiredViewAsType throws if the view is missing or is not a TextView, naming the
        // field in its message.
        drawerListHolder.languageName = (TextView) Utils.findRequiredViewAsType(view, R.id.z4, "field 'languageName'", TextView.class);
        drawerListHolder.volunteerName = (TextView) Utils.findRequiredViewAsType(view, R.id.apw, "field 'volunteerName'", TextView.class);
    }

    @Override
    public void unbind() {
        VolunteerAdapter.DrawerListHolder drawerListHolder = this.target;
        if (drawerListHolder == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        drawerListHolder.languageName = null;
        drawerListHolder.volunteerName = null;
    }
}
