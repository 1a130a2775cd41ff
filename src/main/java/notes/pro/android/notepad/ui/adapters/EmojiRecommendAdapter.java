/*
 * Shows a seven-column grid of emoji cells and reports a tapped cell to a listener. A cell shows
 * either a text glyph from the plain list or an image from the pack, depending on useEmojiPack.
 * The item count comes from the pack whenever a pack is set, and from the plain list otherwise. On
 * a tap, the selected bean is taken from the plain list when there is no pack, and from the pack's
 * list by position otherwise. An analytics event is logged in either case. For a premium pack and
 * a non-VIP user a bubble is shown first, and after every tap the whole grid is redrawn.
 */
package notes.pro.android.notepad.ui.adapters;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

import notes.pro.android.notepad.App;
import notes.pro.android.notepad.analytics.EventTracker;
import notes.pro.android.notepad.models.EmojiPack;
import notes.pro.android.notepad.ui.emoji.EmojiBean;
import notes.pro.android.notepad.utils.ScreenUtils;
import notes.pro.android.notepad.view.bubble.BubbleHelper;

import qnet.note.app.R;

public final class EmojiRecommendAdapter extends RecyclerView.Adapter<EmojiRecommendAdapter.ViewHolder> {

    /**
     * Callback for a tapped cell; isPremium is true whenever the adapter has a pack and false for
     * the plain list.
     */
    public interface OnEmojiSelectListener {
        void onEmojiSelected(EmojiBean res, boolean isPremium);
    }

    private final AppCompatActivity activity;
    /**
     * Plain-text emoji source, read by position for text cells and for taps when there is no pack.
     */
    private List<? extends EmojiBean> emojiList;
    /**
     * May be null; when set, both the item count and the tapped bean come from its list.
     */
    private final EmojiPack emojiPack;
    private final OnEmojiSelectListener listener;
    /**
     * Picks image mode (pack entries) or text mode (plain list) when a cell is bound.
     */
    private boolean useEmojiPack;

    /**
     * context, emojiList and listener are checked and throw on null; emojiPack is allowed to be
     * null.
     */
    public EmojiRecommendAdapter(AppCompatActivity context, List<? extends EmojiBean> emojiList, boolean useEmojiPack, EmojiPack emojiPack, OnEmojiSelectListener listener) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(emojiList, "emojiList");
        Intrinsics.checkNotNullParameter(listener, "listener");
        this.activity = context;
        this.emojiList = emojiList;
        this.useEmojiPack = useEmojiPack;
        this.emojiPack = emojiPack;
        this.listener = listener;
    }

    public final EmojiPack getEmojiPack() {
        return emojiPack;
    }

    @Override
    public int getItemCount() {
        // With no pack the count is the plain list's size; a null list would fail the not-null
        // check and throw.
        if (emojiPack == null) {
            List<? extends EmojiBean> arrayList = this.emojiList;
            Integer size = arrayList != null ? Integer.valueOf(arrayList.size()) : null;
            Intrinsics.checkNotNull(size);
            return size;
        }
        return emojiPack.getEmojiList().size();
    }

    /**
     * Sets the cell size, fills it from the pack or the list, then installs a click handler that
     * captures position i.
     */
    public void renderItem(ViewHolder holder, final int i) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        ViewGroup.LayoutParams layoutParams = holder.getRootLayout().getLayoutParams();
        // Phone cell edge is (screen width - 48dp) / 7, e.g. 1080px at density 3: (1080 - 144) / 7
        // = 133px. On a tablet the panel is 488dp wide, so the row is (488 - 48)dp.
        int size = ScreenUtils.getScreenWidth() - ScreenUtils.dpToPx(48);
        // Square cells, seven per row
        layoutParams.height = (layoutParams.width = (ScreenUtils.isTablet(this.activity) ? ScreenUtils.dpToPx(440) : size) / 7);
        // Holds this cell's pack entry so the click handler created below reads the same bean; it
        // stays null in text mode.
        Ref.ObjectRef objectRef = new Ref.ObjectRef<>();
        objectRef.element = null;
        if (this.useEmojiPack) {
            EmojiPack emojiPack2 = this.emojiPack;
            List<EmojiBean> packList = emojiPack2 == null ? null : emojiPack2.getEmojiList();
            // Resolves to null when there is no pack, so the image load below is skipped.
            objectRef.element = packList == null ? null :
                    (EmojiBean) packList.get(i);
            holder.getEmojiText().setVisibility(View.GONE);
            EmojiBean emojiResourceInfo = (EmojiBean) objectRef.element;
            if (emojiResourceInfo != null) {
                emojiResourceInfo.loadInto(holder.getEmojiImage());
            }
            holder.getEmojiImage().setVisibility(View.VISIBLE);
            // The cell at position 49 is kept blank
            if (i == 49) {
                holder.getEmojiImage().setVisibility(View.INVISIBLE);
            }
        } else {
            holder.getEmojiText().setVisibility(View.VISIBLE);
            holder.getEmojiImage().setVisibility(View.GONE);
            holder.getEmojiText().setText(this.emojiList.get(i).getText());
        }
        // Each bind installs a fresh listener, replacing the one on a recycled view, so a tap uses
        // the position from the latest bind.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                OnEmojiSelectListener listener;
                EmojiBean emojiResourceInfo;
                boolean isPremium;
                // No pack means a plain-list tap: it logs the default event and always reports
                // isPremium false.
                if (EmojiRecommendAdapter.this.getEmojiPack() == null) {
                    EventTracker.getInstance().logEvent("emoji_default_select_click");
                    listener = EmojiRecommendAdapter.this.getListener();
                    emojiResourceInfo = (EmojiBean) EmojiRecommendAdapter.this.emojiList.get(i);
                    isPremium = false;
                } else {
                    EventTracker ins2 = EventTracker.getInstance();
                    String emojiKey;
                    // A missing or empty key is logged as an empty string, so the event always
                    // carries an emoji_key value.
                    if (TextUtils.isEmpty(objectRef.element == null ? null : ((EmojiBean) objectRef.element).getKey())) {
                        emojiKey = "";
                    } else {
                        EmojiBean emojiBean = (EmojiBean) objectRef.element;
                        emojiKey = emojiBean == null ? null : emojiBean.getKey();
                        Intrinsics.checkNotNull(emojiKey);
                    }
                    ins2.logEvent("emoji_vip_select_click", "emoji_key", emojiKey);
                    // Non-VIP user on a premium pack: shows the bubble for this emoji's key and
                    // redraws, then execution continues to the listener call below.
                    if (!App.isVip() &&
                            !App.isVip() &&
                            EmojiRecommendAdapter.this.emojiPack.isPackPremium()) {

                        BubbleHelper.show(
                                EmojiRecommendAdapter.this.activity,
                                App.userConfig,
                                objectRef.element == null ?
                                        null : ((EmojiBean) objectRef.element).getKey()
                        );
                        EmojiRecommendAdapter.this.notifyDataSetChanged();
                    }
                    listener = EmojiRecommendAdapter.this.getListener();
                    // Reads the pack's list again by position instead of using objectRef.
                    emojiResourceInfo = EmojiRecommendAdapter.this.getEmojiPack().getEmojiList().get(i);
                    Intrinsics.checkNotNullExpressionValue(emojiResourceInfo, "emojiPack.emojiList[position]");
                    isPremium = true;
                }
                listener.onEmojiSelected(emojiResourceInfo, isPremium);
                // Redraws every cell after each selection.
                EmojiRecommendAdapter.this.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        renderItem(holder, position);
    }

    public ViewHolder inflateViewHolder(final ViewGroup parent, int i) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        // Inflates against parent for layout params without attaching; RecyclerView attaches the
        // view itself.
        View inflate = LayoutInflater.from(this.activity).inflate(R.layout.g4, parent, false);
        Intrinsics.checkNotNullExpressionValue(inflate, "view");
        return new ViewHolder(this, inflate);
    }

    @Override
    public ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    public final OnEmojiSelectListener getListener() {
        return listener;
    }

    /**
     * Caches the three views once per inflated cell so binds do not search the hierarchy again.
     */
    public final class ViewHolder extends RecyclerView.ViewHolder {
        private final ImageView emojiImage;
        private final TextView emojiText;
        private final View rootLayout;

        /**
         * Each lookup is checked, so a layout without one of these ids throws here.
         */
        public ViewHolder(final EmojiRecommendAdapter adapter, View v) {
            super(v);
            Intrinsics.checkNotNullParameter(v, "itemView");
            View findViewById = v.findViewById(R.id.oa);
            Intrinsics.checkNotNullExpressionValue(findViewById, "itemView.findViewById(R.id.emoji_text)");
            this.emojiText = (TextView) findViewById;
            View findViewById2 = v.findViewById(R.id.o9);
            Intrinsics.checkNotNullExpressionValue(findViewById2, "itemView.findViewById(R.id.emoji_img)");
            this.emojiImage = (ImageView) findViewById2;
            View findViewById3 = v.findViewById(R.id.abo);
            Intrinsics.checkNotNullExpressionValue(findViewById3, "itemView.findViewById(R.id.root_layout)");
            this.rootLayout = findViewById3;
        }

        public final ImageView getEmojiImage() {
            return this.emojiImage;
        }

        public final TextView getEmojiText() {
            return this.emojiText;
        }

        public final View getRootLayout() {
            return this.rootLayout;
        }
    }
}
