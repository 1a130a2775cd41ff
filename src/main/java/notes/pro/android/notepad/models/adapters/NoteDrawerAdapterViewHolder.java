/*
 * Holds a drawer row's icon and title views, kept as the row view's tag by NavDrawerAdapter.
 */
package notes.pro.android.notepad.models.adapters;

import android.widget.ImageView;
import android.widget.TextView;

class NoteDrawerAdapterViewHolder {

    ImageView imgIcon;
    TextView txtTitle;

}
