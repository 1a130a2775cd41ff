/*
 * Binds the editor's row of function buttons. Each NoteFunctionBean's function id picks its icon
 * through SettingsHelper.EditorSettings, and can also add a highlight, a red dot and an
 * equal-share right margin. Two resource flags are read once in the constructors. They decide
 * whether holders look up a red-dot view in onCreateViewHolder and whether dots can show in
 * onBindViewHolder. Stable ids come from function ids. State set through setProjectIcon or
 * showBgHighLight is applied on the next bind.
 */
package notes.easy.android.mynotes.models.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.galtetix.notelist.App;
import com.galtetix.notelist.R;
import com.galtetix.notelist.ui.page.helper.SettingsHelper;
import com.galtetix.notelist.util.ScreenUtils;
import com.pridelor.libbase.BaseApplication;

import java.util.List;

import notes.easy.android.mynotes.models.NoteFunctionBean;

public class FunctionBarAdapter extends RecyclerView.Adapter<FunctionBarAdapter.FunctionViewHolder> {

    private List<NoteFunctionBean> list;

    private OnFunctionClickListener listener;
    /**
     * Read only for function id 7 while binding; setting it through showBgHighLight does not
     * rebind anything by itself.
     */
    private boolean showBgHighLight = false;
    // Project编辑图标覆盖
    private int projectIconResId = 0;
    /**
     * Both red flags are fixed at construction. If both are false, no holder looks up iv_red, so
     * red dots never show.
     */
    private final boolean bgRedEnabled;
    private final boolean bulletRedEnabled;
    private final int layoutId;

    public FunctionBarAdapter(List<NoteFunctionBean> list, OnFunctionClickListener listener) {
        this.list = list;
        this.listener = listener;
        bgRedEnabled = App.getInstance().getResources().getBoolean(R.bool.edit_note_bg_red);
        bulletRedEnabled = App.getInstance().getResources().getBoolean(R.bool.edit_note_bullet_red);
        this.layoutId = R.layout.item_note_function;
        // Item ids are the function ids (see getItemId), so each function id is expected to appear
        // only once in the list.
        setHasStableIds(true);
    }

    /**
     * This constructor leaves the listener null, so tapping an item does nothing.
     */
    public FunctionBarAdapter(List<NoteFunctionBean> list, int layoutId) {
        this.list = list;
        bgRedEnabled = App.getInstance().getResources().getBoolean(R.bool.edit_note_bg_red);
        bulletRedEnabled = App.getInstance().getResources().getBoolean(R.bool.edit_note_bullet_red);
        this.layoutId = layoutId;
        setHasStableIds(true);
    }

    /**
     * 更新Project编辑图标
     *
     * @param iconResId 图标id。如果为0则使用本地默认图标。
     */
    public void setProjectIcon(int iconResId) {
        // Nothing is stored or rebound when the id is unchanged or the list is null, so in those
        // cases the new value is dropped.
        if (projectIconResId != iconResId && list != null) {
            projectIconResId = iconResId;
            notifyDataSetChanged();
        }
    }

    @Override
    public void onBindViewHolder(@NonNull FunctionViewHolder holder, int position) {
        NoteFunctionBean bean = list.get(position);

        int iconResId = SettingsHelper.EditorSettings.getFunctionIcon(bean.getFunctionId());
        // 在Project编辑界面的编辑图标
        if (bean.getFunctionId() == 16) {
            if (projectIconResId != 0) {
                iconResId = projectIconResId;
            }
        }
        holder.iv_function.setImageResource(iconResId);
        holder.itemView.setOnClickListener(view -> {
            if (listener != null) {
                // The position is read at tap time, so it reflects moves made since binding; it
                // can be RecyclerView.NO_POSITION while the item is being removed.
                listener.onClick(holder.getBindingAdapterPosition(),
                    bean.getFunctionId());
            }
        });
        if (holder.iv_high_light != null) {
            if (bean.getFunctionId() == 7 && showBgHighLight) {
                holder.iv_high_light.setVisibility(View.VISIBLE);
            } else {
                holder.iv_high_light.setVisibility(View.GONE);
            }
        }

        // When editor_fun_split_equally is true, each button gets a right margin that shares out
        // the spare screen width.
        if (BaseApplication.getAppContext().getResources().getBoolean(R.bool.editor_fun_split_equally)) {
            // The count comes from EditorSettings.editorFunctions and not from this adapter's
            // list, so the margins follow that list's size even if this adapter holds a different
            // number of items.
            int itemCount = SettingsHelper.EditorSettings.editorFunctions.size();
            if (itemCount > 0) {
                int containerWidth = ScreenUtils.getScreenWidth();
                int padding = BaseApplication.getAppContext().getResources().getDimensionPixelSize(R.dimen.pad_size_function_start_margin);
                int iconW = BaseApplication.getAppContext().getResources().getDimensionPixelSize(R.dimen.edit_note_function_btn_size);
                int paddingStart = BaseApplication.getAppContext().getResources().getDimensionPixelSize(R.dimen.edit_note_rte_toolbar_padding_start);
                int paddingEnd = BaseApplication.getAppContext().getResources().getDimensionPixelSize(R.dimen.edit_note_rte_toolbar_padding_end);
                // 平分剩余宽度作为每个按钮的右边距
                int margin = (containerWidth - padding * itemCount - paddingStart - paddingEnd - iconW * (itemCount + 1)) / itemCount;
                // Example: width 1080, padding 16, paddingStart 24, paddingEnd 24, iconW 96 and 8
                // items give (1080 - 128 - 48 - 864) / 8 = 5. Integer division truncates, and a
                // negative result on a narrow screen is clamped to 0 here.
                if (margin < 0) {
                    margin = 0;
                }
                // RecyclerView.LayoutParams extends MarginLayoutParams, so the cast holds for
                // items attached inside a RecyclerView.
                ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) holder.itemView.getLayoutParams();
                layoutParams.rightMargin = margin;
                holder.itemView.setLayoutParams(layoutParams);
            }
        }

        // 显示小红点
        if (holder.iv_red != null) {
            // The background dot is for id 7 and the bullet dot for id 2. Each needs both its
            // resource flag and its SettingsHelper config flag.
            int fid = bean.getFunctionId();
            boolean showBgRedDot = bgRedEnabled
                && fid == 7
                && SettingsHelper.INSTANCE.getConfig().isBgGuideRed();
            boolean showBulletRedDot = bulletRedEnabled
                && fid == 2
                && SettingsHelper.INSTANCE.getConfig().isBulletGuideRed();
            holder.iv_red.setVisibility((showBgRedDot || showBulletRedDot) ? View.VISIBLE : View.GONE);
        }
    }

    @NonNull
    @Override
    public FunctionBarAdapter.FunctionViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
        // iv_red is looked up only when a red dot can ever show; otherwise it stays null and
        // binding skips the dot.
        boolean hasRedDot = bgRedEnabled || bulletRedEnabled;
        FunctionViewHolder holder = new FunctionViewHolder(view, hasRedDot);
        return holder;
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public long getItemId(int position) {
        return list.get(position).getFunctionId();
    }

    public void showBgHighLight(boolean showHighLight) {
        // Callers must notify the adapter for the highlight to appear or disappear on items that
        // are already bound.
        showBgHighLight = showHighLight;
    }

    public static class FunctionViewHolder extends RecyclerView.ViewHolder {
        public ImageView iv_function, iv_high_light, iv_red;

        public FunctionViewHolder(@NonNull View itemView, boolean actRedEnabled) {
            super(itemView);
            iv_function = itemView.findViewById(R.id.iv_function);
            iv_high_light = itemView.findViewById(R.id.iv_high_light);
            if (actRedEnabled) {
                iv_red = itemView.findViewById(R.id.iv_red);
            }
        }
    }

    public interface OnFunctionClickListener {
        void onClick(int viewPosition, int functionId);
    }
}
