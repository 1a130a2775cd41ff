/*
 * Shows background choices for one category in a RecyclerView and forwards taps to an
 * AddCateInterface listener. The constructor stores the context, list, category, selected position
 * and listener, and resolves a UserConfig instance and a tablet flag. onCreateView inflates the
 * layout, onActivityCreated builds the adapter and layout manager, and onResume reapplies the
 * constructor's selected position to the adapter. Views found by id are kept in a map that
 * onDestroyView empties, so later lookups reach the new view hierarchy. A tap with a negative
 * position reports a touch release; otherwise it passes the model to the listener and sets a
 * toggle based on the first character of the model's pure string.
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

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import notes.pro.android.notepad.App;
import notes.pro.android.notepad.constant.UserConfig;
import notes.pro.android.notepad.ui.adapters.HotStickBgAdapter;
import notes.pro.android.notepad.ui.model.AnimatorCallback;
import notes.pro.android.notepad.ui.model.BgModel;
import notes.pro.android.notepad.utils.ScreenUtils;
import notes.pro.android.notepad.view.AddCateInterface;
import notes.pro.android.notepad.view.recycleview.OnRecycleViewScrollListener;

import qnet.note.app.R;

public final class HotStickBgFragment extends Fragment {
   /**
    * Id-to-View map filled by findCachedView; it stays null until the first lookup.
    */
   private HashMap viewCache;
   private HotStickBgAdapter adapter;
   /**
    * Set once in the constructor and read only to decide whether the bottom-reached scroll
    * listener is attached.
    */
   private boolean isTablet;
   private final Context context;
   private final int category;
   private final List<AnimatorCallback> bgModelList;
   private final int selectedPosition;
   private final AddCateInterface addCateListener;
   private final UserConfig userConfig;

   /**
    * Empties the map but keeps it, so the next findCachedView refills it from the current root
    * view.
    */
   public void clearViewCache() {
      HashMap cache = this.viewCache;
      if(cache != null) {
         cache.clear();
      }

   }

   /**
    * Returns the stored view for the id, or looks it up under getView() and stores it. When the
    * fragment has no view yet it returns null and stores nothing. An id that is not found is
    * stored as null, which reads back as null, so it is searched again on each call.
    */
   public View findCachedView(int id) {
      if(this.viewCache == null) {
         this.viewCache = new HashMap();
      }

      View view = (View)this.viewCache.get(Integer.valueOf(id));
      if(view == null) {
         View root = this.getView();
         if(root == null) {
            return null;
         }

         view = root.findViewById(id);
         this.viewCache.put(Integer.valueOf(id), view);
      }

      return view;
   }

   @Override
   public void onDestroyView() {
      super.onDestroyView();
      // Emptying the cache after the view is destroyed stops stored entries from pointing into the
      // discarded hierarchy.
      this.clearViewCache();
   }

   public final int getCategory() {
      return this.category;
   }

   public final List<AnimatorCallback> getBgModelList() {
      return this.bgModelList;
   }

   public final int getSelectedPosition() {
      return this.selectedPosition;
   }

   public final AddCateInterface getAddCateListener() {
      return this.addCateListener;
   }

   /**
    * UserConfig and the tablet flag are resolved from the passed context here, so that context
    * must already be usable when the fragment is built.
    */
   public HotStickBgFragment(Context context, int category, List<AnimatorCallback> bgModelList, int selectedPosition, AddCateInterface addCateListener) {
      this.context = context;
      this.category = category;
      this.bgModelList = bgModelList;
      this.selectedPosition = selectedPosition;
      this.addCateListener = addCateListener;
      this.userConfig = UserConfig.Companion.getInstance(this.context);
      this.isTablet = ScreenUtils.isTablet(this.context);
   }

   @Override
   public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      return inflater.inflate(R.layout.eo, container, false);
   }

   @Override
   public void onActivityCreated(Bundle savedInstanceState) {
      super.onActivityCreated(savedInstanceState);
      // Setup runs here and not in the constructor because findCachedView needs getView(), which
      // exists only after onCreateView has returned.
      this.setupRecyclerView();
   }

   private final void setupRecyclerView() {
      this.adapter = new HotStickBgAdapter(this.context, this.bgModelList, this.category, true, this.selectedPosition, new HotStickBgAdapter.ColorSelectListener() {
         @Override
         public void onColorSelected(int position, boolean isLongClick) {
            // A negative position means no item was hit, so the else branch only signals
            // onTouchReleased.
            if(position >= 0) {
               BgModel bgModel = HotStickBgFragment.this.getBgModelList().get(position);
               // For the two named backgrounds, once getMedalL1Reached is true the model is marked
               // unselected before the listener sees it.
               if((Intrinsics.areEqual("paper_bg02", bgModel.getBgName())
                       || Intrinsics.areEqual("shopping_view_20", bgModel.getBgName()))
                       && App.userConfig.getMedalL1Reached()) {
                  bgModel.setSelected(false);
               }

               AddCateInterface listener = HotStickBgFragment.this.getAddCateListener();
               if(listener != null) {
                  listener.onColorPicked(position, isLongClick, bgModel);
               }

               if(position != -1) {
                  String pureContent = HotStickBgFragment.this.getBgModelList().get(position).getPureString();
                  // The check is case-sensitive. A pure string without a leading '#' turns the
                  // toggle on, stores the fragment's selectedPosition and refreshes the adapter,
                  // then returns early. A string such as "#ffffff" falls through and turns the
                  // toggle off.
                  if(!StringsKt.startsWith(pureContent, "#", false)) {
                     AddCateInterface listener2 = HotStickBgFragment.this.getAddCateListener();
                     if(listener2 != null) {
                        listener2.onToggleChanged(true);
                     }

                     HotStickBgFragment.this.userConfig.setSelectColorPosition(HotStickBgFragment.this.getSelectedPosition());
                     HotStickBgAdapter adapter = HotStickBgFragment.this.adapter;
                     if(adapter != null) {
                        // The selection is read back from UserConfig, so the adapter gets the
                        // value stored on the line above.
                        adapter.updateSelection(HotStickBgFragment.this.getCategory(), HotStickBgFragment.this.userConfig.getSelectColorPosition());
                     }

                     return;
                  }
               }

               AddCateInterface listener3 = HotStickBgFragment.this.getAddCateListener();
               if(listener3 != null) {
                  listener3.onToggleChanged(false);
               }

               // Unlike the branch above, this path stores the position but does not refresh the
               // adapter.
               HotStickBgFragment.this.userConfig.setSelectColorPosition(HotStickBgFragment.this.getSelectedPosition());
            } else {
               AddCateInterface listener = HotStickBgFragment.this.getAddCateListener();
               if(listener != null) {
                  listener.onTouchReleased();
               }
            }

         }
      });
      RecyclerView recyclerView = (RecyclerView)this.findCachedView(R.id.aa4);
      if(recyclerView != null) {
         recyclerView.setAdapter(this.adapter);
      }

      // Tablets get a single horizontal row (orientation 0). Landscape phones get a vertical grid
      // of 6 columns and portrait phones a vertical grid of 4 (orientation 1).
      RecyclerView listView;
      if(ScreenUtils.isTablet(this.context)) {
         listView = (RecyclerView)this.findCachedView(R.id.aa4);
         if(listView != null) {
            listView.setLayoutManager(new LinearLayoutManager(this.getContext(), 0, false));
         }
      } else if(ScreenUtils.isLandscape(this.getContext())) {
         listView = (RecyclerView)this.findCachedView(R.id.aa4);
         if(listView != null) {
            listView.setLayoutManager(new GridLayoutManager(this.getContext(), 6, 1, false));
         }
      } else {
         listView = (RecyclerView)this.findCachedView(R.id.aa4);
         if(listView != null) {
            listView.setLayoutManager(new GridLayoutManager(this.getContext(), 4, 1, false));
         }
      }

      // The bottom-reached listener is attached only on devices that are not tablets.
      if(!this.isTablet) {
         listView = (RecyclerView)this.findCachedView(R.id.aa4);
         if(listView != null) {
            listView.addOnScrollListener(new OnRecycleViewScrollListener() {
               @Override
               public void onBottomReached() {
                  BottomHintHelperKt.showHint(HotStickBgFragment.this.getSelectedPosition() - 1, null, "bottom", null);
               }
            });
         }
      }

   }

   @Override
   public void onResume() {
      super.onResume();
      HotStickBgAdapter adapter = this.adapter;
      if(adapter != null) {
         // Each resume reapplies the position given to the constructor, not the one stored in
         // UserConfig.
         adapter.updateSelection(this.category, this.selectedPosition);
      }

   }
}
