/*
 * Builds a horizontal row of ten text keys and one image key from an inflated layout, and forwards
 * each tap to a single InputListener as a string. Text keys send their label as read at tap time,
 * so a relabelled key sends its new text, and the image key sends null. setClickEnable gates
 * forwarding without detaching the click listeners, and taps that arrive before setInputListener
 * is called are dropped.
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

public class KeyboardView extends LinearLayout implements View.OnClickListener{

    private InputListener inputListener = null;
    private List<TextView> keyViews;
    private ImageView deleteButton;
    private View dividerView;
    private boolean clickEnabled;

    public KeyboardView(Context context) {
        this(context, (AttributeSet)null);
    }

    public KeyboardView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Every constructor funnels here, and keyViews and clickEnabled are set before init, which
     * needs the list to exist.
     */
    public KeyboardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.keyViews = new ArrayList<>();
        this.clickEnabled = true;
        this.init(context);
    }

    private void init(Context context) {
        // Inflating with this as the parent attaches the layout's children directly to this
        // LinearLayout, so findViewById on root searches the keyboard itself.
        View root = LayoutInflater.from(context).inflate(R.layout.go, this);
        this.setOrientation(LinearLayout.HORIZONTAL);
        TextView key1 = (TextView)root.findViewById(R.id.yp);
        TextView key2 = (TextView)root.findViewById(R.id.yq);
        TextView key3 = (TextView)root.findViewById(R.id.yr);
        TextView key4 = (TextView)root.findViewById(R.id.ys);
        TextView key5 = (TextView)root.findViewById(R.id.yt);
        TextView key6 = (TextView)root.findViewById(R.id.yu);
        TextView key7 = (TextView)root.findViewById(R.id.yv);
        TextView key8 = (TextView)root.findViewById(R.id.yw);
        TextView key9 = (TextView)root.findViewById(R.id.yx);
        TextView key10 = (TextView)root.findViewById(R.id.yy);
        this.deleteButton = (ImageView)root.findViewById(R.id.yz);
        this.dividerView = root.findViewById(R.id.oc);
        key1.setOnClickListener(this);
        key2.setOnClickListener(this);
        key3.setOnClickListener(this);
        key4.setOnClickListener(this);
        key5.setOnClickListener(this);
        key6.setOnClickListener(this);
        key7.setOnClickListener(this);
        key8.setOnClickListener(this);
        key9.setOnClickListener(this);
        key10.setOnClickListener(this);
        this.deleteButton.setOnClickListener(this);
        // keyViews keeps the ten text keys in order from key1 to key10; the delete button and the
        // divider are held in their own fields.
        this.keyViews.add(key1);
        this.keyViews.add(key2);
        this.keyViews.add(key3);
        this.keyViews.add(key4);
        this.keyViews.add(key5);
        this.keyViews.add(key6);
        this.keyViews.add(key7);
        this.keyViews.add(key8);
        this.keyViews.add(key9);
        this.keyViews.add(key10);
    }

    // Text keys pass their label; the image key passes null
    public void onClick(View view) {
        // Taps are discarded, not queued, while no listener is set or clicks are disabled.
        if (this.inputListener != null && this.clickEnabled) {
            String text = null;
            if (view instanceof TextView) {
                text = ((TextView)view).getText().toString();
            } else if (!(view instanceof ImageView)) {
                return;
            }

            this.inputListener.onTextInput(text);
        }

    }

    /**
     * Passing false suppresses forwarding only; the key views stay registered and keep receiving
     * clicks.
     */
    public void setClickEnable(boolean enabled) {
        this.clickEnabled = enabled;
    }

    public void setInputListener(InputListener listener) {
        this.inputListener = listener;
    }

    public interface InputListener {
        void onTextInput(String text);
    }
}
