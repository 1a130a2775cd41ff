/*
 * Full-screen dialog for typing a text overlay and choosing its colour. Colours tapped in a
 * horizontal list recolour the EditText, and Done sends the text with that colour to the
 * TextSubmitListener. An item set through setPendingItem before showing prefills the field once;
 * otherwise the field opens empty.
 */
package notes.pro.android.notepad.edit;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.EditText;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import notes.pro.android.notepad.analytics.EventTracker;
import notes.pro.android.notepad.edit.photo.PhotoTextItem;
import notes.pro.android.notepad.ui.adapters.EditColorDrawAdapter;

import qnet.note.app.R;

public class PhotoTextEditDialog extends Dialog implements View.OnClickListener {
    private EditColorDrawAdapter colorAdapter;
    private RecyclerView colorList;
    private EditText editText;
    /**
     * Prefill for the next onStart; it is cleared after use so later shows start blank.
     */
    private PhotoTextItem pendingItem;
    /**
     * Receiver of submitted text; it may be null, in which case Done only dismisses.
     */
    private TextSubmitListener callback;

    public interface TextSubmitListener {
        void onTextSubmit(PhotoTextItem photoTextItem);
    }

    public PhotoTextEditDialog(Context context, TextSubmitListener listener) {
        super(context, R.style.gb);
        setContentView(R.layout.ff);
        this.callback = listener;
        Window window = getWindow();
        if (window != null) {
            // -1 is MATCH_PARENT for both width and height, so the dialog fills the window.
            window.setLayout(-1, -1);
        }
    }

    private void submitText() {
        String text = this.editText.getText().toString();
        // Empty text sends nothing but still closes the dialog.
        if (!TextUtils.isEmpty(text) && this.callback != null) {
            // The colour is read back from the EditText, which holds whatever onColorPicked or the
            // prefill last set.
            this.callback.onTextSubmit(new PhotoTextItem(text, this.editText.getCurrentTextColor()));
        }
        dismiss();
    }

    private void onColorPicked(int color) {
        this.editText.setTextColor(color);
        EventTracker.getInstance().logEvent("edit_pic_text_color_select");
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == notepad.beiwang.jishi.R.id.amm) {
            submitText();
            EventTracker.getInstance().logEvent("edit_pic_text_done");
        } else if (id == notepad.beiwang.jishi.R.id.amj) {
            EventTracker.getInstance().logEvent("edit_pic_text_cancel");
            dismiss();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.colorList = (RecyclerView) findViewById(notepad.beiwang.jishi.R.id.jd);
        // The adapter reports each picked colour through this lambda to onColorPicked.
        this.colorAdapter = new EditColorDrawAdapter(getContext(), color -> onColorPicked(color));
        this.colorList.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        this.colorList.setAdapter(this.colorAdapter);
        this.editText = (EditText) findViewById(R.id.p2);
        this.editText.requestFocus();
        findViewById(notepad.beiwang.jishi.R.id.amj).setOnClickListener(this);
        findViewById(notepad.beiwang.jishi.R.id.amm).setOnClickListener(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (pendingItem != null) {
            this.editText.setText(this.pendingItem.getText());
            this.editText.setTextColor(this.pendingItem.getColor());
            // For an existing item the cursor is moved to the end of the restored text.
            if (!this.pendingItem.isNewItem()) {
                EditText editText = this.editText;
                editText.setSelection(editText.length());
            }
            pendingItem = null;
            return;
        }
        // Without a pending item, text left over from an earlier show is cleared.
        this.editText.setText("");
    }

    public void setPendingItem(PhotoTextItem item) {
        this.pendingItem = item;
    }
}
