/*
 * Shows one page of emoji in a seven-column grid and forwards each pick to the AddCateCallback
 * passed in. The page can belong to a VIP pack, and the overlay apd covers the grid unless the
 * page is not VIP-only, the user is VIP, or the page's pack is not premium. Tapping the overlay
 * logs an event and shows a bubble prompt. After onCreateView inflates the layout,
 * onActivityCreated runs initView, whose view lookups need that layout to exist. onResume repeats
 * the overlay checks so that a VIP status gained while away hides it.
 */
package notes.pro.android.notepad.ui.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.HashMap;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import notes.pro.android.notepad.App;
import notes.pro.android.notepad.analytics.EventTracker;
import notes.pro.android.notepad.models.EmojiPack;
import notes.pro.android.notepad.ui.adapters.EmojiRecommendAdapter;
import notes.pro.android.notepad.ui.emoji.EmojiBean;
import notes.pro.android.notepad.view.AddCateCallback;
import notes.pro.android.notepad.view.bubble.BubbleHelper;

import qnet.note.app.R;

public final class EmojiRecommendFragment extends Fragment {
    
    /**
     * Activity given to the constructor. getHostActivity returns it instead of the fragment's
     * attached activity.
     */
    private final AppCompatActivity context;
    /**
     * Set only for VIP-only pages; null otherwise, which skips the premium check.
     */
    private EmojiPack currentPack;
    private HashMap viewCache;

    private EmojiRecommendAdapter emojiAdapter;
    private final boolean vipOnly;
    private final AddCateCallback addCateInterface;
    private final int packIndex;
    private final List<EmojiPack> packList;
    private final List<EmojiBean> emojiList;

    // Looks up a view of this fragment by id, caching the result.
    public View findViewCached(int viewId) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }

        // A miss also stores null when the id is absent from the layout, so the lookup runs again
        // next time.
        View view = (View) this.viewCache.get(viewId);
        if (view == null) {
            View root = this.getView();
            // Before onCreateView or after the view is destroyed there is nothing to search, so
            // callers must handle null.
            if (root == null) {
                return null;
            }

            view = root.findViewById(viewId);
            this.viewCache.put(viewId, view);
        }

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // 8 is View.GONE, so the overlay takes no space once hidden.
        if(!vipOnly || (App.isVip())){
            RelativeLayout vipUseLayout = (RelativeLayout) findViewCached(R.id.apd);
            if (vipUseLayout != null) {
                vipUseLayout.setVisibility(8);
            }
        }
        EmojiPack pack = currentPack;
        if (pack != null && !pack.isPackPremium()) {
            RelativeLayout vipUseLayout2 = (RelativeLayout) findViewCached(R.id.apd);
            if (vipUseLayout2 != null) {
                vipUseLayout2.setVisibility(8);
            }
        }
    }
    public void clearViewCache() {
        if (this.viewCache != null) {
            viewCache.clear();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing keeps views from the destroyed layout from being returned once a new one is
        // inflated.
        clearViewCache();
    }
    private void initView() {
        if (vipOnly) {
            // packIndex must be a valid position in packList, or get throws. A null list leaves
            // the pack null.
            currentPack = packList != null ? packList.get(packIndex) : null;
        } else {
            currentPack = null;
        }
        // The adapter receives the same vipOnly flag and pack. Each pick is passed on with the
        // adapter's own VIP flag, so the callback decides what to do with VIP-only emoji.
        emojiAdapter = new EmojiRecommendAdapter(context, emojiList, vipOnly, currentPack, new EmojiRecommendAdapter.OnEmojiSelectListener() {
            @Override
            public void onEmojiSelected(EmojiBean emojiBean, boolean isVipOnly) {
                Intrinsics.checkNotNullParameter(emojiBean, "emojiBean");
                getAddCateInterface().onEmojiSelected(emojiBean, isVipOnly);
            }
        });
        if (!vipOnly || App.isVip()) {
            RelativeLayout vipUseLayout = (RelativeLayout) findViewCached(R.id.apd);
            if (vipUseLayout != null) {
                vipUseLayout.setVisibility(View.GONE);
            }
        }
        EmojiPack pack = currentPack;
        // A VIP-only page whose pack is not premium is still free to use. For example, vipOnly
        // true and a non-VIP user with isPackPremium false ends with the overlay hidden.
        if (pack != null && !pack.isPackPremium()) {
            RelativeLayout vipUseLayout2 = (RelativeLayout) findViewCached(R.id.apd);
            if (vipUseLayout2 != null) {
                vipUseLayout2.setVisibility(View.GONE);
            }
        }

        // The listener is attached even if the overlay was just hidden, where it can no longer be
        // tapped.
        RelativeLayout vipLayout = (RelativeLayout) findViewCached(R.id.apd);
        if (vipLayout != null) {
            vipLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View it) {

                    EventTracker.getInstance().logEvent("emoji_actionvip_click");
                    // Uses the constructor's activity and the app-wide user config, tagging the
                    // prompt with the emoji source.
                    BubbleHelper.show(getHostActivity(), App.userConfig, "emoji");
                }
            });
        }

        RecyclerView emojiRecycler = (RecyclerView) findViewCached(R.id.aa4);
        if (emojiRecycler != null) {
            emojiRecycler.setAdapter(emojiAdapter);
        }
        RecyclerView emojiRecycler2 = (RecyclerView) findViewCached(R.id.aa4);
        if (emojiRecycler2 != null) {
            // Seven columns, orientation 1 (vertical), not reversed.
            emojiRecycler2.setLayoutManager(new GridLayoutManager(this.getContext(), 7, 1, false));
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        return inflater.inflate(R.layout.es, container,false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        this.initView();
    }

    public final AppCompatActivity getHostActivity() {
        return (AppCompatActivity)this.context;
    }

    public final AddCateCallback getAddCateInterface() {
        return this.addCateInterface;
    }
    /**
     * emojiList is the grid's content. packList is not null-checked and is only read on VIP-only
     * pages, where packIndex picks the page's pack.
     */
    public EmojiRecommendFragment(AppCompatActivity mContext, boolean isVipOnly, AddCateCallback addCateInterface, List<EmojiBean> emojiList, List<EmojiPack> packList, int packIndex) {
        super();
        Intrinsics.checkNotNullParameter(mContext, "mContext");
        Intrinsics.checkNotNullParameter(addCateInterface, "addCateInterface");
        Intrinsics.checkNotNullParameter(emojiList, "emojiList");
        this.context = mContext;
        this.vipOnly = isVipOnly;
        this.addCateInterface = addCateInterface;
        this.emojiList = emojiList;
        this.packList = packList;
        this.packIndex = packIndex;

    }
}
