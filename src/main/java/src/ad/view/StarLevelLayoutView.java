/*
 * Shows a rating as five star images in this layout, rebuilding them from scratch each time a
 * rating is set.
 */
package src.ad.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import src.ad.R;

public class StarLevelLayoutView extends LinearLayout {

    public StarLevelLayoutView(Context context) {
        this(context, null);
    }

    public StarLevelLayoutView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StarLevelLayoutView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setRating(int starRating) {
    	// A rating of 0 is treated as 5, so an unset rating shows all five stars filled.
    	if(starRating == 0) starRating = 5;
    	// Clearing old images first keeps repeated calls at exactly five children instead of
    	// appending more.
    	removeAllViews();
    	for(int i=0; i<5; i++){
        	ImageView image = new ImageView(getContext());
        	LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        	// The first starRating images are filled; above 5 fills all, negative fills none.
        	image.setImageResource(i < starRating ? R.drawable.star : R.drawable.unstar);// 设置图片
        	this.addView(image, params);
    	}
    }
}
