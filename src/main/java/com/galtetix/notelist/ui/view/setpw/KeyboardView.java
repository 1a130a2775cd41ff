/*
 * Builds a numeric password keypad inside this horizontal layout: ten digit keys, a delete image
 * button and an empty spacer, all inflated from one layout. Every tap goes through onClick to a
 * single InputListener, which receives a digit key's label text or null for the delete button.
 * Delivery needs both a listener and clickEnabled, so input can be paused without detaching the
 * listener. The constructors run initView, which fills keyViews, deleteButton and emptyView.
 * resizeKeys depends on those fields and sizes the keys, delete button and spacer from the display
 * size and the orientation passed in.
 */
package com.galtetix.notelist.ui.view.setpw;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Point;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.galtetix.notelist.R;
import com.galtetix.notelist.ui.page.helper.SettingsHelper;

import app.log2.AppContextHolder;
import app.notes.AppVariant;

import java.util.ArrayList;
import java.util.List;

public class KeyboardView extends LinearLayout implements View.OnClickListener {

    /**
     * While false, onClick drops every tap even when a listener is set; setClickEnable toggles it.
     */
    public boolean clickEnabled = true;

    //键盘点击事件监听
    public interface InputListener {
        void onInput(String input);
    }

    /**
     * Sole receiver of keypad input; while null, taps go nowhere.
     */
    public InputListener inputListener = null;

    public KeyboardView(Context context) {
        this(context, null);
    }

    public KeyboardView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public KeyboardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Only the ten digit keys, in order 0 to 9; resizeKeys walks this list, while the delete
     * button and spacer are sized separately.
     */
    public List<TextView> keyViews = new ArrayList<>();

    public ImageView deleteButton;

    public View emptyView;

    /**
     * Inflates with this view as the parent, so the keys attach directly to it. It is called from
     * the constructor chain, and being final keeps subclasses from overriding a method that runs
     * during construction.
     */
    public final void initView(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View rootView = inflater.inflate(R.layout.layout_password_keyboard, this);
        setOrientation(LinearLayout.HORIZONTAL);

        TextView keyboard0 = rootView.findViewById(R.id.keyboard_0);
        TextView keyboard1 = rootView.findViewById(R.id.keyboard_1);
        TextView keyboard2 = rootView.findViewById(R.id.keyboard_2);
        TextView keyboard3 = rootView.findViewById(R.id.keyboard_3);
        TextView keyboard4 = rootView.findViewById(R.id.keyboard_4);
        TextView keyboard5 = rootView.findViewById(R.id.keyboard_5);
        TextView keyboard6 = rootView.findViewById(R.id.keyboard_6);
        TextView keyboard7 = rootView.findViewById(R.id.keyboard_7);
        TextView keyboard8 = rootView.findViewById(R.id.keyboard_8);
        TextView keyboard9 = rootView.findViewById(R.id.keyboard_9);
        deleteButton = rootView.findViewById(R.id.keyboard_del);

        // The alternative delete icon is used only when the AppVariant check passes and either
        // dark mode is on or theme id 1 is current; otherwise the layout's own icon stays.
        if (AppVariant.isBianqianApp() && (SettingsHelper.ThemeSettings.isDarkModeActive() || SettingsHelper.ThemeSettings.getCurrentThemeId() == 1)) {
            deleteButton.setImageResource(R.drawable.ic_delete_pwd2);
        }

        emptyView = rootView.findViewById(R.id.empty);

        keyboard0.setOnClickListener(this);
        keyboard1.setOnClickListener(this);
        keyboard2.setOnClickListener(this);
        keyboard3.setOnClickListener(this);
        keyboard4.setOnClickListener(this);
        keyboard5.setOnClickListener(this);
        keyboard6.setOnClickListener(this);
        keyboard7.setOnClickListener(this);
        keyboard8.setOnClickListener(this);
        keyboard9.setOnClickListener(this);
        deleteButton.setOnClickListener(this);

        keyViews.add(keyboard0);
        keyViews.add(keyboard1);
        keyViews.add(keyboard2);
        keyViews.add(keyboard3);
        keyViews.add(keyboard4);
        keyViews.add(keyboard5);
        keyViews.add(keyboard6);
        keyViews.add(keyboard7);
        keyViews.add(keyboard8);
        keyViews.add(keyboard9);
    }

    /**
     * Taking the shorter and longer display sides gives the same key size whichever axis the raw
     * size reports; config.orientation alone picks the formula. The delete button must have a
     * background, because it is tinted here.
     */
    public void resizeKeys(Configuration config) {
        WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        Display defaultDisplay = wm.getDefaultDisplay();
        android.graphics.Point point1 = new android.graphics.Point();
        defaultDisplay.getSize(point1);

        int minWidth = Math.min(point1.x, point1.y);
        int maxWidth = Math.max(point1.x, point1.y);

        int keySize;
        int textSize;
        int padding;
        int deletePadding;
        // Portrait sizes each key from the shorter side; e.g. 1080x2340 gives keySize 194
        // (1080*0.18=194.4), text 116, padding 58, deletePadding 48.
        if (config.orientation == Configuration.ORIENTATION_PORTRAIT) {
            double sum = minWidth;
            keySize = (int) (sum * 0.18);
            textSize = (int) (keySize * 0.6);
            padding = (int) (keySize * 0.3);
            deletePadding = (int) (keySize * 0.25);

            deleteButton.getBackground().setTint(ContextCompat.getColor(AppContextHolder.getAppContext(), R.color.theme_nochanged_bg));
        } else {
            // Landscape gives the keypad 40% of the longer side and each key 20% of that; e.g.
            // 2340 gives 936, keySize 187, text 112, padding 56, deletePadding 46.
            double sum = maxWidth * 0.4;
            keySize = (int) (sum * 0.2);
            textSize = (int) (keySize * 0.6);
            padding = (int) (keySize * 0.3);
            deletePadding = (int) (keySize * 0.25);

            deleteButton.getBackground().setTint(ContextCompat.getColor(AppContextHolder.getAppContext(), R.color.theme_nochanged_colorPrimary));
        }


        // Text size is set in raw pixels so the pixel-based keySize is not scaled again by density
        // or font settings.
        for (byte i = 0; i < keyViews.size(); i++) {
            TextView textView = keyViews.get(i);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            // The cast requires each key's parent to give it LinearLayout params; any other parent
            // type throws ClassCastException here.
            LayoutParams params = (LayoutParams) textView.getLayoutParams();
            params.width = keySize;
            params.height = keySize;
            textView.setLayoutParams(params);
        }

        ViewGroup.LayoutParams params = deleteButton.getLayoutParams();
        params.width = keySize;
        params.height = keySize;
        // Only the delete button gets padding, with deletePadding on the sides and padding on top
        // and bottom, which shrinks its icon inside the square.
        deleteButton.setPadding(deletePadding, padding, deletePadding, padding);

        deleteButton.setLayoutParams(params);

        // The spacer takes the same square so it fills one key slot.
        ViewGroup.LayoutParams params2 = emptyView.getLayoutParams();
        params2.width = keySize;
        params2.height = keySize;
        emptyView.setLayoutParams(params2);
    }

    @Override
    public void onClick(View v) {
        if (inputListener != null && clickEnabled) {
            // The TextView check comes first, so a digit key sends its label, such as "7", and the
            // ImageView branch is reached only by the delete button.
            if (v instanceof TextView) {
                inputListener.onInput(((TextView) v).getText().toString());
            } else if (v instanceof ImageView) {
                inputListener.onInput(null); // 传 null 表示是删除
            }
        }
    }

    public void setClickEnable(boolean enable) {
        this.clickEnabled = enable;
    }

    /**
     * Replaces any earlier listener; passing null stops delivery.
     */
    public void setInputListener(InputListener listener) {
        this.inputListener = listener;
    }
}
