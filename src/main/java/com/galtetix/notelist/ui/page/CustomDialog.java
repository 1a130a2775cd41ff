/*
 * Dialog configured by its Builder, which writes the public fields before the dialog is shown.
 * initView places the caller's view inside the common dialog layout, sets its width from the style
 * and its gravity, optionally pads it for the system bars, and applies the cancel rules and show
 * listener. onStart replaces the base window setup: it clears the focus flags so the keyboard can
 * appear, pans for input, and picks the height from fullHeight. A tap on the surrounding layout
 * dismisses only when both cancel flags allow it, and the dismiss listener runs before the base
 * onDismiss.
 */
package com.galtetix.notelist.ui.page;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.gyf.immersionbar.ImmersionBar;
import com.galtetix.notelist.R;
import com.galtetix.notelist.exception.NoteEditorException;
import com.galtetix.notelist.util.ScreenUtils;
import com.galtetix.notelist.view.CustomDialogView;

import app.util3.CrashReporter;
import app.util3.EditorSpanUtils;

/**
 * 自定义 Dialog
 * <p>
 *     使用Builder方式构建。默认 fullHeight 为 false。
 * </p>
 *
 */
public class CustomDialog extends BaseDialog {

  public CustomDialogView mCustomDialogView;
  public View mCustomView;
  /**
   * A negative value means getDimAmount reads the dialog_bg_alpha resource; zero or more is used
   * as is.
   */
  public float dimAmount = -1.0F;
  public boolean cancelable = true;
  public boolean canceledOnTouchOutside = true;
    public boolean horizontalMargin;
    public boolean dark;
    public boolean immBar;

  public DismissListener dismissListener = null;
  /**
   * 17 equals Gravity.CENTER, which also turns off the window animation through isAnimated.
   */
  public int gravity = 17;
  public ShowListener showListener = null;
  public Style style;
  /**
   * true gives a WRAP_CONTENT window height and no translucent status bar; false gives
   * MATCH_PARENT and a translucent one.
   */
  public boolean fullHeight;

  public CustomDialog() {
    this.style = Style.STYLE_NO_PADDING;
    this.fullHeight = false;
  }

  /**
   * Does nothing, but attaching it makes the custom view clickable, so taps inside the content are
   * consumed and do not reach the outer layout's dismiss handler.
   */
  public static void onViewClick(View view) {
  }

  @Override
  public void initView(View view) {
    // With no custom view the crash is reported and setup stops, leaving the dialog with the bare
    // layout and none of the settings below.
    if (mCustomView == null) {
      CrashReporter.reportCrash(
          new NoteEditorException(
              "CustomDialog -- mCustomView == null -- initView()" + new Throwable("CustomView is null stack trace")));
      return;
    }

    if (isImmBar()) {
        // A dark dialog gets light status bar icons, and a light one gets dark icons.
        ImmersionBar.with(this).statusBarDarkFont(!isDark()).init();
    }

    ViewGroup dialogAll = view.findViewById(R.id.dialog_common);
    mCustomDialogView = view.findViewById(R.id.dialog_custom_view);

    // The cast requires the custom dialog view to sit directly in a FrameLayout in dialog_common.
    FrameLayout.LayoutParams layoutParams =
        (FrameLayout.LayoutParams) mCustomDialogView.getLayoutParams();
    layoutParams.gravity = gravity;

    if (style == Style.STYLE_NO_PADDING) {
      layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
      mCustomDialogView.setLimitHeight(false);
    } else if (style == Style.STYLE_PADDING_32) {
      // Width is capped by getDialogWidth; STYLE_PADDING_32_SMALL takes the same path but
      // getDialogWidth uses the smaller maximum for it.
      layoutParams.width = getDialogWidth();
    } else if (style == Style.STYLE_PADDING_32_SMALL) {
      layoutParams.width = getDialogWidth();
    } else if (style == Style.STYLE_PADDING_32_ONLY_PAD) {
      // If ScreenUtils.isPad(context) is false, this style falls back to full width. A style matching
      // no branch keeps the layout's own width.
      if (ScreenUtils.isPad(context)) {
        layoutParams.width = getDialogWidth();
      } else {
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
      }
    }

    mCustomDialogView.setLayoutParams(layoutParams);
    mCustomDialogView.addView(mCustomView);
    // The listener pads the container's bottom for the system bars on every inset dispatch.
    if (isImmBar() || EditorSpanUtils.isSortDialogBottom()) {
      ViewCompat
          .setOnApplyWindowInsetsListener(mCustomDialogView, (v, insets) -> applyBottomInset(v, insets));
    }

    setCancelable(cancelable);
    if (getDialog() != null) {
      getDialog().setCanceledOnTouchOutside(canceledOnTouchOutside);
    }

    // A background tap does nothing when canceledOnTouchOutside is false, and dismisses only when
    // cancelable is also true.
    dialogAll.setOnClickListener(
        new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            if (!CustomDialog.this.canceledOnTouchOutside) {
              return;
            }

            if (CustomDialog.this.cancelable) {
              CustomDialog.this.dismiss();
            }
          }
        });
    // The show listener is read only here. One set after initView has run never fires.
    if (showListener != null && getDialog() != null) {
      getDialog().setOnShowListener(dialog -> dispatchShow(dialog));
    }

    if (mCustomView != null) {
      mCustomView.setOnClickListener(v -> onViewClick(v));
    }
  }

  private void dispatchShow(DialogInterface dialog) {
    if (showListener != null) {
      showListener.onShow(CustomDialog.this);
    }
  }

    /**
     * Example: a 48px navigation bar with horizontalMargin on and a 16px margin dimension gives
     * 64px of bottom padding. The insets are returned unconsumed, so child views still receive
     * them.
     */
    private WindowInsetsCompat applyBottomInset(View v, WindowInsetsCompat insets) {
      Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
        v.setPadding(v.getPaddingLeft(), v.getPaddingTop(), v.getPaddingRight(),
                systemBars.bottom + (horizontalMargin ? getResources()
                        .getDimensionPixelSize(R.dimen.base_dialog_horizontal_margin) : 0));
        return insets;
    }

    /**
     * Example: a 1080px-wide screen with a 32px margin gives 1016, and a 720px maximum caps the
     * result at 720. The context must be non-null.
     */
    public int getDialogWidth() {
        int HORIZONTAL_MARGIN = getResources().getDimensionPixelOffset(R.dimen.base_dialog_horizontal_margin);
        int MAX_WIDTH = getResources().getDimensionPixelOffset(R.dimen.base_dialog_max_width);
        if (this.style == Style.STYLE_PADDING_32_SMALL) {
            MAX_WIDTH = getResources().getDimensionPixelOffset(R.dimen.base_dialog_max_width_small);
        }
        DisplayMetrics displayMetrics = new DisplayMetrics();
        ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay()
                .getMetrics(displayMetrics);
        return Math.min(displayMetrics.widthPixels - HORIZONTAL_MARGIN * 2, MAX_WIDTH);
    }

    /**
     * Uses the context's class name as the fragment tag; context must already be set, as the
     * Builder does.
     */
    public CustomDialog showInActivity() {
        this.showFromContext(context, context.getClass().getName());
        return this;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Runs before super.onDismiss, so the listener sees the dialog before the fragment is
        // removed.
        if (dismissListener != null) {
            dismissListener.onDismiss(CustomDialog.this);
        }
        super.onDismiss(dialog);
    }

    @Override
    public void onStart() {
        super.onStart();
        if (getDialog() != null) {
            Window window = getDialog().getWindow();
            // Clearing these flags lets edit fields inside the dialog receive focus and show the
            // soft keyboard.
            window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                    | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.gravity = Gravity.CENTER;
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            if (fullHeight) {
                layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            } else {
                layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
            }
            layoutParams.dimAmount = 1.0F - getDimAmount();
            window.setAttributes(layoutParams);
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    @Override
    public float getDimAmount() {
        // Example: setDimAmount(0.2F) returns 0.2 here, and onStart turns it into a window
        // dimAmount of 0.8.
        if (dimAmount >= 0) {
            return dimAmount;
        } else {
            TypedValue typedValue = new TypedValue();
            getResources().getValue(R.string.dialog_bg_alpha, typedValue, true);
            return typedValue.getFloat();
        }
    }

    public boolean isDark() {
        return this.dark;
    }

    public boolean isImmBar() {
        return this.immBar;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_common;
    }

    @Override
    public boolean isAnimated() {
        // Only non-centred dialogs, such as bottom sheets, get the window animation, and only when
        // the base also allows it.
        return gravity != Gravity.CENTER && super.isAnimated();
    }

    @Override
    public boolean isTranslucentStatusBar() {
        if (fullHeight) {
            // fullHeight 时不沉浸状态栏。
            return false;
        } else {
            // 否则沉浸到状态栏。
            return super.isTranslucentStatusBar();
        }
    }

    public interface DismissListener {
        void onDismiss(CustomDialog income);
    }

    public enum Style {
        STYLE_NO_PADDING,
        STYLE_PADDING_32,
        STYLE_PADDING_32_ONLY_PAD,
        STYLE_PADDING_32_SMALL,
    }

    public interface OnDialogClickListener {
        void onClick(CustomDialog dialog);
    }

    public interface ShowListener {
        void onShow(CustomDialog income);
    }

    /**
     * Each setter writes straight into one dialog instance, and build returns that same instance,
     * so setters called after build still change it.
     */
    public static class Builder {

        public final CustomDialog dialog;

        /**
         * The context is stored before attachment so showInActivity and getDialogWidth can use it
         * before onAttach runs.
         */
        public Builder(Context context) {
            dialog = new CustomDialog();
            dialog.context = context;
        }

        public Builder setHorizontalMargin(boolean horizontalMargin) {
            dialog.horizontalMargin = horizontalMargin;
            return this;
        }

        public CustomDialog build() {
            return dialog;
        }

        public Builder setDimAmount(float dimAmount) {
            dialog.dimAmount = dimAmount;
            return this;
        }

        public Builder setCancelable2(boolean cancelable) {
            dialog.cancelable = cancelable;
            return this;
        }

        public Builder setCanceledOnTouchOutside2(boolean canceledOnTouchOutside) {
            dialog.canceledOnTouchOutside = canceledOnTouchOutside;
            return this;
        }

        public Builder setDark(boolean dark) {
            dialog.dark = dark;
            return this;
        }

        public Builder setGravity(int gravity) {
            dialog.gravity = gravity;
            return this;
        }

        public Builder setImmBar(boolean immBar) {
            dialog.immBar = immBar;
            return this;
        }

        public Builder setFullHeight(boolean fullHeight) {
            dialog.fullHeight = fullHeight;
            return this;
        }

        public Builder setDismissListener(DismissListener dismissListener) {
            dialog.dismissListener = dismissListener;
            return this;
        }

        public Builder setShowListener(ShowListener showListener) {
            dialog.showListener = showListener;
            return this;
        }

        public Builder setStyle(Style style) {
            dialog.style = style;
            return this;
        }

        public Builder setCustomView(View customView) {
            dialog.mCustomView = customView;
            return this;
        }
    }

}
