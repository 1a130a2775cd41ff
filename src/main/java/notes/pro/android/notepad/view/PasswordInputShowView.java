/*
 * A four-slot PIN display in which each slot has a text view, a dot image and an underline,
 * gathered from the inflated layout into parallel lists with one clear task per slot. count is the
 * index of the next slot to fill: setPassword and addChar move it forward, deleteLast moves it
 * back, and reset and resetActive return it to 0. setPassword shows the typed character in its
 * slot and posts that slot's task, which blanks the text after 200 ms and shows the masked image.
 * Each state change runs under synchronized(this), and every path cancels pending clear tasks for
 * the slots it rewrites.
 */
package notes.pro.android.notepad.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import qnet.note.app.R;

public class PasswordInputShowView extends LinearLayout {

	private TextView text1;
	private TextView text2;
	private TextView text3;
	private TextView text4;

	private View line1;
	private View line2;
	private View line3;
	private View line4;

	private ImageView dotImage1;
	private ImageView dotImage2;
	private ImageView dotImage3;
	private ImageView dotImage4;

	private List<TextView> textViews = new ArrayList<>();
	private List<ImageView> dotViews = new ArrayList<>();
	/**
	 * Index i matches textViews and dotViews; removeCallbacks needs these same Runnable instances
	 * to cancel a pending clear.
	 */
	private List<Runnable> clearTasks = new ArrayList<>();

	/**
	 * Next slot to fill, from 0 to 4; deleteLast can leave it at -1, which setPassword and addChar
	 * treat as 0.
	 */
	private int count = 0;

	public PasswordInputShowView(Context context) {
		this(context, null);
	}

	public PasswordInputShowView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public PasswordInputShowView(Context context, AttributeSet attrs,
								 int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initViews(context);
	}

	private void initViews(Context context) {
		// Passing this as the root attaches the inflated children directly to this layout.
		View mainView = LayoutInflater.from(context).inflate(R.layout.gn, this);
		this.setOrientation(LinearLayout.HORIZONTAL);

		text1 = mainView.findViewById(R.id.amv);
		text2 = mainView.findViewById(R.id.amw);
		text3 = mainView.findViewById(R.id.amx);
		text4 = mainView.findViewById(R.id.amy);

		line1 = mainView.findViewById(R.id.amq);
		line2 = mainView.findViewById(R.id.amr);
		line3 = mainView.findViewById(R.id.ams);
		line4 = mainView.findViewById(R.id.amt);

		dotImage1 = mainView.findViewById(R.id.yj);
		dotImage2 = mainView.findViewById(R.id.yk);
		dotImage3 = mainView.findViewById(R.id.yl);
		dotImage4 = mainView.findViewById(R.id.ym);

		// Each clear task blanks its slot's text and puts back the ru image, hiding the character
		// that was shown.
		final Runnable clearTask1 = new Runnable() {
			@Override
			public void run() {
				text1.setText(null);
				dotImage1.setImageResource(R.drawable.ru);
			}
		};
		final Runnable clearTask2 = new Runnable() {
			@Override
			public void run() {
				text2.setText(null);
				dotImage2.setImageResource(R.drawable.ru);
			}
		};
		final Runnable clearTask3 = new Runnable() {
			@Override
			public void run() {
				text3.setText(null);
				dotImage3.setImageResource(R.drawable.ru);
			}
		};
		final Runnable clearTask4 = new Runnable() {
			@Override
			public void run() {
				text4.setText(null);
				dotImage4.setImageResource(R.drawable.ru);
			}
		};

		textViews.add(text1);
		textViews.add(text2);
		textViews.add(text3);
		textViews.add(text4);
		dotViews.add(dotImage1);
		dotViews.add(dotImage2);
		dotViews.add(dotImage3);
		dotViews.add(dotImage4);

		clearTasks.add(clearTask1);
		clearTasks.add(clearTask2);
		clearTasks.add(clearTask3);
		clearTasks.add(clearTask4);
		// Starts in the empty state, with the rw image in every slot and the inactive underline
		// colour.
		reset();
	}


	public void setLineState(boolean active) {
		int colorRes;
		if (active) {
			colorRes = R.color.oz;
		} else {
			colorRes = notepad.beiwang.jishi.R.color.dy;
		}
		// All four underlines always share one colour.
		this.line1.setBackgroundColor(this.getResources().getColor(colorRes));
		this.line2.setBackgroundColor(this.getResources().getColor(colorRes));
		this.line3.setBackgroundColor(this.getResources().getColor(colorRes));
		this.line4.setBackgroundColor(this.getResources().getColor(colorRes));
	}

	public void setPassword(String text) {
		synchronized (this) {
			if (count == -1) {
				count = 0;
			}
			// Once all four slots are filled (count 4), further input is ignored until reset or
			// deleteLast.
			if (count < 0 || count >= textViews.size()) {
				return;
			}
			for (int i = 0; i < textViews.size(); i++) {
				TextView textView = textViews.get(i);
				ImageView dotView = dotViews.get(i);
				// For example, with count 2, slots 0 and 1 show ru, slot 2 shows the text, slot 3
				// shows rw, and count becomes 3.
				if (i > count) {
					dotView.setImageResource(R.drawable.rw);
					textView.setText(null);
					textView.removeCallbacks(clearTasks.get(i));
				} else if (i < count) {
					dotView.setImageResource(R.drawable.ru);
					textView.setText(null);
					textView.removeCallbacks(clearTasks.get(i));
				} else {
					// show the typed character briefly, then mask it
					dotView.setImageDrawable(null);
					textView.setText(text);
					// Cancelling before posting restarts the 200 ms delay when a slot is typed
					// into again.
					textView.removeCallbacks(clearTasks.get(i));
					textView.postDelayed(clearTasks.get(i), 200);
				}
			}
			count++;
		}
	}

	public void reset() {
		synchronized (this) {
			for (int i = 0; i < textViews.size(); i++) {
				dotViews.get(i).setImageResource(R.drawable.rw);
				textViews.get(i).setText(null);
				textViews.get(i).removeCallbacks(clearTasks.get(i));
			}
			count = 0;
			setLineState(false);
		}
	}

	public void deleteLast() {
		synchronized (this) {
			// For example, count 3 becomes 2, so slots 2 and 3 show rw and slots 0 and 1 show ru.
			// From 0 it becomes -1 and returns without touching the views.
			count = Math.max(count - 1, -1);
			if (count < 0 || count >= textViews.size()) {
				return;
			}
			for (int i = 0; i < textViews.size(); i++) {
				TextView textView = textViews.get(i);
				ImageView dotView = dotViews.get(i);
				if (i >= count) {
					dotView.setImageResource(R.drawable.rw);
					textView.setText(null);
					textView.removeCallbacks(clearTasks.get(i));
				} else {
					dotView.setImageResource(R.drawable.ru);
					textView.setText(null);
					textView.removeCallbacks(clearTasks.get(i));
				}
			}
		}
	}

	/**
	 * Unlike setPassword, the character is shown beside the rw image and no clear task is posted,
	 * so it stays visible until another call rewrites the slot.
	 */
	public void addChar(String text) {
		synchronized (this) {
			if (count == -1) {
				count = 0;
			}
			if (count < 0 || count >= textViews.size()) {
				return;
			}

			final TextView current = textViews.get(count);
			ImageView dotView = dotViews.get(count);
			dotView.setImageResource(R.drawable.rw);
			current.setText(text);
			current.removeCallbacks(clearTasks.get(count));
			count++;
		}
	}

	/**
	 * Same as reset, but with the rv image and the active underline colour.
	 */
	public void resetActive() {
		synchronized (this) {
			for (int i = 0; i < textViews.size(); i++) {
				dotViews.get(i).setImageResource(R.drawable.rv);
				textViews.get(i).setText(null);
				textViews.get(i).removeCallbacks(clearTasks.get(i));
			}
			count = 0;
			setLineState(true);
		}
	}
}
