package com.galtetix.notelist.ui.dialog.todoremind;

import rx.RxUtils;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.todo.TodoRepository;

import com.galtetix.notelist.R;
import com.galtetix.notelist.data.bean.RemindTodo;
import com.pridelor.libbase.BaseDialogFragment;
import com.pridelor.libbase.qlog.QLog;
import com.pridelor.libbase.utils.ToastUtils2;

import io.reactivex.ObservableEmitter;

import java.io.Serializable;

import app.repository.LocalDataSource;

import app.util3.TodoReminderHelper;
import app.util3.RankKeys;

public class TodoRemindCreateDialog extends BaseDialogFragment {
    public static final String TAG = "TodoRemindCreateDialog";
    public static final String ARG_REMIND_TODO = "arg_remind_todo";

    public ImageView closeButton;
    public ImageView sureButton;
    public TextView titleView;
    public EditText titleEdit;
    public ImageView remindLeftIcon;
    public TextView remindContentView ;
    public ImageView remindCloseIcon;
    public LinearLayout remindContainer;

    /**
     * Null means create mode; non-null means edit mode, and on confirm this object is compared
     * with remindTodo to decide whether the modification time changes.
     */
    public RemindTodo originalTodo;
    /**
     * Working copy that the views edit and that gets saved; the detail dialog's confirm callback
     * replaces it with the object that dialog returns.
     */
    public RemindTodo remindTodo;
    public TodoRemindDetailDialog.RemindConfirmListener listener;

    public void setListener(TodoRemindDetailDialog.RemindConfirmListener listener) {
        this.listener = listener;
    }

    public static TodoRemindCreateDialog newInstance(RemindTodo remindTodo) {
        TodoRemindCreateDialog dialog = new TodoRemindCreateDialog();
        Bundle args = new Bundle();
        if (remindTodo != null) {
            args.putSerializable(ARG_REMIND_TODO, remindTodo);
        }
        dialog.setArguments(args);
        return dialog;
    }

    public final void initRemindTodo() {
        if (getArguments() != null) {
            Serializable s = getArguments().getSerializable(ARG_REMIND_TODO);
            if (s instanceof RemindTodo) {
                originalTodo = (RemindTodo) s;
            }
        }
        if (originalTodo != null) {
            remindTodo = originalTodo.copy();
        } else {
            remindTodo = new RemindTodo();
            remindTodo.setId(System.currentTimeMillis());
        }
    }

    public static TodoRemindCreateDialog createEmpty() {
        return new TodoRemindCreateDialog();
    }



    @Override
    public int getLayoutId() {
        return R.layout.dialog_todoremind_create;
    }



    @Override
    public void onInit() {

    }

    @Override
    public void onResume() {
        super.onResume();
        Dialog dialog = getDialog();
        if (dialog != null) {
            Window window = dialog.getWindow();
            if (window != null) {
                WindowManager.LayoutParams params = window.getAttributes();
                params.width = WindowManager.LayoutParams.MATCH_PARENT;
                params.gravity = Gravity.BOTTOM;

                // Dim amount derived from dialog_bg_alpha
                TypedValue outValue = new TypedValue();
                getResources().getValue(R.string.dialog_bg_alpha, outValue, true);
                // The dim is the complement of the resource value; for example, a resource value
                // of 0.6 gives a dimAmount of 0.4.
                params.dimAmount = 1.0F - outValue.getFloat();
                window.setAttributes(params);
            }
        }
    }

    /**
     * 重写 onStart，针对 dialog 进行键盘相关设置
     */
    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            Window window = dialog.getWindow();
            if (window != null) {
                // 清除可能导致键盘无法显示的 flags
                window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE |
                                  WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
                // 设置软键盘模式：始终显示键盘，不调整 dialog 布局
                window.setSoftInputMode(
                        WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE |
                        WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING
                );
            }
        }

        // 确保 EditText 可以获取焦点并弹出键盘
        if (titleEdit != null) {
            // Focusing the title field together with SOFT_INPUT_STATE_ALWAYS_VISIBLE makes the
            // keyboard open on it; the null check covers onStart running without a created view.
            titleEdit.setFocusable(true);
            titleEdit.setFocusableInTouchMode(true);
            titleEdit.requestFocus();
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initRemindTodo();
        initViews(view);
        initDefaults(view);
    }

    public final void initViews(View rootView) {
        closeButton = rootView.findViewById(R.id.iv_close);
        sureButton = rootView.findViewById(R.id.iv_sure);
        titleView = rootView.findViewById(R.id.tv_dialog_title);
        titleEdit = rootView.findViewById(R.id.et_todo_title);
        remindLeftIcon = rootView.findViewById(R.id.iv_remind_item_left);
        remindContentView = rootView.findViewById(R.id.tv_remind_content);
        remindCloseIcon = rootView.findViewById(R.id.iv_remind_item_close);
        remindContainer = rootView.findViewById(R.id.ll_remind_todo_container);

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissAllowingStateLoss();
            }
        });

        // Edit mode swaps the header text; create mode keeps the layout's default title.
        if(originalTodo != null){
            titleView.setText(getString(R.string.todo_remind_eidt));
        }

        sureButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String title = titleEdit.getText().toString();
                if(remindTodo != null && !TextUtils.isEmpty(title)){

                    remindTodo.setTitle(title);
                    if(originalTodo == null){//新增todo
                        QLog.debugWithTag(TAG , "新增todo");

                        remindTodo.setSyncLastModification(System.currentTimeMillis());

                        RxUtils.create(new RxUtils.EmitterAction<RemindTodo>() {
                            @Override
                            public void emit(ObservableEmitter<RemindTodo> emitter) {
                                String lastSortKey = LocalDataSource.getInstance().getTodoDao().findMaxSortKey(TodoReminderHelper.getSortScope(), remindTodo.isDone());
                                String sortKey;
                                QLog.debugWithTag(TAG, "lastSortKey : " + lastSortKey);
                                if (TextUtils.isEmpty(lastSortKey)) {
                                    sortKey = RankKeys.generateKeyFirst(String.valueOf(remindTodo.getId()));
                                } else {
                                    sortKey = RankKeys.generateKeyAfter(lastSortKey, String.valueOf(remindTodo.getId()));
                                }
                                remindTodo.setSortKey(sortKey);

                                QLog.debugWithTag(TAG , "remindTodo : " + remindTodo.toString());
                                TodoRepository.getInstance().save(remindTodo);
                                emitter.onNext(remindTodo);
                            }
                        }).subscribe(new RxUtils.SimpleObserver<RemindTodo>() {
                            @Override
                            public void onNext(RemindTodo remindTodo) {
                                if (listener != null) {
                                    listener.onConfirmed(remindTodo);
                                }

                                dismissAllowingStateLoss();
                            }
                        });
                    }else{//编辑todo
                        QLog.debugWithTag(TAG , "编辑todo");
                        if(originalTodo.isSameContent(remindTodo)){
                            QLog.debugWithTag(TAG , "没有进行修改 , 不改变修改时间直接返回");
                        }else{
                            remindTodo.setSyncLastModification(System.currentTimeMillis());
                        }

                        // Unlike the create path, the edit path saves even when nothing changed,
                        // and it saves directly on the click's thread.
                        TodoRepository.getInstance().save(remindTodo);

                        if (listener != null) {
                            listener.onConfirmed(remindTodo);
                        }
                        dismissAllowingStateLoss();
                    }
                }else{
                    ToastUtils2.show(activity , "请输入代办标题");
                }


            }
        });


        remindContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                remindTodo.setTitle(titleEdit.getText().toString());
                TodoRemindDetailDialog dialog = TodoRemindDetailDialog.newInstance(remindTodo);
                dialog.setConfirmListener(new TodoRemindDetailDialog.RemindConfirmListener() {
                    @Override
                    public void onConfirmed(RemindTodo remindTodo) {
                        // The outer field is reassigned before binding, because bindRemindTodo
                        // reads the title from the field rather than from its parameter.
                        TodoRemindCreateDialog.this.remindTodo = remindTodo;
                        bindRemindTodo(remindTodo);
                    }
                });
                dialog.showDialog(getChildFragmentManager());
            }
        });

        // The initial bind fills in the title in edit mode and shows either the reminder text or
        // the default text.
        bindRemindTodo(remindTodo);
    }

    public final void initDefaults(View rootView) {

    }


    /**
     * The title comes from the field this.remindTodo, and the reminder details come from the
     * parameter; every caller here passes the field, so both refer to the same object. An empty
     * title leaves the edit text as it is.
     */
    public final void bindRemindTodo(RemindTodo remindTodo){
        if(!TextUtils.isEmpty(this.remindTodo.getTitle())){
            titleEdit.setText(this.remindTodo.getTitle());
        }

        // A remindAt of zero means no reminder is set: the row shows the default text and the
        // clear icon is hidden.
        if(remindTodo.remindAt == 0L){
            remindContentView.setText(activity.getResources().getString(R.string.remind_item_default_text));
            remindCloseIcon.setVisibility(View.GONE);

        }else{
            long timestamp = remindTodo.getRemindAt();

            String message = "";
            if (!remindTodo.isDone() && TodoReminderHelper.isPastNow(timestamp)) {
                message += " 已过期";
            }

            remindContentView.setText(TodoReminderHelper.formatDisplayTime(remindContentView.getContext(), timestamp, remindTodo.getRepeatRule()) + message);
            remindCloseIcon.setVisibility(View.VISIBLE);
        }
    }

}
