/*
 * Shows a fixed set of ten feature tiles in a RecyclerView, each tile an icon with a label, and
 * reports taps on an icon to a listener by tile position. The constructor builds index-matched
 * icon and title lists. onCreateViewHolder picks an item layout from layoutType, and
 * onBindViewHolder sets each tile to a quarter of a computed row width before filling it.
 */
package notes.pro.android.notepad.ui.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import kotlin.collections.CollectionsKt;

import notes.pro.android.notepad.App;
import notes.pro.android.notepad.utils.ScreenUtils;

import qnet.note.app.R;

public final class FeaturesAdapter extends RecyclerView.Adapter<FeaturesAdapter.ViewHolder> {

	private final List<Integer> imageIds;

	private final List<String> titles;

	private final FeatureClickListener listener;
	private final int layoutType;
	private final Context context;

	public FeaturesAdapter(Context context, int layoutType, FeatureClickListener listener) {
		this.context = context;
		this.layoutType = layoutType;
		this.listener = listener;

		// The icon and title lists are parallel, and the item count comes from imageIds, so both
		// lists must keep the same length and order.
		this.imageIds = CollectionsKt.listOf(R.drawable.a5c, R.drawable.a6l, R.drawable.a9j,
				R.drawable.a77, R.drawable.a56,
				R.drawable.a7o, R.drawable.a80,
				R.drawable.a6a, R.drawable.a6q,
				R.drawable.a8d);
		// The last title is looked up through a different R class than the other nine.
		this.titles = CollectionsKt.listOf(App.getAppContext().getResources().getString(R.string.f0), App.getAppContext().getResources().getString(R.string.i3),
				App.getAppContext().getResources().getString(R.string.a6w), App.getAppContext().getResources().getString(R.string.mw),
				App.getAppContext().getResources().getString(R.string.ba), App.getAppContext().getResources().getString(R.string.ti),
				App.getAppContext().getResources().getString(R.string.jl), App.getAppContext().getResources().getString(R.string.a5w),
				App.getAppContext().getResources().getString(R.string.a67),
				App.getAppContext().getResources().getString(notepad.beiwang.jishi.R.string.fr));
	}

	@Override
	public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		// Any layoutType other than 2 uses this default layout.
		int layout_id = R.layout.fp;
		if (layoutType == 2) {
			layout_id = R.layout.fq;
		}
		View itemView = LayoutInflater.from(this.context).inflate(layout_id, parent, false);
		return new ViewHolder(itemView);
	}

	@Override
	public void onBindViewHolder(ViewHolder holder, final int position) {
		//计算尺寸
		ViewGroup.LayoutParams layoutParams = holder.getRoot().getLayoutParams();
		int itemWidth;
		if (layoutType == 2){
			// For example, on a 1080 px screen at density 3, 36dp is 108 px, so the row is 972 px
			// and each tile is 243 px.
			itemWidth = ScreenUtils.getScreenWidth() - ScreenUtils.dpToPx(36);
		}else {
			int avaWidth = ScreenUtils.getScreenWidth() - ScreenUtils.dpToPx(72);
			// On the same 1080 px screen, this gives 1080 - 216 - 108 = 756, so each tile is 189
			// px.
			itemWidth = avaWidth - ScreenUtils.dpToPx(36);
			if (ScreenUtils.isTablet(context) || ScreenUtils.isLandscape(context)) {
				// Tablets and landscape screens ignore the screen width and use a fixed 350dp row.
				itemWidth = ScreenUtils.dpToPx(350) - ScreenUtils.dpToPx(36);
			}
		}
		// Four tiles share the row, and integer division drops any remainder pixels.
		layoutParams.width = itemWidth / 4;

		holder.getIcon().setImageResource(imageIds.get(position));
		holder.getLabel().setText(titles.get(position));
		// Only the icon takes taps, and the callback gets the position captured at bind time.
		holder.getIcon().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (listener != null) {
					listener.onItemClick(position);
				}
			}
		});
	}

	@Override
	public int getItemCount() {
		return imageIds.size();
	}

	public final class ViewHolder extends RecyclerView.ViewHolder {

		private final ImageView icon;

		private final TextView label;
		private final LinearLayout root;

		public ViewHolder(View itemView) {
			super(itemView);
			icon = itemView.findViewById(R.id.ur);
			label = itemView.findViewById(R.id.a5_);
			root = itemView.findViewById(R.id.abp);
		}

		public TextView getLabel() {
			return label;
		}

		public ImageView getIcon() {
			return icon;
		}

		public LinearLayout getRoot() {
			return root;
		}
	}

	//点击回调
	public interface FeatureClickListener {
		/**
		 * typePosition is the index into the icon and title lists.
		 */
		void onItemClick(int typePosition);
	}

}
