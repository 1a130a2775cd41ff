/*
 * Binds CalendarFragment's view fields from an inflated view tree and clears them on unbind, using
 * ButterKnife's Unbinder pattern. The constructor finds each view by id, requires it to exist with
 * the given type, and writes it straight into the fragment's fields. unbind nulls those same
 * fields and the target, so the fragment stops holding views.
 */
package notes.pro.android.notepad.ui.fragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.haibin.calendarview.CalendarLayout;
import com.haibin.calendarview.CalendarView;

import notes.pro.android.notepad.models.views.RecyclerViewEmptySupport;

import qnet.note.app.R;

public class CalendarFragment_ViewBinding implements Unbinder {
   /**
    * Set by the constructor and nulled by unbind; its null state is what unbind checks.
    */
   private CalendarFragment target;

   public CalendarFragment_ViewBinding(CalendarFragment target, View source) {
      this.target = target;
      // findRequiredViewAsType throws when the view is missing or of another type, and the quoted
      // field description goes into that error message.
      target.list = Utils.findRequiredViewAsType(source, R.id.ac1, "field 'list'", RecyclerViewEmptySupport.class);
      target.mCalendarLayout = Utils.findRequiredViewAsType(source, R.id.gr, "field 'mCalendarLayout'", CalendarLayout.class);
      target.mCalendarView = Utils.findRequiredViewAsType(source, R.id.gs, "field 'mCalendarView'", CalendarView.class);
      target.mFloatingBtn = Utils.findRequiredViewAsType(source, R.id.pp, "field 'mFloatingBtn'", ImageView.class);
      target.mImgSearchExpand = Utils.findRequiredViewAsType(source, R.id.v4, "field 'mImgSearchExpand'", ImageView.class);
      target.mImg_month_next = Utils.findRequiredViewAsType(source, R.id.yh, "field 'mImg_month_next'", ImageView.class);
      target.mImg_month_pre = Utils.findRequiredViewAsType(source, R.id.yi, "field 'mImg_month_pre'", ImageView.class);
      target.mLlNoNotesText = Utils.findRequiredViewAsType(source, R.id.a0d, "field 'mLlNoNotesText'", LinearLayout.class);
      target.mToolbar_back = Utils.findRequiredViewAsType(source, R.id.akv, "field 'mToolbar_back'", ImageView.class);
      target.mTvDate = Utils.findRequiredViewAsType(source, R.id.am0, "field 'mTvDate'", TextView.class);
      target.mTv_current_day = Utils.findRequiredViewAsType(source, R.id.aml, "field 'mTv_current_day'", TextView.class);
      target.nestedScrollView = Utils.findRequiredViewAsType(source, R.id.a5q, "field 'nestedScrollView'", NestedScrollView.class);
      // topView is held as a plain View, so no type cast is requested.
      target.topView = Utils.findRequiredView(source, R.id.alf, "field 'topView'");
   }

   @Override
   public void unbind() {
      CalendarFragment target = this.target;
      // A second unbind call lands here and throws.
      if (target == null) {
         throw new IllegalStateException("Bindings already cleared.");
      } else {
         // The binding drops its own reference first, so any later unbind hits the check above.
         this.target = null;
         target.list = null;
         target.mCalendarLayout = null;
         target.mCalendarView = null;
         target.mFloatingBtn = null;
         target.mImgSearchExpand = null;
         target.mImg_month_next = null;
         target.mImg_month_pre = null;
         target.mLlNoNotesText = null;
         target.mToolbar_back = null;
         target.mTvDate = null;
         target.mTv_current_day = null;
         target.nestedScrollView = null;
         target.topView = null;
      }
   }
}
