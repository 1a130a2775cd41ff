/*
 * Screen for viewing and changing the note editor's defaults: text size, font, note background,
 * toolbar function order, image mode, and line and paragraph spacing. onCreate reads each stored
 * value from SettingsHelper into its label. onClick opens one dialog per row. Most dialogs keep
 * the pending choice in an activity field and write it to SettingsHelper only when their confirm
 * button is pressed, while the reset buttons store defaults at once. Leaving through back or the
 * back view sets a RESULT_OK result carrying the update_toast flag.
 */
package com.galtetix.notelist.ui.page.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsControllerCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.RecyclerView.ViewHolder;

import com.onegravity.rteditor.utils.GridSpacingItemDecoration;
import com.galtetix.notelist.R;
import com.galtetix.notelist.data.bean.Category;
import com.galtetix.notelist.data.bean.FontBean;
import com.galtetix.notelist.data.bean.NoteBgBean;
import com.galtetix.notelist.ui.dialog.ViewSelectDialog;
import com.galtetix.notelist.ui.page.CustomDialog;
import com.galtetix.notelist.ui.page.NoteBgDialogFragment;
import com.galtetix.notelist.ui.page.helper.SettingsHelper;
import com.galtetix.notelist.ui.page.helper.SettingsHelper.ImageModeSettings;
import com.galtetix.notelist.ui.page.helper.SettingsHelper.ThemeSettings;
import com.galtetix.notelist.ui.view.SkipDraggingDividerDecoration;
import com.galtetix.notelist.view.NumberSelectorView;
import com.pridelor.libbase.data.DataSdk;
import com.blankj.utilcode.util.SizeUtils;

import colors.ViewColorUtils;

import app.log2.FireflyLogger;
import app.util3.VipHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.notes.EditBgCatalog;

import notes.pro.android.notepad.models.EditBgModel;
import notes.easy.android.mynotes.models.NoteFunctionBean;
import notes.easy.android.mynotes.models.ResNoteBgManager;
import notes.easy.android.mynotes.models.adapter.FontAdapter;
import notes.easy.android.mynotes.models.adapter.FunctionBarAdapter;
import notes.easy.android.mynotes.models.adapter.FunctionBarMoveAdapter;
import notes.easy.android.mynotes.models.adapter.FunctionTextSizeAdapter;
import notes.easy.android.mynotes.models.views.NoteBgEditView;

import app.richtext.span.LineSpacingSpan;

import bgpicker.NotePrinter;

import com.kunminx.architecture.ui.page.DataBindingConfig;

import com.galtetix.notelist.BR;

public class EditorFunctionActivity extends BaseNoteActivity implements View.OnClickListener {

  /**
   * Label for the stored text size; it is refreshed only after a confirm or a reset, not while the
   * user browses sizes.
   */
  public TextView fontSizeText;
  public TextView fontNameText;
  /**
   * Pending size for the size dialog. onCreate overwrites this default with the stored size, and
   * the adapter callback replaces it with the clicked position, which is what confirm stores.
   */
  public int textSize = SettingsHelper.EditorSettings.defaultTextSize;
  /**
   * Pending font id for the font dialog; resetFont uses 0 as the default.
   */
  public int fontId = 0;
  public TextView imageModeText;
  /**
   * Index into ImageModeSettings.modeLabels of the radio button currently checked in
   * showImageModeDialog; each row's click handler uses it to uncheck the previous choice.
   */
  public int imageModeIndex;
  public NoteBgEditView noteBgView;
  /**
   * Background last accepted by onColorSelected; onOkClick persists it and shows it in noteBgView.
   */
  public NoteBgBean noteBg;
  /**
   * Selection index reported by the background dialog, passed back through setSelectedBg on the
   * next open.
   */
  public int bgSelectIndex = 0;
  /**
   * Id of the stored background, set in onCreate and onOkClick and used to preselect the
   * background dialog.
   */
  public int bgId = 0;
  public FontAdapter fontAdapter;
  /**
   * One list shared by both function-bar adapters: drag swaps and reset mutate this instance in
   * place, and confirm saves it.
   */
  public List<NoteFunctionBean> functionBars;
  public FunctionBarAdapter functionBarAdapter;
  public FunctionBarMoveAdapter functionBarMoveAdapter;
  public TextView lineSpaceText;
  public TextView brSpaceText;
  /**
   * Sent back as the update_toast extra in sendResultWithToast.
   */
  public boolean updateToast = true;

  @Override
  public DataBindingConfig getDataBindingConfig() {
    // No view model is supplied for BR.vm here; all state lives in this activity's fields.
    return new DataBindingConfig(R.layout.activity_editor_function, BR.vm, null);
  }

  @Override
  public void onPageReady() {

  }

  @Override
  public String getToolbarTitle() {
    // An empty title; the layout provides its own back view.
    return "";
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_editor_function);
    // 埋点onCreate被调用
    DataSdk.reportEvent(this, "ct_page_note_config_edit");
    // Resolves the theme's setting_bg attribute so the top view follows the active theme; with
    // resolveRefs true, data holds the final color value.
    TypedValue backgroundColor = new TypedValue();
    getTheme().resolveAttribute(R.attr.setting_bg, backgroundColor, true);
    ViewColorUtils.setViewBackgroundColor(findViewById(R.id.view_top), backgroundColor.data);
    fontSizeText = findViewById(R.id.tv_def_size_value);
    // Replaces the field's default with the stored size before the label is shown.
    textSize = SettingsHelper.EditorSettings.getTextSize();
    fontSizeText.setText("" + textSize);

    fontNameText = findViewById(R.id.tv_def_font_value);
    fontId = SettingsHelper.EditorSettings.getTextFont();
    fontNameText.setText(SettingsHelper.EditorSettings.getFontLabel(fontId));

    noteBgView = findViewById(R.id.iv_def_bg_value);
    // The stored background config is exactly four strings, as onOkClick writes them: [0] empty,
    // [1] sticky type, [2] background id, [3] sticky color. Any other size, or null, falls back to
    // the default background.
    List<String> config = SettingsHelper.INSTANCE.getConfig().getBgColors();
    if (config == null || config.size() != 4) {
      noteBg = ResNoteBgManager.getDefaultBg();
      noteBgView.setNoteBg(noteBg);
      bgId = noteBg.getId();
    } else {
      // Entries 1 and 2 go through Integer.valueOf, so they must be decimal integers.
      Integer selectId = Integer.valueOf(config.get(2));//载入保存的背景id
      noteBg = ResNoteBgManager.getInstance().getNoteBg(config.get(3), Integer.valueOf(config.get(1)), selectId);
      noteBgView.setNoteBg(noteBg);
      //找出对应编号的背景id
      for (EditBgModel model : EditBgCatalog.backgrounds) {
        if (model.getBgId() == selectId) {
          bgId = model.getBgId();
          break;
        }
      }
    }
    imageModeText = findViewById(R.id.tv_def_image_mode_value);
    imageModeText.setText(SettingsHelper.ImageModeSettings.getModeLabel());

    // A resource flag hides the whole background row: label, preview and arrow.
    if (getResources().getBoolean(R.bool.setting_remember_bg)) {
      findViewById(R.id.tv_def_bg).setVisibility(View.GONE);
      findViewById(R.id.cv_def_bg).setVisibility(View.GONE);
      findViewById(R.id.iv_right3).setVisibility(View.GONE);
    }
    // The two spacing rows appear only under this flag. lineSpaceText and brSpaceText are assigned
    // only here, and the update methods dereference them, so those methods depend on this branch
    // having run.
    if (getResources().getBoolean(R.bool.edit_note_br_space)) {
      findViewById(R.id.layout_line_space).setVisibility(View.VISIBLE);
      findViewById(R.id.layout_br_space).setVisibility(View.VISIBLE);
      lineSpaceText = findViewById(R.id.tv_line_value);
      brSpaceText = findViewById(R.id.tv_br_value);
      updateLineSpaceText();
      updateBrSpaceText();
    }
  }

  @Override
  public void onResume() {
    super.onResume();
    // Dark icons on a light status bar in light mode; in dark mode this method leaves the status
    // bar appearance unchanged.
    if (!ThemeSettings.isDarkModeActive()) {
      Window window = getWindow();
      WindowInsetsControllerCompat windowInsetsController =
          WindowCompat.getInsetsController(window, window.getDecorView());
      windowInsetsController.setAppearanceLightStatusBars(true);
    }
  }

  @Override
  public void onBackPressed() {
    // The result is set before super finishes the activity, so the caller receives it.
    sendResultWithToast();
    super.onBackPressed();
  }

  @Override
  public void onClick(View v) {
    // Each row maps its label, value and arrow views to the same dialog, so a tap anywhere on the
    // row opens it.
    int id = v.getId();
    if (id == R.id.tv_back) {
      sendResultWithToast();
      finish();
    } else if (id == R.id.tv_def_size || id == R.id.tv_def_size_value || id == R.id.iv_right1) {
      showTextSizeDialog();
    } else if (id == R.id.tv_def_font || id == R.id.tv_def_font_value || id == R.id.iv_right2) {
      showFontDialog();
    } else if (id == R.id.tv_def_bg || id == R.id.iv_def_bg_value || id == R.id.iv_right3) {
      showNoteBgDialog();
    } else if (id == R.id.tv_editor_fun || id == R.id.iv_right4) {
      showFunctionListDialog();
    } else if (id == R.id.tv_def_image_mode || id == R.id.iv_right_image_mode || id == R.id.tv_def_image_mode_value) {
      showImageModeChooser();
    } else if (id == R.id.layout_line_space) {
      showSpaceDialog(true);
    } else if (id == R.id.layout_br_space) {
      showSpaceDialog(false);
    }
  }

  /**
   * Horizontal list of TEXT_SIZE_OPTIONS. A tap only updates textSize and redraws the list;
   * confirm stores it and updates the label. Dismissing without confirm leaves textSize at the
   * tapped value, so the next open preselects it even though it was not stored.
   */
  public final void showTextSizeDialog() {
    View layout = LayoutInflater.from(this).inflate(R.layout.dialog_bottom_def_txtsize, null);
    CustomDialog build = new CustomDialog.Builder(this)
        .setCustomView(layout)
        .setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL)
        .setStyle(CustomDialog.Style.STYLE_PADDING_32_ONLY_PAD)
        .build();
    // The dialog is shown first and its views are wired afterwards; the listeners capture
    // customDialog so confirm can dismiss it.
    CustomDialog customDialog = build.showInActivity();
    RecyclerView rv = layout.findViewById(R.id.rv_def_size);
    FunctionTextSizeAdapter adapter = new FunctionTextSizeAdapter(SettingsHelper.EditorSettings.TEXT_SIZE_OPTIONS, new FunctionTextSizeAdapter.OnFunctionClickListener() {
      @Override
      public void onClick(FunctionTextSizeAdapter adapter, int position) {
        textSize = position;
        // A full refresh lets the adapter redraw both the old and the new selection.
        adapter.notifyDataSetChanged();
      }
    });
    // Preselects the pending size, which may differ from the stored one after an earlier dismissed
    // dialog.
    adapter.setSelectTextSize(textSize);
    rv.setAdapter(adapter);
    LinearLayoutManager lm = new LinearLayoutManager(this,
        LinearLayoutManager.HORIZONTAL, false);
    rv.setLayoutManager(lm);
    View iv_reset = layout.findViewById(R.id.iv_reset);
    // Reset stores the default immediately, unlike a picked size, which waits for confirm.
    iv_reset.setOnClickListener(v -> resetTextSize(adapter, v));
    View iv_sure = layout.findViewById(R.id.iv_sure);
    iv_sure.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        SettingsHelper.EditorSettings.setTextSize(textSize);
        fontSizeText.setText("" + textSize);
        if (customDialog != null) {
          customDialog.dismiss();
        }
      }
    });
  }

  /**
   * Three-column grid of fonts. A tap updates fontId and redraws the grid; confirm stores fontId
   * and shows its label. fontAdapter is kept in a field because resetFont needs it.
   */
  public final void showFontDialog() {
    View inflate = LayoutInflater.from(this).inflate(R.layout.dialog_bottom_def_txtfont, null);
    CustomDialog build = new CustomDialog.Builder(this)
        .setCustomView(inflate)
        .setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL)
        .setStyle(CustomDialog.Style.STYLE_PADDING_32_ONLY_PAD)
        .setDark(ThemeSettings.isDarkModeActive())
        .setImmBar(true)
        .build();
    CustomDialog dialog = build.showInActivity();
    RecyclerView rv = inflate.findViewById(R.id.rv_def_font);
    fontAdapter = new FontAdapter(this, fontId, new FontAdapter.FontSelectedListener() {
      @Override
      public void fontSelected(FontBean fontBean, int selectFontId) {
        fontId = selectFontId;
        fontAdapter.notifyDataSetChanged();
      }

      @Override
      public void fontFileApply(FontBean fileFont) {
      }
    });
    fontAdapter.setSelectFontId(fontId);
    rv.setAdapter(fontAdapter);
    //设置 layoutManager为一行3列
    GridLayoutManager lm = new GridLayoutManager(this, 3);
    // Converts 10dp to pixels for the grid spacing; for example, a display density of 2.0 gives
    // 20px, and the int cast drops any fraction.
    int dp10 = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10,
        getResources().getDisplayMetrics());
    rv.setLayoutManager(lm);
    rv.addItemDecoration(new GridSpacingItemDecoration(3, dp10, true));
    inflate.findViewById(R.id.iv_reset).setOnClickListener(v -> resetFont(v));
    inflate.findViewById(R.id.iv_sure).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        SettingsHelper.EditorSettings.setTextFont(fontId);
        String label = SettingsHelper.EditorSettings.getFontLabel(fontId);
        fontNameText.setText(label);
        if (dialog != null) {
          dialog.dismiss();
        }
      }
    });

  }

  private void resetFont(View v) {
    // Reset stores the default font immediately, while a picked font waits for confirm.
    fontId = 0;
    SettingsHelper.EditorSettings.setTextFont(fontId);
    fontNameText.setText(SettingsHelper.EditorSettings.getFontLabel(fontId));
    // fontAdapter is non-null here because this method is reachable only from the font dialog,
    // which creates the adapter first.
    fontAdapter.setSelectFontId(fontId);
    fontAdapter.notifyDataSetChanged();
  }

  private void resetTextSize(FunctionTextSizeAdapter adapter, View v) {
    // Unlike the size picker, reset writes the default before updating the field, the label and
    // the list selection.
    SettingsHelper.EditorSettings.setTextSize(SettingsHelper.EditorSettings.defaultTextSize);
    textSize = SettingsHelper.EditorSettings.defaultTextSize;
    fontSizeText.setText("" + textSize);
    adapter.setSelectTextSize(textSize);
    adapter.notifyDataSetChanged();
  }

  /**
   * Opens the background picker fragment preselected from bgId and bgSelectIndex. Only
   * onColorSelected and onOkClick change state; the other callbacks log or do nothing.
   */
  public final void showNoteBgDialog() {
    NoteBgDialogFragment dialog = NoteBgDialogFragment.newInstance(false, 7L, SettingsHelper.ThemeSettings.isDarkModeActive());
    // Both values come from this activity's fields, so reopening shows the last accepted choice.
    dialog.setSelectedBg(bgId, bgSelectIndex);
    dialog.setCallback(new NotePrinter() {

      @Override
      public void onAddBgClick() {

      }

      @Override
      public void onEditBgClick() {

      }

      @Override
      public void onColorSelected(NoteBgBean color, int selectIndex) {
        FireflyLogger.verbose("EditNoteFragment.colorSelected:" + color + " selectIndex=" + selectIndex);
        // a VIP background stays with VIP users, as in the editor's picker
        if (color.isVip() && VipHelper.canUseVip() && !VipHelper.getVip()) {
          // The choice is dropped, so noteBg and bgSelectIndex keep their earlier values and
          // onOkClick would store the previous background.
          VipHelper.openPurchase(EditorFunctionActivity.this);
          return;
        }
        bgSelectIndex = selectIndex;
        noteBg = color;
      }

      @Override
      public void onPicSourceChosen(int sourceType) {
        FireflyLogger.verbose("choosePicSource");
      }

      @Override
      public void onOkClick() {
        FireflyLogger.verbose("clickOkBtn");
        // Builds the four-entry list that onCreate expects back. For an id of 12 with sticky type
        // 1 and color -1, the stored list is ["", "1", "12", "-1"].
        List<String> config = new ArrayList<>();
        config.add("");
        // This local shadows the field; the field is assigned explicitly at the end through
        // EditorFunctionActivity.this.
        int bgId = noteBg.getId();
        int brightness = ResNoteBgManager.getInstance().getStickyType(bgId);
        config.add(brightness + "");
        config.add(bgId + "");
        int color = ResNoteBgManager.getInstance().getStickyColor(bgId);
        config.add(color + "");
        SettingsHelper.INSTANCE.getConfig().setBgColors(config);
        // The preview is updated only after the config is persisted, so the row matches what is
        // stored.
        noteBgView.setNoteBg(noteBg);
        EditorFunctionActivity.this.bgId = bgId;
      }

      @Override
      public void onAbort() {
        //取消时
        FireflyLogger.verbose("abortColor");
      }

      @Override
      public void onSortSelected(int sortType) {
        FireflyLogger.info("sortSelect:" + sortType);
      }

      @Override
      public void onCategoryAdded(Category category) {
        FireflyLogger.info("newCateAdded:" + category);
      }

      @Override
      public void onDismiss() {
        FireflyLogger.info("selectBgDialogDismiss");
      }

    });
    dialog.show(getSupportFragmentManager(), "312");
  }

  /**
   * Reloads the stored list on every open, so a reorder from a dialog dismissed without confirm is
   * discarded. A horizontal preview and a vertical drag list share that list; dragging reorders
   * it, and confirm saves it.
   */
  public final void showFunctionListDialog() {
    functionBars = SettingsHelper.EditorSettings.loadFunctionList();
    View inflate = LayoutInflater.from(this).inflate(R.layout.dialog_bottom_function_list, null);
    CustomDialog build = new CustomDialog.Builder(this)
        .setCustomView(inflate)
        .setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL)
        .setStyle(CustomDialog.Style.STYLE_PADDING_32_ONLY_PAD)
        .setImmBar(true)
        .setDark(SettingsHelper.ThemeSettings.isDarkModeActive())
        .build();
    CustomDialog dialog = build.showInActivity();
    RecyclerView rv_function_bar_show = inflate.findViewById(R.id.rv_function_bar_show);
    // Both adapters receive the same list instance, so a swap made for the drag list is visible to
    // the preview once it refreshes.
    functionBarAdapter = new FunctionBarAdapter(functionBars, R.layout.item_note_function_show);
    rv_function_bar_show.setAdapter(functionBarAdapter);
    LinearLayoutManager lm = new LinearLayoutManager(this,
        LinearLayoutManager.HORIZONTAL, false);
    rv_function_bar_show.setLayoutManager(lm);

    RecyclerView rv_function_bar_move = inflate.findViewById(R.id.rv_function_bar_move);
    rv_function_bar_move.setLayoutManager(new LinearLayoutManager(this,
        LinearLayoutManager.VERTICAL, false));
    functionBarMoveAdapter = new FunctionBarMoveAdapter(functionBars, null);
    rv_function_bar_move.setAdapter(functionBarMoveAdapter);

    TypedValue dividerColor = new TypedValue();
    getTheme().resolveAttribute(R.attr.divider_color, dividerColor, true);
    // Divider in the theme's divider_color. During a drag, onMove sets the dragged row's view tag
    // to true, and clearView sets it back to false.
    SkipDraggingDividerDecoration decoration =
        new SkipDraggingDividerDecoration(dividerColor.data, 1);
    rv_function_bar_move.addItemDecoration(decoration);
    TypedValue typedValue = new TypedValue();
    // 调用resolveAttribute(), 获取对应属性的background
    getTheme().resolveAttribute(R.attr.theme_dialog_bg, typedValue, true);
    // Theme dialog background, painted on the row while it is dragged so it stays opaque over the
    // rows it passes.
    int normalItemColor = typedValue.data;
    // Drag is allowed in all four directions; a swipe flag of 0 disables swiping, so onSwiped is
    // never needed.
    ItemTouchHelper touchHelper =
        new ItemTouchHelper(
            new ItemTouchHelper.SimpleCallback(
                ItemTouchHelper.UP | ItemTouchHelper.DOWN
                    | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT, 0) {
              // 正在拖动的ViewHolder
              public ViewHolder dragHolder;

              @Override
              public boolean onMove(
                  RecyclerView recyclerView,
                  ViewHolder viewHolder,
                  ViewHolder target) {
                int fromPosition = viewHolder.getBindingAdapterPosition();
                int toPosition = target.getBindingAdapterPosition();

                dragHolder = viewHolder;
                // 标记当前正在拖动的item
                viewHolder.itemView.setTag(true);
                // A long drag arrives as a series of neighbour swaps. Dragging A across B and then
                // C in [A,B,C] gives [B,A,C] and then [B,C,A].
                Collections.swap(functionBars, fromPosition, toPosition);

                // Only the drag list is notified here; the preview is refreshed once, in
                // clearView, when the drag ends.
                functionBarMoveAdapter.notifyItemMoved(fromPosition, toPosition);
                return true;
              }

              @Override
              public void
                  onSelectedChanged(@Nullable ViewHolder viewHolder, int actionState) {
                super.onSelectedChanged(viewHolder, actionState);
                // ACTION_STATE_DRAG with a non-null holder marks the start of a drag; the idle
                // call at the end passes a null holder and is skipped.
                if (actionState == ItemTouchHelper.ACTION_STATE_DRAG
                    && viewHolder != null) {
                  // 设置被拖拽的item颜色
                  viewHolder.itemView.setBackgroundColor(normalItemColor);
                }
              }

              @Override
              public void onSwiped(ViewHolder viewHolder, int direction) {}

              // Runs when the drag ends. It restores the transparent background, clears the drag
              // tag and redraws the dividers and the preview to match the new order.
              @Override
              public void clearView(
                  @NonNull RecyclerView recyclerView, @NonNull ViewHolder viewHolder) {

                // 恢复普通状态
                super.clearView(recyclerView, viewHolder);
                // 清除背景色并强制重绘
                viewHolder.itemView.setBackgroundColor(Color.TRANSPARENT);
                // 清除拖动标记
                ViewHolder currentHolder = dragHolder;
                if (currentHolder != null) {
                  currentHolder.itemView.setTag(false);
                  dragHolder = null;
                }
                // Posting defers the decoration refresh until after the current layout pass, so
                // dividers are redrawn with the settled positions.
                rv_function_bar_move.post(new Runnable() {
                  @Override
                  public void run() {
                    rv_function_bar_move.invalidateItemDecorations();
                  }
                });

                functionBarAdapter.notifyDataSetChanged();
              }
            });
    touchHelper.attachToRecyclerView(rv_function_bar_move);
    // Reset saves the default order immediately, with no confirm needed.
    inflate.findViewById(R.id.iv_reset).setOnClickListener(v -> resetFunctionBars(v));
    inflate.findViewById(R.id.iv_sure).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // Saves the current order of the shared list, including all swaps made in this dialog.
        SettingsHelper.EditorSettings.saveFunctionList(functionBars);
        if (dialog != null) {
          dialog.dismiss();
        }
      }
    });
    // Either of the two resource flags hides the same divider and toolbar_more views.
    if (getResources().getBoolean(R.bool.editor_fun_list_yanm)) {
      inflate.findViewById(R.id.view_divider).setVisibility(View.GONE);
      inflate.findViewById(R.id.toolbar_more).setVisibility(View.GONE);
    }
    if (getResources().getBoolean(R.bool.hide_edit_add_btn)) {
      inflate.findViewById(R.id.view_divider).setVisibility(View.GONE);
      inflate.findViewById(R.id.toolbar_more).setVisibility(View.GONE);
    }

  }

  private void resetFunctionBars(View v) {
    // Clears and refills the same instance instead of assigning a new list, because both adapters
    // hold this exact reference.
    functionBars.clear();
    functionBars.addAll(SettingsHelper.EditorSettings.editorFunctions);
    functionBarAdapter.notifyDataSetChanged();
    functionBarMoveAdapter.notifyDataSetChanged();
    SettingsHelper.EditorSettings.saveFunctionList(functionBars);
  }

  public final void showImageModeChooser() {
    // Both dialog variants start from the stored mode index, chosen by the dialog_with_img
    // resource flag.
    int currentIndex = ImageModeSettings.getModeIndex();
    if (getResources().getBoolean(R.bool.dialog_with_img)) {
      // 展示文字加图片样式的弹窗
      showViewSelectDialog(currentIndex);
    } else {
      showImageModeDialog(currentIndex);
    }
  }

  /**
   * 展示文字加图片样式的弹窗
   *
   * @param currentIndex
   */
  public final void showViewSelectDialog(int currentIndex) {
    // The listener stores whatever index the dialog reports.
    final ViewSelectDialog copyLinkDialog = ViewSelectDialog.newInstance("image_mode", currentIndex);
    copyLinkDialog.setListener(this::onImageModeSelected);
    copyLinkDialog.showDialog(getSupportFragmentManager());
  }

  private void onImageModeSelected(int selectedIndex) {
    // Maps the index to its label and stores by label, then reads the label back for the row.
    // Index 1 stores modeLabels.get(1).
    ImageModeSettings.setModeByLabel(ImageModeSettings.modeLabels.get(selectedIndex));
    imageModeText.setText(ImageModeSettings.getModeLabel());
  }

  /**
   * Builds one radio row per mode label by hand. imageModeIndex tracks the checked row; OK stores
   * that mode and cancel leaves the setting as it was.
   */
  public final void showImageModeDialog(int currentIndex) {
    LayoutInflater inflater = LayoutInflater.from(this);
    View layout = inflater.inflate(R.layout.dialog_setting_item, null);
    CustomDialog customDialog = new CustomDialog.Builder(this)
        .setCustomView(layout)
        .setStyle(CustomDialog.Style.STYLE_PADDING_32)
        .setImmBar(true)
        .setDark(ThemeSettings.isDarkModeActive())
        .build();
    customDialog.show(getSupportFragmentManager(), "ImageModeDialog");
    TextView tvTitle = layout.findViewById(R.id.tv_title);
    tvTitle.setText(getResources().getString(R.string.image_mode_title));
    List<String> modeLabels = ImageModeSettings.modeLabels;
    // Seeded with currentIndex so the first tap can uncheck the initially checked row;
    // currentIndex must be a valid index into modeLabels.
    imageModeIndex = currentIndex;
    /**
     * 创建一个 RadioButton 列表, 以存放所有的 RadioButton 对象. 以便后续取消其他 RadioButton 的选择状态.
     */
    List<RadioButton> radioButtons = new ArrayList<>();
    LinearLayout container = layout.findViewById(R.id.ll_data);
    // Clears any rows defined in the layout, so only the generated rows remain.
    container.removeAllViews();
    for (int i = 0; i < modeLabels.size(); i++) {
      final int index = i;
      View itemView = inflater.inflate(R.layout.item_radiobutton, null);
      RadioButton radioButton = itemView.findViewById(R.id.radio);
      radioButton.setChecked(i == currentIndex);
      radioButton.setText(modeLabels.get(i));
      radioButtons.add(radioButton);

      // 设置点击事件,以便选中当前RadioButton, 取消其他 RadioButton 的选择状态.
      itemView.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          // Unchecks the previous row before checking this one, because the rows are not in a
          // RadioGroup. With currentIndex 1, tapping row 2 unchecks 1, checks 2 and sets
          // imageModeIndex to 2.
          radioButtons.get(imageModeIndex).setChecked(false);
          radioButtons.get(index).setChecked(true);
          imageModeIndex = index;
        }
      });
      container.addView(itemView);
    }
    TextView sure = layout.findViewById(R.id.dialog_ok);
    TextView cancel = layout.findViewById(R.id.dialog_cancel);
    sure.setText(R.string.ok);
    cancel.setText(R.string.cancel);
    sure.setOnClickListener(v -> applyImageMode(modeLabels, customDialog, v));
    // Cancel only dismisses; imageModeIndex may hold an unapplied choice, but showImageModeDialog
    // reseeds it on the next open.
    cancel.setOnClickListener(v -> closeDialog(customDialog, v));
  }

  public static void closeDialog(CustomDialog customDialog, View v) {
    customDialog.dismiss();
  }

  private void applyImageMode(List<String> modeLabels, CustomDialog customDialog, View v) {
    // Stores the mode of the last tapped row, or the initial one if no row was tapped.
    ImageModeSettings.setModeByLabel(modeLabels.get(imageModeIndex));
    imageModeText.setText(ImageModeSettings.getModeLabel());
    customDialog.dismiss();
  }


  /**
   * 展示行间距和段落间距弹窗
   *
   * @param isFontSpace
   */
  public final void showSpaceDialog(boolean isFontSpace) {
    View layout = LayoutInflater.from(this).inflate(R.layout.dialog_bottom_def_space, null);
    CustomDialog build = new CustomDialog.Builder(this)
        .setCustomView(layout)
        .setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL)
        .setStyle(CustomDialog.Style.STYLE_PADDING_32_ONLY_PAD)
        .setImmBar(true)
        .setDark(SettingsHelper.ThemeSettings.isDarkModeActive())
        .build();
    CustomDialog customDialog = build.showInActivity();
    TextView tvTitle = layout.findViewById(R.id.tv_title);
    TextView spaceDesc = layout.findViewById(R.id.tv_space_desc);
    NumberSelectorView spaceSelect = layout.findViewById(R.id.space_select);
    if (isFontSpace) {
      // Applies the stored line spacing as extra pixels with a multiplier of 1, so the preview
      // opens matching the current setting.
      spaceDesc.setLineSpacing(SettingsHelper.EditorSettings.spaceToPixels(SettingsHelper.EditorSettings.getLineSpace()), 1f);
      float[] spaceOptions = SettingsHelper.EditorSettings.LINE_SPACE_OPTIONS;
      spaceSelect.setShowDecimal(true);
      spaceSelect.setValues(spaceOptions);
      // The current value and the default are both converted to indexes in the options array: one
      // for the selection, one for the recommendation mark.
      spaceSelect.setSelectedIndex(SettingsHelper.EditorSettings.getLineSpaceIndex(SettingsHelper.EditorSettings.getLineSpace()));
      spaceSelect.setRecommendIndex(SettingsHelper.EditorSettings.getLineSpaceIndex(SettingsHelper.EditorSettings.DEFAULT_LINE_SPACE));
      spaceSelect.setRecommendTextSize(SizeUtils.dp2px(13F));
      spaceSelect.setRecommendText(getResources().getString(R.string.settings_editor_space_rec));
    } else {
      spaceDesc.setText(getResources().getString(R.string.settings_editor_br_space_desc));
      tvTitle.setText(getResources().getString(R.string.settings_editor_br_title));
      float brSpace = SettingsHelper.EditorSettings.getBrSpace();
      // A span is applied only when the value differs from the default; at the default, the plain
      // text set above is shown.
      if (brSpace != SettingsHelper.EditorSettings.DEFAULT_BR_SPACE) {
        float brPx = SettingsHelper.EditorSettings.brSpaceToPixels(brSpace);
        applyBrSpacing(spaceDesc, (int) brPx);
      }
      // The paragraph preview also uses the stored line spacing, so it reflects both settings
      // together.
      float spacesMultiplier = SettingsHelper.EditorSettings.spaceToPixels(SettingsHelper.EditorSettings.getLineSpace());
      spaceDesc.setLineSpacing(spacesMultiplier, 1f);
      float[] spaceOptions = SettingsHelper.EditorSettings.BR_SPACE_OPTIONS;
      spaceSelect.setShowDecimal(false);
      spaceSelect.setValues(spaceOptions);
      spaceSelect.setSelectedIndex(SettingsHelper.EditorSettings.getBrSpaceIndex(SettingsHelper.EditorSettings.getBrSpace()));
      spaceSelect.setRecommendIndex(SettingsHelper.EditorSettings.getBrSpaceIndex(SettingsHelper.EditorSettings.DEFAULT_BR_SPACE));
      spaceSelect.setRecommendTextSize(SizeUtils.dp2px(13F));
      spaceSelect.setRecommendText(getResources().getString(R.string.settings_editor_br_def));
    }
    // Live preview only; nothing is stored until confirm.
    spaceSelect.setOnValueSelectedListener(value -> {
      if (isFontSpace) {
        float spacesMultiplier = SettingsHelper.EditorSettings.spaceToPixels(value);
        spaceDesc.setLineSpacing(spacesMultiplier, 1f);
      } else {
        float brPx = SettingsHelper.EditorSettings.brSpaceToPixels(value);
        // The int cast drops any fraction, so 7.8 pixels becomes 7.
        applyBrSpacing(spaceDesc, (int) brPx);
      }
    });
    layout.findViewById(R.id.iv_sure).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // Reads the selector's current value at confirm time rather than the last value passed to
        // the listener.
        float selectedValue = spaceSelect.getSelectedValue();
        if (isFontSpace) {
          SettingsHelper.EditorSettings.setLineSpace(selectedValue);
          updateLineSpaceText();
        } else {
          SettingsHelper.EditorSettings.setBrSpace(selectedValue);
          updateBrSpaceText();
        }
        if (customDialog != null) {
          customDialog.dismiss();
        }
      }
    });
  }

  public final void updateLineSpaceText() {
    float lineSpace = SettingsHelper.EditorSettings.getLineSpace();
    String suffix = "";
    // An exact float comparison; only a stored value equal to DEFAULT_LINE_SPACE gets the
    // recommended suffix. Float concatenation prints whole values with a trailing ".0".
    if (lineSpace == SettingsHelper.EditorSettings.DEFAULT_LINE_SPACE) {
      suffix = getResources().getString(R.string.settings_editor_space_rec_k);
    }
    lineSpaceText.setText(lineSpace + suffix);
  }

  public final void updateBrSpaceText() {
    // Truncated to int for both display and the default check, so a stored 7.9 shows as 7.
    int brSpace = (int) SettingsHelper.EditorSettings.getBrSpace();
    String suffix = "";
    if (brSpace == SettingsHelper.EditorSettings.DEFAULT_BR_SPACE) {
      suffix = getResources().getString(R.string.settings_editor_br_def_k);
    }
    brSpaceText.setText(brSpace + suffix);
  }

  /**
   * Splits the description at each '\n' and gives every line, including its newline, a
   * LineSpacingSpan built from the given value; text after the last newline gets no span. For
   * "ab\ncd\nef", spans cover [0,3) and [3,6), and "ef" has none.
   */
  public final void applyBrSpacing(TextView spaceDesc, int spacesMultiplier) {
    String desc = getString(R.string.settings_editor_br_space_desc);
    SpannableStringBuilder spannableString = new SpannableStringBuilder(desc);
    int start = 0;
    int index;
    // With no newline in the string, no span is added and the plain text is shown.
    while ((index = desc.indexOf('\n', start)) != -1) {
      LineSpacingSpan lineSpacingSpan = new LineSpacingSpan(spacesMultiplier);
      spannableString.setSpan(lineSpacingSpan, start, index + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
      start = index + 1;
    }
    spaceDesc.setText(spannableString);
  }
  /**
   * 返回带有 update_toast 标记的结果
   */
  public final void sendResultWithToast() {
    Intent resultIntent = new Intent();
    resultIntent.putExtra("update_toast", updateToast);
    setResult(RESULT_OK, resultIntent);
  }
}
