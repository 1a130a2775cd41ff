package notes.ui;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.galtetix.notelist.R;

/**
 * Forwards clicks on RecyclerView children to item listeners. One instance per RecyclerView is
 * kept as the view's tag, so get returns the same one each time.
 */
public class ItemClickSupport {

	public OnItemClickListener itemClickListener;
	public OnItemLongClickListener itemLongClickListener;

	public final RecyclerView recyclerView;

	public ItemClickSupport(RecyclerView recyclerView) {

		this.recyclerView = recyclerView;

		recyclerView.setTag(R.id.item_click_support, this);

		recyclerView.addOnChildAttachStateChangeListener(childAttachListener);
	}

	/**
	 * Returns the support attached to the recyclerView, creating one if there is none
	 * 
	 * @param recyclerView
	 * @return ItemClickSupport
	 */
	public static ItemClickSupport get(RecyclerView recyclerView) {

		ItemClickSupport support = (ItemClickSupport) recyclerView.getTag(R.id.item_click_support);

		if (support == null) {
			support = new ItemClickSupport(recyclerView);
		}

		return support;
	}

	/**
	 * Detaches the support from this recyclerView
	 * 
	 * @param view
	 * @return the detached ItemClickSupport, or null if none was attached
	 */
	public static ItemClickSupport detach(RecyclerView view) {
		ItemClickSupport itemClickSupport = (ItemClickSupport) view.getTag(R.id.item_click_support);
		if (itemClickSupport != null) {
			itemClickSupport.unregister(view);
		}
		return itemClickSupport;
	}

	/**
	 * Child views keep the click listeners already set on them.
	 */
	public final void unregister(RecyclerView view) {
		view.removeOnChildAttachStateChangeListener(childAttachListener);
		view.setTag(R.id.item_click_support, null);
	}


	/**
	 * Sets the click listeners on attached child views
	 */
	public RecyclerView.OnChildAttachStateChangeListener childAttachListener = new RecyclerView.OnChildAttachStateChangeListener() {

		@Override
		public void onChildViewAttachedToWindow(View view) {
			// Listeners are set only when a child attaches. Children already attached when a
			// listener is set stay without it until they attach again.
			if (ItemClickSupport.this.itemClickListener != null) {
				view.setOnClickListener(clickListener);
			}
			if (ItemClickSupport.this.itemLongClickListener != null) {
				view.setOnLongClickListener(longClickListener);
			}
		}

		@Override
		public void onChildViewDetachedFromWindow(View view) {
		}
	};

	/**
	 * Forwards a click on a child view to the item click listener
	 */
	public View.OnClickListener clickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {

			if (itemClickListener != null) {

				// getAdapterPosition returns RecyclerView.NO_POSITION (-1) while the item's
				// position is unknown, for example after removal and before layout.
				itemClickListener.onItemClick(recyclerView,
						recyclerView.getChildViewHolder(v)
								.getAdapterPosition(), v);

			}

		}

	};


	/**
	 * Forwards a long click on a child view to the item long click listener
	 */
	public View.OnLongClickListener longClickListener = new View.OnLongClickListener() {

		@Override
		public boolean onLongClick(View v) {

			if (itemLongClickListener != null) {

				return itemLongClickListener.onItemLongClick(recyclerView,
						recyclerView.getChildViewHolder(v)
								.getAdapterPosition(), v);

			}
			// Returning false leaves the long click unconsumed.
			return false;
		}
	};

	/**
	 * Sets the listener for item clicks
	 * 
	 * @param itemClickListener
	 * @return ItemClickSupport
	 */

	public ItemClickSupport setOnItemClickListener(
			OnItemClickListener itemClickListener) {

		this.itemClickListener = itemClickListener;

		return this;

	}

	/**
	 * Sets the listener for item long clicks
	 * 
	 * @param itemLongClickListener
	 * @return ItemClickSupport
	 */

	public ItemClickSupport setOnItemLongClickListener(
			OnItemLongClickListener itemLongClickListener) {

		this.itemLongClickListener = itemLongClickListener;
		return this;

	}

	/**
	 * Implements the click interface
	 */
	public interface OnItemClickListener {

		void onItemClick(RecyclerView parent, int position, View v);

	}

	/**
	 * Implements the LongClick interface
	 */
	public interface OnItemLongClickListener {

		boolean onItemLongClick(RecyclerView parent, int position, View v);

	}
}
