/*
 * Shows recommended background colors in a RecyclerView and reports each pick to a
 * NoteViewListener supplied at construction. The constructor captures the context, color type,
 * model list, initial selection and the shared UserConfig. onActivityCreated then builds the
 * ColorRecommendAdapter and picks a layout manager, and onResume re-applies the highlight. A tap
 * goes from the adapter callback to the listener's onColorPicked and onToggleChanged, then through
 * UserConfig back into the adapter's highlight. Views under the fragment's root are found through
 * a per-fragment cache that onDestroyView empties.
 */
package notes.pro.android.notepad.ui.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.HashMap;
import java.util.List;

import notes.pro.android.notepad.constant.UserConfig;
import notes.pro.android.notepad.ui.adapters.ColorRecommendAdapter;
import notes.pro.android.notepad.ui.model.AnimatorCallback;
import notes.pro.android.notepad.utils.ScreenUtils;
import notes.pro.android.notepad.view.NoteViewListener;
import notes.pro.android.notepad.view.recycleview.OnRecycleViewScrollListener;

import qnet.note.app.R;

public final class ColorRecommendFragment extends Fragment {
    private final Context context;
    private final int colorType;
    private final List<AnimatorCallback> bgModelList;
    private final int selectedColor;
    private final NoteViewListener addCateInterface;
    /**
     * Null until setupRecyclerView runs, so onResume and the select callback check it before use.
     */
    private ColorRecommendAdapter colorAdapter;
    private final UserConfig userConfig;
    private boolean isTablet;
    /**
     * Created lazily on the first lookup; keys are boxed view ids and values are views found under
     * getView().
     */
    private HashMap viewCache;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after onCreateView, so getView() already holds the inflated layout that
        // setupRecyclerView searches for the list.
        this.setupRecyclerView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Before setup there is nothing to highlight; afterwards the highlight is reset to the
        // constructor values each time the fragment resumes.
        if (this.colorAdapter != null) {
            this.colorAdapter.setHighlight(this.colorType, this.selectedColor);
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself.
        return inflater.inflate(R.layout.eo, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The cached views belong to the hierarchy just destroyed; without clearing, a later view
        // would be served stale references.
        this._$_clearFindViewByIdCache();
    }

    public final int getColorType() {
        return this.colorType;
    }

    public final List<AnimatorCallback> getBgModelList() {
        return this.bgModelList;
    }

    public final int getSelectedColor() {
        return this.selectedColor;
    }

    public final NoteViewListener getAddCateInterface() {
        return this.addCateInterface;
    }

    private final void setupRecyclerView() {
        // The callback treats position -1 as no model: the listener gets a null model instead of a
        // list lookup that would throw, and the toggle is turned off.
        this.colorAdapter = new ColorRecommendAdapter(this.context, this.bgModelList, this.colorType, true, this.selectedColor, (ColorRecommendAdapter.OnColorSelectListener) (new ColorRecommendAdapter.OnColorSelectListener() {
            @Override
            public void onColorSelected(int position, boolean enableNight) {
                NoteViewListener listener = ColorRecommendFragment.this.getAddCateInterface();
                if (listener != null) {
                    listener.onColorPicked(position, enableNight, position != -1 ? (AnimatorCallback)ColorRecommendFragment.this.getBgModelList().get(position) : null);
                }

                listener = ColorRecommendFragment.this.getAddCateInterface();
                // A model whose pure string starts with '#' turns the toggle off, and any other
                // string turns it on; for example "#FF8800" gives false, while a string without
                // the leading '#' gives true.
                if (position != -1) {
                    String pureString = ((AnimatorCallback)ColorRecommendFragment.this.getBgModelList().get(position)).getPureString();
                    if (kotlin.text.StringsKt.startsWith(pureString, "#", false)) {
                        if (listener != null) {
                            listener.onToggleChanged(false);
                        }
                    } else if (listener != null) {
                        listener.onToggleChanged(true);
                    }
                } else if (listener != null) {
                    listener.onToggleChanged(false);
                }

                // Stores the constructor-time selectedColor in UserConfig, then highlights using
                // the value read back from it.
                ColorRecommendFragment.this.userConfig.setSelectColorPosition(ColorRecommendFragment.this.getSelectedColor());
                if (ColorRecommendFragment.this.colorAdapter != null) {
                    ColorRecommendAdapter adapter = ColorRecommendFragment.this.colorAdapter;
                    if (adapter != null) {
                        adapter.setHighlight(ColorRecommendFragment.this.getColorType(), ColorRecommendFragment.this.userConfig.getSelectColorPosition());
                    }
                }

            }
        }));
        // The view must exist here. RecyclerView lays out nothing until a layout manager is set,
        // so the adapter can be attached first.
        RecyclerView recyclerView = (RecyclerView)this._$_findCachedViewById(R.id.aa4);
        recyclerView.setAdapter((RecyclerView.Adapter)this.colorAdapter);
        // Tablets get one horizontal row (orientation 0). Phones get a vertical grid with 6
        // columns in landscape or 4 in portrait.
        if (ScreenUtils.isTablet(this.context)) {
            recyclerView = (RecyclerView)this._$_findCachedViewById(R.id.aa4);
            recyclerView.setLayoutManager((RecyclerView.LayoutManager)(new LinearLayoutManager(this.getContext(), 0, false)));
        } else if (ScreenUtils.isLandscape(this.getContext())) {
            recyclerView = (RecyclerView)this._$_findCachedViewById(R.id.aa4);
            recyclerView.setLayoutManager((RecyclerView.LayoutManager)(new GridLayoutManager(this.getContext(), 6, 1, false)));
        } else {
            recyclerView = (RecyclerView)this._$_findCachedViewById(R.id.aa4);
            recyclerView.setLayoutManager((RecyclerView.LayoutManager)(new GridLayoutManager(this.getContext(), 4, 1, false)));
        }

        // isTablet came from the same context in the constructor, so the bottom-reached listener
        // is only added to the phone grids.
        if (!this.isTablet) {
            RecyclerView scrollTarget = (RecyclerView)this._$_findCachedViewById(R.id.aa4);
            if (scrollTarget != null) {
                scrollTarget.addOnScrollListener((RecyclerView.OnScrollListener)(new OnRecycleViewScrollListener() {
                    @Override
                    public void onBottomReached() {
                        // Passes selectedColor minus one (3 becomes 2), the "bottom" tag and two
                        // null flags to BottomHintHelperKt.showHint.
                        BottomHintHelperKt.showHint(ColorRecommendFragment.this.getSelectedColor() - 1, (Boolean)null, "bottom", (Boolean)null);
                    }
                }));
            }
        }

    }

    /**
     * Empties the map but keeps it, so the next lookup reuses the same instance.
     */
    public void _$_clearFindViewByIdCache() {
        if (this.viewCache != null) {
            this.viewCache.clear();
        }

    }

    // Looks up a view by id in the fragment's root view, caching the result
    public View _$_findCachedViewById(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }

        View view = (View)this.viewCache.get(id);
        // On a miss the view is found under the current root and stored. A null result is stored
        // too, but since get then returns null it is looked up again next time.
        if (view == null) {
            View root = this.getView();
            // Returns null without caching when the fragment has no view, such as before
            // onCreateView or after onDestroyView.
            if (root == null) {
                return null;
            } else {
                view = root.findViewById(id);
                this.viewCache.put(id, view);
                return view;
            }
        } else {
            return view;
        }
    }

    /**
     * Takes its data through parameters rather than arguments. UserConfig is fetched once here and
     * later shared by the select callback.
     */
    public ColorRecommendFragment(Context context, int colorType, List<AnimatorCallback> bgModelList, int selectedColor, NoteViewListener addCateInterface) {
        super();
        this.context = context;
        this.colorType = colorType;
        this.bgModelList = bgModelList;
        this.selectedColor = selectedColor;
        this.addCateInterface = addCateInterface;
        this.userConfig = UserConfig.Companion.getInstance(context);
        this.isTablet = ScreenUtils.isTablet(context);
    }
}
