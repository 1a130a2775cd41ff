/*
 * Builds the navigation drawer list from NavigationItem entries and reuses row views through a
 * tagged NoteDrawerAdapterViewHolder. Each bind decides whether the row is the current section and
 * then draws it with the selected or normal icon, bold accent-colored text, or plain text.
 */
package notes.pro.android.notepad.models.adapters;

import android.app.Activity;
import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.Arrays;
import java.util.List;

import notepad.beiwang.jishi.R;

import notes.pro.android.notepad.models.NavigationItem;
import notes.pro.android.notepad.ui.activities.MainActivity;

public class NavDrawerAdapter extends BaseAdapter {

    private Activity mActivity;

    private LayoutInflater inflater;

    private List<NavigationItem> items;

    public NavDrawerAdapter(final Activity activity, final List<NavigationItem> items) {

        this.mActivity = activity;
        this.items = items;

        inflater = (LayoutInflater) activity.getSystemService
                (Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Finds the current section key, maps it to its position in array t, and compares the title at
     * that position in array s with the item's text; for example, a key equal to t[2] selects the
     * row whose text equals s[2].
     */
    private boolean isSelected(int position) {
        String[] settingsNames = mActivity.getResources().getStringArray(R.array.t);
        String selectedSetting = null;
        // MainActivity's navigationTmp value takes priority over the saved preference.
        if (MainActivity.class.isAssignableFrom(mActivity.getClass())) {
            selectedSetting = ((MainActivity) mActivity).navigationTmp;
        }

        if (selectedSetting == null) {
            // With no value from MainActivity, the "navigation" preference is read, falling back
            // to the first entry of array t.
            selectedSetting = mActivity.getSharedPreferences(
                    "notes.pro.android.notepad_preferences", Context.MODE_MULTI_PROCESS)
                    .getString("navigation", settingsNames[0]);
        }
        int index = Arrays.asList(settingsNames).indexOf(selectedSetting);
        // If the key is not in array t, no row is selected.
        if (index != -1) {
            String title = mActivity.getResources().getStringArray(R.array.s)[index];
            return title.equals(items.get(position).getText());
        } else {
            return false;
        }
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Items have no stable ids, so the position is used as the id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        NoteDrawerAdapterViewHolder holder;

        // A new row is inflated only when there is no recycled view; a recycled view brings its
        // holder back through the tag.
        if (convertView == null) {
            convertView = inflater.inflate(qnet.note.app.R.layout.e7, parent, false);
            holder = new NoteDrawerAdapterViewHolder();

            holder.imgIcon = (ImageView) convertView.findViewById(qnet.note.app.R.id.u6);
            holder.txtTitle = (TextView) convertView.findViewById(qnet.note.app.R.id.ake);

            convertView.setTag(holder);
        } else {
            holder = (NoteDrawerAdapterViewHolder) convertView.getTag();
        }

        holder.txtTitle.setText(items.get(position).getText());

        // isSelected runs for every row bind and reads resources, and may read preferences, each
        // time.
        if (isSelected(position)) {
            holder.imgIcon.setImageResource(items.get(position).getIconSelected());
            holder.txtTitle.setTypeface(null, Typeface.BOLD);
            int color = mActivity.getResources().getColor(qnet.note.app.R.color.cf);
            holder.txtTitle.setTextColor(color);

            // mutate() gives this ImageView its own drawable state, so the tint does not spread to
            // other users of the same icon resource.
            holder.imgIcon.getDrawable().mutate().setColorFilter(color, PorterDuff.Mode.SRC_ATOP);

        } else {
            holder.imgIcon.setImageResource(items.get(position).getIcon());
            holder.txtTitle.setTypeface(null, Typeface.NORMAL);
            holder.txtTitle.setTextColor(mActivity.getResources().getColor(qnet.note.app.R.color.hw));
        }

        return convertView;
    }
}
