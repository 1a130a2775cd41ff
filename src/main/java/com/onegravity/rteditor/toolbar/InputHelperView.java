/*
 * Acts as the editor's formatting toolbar. It keeps the pending text style in public fields: bold,
 * italic, underline, strikethrough, size, font color, highlight, font, alignment and list type. It
 * sends chosen effects to the RTToolbarListener given to setToolbarListener. The editor pushes the
 * style at the cursor in through the RTToolbar setters, the user edits that state in a bottom font
 * dialog built by showFontDialog, and saveFontData turns the pending state into onEffectSelected
 * calls. A horizontal function bar, built in onFinishInflate from a saved function list, maps each
 * function id to a listener call or a list toggle, and the static accessors read and write the
 * same fields as the instance members.
 */
package com.onegravity.rteditor.toolbar;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Layout;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.zhouwei.library.CustomPopWindow;
import com.onegravity.rteditor.RTToolbar;
import com.onegravity.rteditor.RTToolbarListener;
import com.onegravity.rteditor.bean.EditAlignment;
import com.onegravity.rteditor.fonts.FontManager;
import com.onegravity.rteditor.fonts.RTTypeface;
import com.onegravity.rteditor.utils.GridSpacingItemDecoration;
import com.galtetix.notelist.App;
import com.galtetix.notelist.R;
import com.galtetix.notelist.data.bean.FontBean;
import com.galtetix.notelist.ui.page.CustomDialog;
import com.galtetix.notelist.ui.page.adapter.ChooseSizeAdapter;
import com.galtetix.notelist.ui.page.adapter.FontColorAdadpter;
import com.galtetix.notelist.ui.page.adapter.HighLightAdapter;
import com.galtetix.notelist.ui.page.helper.SettingsHelper;
import com.galtetix.notelist.util.ScreenUtils;
import com.pridelor.libbase.qlog.QLog;
import com.blankj.utilcode.util.SizeUtils;

import editor.span.SpanEffects;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.stream.Collectors;

import app.bitmap.NoteEventHelper;

import richtext.CommonUtils;

import notes.easy.android.mynotes.models.NoteFunctionBean;
import notes.easy.android.mynotes.models.adapter.FontAdapter;
import notes.easy.android.mynotes.models.adapter.FunctionBarAdapter;
import notes.easy.android.mynotes.models.views.WaveView;

import notelist.dialogs.DialogUtils;

import app.util3.ClickThrottle;
import app.util3.FontResManager;
import app.util3.EditorSpanUtils;

/**
 * <p>
 * The toolbar for the RichTextEditor.
 * </p>
 * <p>
 * Extend this class to add further options for text formatting or to change the existing ones.
 * </p>
 */
public class InputHelperView extends LinearLayout implements RTToolbar, View.OnClickListener {

    // provide a unique ID for each instance of the toolbar
    public static final AtomicInteger instanceCounter = new AtomicInteger(0);

    // to identify a specific toolbar instance
    public int instanceId;

    /**
     * Receives every effect and action this toolbar produces. Only onClick checks it for null, so
     * it must be set before the font dialog, the function bar handlers, the toggles or
     * saveFontData run.
     */
    public RTToolbarListener toolbarListener;
    /**
     * Passed to the font dialog builder through setDark(isDark) when the dialog is built, so a
     * change takes effect on the next showFontDialog call.
     */
    public boolean isDark;


    /**
     * Paragraph alignment shown by the dialog's three alignment icons. setAlignment notifies the
     * listener only when this value changes, while setEditGravity replaces it without any
     * notification.
     */
    public EditAlignment alignment = EditAlignment.START;
    /**
     * These four flags are pending character styles. The dialog's buttons flip them, the RTToolbar
     * setters overwrite them with the style at the cursor, and saveFontData sends all four,
     * including the false ones.
     */
    public boolean bold = false;
    public boolean italic = false;
    public boolean underline;
    public boolean strikethrough;
    /**
     * List flags. Each toggle method clears the other three, so at most one is true after a
     * toggle, and updateBulletIcon picks the icon by checking bullet, bulletShort, number, then
     * numberBracket.
     */
    public boolean bullet;
    public boolean bulletShort;
    public boolean number;
    public boolean numberBracket;

    /**
     * Font reported by the editor through setFont. When it is non-null, showFontDialog preselects
     * the font whose name matches it instead of changedFontId, and reset clears it.
     */
    public RTTypeface currentFont;
    /**
     * Pending text size in the units listed in TEXT_SIZE_OPTIONS. setFontSize fills it from a
     * pixel size with px2dp, and saveFontData turns it back into pixels with sp2px.
     */
    public int fontSize = SettingsHelper.EditorSettings.getTextSize();
    /**
     * Static, so every toolbar instance shares the one value, and only saveFontData assigns it.
     */
    public static int lastFontPxSize = 0;//上次设置的px大小
    public String lastFontName;//上次设置字体的名字
    /**
     * Both color strings go through Color.parseColor, so each must be in "#RRGGBB" or "#AARRGGBB"
     * form. setFontColor stores six digits and setBGColor stores eight.
     */
    public String fontColor;
    public String highlightColor;
    /**
     * Nine sizes from 12 to 40 dp. They are converted to pixels once, when the class is
     * initialized, using the display metrics ScreenUtils sees at that moment.
     */
    public static int fontPxSizes[] = new int[]{ScreenUtils.dpToPx(12), ScreenUtils.dpToPx(14), ScreenUtils.dpToPx(16), ScreenUtils.dpToPx(18), ScreenUtils.dpToPx(20), ScreenUtils.dpToPx(24), ScreenUtils.dpToPx(30), ScreenUtils.dpToPx(36), ScreenUtils.dpToPx(40)};
    /**
     * Position of fontSize in TEXT_SIZE_OPTIONS, or -1 when fontSize is not one of the options.
     * The size controls step this index and then copy the option at that index into fontSize, so
     * the two stay paired.
     */
    public int fontSizeIndex;
    /**
     * Id of the font applied on save. saveFontData maps it to a name with getFontName, and the
     * font list in the dialog writes the picked id here.
     */
    public int changedFontId = SettingsHelper.EditorSettings.getTextFont();
    public boolean fontChangedFlag = false;
    /**
     * Optional outer container returned by getToolbarContainer. While it is null, the toolbar
     * itself is returned.
     */
    public ViewGroup toolbarContainer;

    // RecyclerView函数栏适配器
    public List<NoteFunctionBean> functionBeans;
    /**
     * Built in onFinishInflate. Until then, updateBulletIcon and setBgHighlightVisible return
     * without doing anything.
     */
    public FunctionBarAdapter functionBarAdapter;
    public RecyclerView functionBarRecycler;
    /**
     * Bound from the latest font dialog's layout by bindAlignmentButtons. updateAlignmentIcons
     * dereferences all three, so setAlignment must not run before a dialog containing these views
     * has been built.
     */
    public ImageView alignStartIcon;
    public ImageView alignCenterIcon;
    public ImageView alignEndIcon;
    public boolean fontDialogShown;
    /**
     * The dialog from the latest showFontDialog call. The save and close buttons and the static
     * fontDialogOf reach it through this field.
     */
    public CustomDialog fontDialog;

    /* ------------------------------------------------------------------------------------------ */
    /* constructors */

    public InputHelperView(Context context) {
        super(context);
        // Every constructor ends in initState, so each instance gets its own id whichever
        // constructor the layout inflater uses.
        initState();
    }

    public InputHelperView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initState();
    }

    public InputHelperView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initState();
    }

    /**
     * Runs after the field initializers, so fontSize and changedFontId already hold the saved
     * editor settings when the size index is derived here.
     */
    public final void initState() {
        synchronized (instanceCounter) {
            // Each call takes the next counter value: the first toolbar gets 0, the second 1, and
            // so on. The value is what getId returns.
            instanceId = instanceCounter.getAndIncrement();
        }

        // Gives -1 when the saved size is not one of TEXT_SIZE_OPTIONS. showFontDialog later falls
        // back to index 2 for the label in that case.
        fontSizeIndex = sizeIndexOf(fontSize);
        // Fully transparent stands for "no color chosen" and is what removeBGColor() and removeFontColor() restore.
        fontColor = "#00000000";
        highlightColor = "#00000000";
    }

    /* ------------------------------------------------------------------------------------------ */
    /* show FontDialog */

    public static String colorToHex(int color) {
        // Shifts and masks split the packed ARGB int into four bytes, and the mask also strips
        // sign extension. For example, 0x80FF0000 gives alpha 0x80, red 0xFF, green 0 and blue 0,
        // which format as "#80FF0000".
        int alpha = (color >> 24) & 0xFF;
        int red = (color >> 16) & 0xFF;
        int green = (color >> 8) & 0xFF;
        int blue = color & 0xFF;

        // 如果只想要RGB格式，可以忽略alpha通道
        return String.format("#%02X%02X%02X%02X", alpha, red, green, blue);
    }

    /**
     * Builds and shows the bottom font dialog from the current pending state and wires every
     * control to change that state. Nothing reaches the text until the save button runs
     * saveFontData; closing the dialog leaves the changed fields in place but sends nothing.
     */
    public final void showFontDialog() {
        // The same throttle key applies whether the dialog is opened from the font button or from
        // function id 1 in the bar, because both paths end in this method.
        if (ClickThrottle.isRepeatClick(R.id.toolbar_font)) return;
        View view = LayoutInflater.from(getContext()).inflate(R.layout.font_action_layout, null);
        // Dismissing the dialog by any route reports the panel as hidden through the listener's
        // onFontPanelShown(false).
        fontDialog = new CustomDialog.Builder(getContext())
                .setGravity(Gravity.BOTTOM)
                .setCustomView(view)
                .setStyle(CustomDialog.Style.STYLE_NO_PADDING)
                .setDark(isDark)
                .setImmBar(true)
                .setDismissListener(new CustomDialog.DismissListener() {
                    @Override
                    public void onDismiss(CustomDialog dialog) {
                        listenerOf(InputHelperView.this).onFontPanelShown(false);
                    }
                })
                .build();
        // The panel height is 55% of the screen height, truncated to an int; a 2000-pixel-tall
        // display gives 1100 pixels. The null checks let layouts without these views skip the
        // resizing.
        View layout = view.findViewById(R.id.font_layout);
        if (layout != null && getContext() != null) {
            DisplayMetrics displayMetrics = ScreenUtils.getDisplayMetrics(getContext());
            ViewGroup.LayoutParams layoutParams = layout.getLayoutParams();
            layoutParams.height = (int) (displayMetrics.heightPixels * 0.55);
            layout.setLayoutParams(layoutParams);
        }
        // Example for the shorter-side width set below: a 2400 x 1080 landscape screen gives 1080
        // pixels, the same as in portrait.
        View font_content_layout = view.findViewById(R.id.font_content_layout);
        if (font_content_layout != null && getContext() != null) {
            ViewGroup.LayoutParams layoutParams = font_content_layout.getLayoutParams();
            // 宽度设置为屏幕宽度的最短边
            layoutParams.width = Math.min(ScreenUtils.getScreenWidth(getContext()), ScreenUtils.getScreenHeight(getContext()));
            font_content_layout.setLayoutParams(layoutParams);
        }

        ImageView boldView = view.findViewById(R.id.iv_bold);
        ImageView italicView = view.findViewById(R.id.iv_italic);
        ImageView underView = view.findViewById(R.id.iv_underline);
        ImageView strikeView = view.findViewById(R.id.iv_delete_line);
        // Each background mirrors its pending flag at the moment the dialog opens.
        // setupStyleButtons keeps the backgrounds in step when the user taps.
        boldView.setBackgroundResource(bold ? R.drawable.shape_theme_accent_10alpha_6dp : R.color.transparent);
        italicView.setBackgroundResource(italic ? R.drawable.shape_theme_accent_10alpha_6dp : R.color.transparent);
        underView.setBackgroundResource(underline ? R.drawable.shape_theme_accent_10alpha_6dp : R.color.transparent);
        strikeView.setBackgroundResource(strikethrough ? R.drawable.shape_theme_accent_10alpha_6dp : R.color.transparent);

        TextView mFontSizeTextView = view.findViewById(R.id.size_of_font);
        // An unknown size index falls back to the third option so that the label lookup below
        // stays in bounds. fontSize itself is left unchanged, and the index now points at that
        // option.
        if (fontSizeIndex == -1) {
            fontSizeIndex = 2;
        }
        mFontSizeTextView.setText(String.valueOf(SettingsHelper.EditorSettings.TEXT_SIZE_OPTIONS[fontSizeIndex]));
        View fontColorUnderline = view.findViewById(R.id.font_color_underline);
        // The unset value and the two listed hex strings, compared ignoring case, show the theme's
        // font_color_underline attribute. Any other string is parsed, so it must be a valid color.
        if (TextUtils.equals(fontColor, "#00000000") || "#1a1a1a".equalsIgnoreCase(fontColor) || "#d9d9d9".equalsIgnoreCase(fontColor)) {
            fontColorUnderline.setBackgroundColor(EditorSpanUtils.resolveThemeColor(view.getContext(), R.attr.font_color_underline));
        } else {
            fontColorUnderline.setBackgroundColor(Color.parseColor(fontColor));
        }
        // The close button dismisses without saving. Edits made in the dialog remain in the fields
        // and are sent only if a later save happens.
        view.findViewById(R.id.dialog_dismiss).setOnClickListener(v -> fontDialogOf(InputHelperView.this).dismiss());
        // Save goes through onFontDialogSave, which hides the panel, closes the dialog and applies
        // everything with saveFontData(true).
        view.findViewById(R.id.dialog_save).setOnClickListener(this :: onFontDialogSave);
        setupHighlightPicker(view);
        setupFontColorPicker(view);

        // Preselects the pending font id, but a font reported by setFont overrides it. A name that
        // is not in FontManager.FONTS yields -1.
        int currentFontId = changedFontId;
        if (currentFont != null) currentFontId = fontIdByName(currentFont.getName());
        RecyclerView fontListRecycler = view.findViewById(R.id.font_recycler);
        // Picking a font only records its id in changedFontId. The font is applied when the dialog
        // is saved.
        FontAdapter fontAdapter = new FontAdapter(getContext(), currentFontId, new FontAdapter.FontSelectedListener() {
            @Override
            public void fontSelected(FontBean fontBean, int fontId) {
                QLog.errorWithTag("qnetnote", "fontSelected:" + fontBean);
                changedFontId = fontId;
            }

            @Override
            public void fontFileApply(FontBean fontBean) {
                QLog.errorWithTag("qnetnote", fontBean.toString());
            }
        });
        fontListRecycler.setAdapter(fontAdapter);

        setupStyleButtons(view);
        // Also replaces the three alignment icon fields with this dialog's views, which later
        // setAlignment calls then update.
        bindAlignmentButtons(view);
        fontDialog.showInActivity();
        // The listener is told the panel is shown only after the dialog is displayed, and the
        // dismiss listener reports the reverse.
        toolbarListener.onFontPanelShown(true);
    }

    /**
     * Fills the font color row from FontColorAdadpter with fontColor preselected. It also sets the
     * grid layout manager and spacing for the font list that showFontDialog fills with
     * FontAdapter.
     */
    public final void setupFontColorPicker(View view) {
        FontColorAdadpter fontColorAdadpter = new FontColorAdadpter(getContext(), fontColor, 1);
        View fontColorUnderline = view.findViewById(R.id.font_color_underline);
        fontColorAdadpter.setListener(new FontColorAdadpter.ColorSelectListener() {
            @Override
            public void onColorSelected(String colorStr, int i3) {
                QLog.errorWithTag("qnetnote", "updateFontColor:" + colorStr + " i3=" + i3);
                // Each pick is stored in the pending fontColor immediately and repaints this
                // dialog's underline. The color reaches the text only on save.
                fontColor = colorStr;
                // Empty, unset and the two listed values show the theme underline color, compared
                // case-sensitively here. Any other string goes to Color.parseColor.
                if (TextUtils.isEmpty(colorStr) || TextUtils.equals(fontColor, "#00000000") || TextUtils.equals(fontColor, "#1a1a1a") || TextUtils.equals(fontColor, "#d9d9d9")) {
                    fontColorUnderline.setBackgroundColor(EditorSpanUtils.resolveThemeColor(view.getContext(), R.attr.font_color_underline));
                } else {
                    fontColorUnderline.setBackgroundColor(Color.parseColor(fontColor));
                }
            }

            @Override
            public void onCustomColorSelected(int i) {
                QLog.errorWithTag("qnetnote", "fontColorPickerShow:" + i);
                // The custom color picker is given this same listener object and starts from the
                // current pending color. The unset value parses to 0.
                FontColorAdadpter.ColorSelectListener listener = fontColorAdadpter.getListener();
                DialogUtils.showColorPicker(getContext(), listener, Color.parseColor(fontColor));
            }

            @Override
            public void onClear() {
                QLog.errorWithTag("qnetnote", "fontColorDialogDismiss:");
            }

        });
        RecyclerView fontColorRecycler = view.findViewById(R.id.font_color_recycler);
        fontColorRecycler.setAdapter(fontColorAdadpter);
        // The span count equals the item count, so all colors fit in a single grid row.
        fontColorRecycler.setLayoutManager(new GridLayoutManager(getContext(), fontColorAdadpter.getItemCount()));
        RecyclerView font_recycler = view.findViewById(R.id.font_recycler);
        // The font list uses four columns on tablets and three elsewhere, with 10 dp spacing
        // converted using the display density; at density 3.0 that is 30 pixels.
        int columnCount = ScreenUtils.isTablet(getContext()) ? 4 : 3;
        font_recycler.setLayoutManager(new GridLayoutManager(getContext(), columnCount));
        int paddingInPixels = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getResources().getDisplayMetrics()); // 设置间距为10dp
        font_recycler.addItemDecoration(new GridSpacingItemDecoration(columnCount, paddingInPixels, true));
    }

    /**
     * Attaches handlers that flip the pending style flags and their highlights. Depending on the
     * edit_note_choose_text_size resource, it also attaches either a popup list of sizes or the
     * smaller and bigger stepper buttons.
     */
    public final void setupStyleButtons(View view) {
        ImageView boldView = view.findViewById(R.id.iv_bold);
        ImageView italicView = view.findViewById(R.id.iv_italic);
        ImageView underView = view.findViewById(R.id.iv_underline);
        ImageView strikeView = view.findViewById(R.id.iv_delete_line);
        CardView strikeCardView = view.findViewById(R.id.cv_delete_line);
        TextView mFontSizeTextView = view.findViewById(R.id.size_of_font);

        // 加粗
        view.findViewById(R.id.cv_bold).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping flips only the pending flag and its highlight; nothing is sent until
                // save. The three handlers below follow the same pattern for italic, underline and
                // strikethrough.
                bold = !bold;
                if (bold) {
                    boldView.setBackgroundResource(R.drawable.shape_theme_accent_10alpha_6dp);
                } else {
                    boldView.setBackground(null);
                }
            }
        });

        // 斜体
        view.findViewById(R.id.cv_italic).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                italic = !italic;
                if (italic) {
                    italicView.setBackgroundResource(R.drawable.shape_theme_accent_10alpha_6dp);
                } else {
                    italicView.setBackground(null);
                }
            }
        });

        // 下划线
        view.findViewById(R.id.cv_underline).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                underline = !underline;
                if (underline) {
                    underView.setBackgroundResource(R.drawable.shape_theme_accent_10alpha_6dp);
                } else {
                    underView.setBackground(null);
                }
            }
        });

        // 删除线
        strikeCardView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                strikethrough = !strikethrough;
                if (strikethrough) {
                    strikeView.setBackgroundResource(R.drawable.shape_theme_accent_10alpha_6dp);
                } else {
                    strikeView.setBackground(null);
                }
            }
        });

        // The boolean resource selects exactly one of the two size-control modes, so only one set
        // of size handlers is attached to this dialog.
        if (getResources().getBoolean(R.bool.edit_note_choose_text_size)) {
            // 弹出字号列表选择
            View cv_size_of_font = view.findViewById(R.id.font_size_layout);
            cv_size_of_font.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

                    int[] location = new int[2];
                    cv_size_of_font.getLocationOnScreen(location);
                    int y = location[1];

                    View contentView = inflater.inflate(R.layout.dialog_choose_size, null);
                    // Measuring with unspecified specs gives the content's natural height. That
                    // height is used to place the popup just above the size button.
                    contentView.measure(0, 0);
                    int popupHeight = contentView.getMeasuredHeight();
                    int popupWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 150, getContext().getResources().getDisplayMetrics());
                    int screenWidth = ScreenUtils.getScreenWidth(getContext());
                    // Right-aligns the popup. On a 1080-pixel screen with a 150 dp width at
                    // density 3.0 (450 pixels), x is 630. The top edge is the button's y minus the
                    // measured height, plus 10 dp.
                    int x = screenWidth - popupWidth;
                    CustomPopWindow customPopWindow = new CustomPopWindow.PopupWindowBuilder(getContext())
                            .setView(contentView)
                            .size(SizeUtils.dp2px(150.0F), SizeUtils.dp2px(200.0F))
                            .enableBackgroundDark(false)
                            .setAnimationStyle(R.style.MorePopAnimTop)
                            .create()
                            .showAtLocation(cv_size_of_font, Gravity.TOP | Gravity.LEFT, x, y - popupHeight + SizeUtils.dp2px(10.0F));

                    RecyclerView recyclerView = contentView.findViewById(R.id.recycler_view);
                    recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
                    recyclerView.setItemAnimator(null);
                    // Boxes the int options into a list, so adapter position i matches
                    // TEXT_SIZE_OPTIONS[i] and setSizeIndex can store the position directly.
                    List<Integer> sizeList = Arrays.stream(SettingsHelper.EditorSettings.TEXT_SIZE_OPTIONS).boxed().collect(Collectors.toList());

                    ChooseSizeAdapter adapter = new ChooseSizeAdapter(sizeList);
                    recyclerView.setAdapter(adapter);
                    // 设置当前选中的选项--取出当前选中的大小
                    for (int i = 0; i < sizeList.size(); i++) {
                        int size = sizeList.get(i);
                        if (fontSizeOf(InputHelperView.this) == size) {
                            adapter.setSelectedPosition(i);
                            break;
                        }
                    }
                    // 设置监听器以响应用户点击
                    adapter.setOnSizeSelectedListener(new ChooseSizeAdapter.OnSizeSelectedListener() {
                        @Override
                        public void onSizeSelected(int position) {
                            // A pick closes the popup, stores the position as the index and the
                            // size as fontSize so the two stay paired, and updates the label.
                            customPopWindow.dissmiss();
                            setSizeIndex(InputHelperView.this, position);
                            int textSizeDp = sizeList.get(position);
                            mFontSizeTextView.setText(String.valueOf(textSizeDp));
                            setFontSizeOf(InputHelperView.this, textSizeDp);
                            Log.e("qnetnote", "onSelected: mFontPxSize=" + fontSizeOf(InputHelperView.this) + "--mCurrentFontSizeIndex=" + getSizeIndex(InputHelperView.this));
                        }
                    });
                }
            });
        } else {
            // 字号减小
            view.findViewById(R.id.font_smaller).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Decreasing stops at index 0. At index -1, an unknown size, the button does
                    // nothing because the check fails.
                    int mCurrentFontSizeIndex = getSizeIndex(InputHelperView.this);
                    if (mCurrentFontSizeIndex >= 1) {
                        mCurrentFontSizeIndex--;
                        setSizeIndex(InputHelperView.this, mCurrentFontSizeIndex);
                        if (mCurrentFontSizeIndex < SettingsHelper.EditorSettings.TEXT_SIZE_OPTIONS.length) {
                            final int sizeDp = SettingsHelper.EditorSettings.TEXT_SIZE_OPTIONS[mCurrentFontSizeIndex];
                            mFontSizeTextView.setText(String.valueOf(sizeDp));
                            setFontSizeOf(InputHelperView.this, sizeDp);
                            QLog.errorWithTag("qnetnote", "fontSmaller " + fontSizeOf(InputHelperView.this) + "----index: " + getSizeIndex(InputHelperView.this));
                        }
                    }
                }
            });

            // 字号增大
            view.findViewById(R.id.font_bigger).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Increasing stops at the last option. From -1 it moves to index 0, so an
                    // unknown size jumps to the smallest option.
                    int mCurrentFontSizeIndex = getSizeIndex(InputHelperView.this);
                    if (mCurrentFontSizeIndex < SettingsHelper.EditorSettings.TEXT_SIZE_OPTIONS.length - 1) {
                        mCurrentFontSizeIndex++;
                        setSizeIndex(InputHelperView.this, mCurrentFontSizeIndex);
                        if (mCurrentFontSizeIndex < SettingsHelper.EditorSettings.TEXT_SIZE_OPTIONS.length) {
                            final int sizeDp = SettingsHelper.EditorSettings.TEXT_SIZE_OPTIONS[mCurrentFontSizeIndex];
                            mFontSizeTextView.setText(String.valueOf(sizeDp));
                            setFontSizeOf(InputHelperView.this, sizeDp);
                            QLog.errorWithTag("qnetnote", "fontBigger " + fontSizeOf(InputHelperView.this) + "----index: " + getSizeIndex(InputHelperView.this));
                        }
                    }
                }
            });
        }

    }

    /**
     * Static accessor pair for fontSizeIndex used by the size handlers. The setter returns the
     * value it stored.
     */
    public static int getSizeIndex(InputHelperView inputHelperView) {
        return inputHelperView.fontSizeIndex;
    }

    public static int setSizeIndex(InputHelperView inputHelperView, int i) {
        inputHelperView.fontSizeIndex = i;
        return i;
    }

    /**
     * 在字体大小列表中查找给定大小的下标，找不到返回-1
     */
    public final int sizeIndexOf(int textSizeDp){
        // Only an exact match counts, so a size that lies between two listed options also gives
        // -1. With duplicates in the list, the first match wins.
        for (int i = 0; i < SettingsHelper.EditorSettings.TEXT_SIZE_OPTIONS.length; i++) {
            if(textSizeDp == SettingsHelper.EditorSettings.TEXT_SIZE_OPTIONS[i] ){
                return i;
            }
        }
        return -1;
    }

    /**
     * Choosing the current alignment is a no-op, so the listener hears only real changes.
     * Otherwise the field, the icons and the listener are updated in that order, and the icons
     * must already be bound by bindAlignmentButtons.
     */
    private void setAlignment(EditAlignment alignment) {
        if (this.alignment == alignment) return;
        this.alignment = alignment;
        updateAlignmentIcons(alignment);
        toolbarListener.onAlign(alignment);
    }

    public final void updateAlignmentIcons(EditAlignment alignment) {
        // Each icon gets the accent background only when the alignment equals its own value; every
        // other icon is transparent.
        alignStartIcon.setBackgroundResource(alignment == EditAlignment.START ? R.drawable.shape_theme_accent_10alpha_6dp : android.R.color.transparent);
        alignCenterIcon.setBackgroundResource(alignment == EditAlignment.CENTER_HORIZONTAL ? R.drawable.shape_theme_accent_10alpha_6dp : android.R.color.transparent);
        alignEndIcon.setBackgroundResource(alignment == EditAlignment.END ? R.drawable.shape_theme_accent_10alpha_6dp : android.R.color.transparent);
    }

    public final void bindAlignmentButtons(View view) {
        alignStartIcon = view.findViewById(R.id.iv_alignment_start);
        // When the layout lacks the alignment row, the icon fields keep their earlier values, and
        // neither the alignment handlers nor the indent handlers below are attached.
        if (alignStartIcon == null) return; // 找不到控件就直接跳过

        alignCenterIcon = view.findViewById(R.id.iv_alignment_center);
        alignEndIcon = view.findViewById(R.id.iv_alignment_end);

        CardView alignStartCard = view.findViewById(R.id.cv_alignment_start);
        CardView alignCenterCard = view.findViewById(R.id.cv_alignment_center);
        CardView alignEndCard = view.findViewById(R.id.cv_alignment_end);

        // The icons are drawn from the current alignment before the handlers exist, so the dialog
        // opens showing it.
        updateAlignmentIcons(alignment);

        alignStartCard.setOnClickListener(v -> setAlignment(EditAlignment.START));
        alignCenterCard.setOnClickListener(v -> setAlignment(EditAlignment.CENTER_HORIZONTAL));
        alignEndCard.setOnClickListener(v -> setAlignment(EditAlignment.END));

        // The two indent cards call onShowDivider with true and false respectively; what each
        // value does is decided by the listener.
        view.findViewById(R.id.cv_indent_next).setOnClickListener(v -> listenerOf(InputHelperView.this).onShowDivider(true));
        view.findViewById(R.id.cv_indent_pre).setOnClickListener(v -> listenerOf(InputHelperView.this).onShowDivider(false));
    }

    /* ------------------------------------------------------------------------------------------ */
    /* toolbar state */
    public void reset() {
        // Returns the pending style, size, colors and font to the saved editor defaults and clears
        // the reported font. The list flags and the alignment are left as they are.
        bold = false;
        italic = false;
        underline = false;
        strikethrough = false;
        fontSize = SettingsHelper.EditorSettings.getTextSize();
        fontSizeIndex = sizeIndexOf(fontSize);
        fontColor = "#00000000";
        highlightColor = "#00000000";
        changedFontId = SettingsHelper.EditorSettings.getTextFont();
        currentFont = null;
    }

    public void saveFontData(boolean isSave) {
        // Tells the listener about the keyboard first, then sends each of the four style flags.
        // False values are sent too, not skipped.
        toolbarListener.onHideKeyboard(isSave);
        toolbarListener.onEffectSelected(SpanEffects.BOLD, bold);
        toolbarListener.onEffectSelected(SpanEffects.ITALIC, italic);
        toolbarListener.onEffectSelected(SpanEffects.UNDERLINE, underline);
        toolbarListener.onEffectSelected(SpanEffects.STRIKETHROUGH, strikethrough);
        boolean fontsize_ischanged = false;
        boolean fontcolor_ischanged = false;
        boolean highcolor_ischanged = false;
        // 字体大小
        int pxSize = CommonUtils.sp2px(fontSize);
        // Any positive pixel size is sent, stored in the shared lastFontPxSize, and counted as
        // changed for the statistics below.
        if (pxSize > 0) {
            Log.e("qnetnote", "saveFontData: mChooseFontSize=" + lastFontPxSize + "--pxsize=" + pxSize);
            lastFontPxSize = pxSize;
            toolbarListener.onEffectSelected(SpanEffects.FONT_SIZE, pxSize);
            fontsize_ischanged = true;
        }


        // 字体颜色
        if (!TextUtils.isEmpty(fontColor)) {
            toolbarListener.onEffectSelected(SpanEffects.FONT_COLOR, Color.parseColor(fontColor));
            fontcolor_ischanged = true;
        }
        // 高亮颜色
        if (!TextUtils.isEmpty(highlightColor)) {
            toolbarListener.onEffectSelected(SpanEffects.HIGHLIGHT_COLOR, Color.parseColor(highlightColor));
            highcolor_ischanged = true;
        }

        // 字体，先获取名字，然后转化成Typeface，存在字体对象当中
        String fontName = SettingsHelper.EditorSettings.getFontName(changedFontId);
        Typeface fontFromCache = FontResManager.getInstance().getTypeface(fontName);
        RTTypeface fontSpec = new RTTypeface(fontName, fontFromCache);
        toolbarListener.onEffectSelected(SpanEffects.FONT, fontSpec);
        if (!TextUtils.equals(fontName, "xitong")) {
            QLog.errorWithTag("qnetnote", "设置了字体：" + fontName);
        }

        if (isSave) {// 只有保存时才发送统计信息
            // The size and color markers passed here come from the checks above, and statistics
            // are posted only on an explicit save.
            NoteEventHelper.postFontEvents(bold, italic, underline, strikethrough, fontcolor_ischanged, highcolor_ischanged, false, fontsize_ischanged);
        }
    }

    /**
     * Does nothing before onFinishInflate has built the adapter. After that it redraws the whole
     * bar rather than a single item.
     */
    @SuppressLint("NotifyDataSetChanged")
    public void setBgHighlightVisible(boolean isShow) {
        if (functionBarAdapter != null) {
            functionBarAdapter.showBgHighLight(isShow);
            functionBarAdapter.notifyDataSetChanged();
        }
    }

    // 字体对话框保存
    private void onFontDialogSave(View view) {
        // Order matters here: the listener is told the panel is hidden, the dialog closes, and
        // then the pending state is applied with statistics.
        toolbarListener.onFontPanelShown(false);
        fontDialog.dismiss();
        saveFontData(true);
    }

    /**
     * Stores the pick as the pending highlight and repaints the underline. Empty or unset values
     * show the theme's highlight_underline color; any other value is parsed.
     */
    private void applyHighlightColor(View highlightUnderline, View view, String colorStr) {
        highlightColor = colorStr;
        if (TextUtils.isEmpty(colorStr) || TextUtils.equals(highlightColor, "#00000000")) {
            highlightUnderline.setBackgroundColor(EditorSpanUtils.resolveThemeColor(view.getContext(), R.attr.highlight_underline));
        } else {
            highlightUnderline.setBackgroundColor(Color.parseColor(highlightColor));
        }
    }

    /**
     * A linear search that returns the first index equal to color, or -1. The int -1 is also
     * opaque white (0xFFFFFFFF), which this method reports as not found.
     */
    public static int indexOfColor(int color, int colors[]) {
        if (color == -1) {
            return -1;
        }
        for (int i = 0; i < colors.length; i++) {
            int colorItem = colors[i];
            if (color == colorItem) {
                return i;
            }
        }
        return -1;
    }

    // 高亮
    public final void setupHighlightPicker(View view) {
        // The number of highlight colors becomes the grid's column count below, so all highlight
        // swatches fit in one row.
        String[] bgColors = HighLightAdapter.Companion.getBgColors(view.getContext());
        String[] highlightColors = HighLightAdapter.Companion.getHighlightColors(view.getContext());
        if (TextUtils.equals(highlightColor, "#000000")) {
            // 异常的背景色过滤掉
            highlightColor = "#00000000";
            QLog.errorWithTag("QNet---", "字体背景变成了黑色--强制改为透明");
        }
        View highlightUnderline = view.findViewById(R.id.font_hightlight_underline);
        // Shows the theme color when unset and the parsed color otherwise. A string
        // Color.parseColor cannot read throws here.
        if (TextUtils.equals(highlightColor, "#00000000")) {
            int defUnderlineColor = EditorSpanUtils.resolveThemeColor(view.getContext(), R.attr.highlight_underline);
            highlightUnderline.setBackgroundColor(defUnderlineColor);
        } else {
            Arrays.asList(bgColors).indexOf(highlightColor);
            highlightUnderline.setBackgroundColor(Color.parseColor(highlightColor));
        }
        HighLightAdapter highLightAdapter = new HighLightAdapter(getContext(), highlightColor);
        // Each pick goes through applyHighlightColor, updating both the pending field and this
        // dialog's underline.
        highLightAdapter.setListener(colorStr -> {
            applyHighlightColor(highlightUnderline, view, colorStr);
        });
        RecyclerView highlightRecycler = view.findViewById(R.id.font_hightlight_recycler);
        highlightRecycler.setAdapter(highLightAdapter);
        int columnCount = highlightColors.length;
        highlightRecycler.setLayoutManager(new GridLayoutManager(getContext(), columnCount));
    }

    /**
     * Used by showFontDialog and setFont to turn a font name back into an id. The name must be
     * non-null, because equalsIgnoreCase is called on it.
     */
    public int fontIdByName(String name) {
        // The name match ignores case, and the first match wins. The method returns -1 when
        // FontManager.FONTS holds no font with this name.
        for (int i = 0; i < FontManager.FONTS.size(); i++) {
            if (name.equalsIgnoreCase(FontManager.FONTS.get(i).getFontName())) {
                return FontManager.FONTS.get(i).getFontId();
            }
        }
        return -1;
    }

    /**
     * Shows and starts the wave view, or hides and pauses it. A toolbar whose layout has no
     * wave_view ignores the call.
     */
    public void setWaveAnimating(boolean animating) {
        WaveView waveView = findViewById(R.id.wave_view);
        if (waveView != null) {
            if (animating) {
                waveView.setVisibility(VISIBLE);
                // The center color is set only when the app-wide setting is enabled; otherwise the
                // view keeps whatever color it had.
                if (App.getInstance().isSettingEnabled()) {
                    waveView.setCenterColor(Color.parseColor("#29FFFFFF"));
                }
                waveView.startAnim();
            } else {
                waveView.setVisibility(GONE);
                waveView.pauseAnim();
            }
        }
    }

    /**
     * The Layout.Alignment form from RTToolbar is ignored. Alignment here is tracked as
     * EditAlignment through setEditGravity and the dialog.
     */
    @Override
    public void setAlignment(Layout.Alignment alignment) {
    }

    /**
     * The RTToolbar style setters copy the cursor's style into the pending flags without redrawing
     * anything, so an open dialog keeps its current highlights.
     */
    @Override
    public void setBold(boolean on) {
        bold = on;
    }


    @Override
    public void setItalic(boolean on) {
        italic = on;
    }

    @Override
    public void setUnderline(boolean on) {
        underline = on;
    }

    @Override
    public void setStrikethrough(boolean on) {
        strikethrough = on;
    }

    /**
     * Superscript and subscript reports are accepted and ignored; this toolbar keeps no state for
     * them.
     */
    @Override
    public void setSuperscript(boolean on) {
    }

    @Override
    public void setSubscript(boolean on) {
    }

    /**
     * Unlike setBullet and setNumber, these two store the flag without refreshing the function bar
     * icon.
     */
    public void setBulletImageBtn(boolean mBulletImageBtn) {
        bullet = mBulletImageBtn;
    }

    public void setNumberImageBtn(boolean mNumberImageBtn) {
        number = mNumberImageBtn;
    }

    public void setDark(boolean isDark) {
        this.isDark = isDark;
    }

    /**
     * Sets the alignment without the no-op check, the listener call or the icon update that
     * setAlignment performs.
     */
    public void setEditGravity(EditAlignment gravity) {
        alignment = gravity;
    }

    /**
     * Flips the bullet flag and reports only that flag. The other three list kinds are cleared
     * locally without being reported, and the icon then shows the result.
     */
    public void toggleBullet() {
        bullet = !bullet;
        toolbarListener.onEffectSelected(SpanEffects.BULLET, bullet);
        number = false;
        numberBracket = false;
        bulletShort = false;
        updateBulletIcon();
    }

    /**
     * Same pattern for numbered lists. Starting from bullet on, this turns number on and bullet
     * off, and the icon switches to the number icon.
     */
    public void toggleNumber() {
        number = !number;
        toolbarListener.onEffectSelected(SpanEffects.NUMBER, number);
        bullet = false;
        numberBracket = false;
        bulletShort = false;
        updateBulletIcon();
    }

    /**
     * Same pattern for bracketed numbers: only BRACKET_NUMBER is reported, and the other three
     * list flags are cleared locally.
     */
    public void toggleNumberBracket() {
        numberBracket = !numberBracket;
        toolbarListener.onEffectSelected(SpanEffects.BRACKET_NUMBER, numberBracket);
        bullet = false;
        number = false;
        bulletShort = false;
        updateBulletIcon();
    }

    /**
     * Same pattern for short bullets: only BULLET_SHORT is reported, and the other three list
     * flags are cleared locally.
     */
    public void toggleBulletShort() {
        bulletShort = !bulletShort;
        toolbarListener.onEffectSelected(SpanEffects.BULLET_SHORT, bulletShort);
        bullet = false;
        number = false;
        numberBracket = false;
        updateBulletIcon();
    }

    public final void updateBulletIcon() {
        if (functionBarAdapter == null) return;
        // When no list flag is set, 0 is passed to setProjectIcon; what that shows is decided by
        // the adapter.
        int iconRes = 0;
        // If the setters have left two flags on, the first flag in this order wins.
        if (bullet) {
            iconRes = R.drawable.ic_bullet_svg;
        } else if (bulletShort) {
            iconRes = R.drawable.ic_bullet_svg_short;
        } else if (number) {
            iconRes = R.drawable.ic_number_svg;
        } else if (numberBracket) {
            iconRes = R.drawable.ic_number_svg_bracket;
        }
        functionBarAdapter.setProjectIcon(iconRes);
    }

    /**
     * The RTToolbar list setters store the flag and refresh the icon but, unlike the toggles,
     * leave the other list flags untouched.
     */
    @Override
    public void setBullet(boolean on) {
        bullet = on;
        updateBulletIcon();
    }

    @Override
    public void setNumber(boolean on) {
        number = on;
        updateBulletIcon();
    }

    @Override
    public void setNumberBracket(boolean on) {
        numberBracket = on;
        updateBulletIcon();
    }

    @Override
    public void setBulletShort(boolean on) {
        bulletShort = on;
        updateBulletIcon();
    }

    @Override
    public void setBGColor(int color) {
        // Keeps all eight hex digits, including alpha. For example, -65536 (0xFFFF0000) becomes
        // "#FFFF0000".
        highlightColor = String.format("#%08X", color);
        QLog.errorWithTag("qnetnote", "setBGColor: " + highlightColor + "----" + color);
    }

    @Override
    public void setFont(RTTypeface font) {
        // A null font clears currentFont but leaves changedFontId as it was. A name that is not in
        // FontManager.FONTS sets changedFontId to -1.
        currentFont = font;
        if (font != null) {
            changedFontId = fontIdByName(font.getName());
        }
    }

    @Override
    public void setFontSize(int size) {
        Log.e("qnetnote", "setFontSize: size=" + size + "--mFontPxSize/spsize=" + CommonUtils.px2dp(size));
        // The incoming size is in pixels. It is converted once with px2dp and the index is
        // recomputed, so a size that is not an option gives index -1.
        fontSize = CommonUtils.px2dp(size);
        fontSizeIndex = sizeIndexOf(fontSize);
        QLog.debugWithTag("qnetnote", "setFontSize " + fontSize + "----index: " + fontSizeIndex);
    }

    @Override
    public void setFontColor(int color) {
        QLog.errorWithTag("qnetnote", "setFontColor " + color);
        // Masking drops the alpha byte, so 0x80112233 becomes "#112233". Any color stored here is
        // parsed back as opaque.
        fontColor = String.format("#%06X", 0xFFFFFF & color);
    }

    @Override
    public void removeToolbarListener() {
        // After this, onClick ignores clicks, but the dialog, bar and save paths still call the
        // listener without checking for null.
        this.toolbarListener = null;
    }

    @Override
    public void removeBGColor() {
        // Restores the same unset value that initState and reset use; removeFontColor below does
        // the same for the font color.
        highlightColor = "#00000000";
    }

    @Override
    public void removeFontColor() {
        fontColor = "#00000000";
    }

    public boolean isBullet() {
        return bullet;
    }

    public boolean isBulletShort() {
        return bulletShort;
    }

    public boolean isNumberBracket() {
        return numberBracket;
    }

    public boolean isNumber() {
        return number;
    }

    public int getChangedFontID() {
        return changedFontId;
    }

    public int getFontSize() {
        return fontSize;
    }

    @Override
    public int getId() {
        // Overrides View.getId, so this toolbar reports its instance counter value instead of any
        // id given in the layout.
        return instanceId;
    }

    public RTToolbarListener getListener() {
        return toolbarListener;
    }

    @Override
    public ViewGroup getToolbarContainer() {
        return toolbarContainer == null ? this : toolbarContainer;
    }

    @Override
    public void setToolbarContainer(ViewGroup toolbarContainer) {
        this.toolbarContainer = toolbarContainer;
    }

    @Override
    public void setToolbarListener(RTToolbarListener listener) {
        this.toolbarListener = listener;
    }

    /* ------------------------------------------------------------------------------------------ */
    /* implement methods of OnClickListener */

    @Override
    public void onClick(View view) {
        // Once removeToolbarListener() has cleared the listener, clicks are ignored.
        if (toolbarListener == null) {
            return;
        }

        // Dispatches on the clicked view's id. The four style ids send the current flags
        // unchanged, whereas bullet and number flip their flag first and, unlike the toggle
        // methods, neither clear the other list flags nor refresh the icon.
        int id = view.getId();
        if (id == R.id.toolbar_bold) {
            toolbarListener.onEffectSelected(SpanEffects.BOLD, bold);
        } else if (id == R.id.toolbar_italic) {
            toolbarListener.onEffectSelected(SpanEffects.ITALIC, italic);
        } else if (id == R.id.toolbar_underline) {
            toolbarListener.onEffectSelected(SpanEffects.UNDERLINE, underline);
        } else if (id == R.id.toolbar_strikethrough) {
            toolbarListener.onEffectSelected(SpanEffects.STRIKETHROUGH, strikethrough);
        } else if (id == R.id.toolbar_bullet) {
            bullet = !bullet;
            toolbarListener.onEffectSelected(SpanEffects.BULLET, bullet);
        } else if (id == R.id.toolbar_number) {
            number = !number;
            toolbarListener.onEffectSelected(SpanEffects.NUMBER, number);
        } else if (id == R.id.toolbar_align_left) {
            // Left, center and right map to ALIGN_NORMAL, ALIGN_CENTER and ALIGN_OPPOSITE, which
            // follow the text direction, so in right-to-left text "left" aligns to the start side.
            toolbarListener.onEffectSelected(SpanEffects.ALIGNMENT, Layout.Alignment.ALIGN_NORMAL);
        } else if (id == R.id.toolbar_align_center) {
            toolbarListener.onEffectSelected(SpanEffects.ALIGNMENT, Layout.Alignment.ALIGN_CENTER);
        } else if (id == R.id.toolbar_align_right) {
            toolbarListener.onEffectSelected(SpanEffects.ALIGNMENT, Layout.Alignment.ALIGN_OPPOSITE);
        } else if (id == R.id.toolbar_inc_indent) {
            // Indent steps by one base size in pixels, positive to increase and negated to
            // decrease.
            toolbarListener.onEffectSelected(SpanEffects.INDENT, CommonUtils.getBaseSizePx());
        } else if (id == R.id.toolbar_dec_indent) {
            toolbarListener.onEffectSelected(SpanEffects.INDENT, -CommonUtils.getBaseSizePx());
        } else if (id == R.id.toolbar_font) {
            showFontDialog();
        } else if (id == R.id.toolbar_link) {
            toolbarListener.onCreateLink();
        } else if (id == R.id.toolbar_image) {
            toolbarListener.onPickImage();
        } else if (id == R.id.toolbar_image_capture) {
            toolbarListener.onCaptureImage();
        } else if (id == R.id.toolbar_bgcolor) {
            toolbarListener.onBackground();
        } else if (id == R.id.toolbar_clear) {
            toolbarListener.onClearFormatting();
        } else if (id == R.id.toolbar_undo) {
            toolbarListener.onUndo();
        } else if (id == R.id.toolbar_redo) {
            toolbarListener.onRedo();
        } else if (id == R.id.toolbar_record) {
            toolbarListener.onRecordAudio();
        } else if (id == R.id.toolbar_more) {
            toolbarListener.onToggleMoreFunctions();
        }
    }

    @Override
    public void onFinishInflate() {
        // Once the children exist, loads the saved function list, builds the bar's adapter and
        // layout manager, and sizes the bar when scroll mode is enabled.
        super.onFinishInflate();
        functionBeans = SettingsHelper.EditorSettings.loadFunctionList();
        functionBarAdapter = new FunctionBarAdapter(functionBeans, new FunctionBarAdapter.OnFunctionClickListener() {
            @Override
            public void onClick(int position, int functionId) {
                // Each handled function id maps to one action and one event key. An id not handled
                // below still posts an event, with the key "?".
                String eventKey = "?";
                if (functionId == 1) {
                    openFontDialog(InputHelperView.this);
                    eventKey = "Aa文本弹框";
                } else if (functionId == 8) {
                    listenerOf(InputHelperView.this).onInsertDivider();
                    eventKey = "分割线";
                } else if (functionId == 16) {
                    listenerOf(InputHelperView.this).onBulletStyleChanged();
                    eventKey = "项目符号";
                } else if (functionId == 2) {
                    // Bullet and number entries go through the toggle methods, which keep list
                    // kinds exclusive. When the bullet guide marker is set, it is cleared and only
                    // that item is redrawn.
                    InputHelperView.this.toggleBullet();
                    // 无序列表--状态重置
                    boolean unorderedListOn = SettingsHelper.INSTANCE.getConfig().isBulletGuideRed();
                    if (unorderedListOn) {
                        SettingsHelper.INSTANCE.getConfig().clearBulletGuideRed();
                        functionBarAdapterOf(InputHelperView.this).notifyItemChanged(position);
                    }
                    eventKey = "无序列表";
                } else if (functionId == 3) {
                    InputHelperView.this.toggleNumber();
                    eventKey = "序号列表";
                } else if (functionId == 9) {
                    listenerOf(InputHelperView.this).onInsertTime();
                    eventKey = "时间戳";
                } else if (functionId == 12) {
                    listenerOf(InputHelperView.this).onRecordAudio();
                    eventKey = "录音";
                } else if (functionId == 4) {
                    listenerOf(InputHelperView.this).onInsertChecklist();
                    eventKey = "待办";
                } else if (functionId == 5) {
                    listenerOf(InputHelperView.this).onPickImage();
                    eventKey = "图片";
                } else if (functionId == 13) {
                    listenerOf(InputHelperView.this).onAttachFile();
                    eventKey = "文件";
                } else if (functionId == 6) {
                    listenerOf(InputHelperView.this).onEmoji();
                    eventKey = "表情";
                } else if (functionId == 7) {
                    listenerOf(InputHelperView.this).onBackground();
                    // 背景重置
                    boolean backgroundOn = SettingsHelper.INSTANCE.getConfig().isBgGuideRed();
                    if (backgroundOn) {
                        SettingsHelper.INSTANCE.getConfig().clearBgGuideRed();
                        functionBarAdapterOf(InputHelperView.this).notifyItemChanged(position);
                    }
                    eventKey = "背景";
                }

                // Posted after every click on the bar, whatever the function id.
                NoteEventHelper.postFunctionEvent(eventKey);
            }
        });
        functionBarRecycler = findViewById(R.id.rv_function_bar);
        // Horizontal scrolling is turned off when scroll mode is enabled or the resource asks for
        // an equally split bar; otherwise the bar scrolls horizontally.
        if (EditorSpanUtils.isEditorScrollEnabled() || getContext().getResources().getBoolean(R.bool.editor_fun_split_equally)) {
            functionBarRecycler.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false) {
                @Override
                public boolean canScrollHorizontally() {
                    // 强制禁止横向滑动
                    return false;
                }
            });
        } else {
            functionBarRecycler.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        }
        if (EditorSpanUtils.isEditorScrollEnabled()) {
            // 按功能数量计算功能栏宽度
            int itemWidth = getResources().getDimensionPixelSize(R.dimen.edit_note_function_btn_size) +
                    getResources().getDimensionPixelSize(R.dimen.edit_function_bar_padding_start) +
                    getResources().getDimensionPixelSize(R.dimen.pad_size_function_start_margin) +
                    getResources().getDimensionPixelSize(R.dimen.pad_size_function_end_margin);
            ViewGroup.LayoutParams layoutParams = functionBarRecycler.getLayoutParams();
            // The width is one item's full footprint times the number of functions. For example,
            // 40 + 8 + 6 + 6 gives 60 pixels per item, and 10 functions give 600 pixels.
            layoutParams.width = itemWidth * functionBeans.size();
            functionBarRecycler.setLayoutParams(layoutParams);
        }
        functionBarRecycler.setAdapter(functionBarAdapter);
        // From this layout, only toolbar_more is routed to onClick.
        findViewById(R.id.toolbar_more).setOnClickListener(InputHelperView.this);
    }

    /**
     * The static helpers below read or write the instance fields directly, and each setter returns
     * the value it stored. setAlignmentOf goes through the private setAlignment, so it keeps the
     * no-op check and the listener call.
     */
    public static void openFontDialog(InputHelperView inputHelperView) {
        inputHelperView.showFontDialog();
    }

    /**
     * Returns the field as it is, so it may be null after removeToolbarListener.
     */
    public static RTToolbarListener listenerOf(InputHelperView inputHelperView) {
        return inputHelperView.toolbarListener;
    }

    public static int fontSizeOf(InputHelperView inputHelperView) {
        return inputHelperView.fontSize;
    }

    public static int setFontSizeOf(InputHelperView inputHelperView, int i) {
        inputHelperView.fontSize = i;
        return i;
    }

    public static String fontColorOf(InputHelperView inputHelperView) {
        return inputHelperView.fontColor;
    }

    public static String setFontColorOf(InputHelperView inputHelperView, String color) {
        inputHelperView.fontColor = color;
        return color;
    }

    public static FunctionBarAdapter functionBarAdapterOf(InputHelperView inputHelperView) {
        return inputHelperView.functionBarAdapter;
    }

    public static CustomDialog fontDialogOf(InputHelperView inputHelperView) {
        return inputHelperView.fontDialog;
    }

    public static int setChangedFontId(InputHelperView inputHelperView, int i) {
        inputHelperView.changedFontId = i;
        return i;
    }

    public static void setAlignmentOf(InputHelperView inputHelperView, EditAlignment editAlignment) {
        inputHelperView.setAlignment(editAlignment);
    }

    /**
     * These accessors expose the four pending style flags that saveFontData sends, without
     * touching any dialog highlights.
     */
    public static boolean isBoldOf(InputHelperView inputHelperView) {
        return inputHelperView.bold;
    }

    public static boolean setBoldOf(InputHelperView inputHelperView, boolean bold) {
        inputHelperView.bold = bold;
        return bold;
    }

    public static boolean isItalicOf(InputHelperView inputHelperView) {
        return inputHelperView.italic;
    }

    public static boolean setItalicOf(InputHelperView inputHelperView, boolean italic) {
        inputHelperView.italic = italic;
        return italic;
    }

    public static boolean isUnderlineOf(InputHelperView inputHelperView) {
        return inputHelperView.underline;
    }

    public static boolean setUnderlineOf(InputHelperView inputHelperView, boolean underline) {
        inputHelperView.underline = underline;
        return underline;
    }

    public static boolean isStrikethroughOf(InputHelperView inputHelperView) {
        return inputHelperView.strikethrough;
    }

    public static boolean setStrikethroughOf(InputHelperView inputHelperView, boolean strikethrough) {
        inputHelperView.strikethrough = strikethrough;
        return strikethrough;
    }

    // 获取项目符号功能在功能列表中的位置
    public int getFunctionProjectPosition() {
        try {
            // Searches the static editorFunctions list, not this toolbar's functionBeans. It
            // returns 0 when no entry has id 16 and also when the search throws.
            List<NoteFunctionBean> noteFunctionBeanList = SettingsHelper.EditorSettings.editorFunctions;
            for (int i = 0; i < noteFunctionBeanList.size(); i++) {
                NoteFunctionBean noteFunctionBean = noteFunctionBeanList.get(i);
                if (noteFunctionBean.getFunctionId() == 16) {  // 找到项目
                    return i;
                }
            }
        } catch (Exception e) {
        }
        return 0;
    }

    // 获取项目符号功能按钮在屏幕上的横坐标
    public int getProjectItemScreenX() {
        try {
            // Returns -1 when the bar or its list isn't ready, when no item has id 16, when that
            // item has no attached view (for example, scrolled off screen), or when anything
            // throws. Otherwise it returns the item's left edge in screen pixels.
            if (functionBarRecycler != null && functionBarRecycler.getLayoutManager() != null && functionBeans != null) {
                int position = -1;  // 没找到项目
                for (int i = 0; i < functionBeans.size(); i++) {
                    NoteFunctionBean noteFunctionBean = functionBeans.get(i);
                    if (noteFunctionBean.getFunctionId() == 16) {  // 找到项目
                        position = i;
                        break;
                    }
                }
                if (position < 0) return -1;   // 没找到项目
                // 找到位置及坐标
                View targetView = functionBarRecycler.getLayoutManager().findViewByPosition(position);
                if (targetView == null) return -1;
                int[] location = new int[2];
                targetView.getLocationOnScreen(location);
                return location[0];
            }
        } catch (Exception e) {
        }
        return -1;
    }
}
