/*
 * Shows a side-drawer menu as a list whose rows come from three parallel arrays: title string ids,
 * icons for the selected row and icons for the other rows. One row is marked as selected. Tapping
 * a row or calling setSelectPosition moves the mark and redraws every row, and a tap also reports
 * the position to the caller's MenuClickInterface. setMoreAppImgRed swaps the unselected icon of
 * one entry.
 */
package notes.pro.android.notepad.models.adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import notepad.beiwang.jishi.R;

import notes.pro.android.notepad.App;
import notes.pro.android.notepad.utils.ThemeUtils;

public class DrawerRecyclerViewAdapter extends RecyclerView.Adapter<DrawerRecyclerViewAdapter.DrawerListHolder>  {

	private int[] menuListId;
	private int[] menuIconId;
	private int[] menuIconId2;
	/**
	 * Index of the highlighted row. It starts at the first row and is not range-checked against
	 * the arrays.
	 */
	private int selectPosition=0;
	private MenuClickInterface menuClickInterface;
	private boolean moreAppImgRed=false;
	private Activity mActivity;

	public DrawerRecyclerViewAdapter(Activity mActivity, String content, MenuClickInterface menuClickInterface) {
		this.menuClickInterface = menuClickInterface;
		this.mActivity = mActivity;
	}

	public DrawerRecyclerViewAdapter(Activity mContext, MenuClickInterface menuClickInterface, int[] menuList, int[] menuIconId,int[] menuIconId2) {
		this(mContext,null,menuClickInterface);
		menuListId=menuList;
		this.menuIconId=menuIconId;
		this.menuIconId2=menuIconId2;
	}

	@Override
	public int getItemCount() {
		// The row count comes from the selected-icon array, so the title array and the
		// unselected-icon array must be at least as long.
		return menuIconId.length;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public void onBindViewHolder(final DrawerListHolder holder,final int position) {
		holder.menuTitle.setText(menuListId[position]);
		// The listener captures the bound position. notifyDataSetChanged rebinds all rows, so each
		// listener is refreshed after every change.
		holder.itemView.setOnClickListener(view -> {
			selectPosition = position;
			menuClickInterface.menuClick(position);
			notifyDataSetChanged();
		});

		if (selectPosition==position){
			holder.menuImage.setImageResource(menuIconId[position]);
			holder.menuTitle.setTextColor(App.getAppContext().getResources().getColor(R.color.dy));
		} else {
			holder.menuImage.setImageResource(menuIconId2[position]);
			// Theme state 1, or state 2 while the UI mode reads 33, gives unselected rows one
			// title color; any other state gives them the other color.
			if(App.userConfig.getThemeState()==1||(App.userConfig.getThemeState()==2&& ThemeUtils.getUiMode(App.getAppContext())==33)){
				holder.menuTitle.setTextColor(App.getAppContext().getResources().getColor(R.color.so));
			}else{
				holder.menuTitle.setTextColor(App.getAppContext().getResources().getColor(R.color.bd));
			}

			// This entry shows the alternative icon instead of its menuIconId2 icon only while it
			// is unselected and moreAppImgRed is set.
			if (menuListId[position] == R.string.pc) {
				if (moreAppImgRed) {
					holder.menuImage.setImageResource(qnet.note.app.R.drawable.k9);
				}
			}
		}
	}

	@Override
	public DrawerListHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View rootView = LayoutInflater.from(parent.getContext()).inflate(qnet.note.app.R.layout.jl, parent, false);
		return new DrawerListHolder(rootView);
	}

	public static class DrawerListHolder extends RecyclerView.ViewHolder{
		@BindView(value= qnet.note.app.R.id.a3a)
        public ImageView menuImage;
		@BindView(value= qnet.note.app.R.id.vn)
        public ImageView imgSelectBg;
		@BindView(value= qnet.note.app.R.id.a3k)
		public TextView menuTitle;

		public DrawerListHolder(View itemView) {
			super(itemView);
			ButterKnife.bind(this,itemView);
		}
	}

	public void setMoreAppImgRed(boolean isShow){
		moreAppImgRed = isShow;
		notifyDataSetChanged();
	}

	public void setSelectPosition(int pos){
		selectPosition = pos;
		notifyDataSetChanged();
	}

	public interface MenuClickInterface {
		void menuClick(int position);
	}
}
