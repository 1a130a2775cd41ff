/*
 * Shows a horizontal row of widget style previews as fixed-size tiles, and reports which tile the
 * user taps. The caller supplies a list of WidgetStyleBean items and a listener through the
 * chainable setters, then marks the chosen tile with setSelectedPosition. onCreateViewHolder
 * inflates one tile layout, and ViewHolder caches its child views. bindViewHolder sizes and spaces
 * each tile, paints its three background layers from the item's strings, and toggles the badge and
 * marker views. Each bind also installs a click handler that forwards the position to the listener
 * and logs an analytics event when the shown list equals one of the three PatternCategory groups.
 */
package notes.pro.android.notepad.ui.adapters;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;
import java.util.Locale;

import kotlin.math.MathKt;

import notes.pro.android.notepad.analytics.EventTracker;
import notes.pro.android.notepad.constant.widget.PatternCategory;
import app.util3.NoteWidgetUpdater;
import notes.pro.android.notepad.ui.widget.WidgetStyleBean;

import qnet.note.app.R;

public final class WidgetThemesAdapter2 extends RecyclerView.Adapter {
   private final Context context;
   /**
    * Stays null until setItems is called. The list is held by reference, so getItemCount and
    * bindViewHolder see any later changes made to it through that reference.
    */
   private List<WidgetStyleBean> items;
   private WidgetThemesAdapter2.OnItemClickListener onItemClickListener;
   /**
    * Starts at -1, which matches no adapter position, so no tile shows the selection marker until
    * setSelectedPosition is called.
    */
   private int selectedPosition;

   public WidgetThemesAdapter2(Context context) {
      super();
      this.context = context;
      this.selectedPosition = -1;
   }

   /**
    * Lets the click handler built in bindViewHolder read the listener when a click happens, so a
    * listener set after binding still receives clicks.
    */
   public static final WidgetThemesAdapter2.OnItemClickListener getOnItemClickListener(WidgetThemesAdapter2 adapter) {
      return adapter.onItemClickListener;
   }

   /**
    * Lets the click handler read the list in place when a click happens, rather than the list that
    * was current at bind time.
    */
   public static final List getItems(WidgetThemesAdapter2 adapter) {
      return adapter.items;
   }

   @Override
   public int getItemCount() {
      List<WidgetStyleBean> list = this.items;
      // With no list yet, the count is 0, so RecyclerView never calls bindViewHolder and its list
      // lookups are not reached.
      return list != null ? list.size() : 0;
   }

   @Override
   public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
      // The cast holds because every holder this adapter receives was made by
      // createItemViewHolder.
      this.bindViewHolder((WidgetThemesAdapter2.ViewHolder)holder, position);
   }

   @Override
   public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      return (RecyclerView.ViewHolder)this.createItemViewHolder(parent, viewType);
   }

   public WidgetThemesAdapter2.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
      View view = LayoutInflater.from(this.context).inflate(R.layout.gh, parent, false);
      return new WidgetThemesAdapter2.ViewHolder(view);
   }

   /**
    * Neither setter calls notifyDataSetChanged, so rows already on screen keep their old content
    * until something triggers a refresh.
    */
   public final WidgetThemesAdapter2 setItems(List<WidgetStyleBean> list) {
      WidgetThemesAdapter2 adapter = this;
      adapter.items = list;
      return adapter;
   }

   public final WidgetThemesAdapter2 setOnItemClickListener(WidgetThemesAdapter2.OnItemClickListener onClickListener) {
      WidgetThemesAdapter2 adapter = this;
      adapter.onItemClickListener = onClickListener;
      return adapter;
   }

   /**
    * notifyDataSetChanged rebinds every row, which hides the marker on the old tile and shows it
    * on the new one. The position is not range-checked; a value outside the list hides every
    * marker.
    */
   public final void setSelectedPosition(int position) {
      this.selectedPosition = position;
      this.notifyDataSetChanged();
   }

   public void bindViewHolder(WidgetThemesAdapter2.ViewHolder holder, int position) {
      Resources systemResources = Resources.getSystem();
      // Converts 104 dp to pixels with the system display density, and the same value is used for
      // both width and height. For example, a density of 2.0 gives a 208 by 208 px tile.
      float itemSize = (float)104;
      float itemWidth = itemSize * systemResources.getDisplayMetrics().density;
      systemResources = Resources.getSystem();
      FrameLayout.LayoutParams itemParams = new FrameLayout.LayoutParams(MathKt.roundToInt(itemWidth), MathKt.roundToInt(itemSize * systemResources.getDisplayMetrics().density));
      Locale defaultLocale = Locale.getDefault();
      boolean rtlLang = "fa".equals(defaultLocale.getLanguage());
      float margin;
      // Right-to-left languages put the start margin on the right side
      if (position == 0) {
         // Only the language codes fa, ar and ur count as right-to-left here; every other language
         // takes the left-margin branch.
         boolean rtl = true;
         if (!rtlLang) {
            Locale locale = Locale.getDefault();
            rtl = "ar".equals(locale.getLanguage()) ? true : "ur".equals(locale.getLanguage());
         }

         // The first tile gets 16 dp and every later tile gets 8 dp, on one side only. At density
         // 2.0 that is 32 px before the first tile and a 16 px gap between tiles.
         if (rtl) {
            Resources resources = Resources.getSystem();
            margin = (float)16;
            itemParams.setMargins(0, 0, MathKt.roundToInt(margin * resources.getDisplayMetrics().density), 0);
         } else {
            Resources resources = Resources.getSystem();
            margin = (float)16;
            itemParams.setMargins(MathKt.roundToInt(margin * resources.getDisplayMetrics().density), 0, 0, 0);
         }
      } else {
         boolean rtl = true;
         if (!rtlLang) {
            Locale locale = Locale.getDefault();
            rtl = "ar".equals(locale.getLanguage()) ? true : "ur".equals(locale.getLanguage());
         }

         if (rtl) {
            Resources resources = Resources.getSystem();
            margin = (float)8;
            itemParams.setMargins(0, 0, MathKt.roundToInt(margin * resources.getDisplayMetrics().density), 0);
         } else {
            Resources resources = Resources.getSystem();
            margin = (float)8;
            itemParams.setMargins(MathKt.roundToInt(margin * resources.getDisplayMetrics().density), 0, 0, 0);
         }
      }

      // Layout params are replaced on every bind because a recycled holder may carry the margins
      // of a tile at a different position.
      holder.getItemLayout().setLayoutParams((ViewGroup.LayoutParams)itemParams);
      List<WidgetStyleBean> list = this.items;
      if (list != null) {
         // When a background string is empty, resource 0 clears the background so a recycled
         // holder does not keep the image of the item it showed before.
         if (((CharSequence)((WidgetStyleBean)list.get(position)).getBottom_bg()).length() > 0) {
            NoteWidgetUpdater.setBackground((View)holder.getBottomBgImg(), this.context, ((WidgetStyleBean)list.get(position)).getBottom_bg());
         } else {
            holder.getBottomBgImg().setBackgroundResource(0);
         }

         if (((CharSequence)((WidgetStyleBean)list.get(position)).getBottom_corner_bg()).length() > 0) {
            NoteWidgetUpdater.setBackground((View)holder.getBottomCornerBgImg(), this.context, ((WidgetStyleBean)list.get(position)).getBottom_corner_bg());
         } else {
            holder.getBottomCornerBgImg().setBackgroundResource(0);
         }

         if (((CharSequence)((WidgetStyleBean)list.get(position)).getTitle_bg()).length() > 0) {
            NoteWidgetUpdater.setBackground((View)holder.getTitleBgImg(), this.context, ((WidgetStyleBean)list.get(position)).getTitle_bg());
         } else {
            holder.getTitleBgImg().setBackgroundResource(0);
         }

         // Visibility 0 is VISIBLE and 8 is GONE; a GONE badge takes no layout space.
         if (((WidgetStyleBean)list.get(position)).isVipBg()) {
            holder.getVipImg().setVisibility(0);
         } else {
            holder.getVipImg().setVisibility(8);
         }
      }

      // The new flag depends only on position, so it shows on the first two tiles whatever the
      // items contain.
      if (position != 0 && position != 1) {
         holder.getNewFlag().setVisibility(8);
      } else {
         holder.getNewFlag().setVisibility(0);
      }

      if (this.selectedPosition == position) {
         holder.getSelectedView().setVisibility(0);
      } else {
         holder.getSelectedView().setVisibility(8);
      }

      WidgetThemesAdapter2 adapter = this;
      // A fresh handler is attached on each bind and captures that bind's position, so a click
      // reports the position the tile had when it was last bound.
      holder.getItemLayout().setOnClickListener((View.OnClickListener)(new View.OnClickListener() {
         @Override
         public final void onClick(View v) {
            WidgetThemesAdapter2.OnItemClickListener listener = WidgetThemesAdapter2.getOnItemClickListener(adapter);
            if (listener != null) {
               listener.onItemClick(position);
            }

            List adapterItems = WidgetThemesAdapter2.getItems(adapter);
            if (adapterItems != null) {
               // List.equals compares element by element, so a separate list with the same
               // contents as a group also matches. Because the lists are equal, position indexes
               // the group list within its size. A list that equals more than one group logs one
               // event per match.
               if (adapterItems.equals(PatternCategory.Companion.getFirstGroupStyles())) {
                  Bundle map = new Bundle();
                  String key = "key_pattern_click";
                  // The report string of the tapped group item is sent under key_pattern_click
                  // with the widget_pattern_click event.
                  String report = ((WidgetStyleBean)PatternCategory.Companion.getFirstGroupStyles().get(position)).getVipBgFirebaseReport();
                  map.putString(key, report);
                  EventTracker.getInstance().logEvent("widget_pattern_click", map);
               }

               if (adapterItems.equals(PatternCategory.Companion.getSecondGroupStyles())) {
                  Bundle map = new Bundle();
                  String key = "key_pattern_click";
                  String report = ((WidgetStyleBean)PatternCategory.Companion.getSecondGroupStyles().get(position)).getVipBgFirebaseReport();
                  map.putString(key, report);
                  EventTracker.getInstance().logEvent("widget_pattern_click", map);
               }

               if (adapterItems.equals(PatternCategory.Companion.getThirdGroupStyles())) {
                  Bundle map = new Bundle();
                  String key = "key_pattern_click";
                  String report = ((WidgetStyleBean)PatternCategory.Companion.getThirdGroupStyles().get(position)).getVipBgFirebaseReport();
                  map.putString(key, report);
                  EventTracker.getInstance().logEvent("widget_pattern_click", map);
               }
            }

         }
      }));
   }

   /**
    * Looks up the tile's child views once per holder, so each bind avoids repeated findViewById
    * calls.
    */
   public final class ViewHolder extends RecyclerView.ViewHolder {
      private final ConstraintLayout itemLayout;
      private final ImageView titleBgImg;
      private final ImageView bottomBgImg;
      private final ImageView bottomCornerBgImg;
      private final ImageView vipImg;
      private final ImageView newFlag;
      private final View selectedView;

      public final ConstraintLayout getItemLayout() {
         return this.itemLayout;
      }

      public final ImageView getTitleBgImg() {
         return this.titleBgImg;
      }

      public final ImageView getBottomBgImg() {
         return this.bottomBgImg;
      }

      public final ImageView getBottomCornerBgImg() {
         return this.bottomCornerBgImg;
      }

      public final ImageView getVipImg() {
         return this.vipImg;
      }

      public final ImageView getNewFlag() {
         return this.newFlag;
      }

      public final View getSelectedView() {
         return this.selectedView;
      }

      public ViewHolder(View itemView) {
         super(itemView);
         // Each id must exist in R.layout.gh with the type it is cast to; selected_view is kept as
         // a plain View because only its visibility is changed.
         View view = itemView.findViewById(R.id.item_layout);
         this.itemLayout = (ConstraintLayout)view;
         view = itemView.findViewById(R.id.title_bg_img);
         this.titleBgImg = (ImageView)view;
         view = itemView.findViewById(R.id.bottom_bg_img);
         this.bottomBgImg = (ImageView)view;
         view = itemView.findViewById(R.id.bottom_corner_bg);
         this.bottomCornerBgImg = (ImageView)view;
         view = itemView.findViewById(R.id.vip_img);
         this.vipImg = (ImageView)view;
         view = itemView.findViewById(R.id.new_flag);
         this.newFlag = (ImageView)view;
         view = itemView.findViewById(R.id.selected_view);
         this.selectedView = view;
      }
   }

   /**
    * Receives the adapter position the tapped tile had when it was last bound. It is called before
    * any analytics event is logged.
    */
   public interface OnItemClickListener {
      void onItemClick(int position);
   }
}
