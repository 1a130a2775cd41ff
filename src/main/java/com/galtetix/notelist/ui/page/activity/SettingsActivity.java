/*
 * Builds the settings page and saves each change as soon as the user makes it. onCreate colours
 * the header from a theme attribute and ties each switch to a SettingConfig getter and setter
 * pair. It fills the labels for picture quality, date format and week start, and shows the
 * create-mode and remember-background rows only when their boolean resources are true. onClick
 * sends row taps by view id either to other pages or to showSettingDialog. That dialog builds a
 * radio list from a SettingsHelper map's keys and keeps the checked row in the selectedIndex
 * field. On OK, applySetting writes the chosen label back through SettingsHelper and updates the
 * matching label on the page.
 */
package com.galtetix.notelist.ui.page.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsControllerCompat;

import com.galtetix.notelist.App;
import com.galtetix.notelist.R;
import com.galtetix.notelist.ui.page.CustomDialog;
import com.galtetix.notelist.ui.page.helper.SettingConfig;
import com.galtetix.notelist.ui.page.helper.SettingsHelper;
import com.pridelor.libbase.data.DataSdk;
import com.pridelor.libbase.utilcode.util.ClickUtils;

import colors.ViewColorUtils;

import java.util.ArrayList;
import java.util.List;

import app.bitmap.DeviceUtils;

import com.galtetix.notelist.BR;

import notelist.dialogs.DialogUtils;

import app.util3.EditorSpanUtils;

import com.kunminx.architecture.ui.page.DataBindingConfig;

public class SettingsActivity extends BaseNoteActivity implements View.OnClickListener {

    public TextView picDesc;
    public TextView dateDesc;
    public TextView weekDesc;
    public TextView createModeDesc;
    /**
     * Row index checked in the open settings dialog, shared by every dialog kind.
     * showSettingDialog seeds it from the helper, row clicks move it, and applySetting reads it to
     * pick the saved label.
     */
    public int selectedIndex = 0;

    @Override
    public String getToolbarTitle() {
        return "";
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only in light mode are the status bar icons switched to dark. Because this runs on each
        // resume, it is applied again whenever the page comes back to the foreground; in dark mode
        // nothing is changed here.
        if (!SettingsHelper.ThemeSettings.isDarkModeActive()) {
            WindowInsetsControllerCompat controller =
                    WindowCompat.getInsetsController(getWindow(), getWindow().getDecorView());
            // 设置状态栏图标为黑色
            controller.setAppearanceLightStatusBars(true);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);

        // Reports a page-view event under a fixed name each time the page is created.
        DataSdk.reportEvent(this, "ct_page_setting");

        TypedValue sttb = new TypedValue();
        // With resolveRefs set to true, sttb.data holds the final colour value from the current
        // theme rather than a reference, so it can be passed straight in as a background colour.
        getTheme().resolveAttribute(R.attr.setting_bg, sttb, true);
        ViewColorUtils.setViewBackgroundColor(findViewById(R.id.view_top),sttb.data);

        SwitchCompat swClip = findViewById(R.id.sw_clip);
        // The saved state is set before the listener is attached, so filling in the initial value
        // does not write the setting back. The other switches below follow the same order.
        swClip.setChecked(SettingConfig.isClipEnabled());
        swClip.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                SettingConfig.setClipEnabled(isChecked);
            }
        });

        SwitchCompat swLocate = findViewById(R.id.sw_locate_note);
        swLocate.setChecked(SettingConfig.isAutoLocateNote());
        swLocate.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                SettingConfig.setAutoLocateNote(isChecked);
            }
        });

        SwitchCompat swTodo = findViewById(R.id.sw_todo);
        swTodo.setChecked(SettingConfig.isAutoSortTodo());
        swTodo.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                SettingConfig.setAutoSortTodo(isChecked);
            }
        });

        SwitchCompat swNotify = findViewById(R.id.sw_notify);
        swNotify.setChecked(SettingConfig.isNotifyShowIcon());
        swNotify.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                SettingConfig.setNotifyShowIcon(isChecked);
                // After the flag is saved, the app-level notification is rebuilt so the icon
                // change shows at once instead of on the next update.
                App.getInstance().updateNotification();
            }
        });

        SwitchCompat swRead = findViewById(R.id.sw_read);
        swRead.setChecked(SettingConfig.isReadingShowIcon());
        swRead.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                SettingConfig.setReadingShowIcon(isChecked);

            }
        });

        SwitchCompat swLogo = findViewById(R.id.sw_logo);
        swLogo.setChecked(SettingConfig.isLogoShowIcon());
        swLogo.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                SettingConfig.setLogoShowIcon(isChecked);
            }
        });

        // 初始化图片,日期,星期设置描述
        picDesc = findViewById(R.id.tv_pic_desc);
        picDesc.setText(SettingsHelper.PicQualitySettings.getQualityLabel());
        dateDesc = findViewById(R.id.tv_date_desc);
        dateDesc.setText(SettingsHelper.DateFormatSettings.getDateType());
        weekDesc = findViewById(R.id.tv_week_desc);
        weekDesc.setText(SettingsHelper.CalendarWeekSettings.getWeekLabel());
        // The create-mode row is shown and createModeDesc is assigned only when this resource flag
        // is true. Otherwise the field stays null, which is why setCreateModeDescText checks for
        // null.
        if (getResources().getBoolean(R.bool.home_float_menu)) {
            View btnAddNote = findViewById(R.id.iv_add_note);
            View btnAddNote2 = findViewById(R.id.tv_add_note);
            createModeDesc = findViewById(R.id.tv_create_mode_desc);
            View middleAddViewv = findViewById(R.id.view_create_note_temp);
            setCreateModeDescText(SettingsHelper.CreateNoteModeSettings.getModeLabel());
            btnAddNote.setVisibility(View.VISIBLE);
            btnAddNote2.setVisibility(View.VISIBLE);
            createModeDesc.setVisibility(View.VISIBLE);
            ViewGroup.LayoutParams layoutParams1 = middleAddViewv.getLayoutParams();
            // When the row is shown, the spacer view gets a fixed height from size_30dp.
            layoutParams1.height = getResources().getDimensionPixelOffset(R.dimen.size_30dp);
            middleAddViewv.setLayoutParams(layoutParams1);
        }
        // The remember-background row is made visible and given a listener only when its resource
        // flag is true; otherwise the switch stays unbound.
        if (getResources().getBoolean(R.bool.setting_remember_bg)) {
            ImageView imageView = findViewById(R.id.iv_remember_bg);
            TextView textView = findViewById(R.id.tv_remember_bg);
            SwitchCompat switchCompat = findViewById(R.id.sw_remember_bg);

            imageView.setVisibility(View.VISIBLE);
            textView.setVisibility(View.VISIBLE);
            switchCompat.setVisibility(View.VISIBLE);

            switchCompat.setChecked(SettingConfig.isRememberBg());
            switchCompat.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    SettingConfig.setRememberBg(isChecked);
                }
            });
        }

        // 如果配置为隐藏挂件功能，则隐藏相关视图
        if (EditorSpanUtils.isDialogShowToAppStore(this)) {
            try {
                findViewById(R.id.iv_widget).setVisibility(View.GONE);
                findViewById(R.id.tv_widget).setVisibility(View.GONE);
                findViewById(R.id.tv_widget_desc).setVisibility(View.GONE);
            } catch (Exception e) {
                // 即使出现异常也不影响主流程
            }
        }
    }

    /**
     * The only setter with a null check, because createModeDesc exists only when the create-mode
     * row is enabled. The other three labels are always assigned in onCreate.
     */
    public final void setCreateModeDescText(String currentMode) {
        if (createModeDesc != null) {
            createModeDesc.setText(currentMode);
        }
    }

    public final void setDateDescText(String text) {
        dateDesc.setText(text);
    }

    public final void setWeekDescText(String text) {
        weekDesc.setText(text);
    }

    public final void setPicDescText(String text) {
        picDesc.setText(text);
    }

    /**
     * settingKey picks one of four SettingsHelper groups for the rows, the preselected index and
     * the title. A key that matches none leaves the list empty and the title blank.
     */
    public final void showSettingDialog(String settingKey) {
        List<String> settingsList = new ArrayList<>();
        // 当前选中项索引
        int selectedIndex = 0;
        String title = "";
        String curDesc = "";
        if (TextUtils.equals(settingKey, "upload_pic_quality")) {
            // Rows follow the iteration order of the map's keySet. The index from the helper is
            // used as a position in this list, so it has to follow the same key order.
            settingsList.addAll(SettingsHelper.PicQualitySettings.labelToQualityKey.keySet());
            selectedIndex = SettingsHelper.PicQualitySettings.getQualityIndex();
            title = getResources().getString(R.string.settings_pic_title);
        } else if (TextUtils.equals(settingKey, "setting_date_type")) {
            settingsList.addAll(SettingsHelper.DateFormatSettings.dateTypeIndexMap.keySet());
            selectedIndex = SettingsHelper.DateFormatSettings.getDateTypeIndex();
            title = getResources().getString(R.string.date_format);
        } else if (TextUtils.equals(settingKey, "setting_date_start")) {
            settingsList.addAll(SettingsHelper.CalendarWeekSettings.labelToWeekKey.keySet());
            selectedIndex = SettingsHelper.CalendarWeekSettings.getWeekIndex();
            title = getResources().getString(R.string.calendar_setting);
        } else if (TextUtils.equals(settingKey, "create_note_type")) {
            settingsList.addAll(SettingsHelper.CreateNoteModeSettings.labelToMode.keySet());
            selectedIndex = SettingsHelper.CreateNoteModeSettings.getModeIndex();
            title = getResources().getString(R.string.create_note_mode_title);
            // Only the create-note mode dialog shows a description line under the title.
            curDesc = getResources().getString(R.string.create_note_mode_desc);
        }
        // The local variable shadows the field. Copying it here lets the row click listeners and
        // applySetting, which read the field, start from the preselected row.
        this.selectedIndex = selectedIndex;
        LayoutInflater inflater = LayoutInflater.from(this);
        View dialogView = inflater.inflate(R.layout.dialog_setting_item, null);
        CustomDialog dialog = new CustomDialog.Builder(this)
                .setCustomView(dialogView)
                .setStyle(CustomDialog.Style.STYLE_PADDING_32)
                .setImmBar(true)
                .setDark(SettingsHelper.ThemeSettings.isDarkModeActive())
                .build();
        // The views below are filled through the held dialogView reference, so they can be set
        // after show is called.
        dialog.show(getSupportFragmentManager(), "SettingItemDialog");

        TextView tvTitle = dialogView.findViewById(R.id.tv_title);
        tvTitle.setText(title);

        TextView tvDesc = dialogView.findViewById(R.id.tv_desc);
        // With no description, tvDesc keeps the visibility from the layout.
        if (!TextUtils.isEmpty(curDesc)) {
            tvDesc.setText(curDesc);
            tvDesc.setVisibility(View.VISIBLE);
        }

        List<RadioButton> radioButtons = new ArrayList<>();
        LinearLayout llData = dialogView.findViewById(R.id.ll_data);
        llData.removeAllViews();
        for (int i = 0; i < settingsList.size(); i++) {
            View itemView = inflater.inflate(R.layout.item_radiobutton, null);
            RadioButton radio = itemView.findViewById(R.id.radio);
            // Only the row whose index equals selectedIndex starts checked. For example, with
            // three labels and index 1, the second row is checked.
            radio.setChecked(i == selectedIndex);
            radio.setText(settingsList.get(i));

            radioButtons.add(radio);

            final int position = i;
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The radios sit in separately inflated item views rather than a RadioGroup,
                    // so exclusivity is kept by hand. With index 0 and a click on row 2, row 0 is
                    // unchecked, row 2 is checked and the index becomes 2.
                    radioButtons.get(getSelectedIndex()).setChecked(false);
                    radioButtons.get(position).setChecked(true);
                    setSelectedIndex(position);
                }
            });

            llData.addView(itemView);
        }

        // 设置确认和取消按钮的点击事件
        TextView okButton = dialogView.findViewById(R.id.dialog_ok);
        TextView cannelButton = dialogView.findViewById(R.id.dialog_cancel);

        okButton.setText(R.string.ok);
        cannelButton.setText(R.string.cancel);
        // The same list is passed on, so the label saved is exactly the text shown on the chosen
        // row.
        okButton.setOnClickListener(v -> applySetting(settingsList, settingKey, dialog, v));

        // 取消按钮的点击事件
        cannelButton.setOnClickListener(v -> {
            // Cancel closes without saving. The field keeps the last clicked index, but the next
            // showSettingDialog call resets it.
            dialog.dismiss();
        });
    }

    private int getSelectedIndex() {
        return selectedIndex;
    }

    private void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }


    /**
     * Reads the label at the shared index and maps it back by key: the date type is stored as its
     * label, week start and picture quality are converted from label to key, and create mode is
     * set by label. It then updates the matching label on the page. An unmatched key only
     * dismisses the dialog.
     */
    private void applySetting(List<String> settingsList, String settingKey, CustomDialog dialog, View v) {
        // 保存用户选中的设置项
        String selectItem = settingsList.get(getSelectedIndex());
        if (TextUtils.equals(settingKey, "setting_date_type")) {
            SettingsHelper.DateFormatSettings.setDateType(selectItem);
            setDateDescText(selectItem);
        } else if (TextUtils.equals(settingKey, "setting_date_start")) {
            String weekKey = SettingsHelper.CalendarWeekSettings.getWeekKeyForLabel(selectItem);
            SettingsHelper.CalendarWeekSettings.setWeekKey(weekKey);
            setWeekDescText(selectItem);
        } else if (TextUtils.equals(settingKey, "upload_pic_quality")) {
            SettingsHelper.PicQualitySettings.setQualityKey(SettingsHelper.PicQualitySettings.getQualityKeyForLabel(selectItem));
            setPicDescText(selectItem);
        } else if (TextUtils.equals(settingKey, "create_note_type")) {
            SettingsHelper.CreateNoteModeSettings.setModeByLabel(selectItem);
            setCreateModeDescText(selectItem);
        }
        dialog.dismiss();
    }

    @Override
    public void onClick(View v) {
        // Clicks that ClickUtils.isValidClick rejects are dropped before any page or dialog opens.
        if (!ClickUtils.isValidClick(v)) {
            return;
        }

        // Each row's icon, title and, where present, description ids map to the same action, so a
        // tap anywhere on the row behaves the same.
        if (v.getId() == R.id.tv_back) {
            finish();
        } else if (v.getId() == R.id.iv_lock || v.getId() == R.id.tv_lock) {
            startActivity(new Intent(this, LockActivity.class));
        } else if (v.getId() == R.id.iv_note || v.getId() == R.id.tv_note || v.getId() == R.id.tv_note_desc) {
            startActivity(new Intent(this, EditorFunctionActivity.class));
        } else if (v.getId() == R.id.iv_theme || v.getId() == R.id.tv_theme) {
            DialogUtils.showTheme(this);
        } else if (v.getId() == R.id.iv_add_note || v.getId() == R.id.tv_add_note || v.getId() == R.id.tv_create_mode_desc) {
            showSettingDialog("create_note_type");
        } else if (v.getId() == R.id.iv_pic || v.getId() == R.id.tv_pic || v.getId() == R.id.tv_pic_desc) {
            showSettingDialog("upload_pic_quality");
        } else if (v.getId() == R.id.iv_date || v.getId() == R.id.tv_date || v.getId() == R.id.tv_date_desc) {
            showSettingDialog("setting_date_type");
        } else if (v.getId() == R.id.iv_week || v.getId() == R.id.tv_week || v.getId() == R.id.tv_week_desc || v.getId() == R.id.tv_week_desc_emp) {
            // 显示星期设置对话框
            showSettingDialog("setting_date_start");
        } else if (v.getId() == R.id.iv_widget || v.getId() == R.id.tv_widget || v.getId() == R.id.tv_widget_desc) {
            // 不支持固定小部件时进入教程页，否则进入选择页
            if (!DeviceUtils.canPinWidget(this)){
                startActivity(new Intent(this, WidgetCourseActivity.class));
            } else {
                startActivity(new Intent(this, WidgetSelectActivity.class));
            }
        }
    }

    @Override
    public DataBindingConfig getDataBindingConfig() {
        // No state holder is given, so the layout's vm variable is bound to null.
        return new DataBindingConfig(R.layout.activity_setting, BR.vm, null);
    }

    /**
     * Nothing to create here; every setting is read from and written to static helpers.
     */
    @Override
    public void initViewModel() {
    }
}
