/*
 * Holds the data for one category row so that a click on it is handed to the fragment's static
 * selectColor.
 */
package notes.ui;

import android.view.View;
import android.widget.LinearLayout;

import com.galtetix.notelist.data.bean.Category;
import com.galtetix.notelist.ui.page.AddCategoryFragment;

public final class CategoryClickListener implements View.OnClickListener {
	public final AddCategoryFragment fragment;
	public final int position;
	public final View view;
	public final LinearLayout container;
	public final Category category;

	public CategoryClickListener(AddCategoryFragment addCategoryFragment, int i, View view, LinearLayout linearLayout, Category category) {
		this.fragment = addCategoryFragment;
		this.position = i;
		this.view = view;
		this.container = linearLayout;
		this.category = category;
	}

	@Override
	public final void onClick(View view) {
		// Passes both the view captured at construction and the view that was actually clicked.
		AddCategoryFragment.selectColor(fragment, position, this.view, container, category, view);
	}
}
