/*
 * Shows a dialog with a note's word count, creation time and modification time. newInstance stores
 * a NoteInfoBean in the fragment arguments under the key note_info, and initView reads it back and
 * fills the three text views. Both timestamps are rendered through formatTime with the same fixed
 * pattern.
 */
package notes.pro.android.notepad.ui.dialog;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.pridelor.libbase.BaseDialogFragment;

import java.text.SimpleDateFormat;
import java.util.Date;

import notes.pro.android.notepad.models.NoteInfoBean;

import qnet.note.app.R;

/**
 * 功能：笔记信息弹窗
 */
public class NoteInfoDialog extends BaseDialogFragment {

    private TextView wordCountView;
    private TextView createdView;
    private TextView modifiedView;

    /**
     * 生成弹窗对象
     * @param noteInfoBean 笔记信息
     * @return 弹窗对象
     */
    public static NoteInfoDialog newInstance(NoteInfoBean noteInfoBean) {
        NoteInfoDialog instance = new NoteInfoDialog();
        Bundle args = new Bundle();
        // The key must match the one read in initView. Storing the bean in the arguments keeps it
        // available when the framework recreates the fragment from its saved arguments.
        args.putSerializable("note_info", noteInfoBean);
        instance.setArguments(args);
        return instance;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_note_info;
    }

    @Override
    protected void initView(View view, Bundle arguments) {
        super.initView(view, arguments);

        wordCountView = view.findViewById(R.id.tv_word_count);
        createdView = view.findViewById(R.id.tv_create);
        modifiedView = view.findViewById(R.id.tv_modification);

        // 显示信息
        Bundle bundle = getArguments();
        if (bundle != null) {
            NoteInfoBean noteInfoBean = (NoteInfoBean) bundle.getSerializable("note_info");
            // If the arguments or the bean are missing, the three views keep whatever text the
            // layout gives them.
            if (noteInfoBean != null) {
                wordCountView.setText(context.getResources().getString(R.string.dialog_note_info_wrod_count, String.valueOf(noteInfoBean.getWordCount())));
                createdView.setText(formatTime(noteInfoBean.getCreate(), "yyyy.MM.dd HH:mm:ss"));
                modifiedView.setText(formatTime(noteInfoBean.getModification(), "yyyy.MM.dd HH:mm:ss"));
            }
        }

    }

    /**
     * 格式化时间
     * @param timeMillis 时间戳
     * @param format 格式
     * @return 格式化后的时间
     */
    public static String formatTime(long timeMillis, String format) {
        // timeMillis is epoch milliseconds. A new SimpleDateFormat is built on each call and uses
        // the device's default locale and time zone.
        Date date = new Date(timeMillis);
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        return sdf.format(date);
    }

    @Override
    public String getDialogTag() {
        return "笔记信息dialog";
    }
}
