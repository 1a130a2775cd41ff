/*
 * Shows a two-level FAQ list from two parallel lists: the heading at index i pairs with the answer
 * at the same index in the second list. Each group has at most one child. Every row is a plain
 * TextView built in code, and a recycled view is reused when it is already a TextView. A listener
 * set through setOnItemClickListener gets each heading tap with that group's index. Answers cannot
 * be selected.
 */
package notes.pro.android.notepad.faq;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * The FAQ list: one heading per group and its answer as the group's only child. A tap on a heading
 * goes to the listener with the group's index.
 */
public class FaqAdapter extends BaseExpandableListAdapter {

    public interface OnItemClickListener {
        void onItemClick(View view, int postion);
    }

    private final List<String> groups;
    private final List<String> items;
    private OnItemClickListener onItemClickListener;

    public FaqAdapter(List<String> groups, List<String> items) {
        this.groups = groups;
        this.items = items;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    @Override
    public int getGroupCount() {
        return groups.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A heading past the end of the answers list gets no child. A shorter answers list
        // therefore leaves its last headings unexpandable instead of failing on items.get.
        return groupPosition < items.size() ? 1 : 0;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groups.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return items.get(groupPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        TextView view = convertView instanceof TextView ? (TextView) convertView : newText(parent, 16);
        view.setText(groups.get(groupPosition));
        // The handler is set again on every bind because a recycled view may still carry another
        // group's handler. The lambda captures this call's groupPosition. With no listener set,
        // taps do nothing.
        view.setOnClickListener(v -> {
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(v, groupPosition);
            }
        });
        return view;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        TextView view = convertView instanceof TextView ? (TextView) convertView : newText(parent, 14);
        view.setText(items.get(groupPosition));
        return view;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return false;
    }

    private static TextView newText(ViewGroup parent, int sizeSp) {
        TextView text = new TextView(parent.getContext());
        // 16 dp converted to pixels: at density 2.0 this gives 32 px left and right and 16 px top
        // and bottom.
        int padding = (int) (16 * parent.getResources().getDisplayMetrics().density);
        text.setPadding(padding, padding / 2, padding, padding / 2);
        text.setTextSize(sizeSp);
        return text;
    }
}
