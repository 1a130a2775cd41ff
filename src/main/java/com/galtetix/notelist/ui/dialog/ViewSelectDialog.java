/*
 * Shows a bottom sheet with a horizontal row of choices in one of two modes picked by the type
 * argument: the list display style, or the image mode with three sizes. onViewCreated reads the
 * arguments, works out the starting position, builds the items and wires the buttons, and
 * onConfirm turns the chosen position into a value for the listener. In view-select mode the
 * stored show type and the row position are mapped in both directions, so show types 1, 2 and 3
 * come back unchanged when confirmed without a change, and any other stored value comes back as 2.
 */
package com.galtetix.notelist.ui.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galtetix.notelist.R;
import com.galtetix.notelist.data.bean.ViewSelectBean;
import com.galtetix.notelist.ui.page.adapter.ViewSelectAdapter;
import com.galtetix.notelist.ui.page.helper.SettingsHelper;
import com.galtetix.notelist.util.ScreenUtils;
import com.pridelor.libbase.BaseDialogFragment;
import com.pridelor.libbase.utils.DisplayUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ViewSelectDialog extends BaseDialogFragment {
    public static final String VIEW_SELECT_TYPE = "view_select";
    public static final String IMAGE_MODE_TYPE = "image_mode";
    public static final String KEY_TYPE = "type";
    public static final String KEY_INDEX = "index";
    public ViewSelectListener listener;
    public String type;

    /**
     * Row position to highlight first; in view-select mode the argument value is replaced by one
     * derived from the saved show type.
     */
    public int selectIndex;

    public TextView titleView;

    public static ViewSelectDialog newInstance(String choose, int defaultIndex) {
        ViewSelectDialog dialog = new ViewSelectDialog();
        dialog.putStringArgument(KEY_TYPE, choose);
        dialog.putIntArgument(KEY_INDEX, defaultIndex);
        return dialog;
    }

    /**
     * Sets the title as a side effect, so titleView must be assigned before this runs; the item
     * order here defines the positions that onViewCreated and onConfirm map.
     */
    public final List<ViewSelectBean> buildItems() {
        final List<ViewSelectBean> data = new ArrayList<>();
        if (VIEW_SELECT_TYPE.equals(type)) {
            titleView.setText(getResources().getString(R.string.view_select_title));
            for (String temp : Arrays.asList(getResources().getStringArray(R.array.show_type_array))) {
                // Each string from the array gets the grid or list icon when it equals that string
                // resource, and the title icon for any other entry.
                if (temp.equals(getResources().getString(R.string.view_with_grid))) {
                    data.add(new ViewSelectBean(temp, R.drawable.view_select_grid, false));
                } else if (temp.equals(getResources().getString(R.string.view_with_list))) {
                    data.add(new ViewSelectBean(temp, R.drawable.view_select_list, false));
                } else {
                    data.add(new ViewSelectBean(temp, R.drawable.view_select_title, false));
                }
            }
        } else {
            titleView.setText(getResources().getString(R.string.img_mode_title));
            // Image mode always has three items, and the listener receives their position
            // unchanged: 0, 1 or 2 in this order.
            data.add(new ViewSelectBean(getResources().getString(R.string.img_mode_big), R.drawable.ic_img_mode_big, false));
            data.add(new ViewSelectBean(getResources().getString(R.string.img_mode_center), R.drawable.ic_img_mode_center, false));
            data.add(new ViewSelectBean(getResources().getString(R.string.img_mode_little), R.drawable.ic_img_mode_little, false));
        }
        return data;
    }


    @Override
    public int getLayoutId() {
        return R.layout.dialog_view_select;
    }

    @Override
    public void onResume() {
        super.onResume();
        Dialog dialog = getDialog();
        if (dialog == null) {
            return;
        }
        Window window = dialog.getWindow();
        if (window == null) {
            return;
        }

        int sideMargin = getResources().getDimensionPixelOffset(R.dimen.bottom_dialog_margin);
        int bottomMargin = DisplayUtils.dp2px(activity, 15.0F);

        WindowManager.LayoutParams lp = window.getAttributes();
        // The sheet spans the screen less the margin on each side: with a 1080 px screen and 48 px
        // margins it is 984 px wide, and it sits 15 dp above the bottom edge.
        lp.width = ScreenUtils.getScreenWidth() - 2 * sideMargin;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        lp.y = bottomMargin;

        TypedValue typedValue = new TypedValue();
        getResources().getValue(R.string.dialog_bg_alpha, typedValue, true);
        // The resource holds the background alpha, so dimming is its complement: an alpha of 0.6
        // gives a dim amount of 0.4.
        lp.dimAmount = 1 - typedValue.getFloat();

        window.setAttributes(lp);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Without arguments the dialog falls back to view-select mode at position 0.
        type = getStringArgument(KEY_TYPE, VIEW_SELECT_TYPE);
        selectIndex = getIntArgument(KEY_INDEX, 0);
        if (VIEW_SELECT_TYPE.equals(type)) {
            int show_type = SettingsHelper.INSTANCE.getConfig().getListShowType();
            // Saved show type 3 starts at position 2, type 1 at position 1, and any other value at
            // position 0.
            if (show_type == 3) {
                selectIndex = 2;
            } else if (show_type == 1) {
                selectIndex = 1;
            } else {
                selectIndex = 0;
            }
        }
        titleView = view.findViewById(R.id.tv_title);
        final RecyclerView recyclerView = view.findViewById(R.id.recycler_view);
        final View dialogCancelView = view.findViewById(R.id.dialog_cancel);
        final View dialogOkView = view.findViewById(R.id.dialog_ok);
        final List<ViewSelectBean> items = buildItems();
        final ViewSelectAdapter adapter = new ViewSelectAdapter(items);
        adapter.select(selectIndex);
        // With no item animator, moving the highlight redraws rows without change animations.
        recyclerView.setItemAnimator(null);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        recyclerView.setAdapter(adapter);
        dialogCancelView.setOnClickListener(this::onCancel);
        dialogOkView.setOnClickListener(v -> onConfirm(adapter, items, v));
    }

    private void onCancel(View view) {
        dismissAllowingStateLoss();
    }

    private void onConfirm(ViewSelectAdapter adapter, List<ViewSelectBean> items, View view) {
        final int selectIndex = adapter.getSelectedPosition();
        // Nothing is reported when the adapter position is outside the items or no listener is
        // set; the dialog closes either way.
        if (selectIndex >= 0 && selectIndex < items.size() && listener != null) {
            int showType = selectIndex;
            if (VIEW_SELECT_TYPE.equals(type)) {
                // Reverse of the mapping in onViewCreated: position 0 sends 2, position 1 sends 1,
                // and position 2 or later sends 3.
                if (selectIndex == 0) {
                    showType = 2;
                } else if (selectIndex == 1) {
                    showType = 1;
                } else {
                    showType = 3;
                }
            }
            listener.onItemSelected(showType);
        }
        dismissAllowingStateLoss();
    }

    /**
     * Returns this so it can be chained after newInstance; the listener is a plain field and is
     * not kept in the arguments.
     */
    public ViewSelectDialog setListener(ViewSelectListener listener) {
        this.listener = listener;
        return this;
    }

    public interface ViewSelectListener {
        void onItemSelected(int showType);
    }
}
