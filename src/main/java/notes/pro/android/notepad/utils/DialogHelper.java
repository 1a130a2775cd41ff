/*
 * Builds and shows a modal material-dialogs dialog from options collected by the nested Builder.
 * Builder methods write straight into one DialogHelper instance, setting a has-flag beside each
 * value, and build() hands back that same instance. show() then reads the flags in a fixed order,
 * configures a new MaterialDialog, wires each callback through a Kotlin function adapter and
 * displays it. The adapters look up the listener fields only when the event fires, so they see
 * whatever the helper holds at that moment, and each show() call builds a fresh dialog from the
 * current state.
 */
package notes.pro.android.notepad.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.util.Log;
import android.view.View;

import com.afollestad.materialdialogs.MaterialDialog;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import notepad.beiwang.jishi.R;

public final class DialogHelper {
   private String positiveText;
   private String negativeText;
   private String neutralText;
   private ShowListener showListener;
   private DismissListener dismissListener;
   private Context context;
   private View customView;
   private String title;
   private String message;
   private Integer iconRes;
   private Drawable icon;
   private String inputHint;
   /**
    * Each has-flag records that a section was requested, and show() checks only the flag, so a
    * section can appear with a null value, such as a title whose string resource could not be
    * resolved.
    */
   private boolean hasPositive;
   private boolean hasNegative;
   private boolean hasNeutralText;
   private boolean hasNeutralCallback;
   private boolean hasIcon;
   private boolean hasInput;
   /**
    * Defaults to true, so the positive button starts disabled only when positiveButton was given
    * false.
    */
   private boolean positiveEnabled = true;
   private boolean hasTitle;
   private boolean hasCustomView;
   /**
    * Unless customView passes false, the custom view is wrapped in a scroll view.
    */
   private boolean customViewWrap = true;
   private boolean useHtml;
   private boolean hasDismissListener;
   private boolean hasShowListener;
   private boolean hasCancelListener;
   private boolean inputMultiline;
   private String inputPrefill;
   private boolean inputAllowEmpty;
   /**
    * With these defaults an input requires at least one character and has no upper length limit.
    */
   private int inputMinLength = 1;
   private Integer inputMaxLength;
   private Integer customViewRes;
   private ButtonCallback positiveCallback;
   private ButtonCallback negativeCallback;
   private ButtonCallback neutralCallback;
   private boolean cancelable = true;
   private ListCallback listCallback;
   private CancelListener cancelListener;
   private InputCallback inputCallback;
   /**
    * When true, the library closes the dialog after a button handler runs. When false, show()
    * calls noAutoDismiss and the callbacks must dismiss the dialog themselves.
    */
   private boolean autoDismiss = true;

   /**
    * Returns the shown dialog, or null when no context was given or when any step of building or
    * showing throws. The exception is logged under the tag DialogHelper and not rethrown, so
    * callers must null-check the result.
    */
   public final MaterialDialog show() {
      MaterialDialog dialog = null;
      Context context = this.context;
      if(context != null) {
         try {
            MaterialDialog dialogx = new MaterialDialog(context, (com.afollestad.materialdialogs.DialogBehavior) com.afollestad.materialdialogs.ModalDialog.INSTANCE);
            // The radius comes from a dimension resource id, and the null first argument means no
            // literal radius is supplied.
            dialogx.cornerRadius((Float)null, Integer.valueOf(R.dimen.eu));
            if(this.hasTitle) {
               dialogx.title(null, this.title);
            }

            if(this.hasInput) {
               boolean inputMultiline = this.inputMultiline;
               CharSequence inputPrefill = this.inputPrefill;
               boolean inputAllowEmpty = this.inputAllowEmpty;
               int minLength = this.inputMinLength;
               Integer maxLength = this.inputMaxLength;
               // Reads inputCallback when the library reports the text, and does nothing if none
               // is set.
               Function2<MaterialDialog, CharSequence, Unit> handler = new Function2<MaterialDialog, CharSequence, Unit>() {
                  @Override
                  public Unit invoke(MaterialDialog dialog, CharSequence text) {
                     InputCallback callback = DialogHelper.this.inputCallback;
                     if(callback != null) {
                        callback.onInput(dialog, text);
                     }
                     return Unit.INSTANCE;
                  }
               };
               com.afollestad.materialdialogs.input.DialogInputExtKt.input(dialogx, this.inputHint, null, inputPrefill, null, minLength, maxLength, inputAllowEmpty, inputMultiline, handler);
            }

            // This section is gated by hasNeutralCallback, which only listItems sets. listCallback
            // receives the library's message settings object when the message is applied, not a
            // user selection.
            if(this.hasNeutralCallback) {
               Function1<com.afollestad.materialdialogs.message.DialogMessageSettings, Unit> settingsHandler = new Function1<com.afollestad.materialdialogs.message.DialogMessageSettings, Unit>() {
                  @Override
                  public Unit invoke(com.afollestad.materialdialogs.message.DialogMessageSettings settings) {
                     ListCallback callback = DialogHelper.this.listCallback;
                     if(callback != null) {
                        callback.onSelect(settings);
                     }
                     return Unit.INSTANCE;
                  }
               };
               dialogx.message(null, (CharSequence)this.message, settingsHandler);
            }

            if(this.hasIcon) {
               dialogx.icon(this.iconRes, this.icon);
            }

            if(this.hasCustomView) {
               View customView = this.customView;
               // The layout resource and the view are both passed as given, together with the wrap
               // flag.
               com.afollestad.materialdialogs.customview.DialogCustomViewExtKt.customView(dialogx, this.customViewRes, customView, this.customViewWrap, false, false, false);
            }

            // In HTML mode the button labels are shown in grey
            if(this.hasPositive) {
               // With useHtml true, a positiveText of "OK" becomes the markup <font
               // color='grey'>OK</font>, parsed into styled text. With useHtml false, the plain
               // string is used unchanged.
               CharSequence text = this.useHtml?(CharSequence)Html.fromHtml("<font color='grey'>" + this.positiveText + "</font>"):(CharSequence)this.positiveText;
               Function1<MaterialDialog, Unit> handler;
               if(this.useHtml) {
                  handler = new Function1<MaterialDialog, Unit>() {
                     @Override
                     public Unit invoke(MaterialDialog dialog) {
                        ButtonCallback callback = DialogHelper.this.positiveCallback;
                        if(callback != null) {
                           callback.onClick(dialog);
                        }
                        return Unit.INSTANCE;
                     }
                  };
               } else {
                  handler = new Function1<MaterialDialog, Unit>() {
                     @Override
                     public Unit invoke(MaterialDialog dialog) {
                        ButtonCallback callback = DialogHelper.this.positiveCallback;
                        if(callback != null) {
                           callback.onClick(dialog);
                        }
                        return Unit.INSTANCE;
                     }
                  };
               }

               dialogx.positiveButton(null, text, handler);
               // Applied to the action button view once the positive button is configured. With
               // positiveEnabled false, the button shows but cannot be tapped until someone
               // enables it on the returned dialog.
               com.afollestad.materialdialogs.actions.DialogActionExtKt.getActionButton(dialogx, com.afollestad.materialdialogs.WhichButton.POSITIVE).setEnabled(this.positiveEnabled);
            }

            // Uses neutralText and neutralCallback, which Builder.negativeButton fills, and gets
            // the same grey styling in HTML mode.
            if(this.hasNeutralText) {
               CharSequence text = this.useHtml?(CharSequence)Html.fromHtml("<font color='grey'>" + this.neutralText + "</font>"):(CharSequence)this.neutralText;
               Function1<MaterialDialog, Unit> handler;
               if(this.useHtml) {
                  handler = new Function1<MaterialDialog, Unit>() {
                     @Override
                     public Unit invoke(MaterialDialog dialog) {
                        ButtonCallback callback = DialogHelper.this.neutralCallback;
                        if(callback != null) {
                           callback.onClick(dialog);
                        }
                        return Unit.INSTANCE;
                     }
                  };
               } else {
                  handler = new Function1<MaterialDialog, Unit>() {
                     @Override
                     public Unit invoke(MaterialDialog dialog) {
                        ButtonCallback callback = DialogHelper.this.neutralCallback;
                        if(callback != null) {
                           callback.onClick(dialog);
                        }
                        return Unit.INSTANCE;
                     }
                  };
               }

               dialogx.neutralButton(null, text, handler);
            }

            // Added only when hasNegative is set, and its label is never HTML-styled.
            if(this.hasNegative) {
               Function1<MaterialDialog, Unit> handler = new Function1<MaterialDialog, Unit>() {
                  @Override
                  public Unit invoke(MaterialDialog dialog) {
                     ButtonCallback callback = DialogHelper.this.negativeCallback;
                     if(callback != null) {
                        callback.onClick(dialog);
                     }
                     return Unit.INSTANCE;
                  }
               };
               dialogx.negativeButton(null, (CharSequence)this.negativeText, handler);
            }

            // Dismiss, show and cancel listeners are each registered only when their flag is set,
            // and each adapter tolerates a null listener.
            if(this.hasDismissListener) {
               Function1<MaterialDialog, Unit> handler = new Function1<MaterialDialog, Unit>() {
                  @Override
                  public Unit invoke(MaterialDialog dialog) {
                     DismissListener listener = DialogHelper.this.dismissListener;
                     if(listener != null) {
                        listener.onDismiss(dialog);
                     }
                     return Unit.INSTANCE;
                  }
               };
               com.afollestad.materialdialogs.callbacks.DialogCallbackExtKt.onDismiss(dialogx, handler);
            }

            if(this.hasShowListener) {
               Function1<MaterialDialog, Unit> handler = new Function1<MaterialDialog, Unit>() {
                  @Override
                  public Unit invoke(MaterialDialog dialog) {
                     ShowListener listener = DialogHelper.this.showListener;
                     if(listener != null) {
                        listener.onShow(dialog);
                     }
                     return Unit.INSTANCE;
                  }
               };
               com.afollestad.materialdialogs.callbacks.DialogCallbackExtKt.onShow(dialogx, handler);
            }

            if(this.hasCancelListener) {
               Function1<MaterialDialog, Unit> handler = new Function1<MaterialDialog, Unit>() {
                  @Override
                  public Unit invoke(MaterialDialog dialog) {
                     CancelListener listener = DialogHelper.this.cancelListener;
                     if(listener != null) {
                        listener.onCancel(dialog);
                     }
                     return Unit.INSTANCE;
                  }
               };
               com.afollestad.materialdialogs.callbacks.DialogCallbackExtKt.onCancel(dialogx, handler);
            }

            // Cancelable and auto-dismiss are applied last, right before showing, after every
            // section and callback is in place.
            dialogx.cancelable(this.cancelable);
            if (!this.autoDismiss) {
               dialogx.noAutoDismiss();
            }
            dialogx.show();
            // Assigned only after show() returns, so if showing throws, the method returns null
            // rather than a dialog that never appeared.
            dialog = dialogx;
         } catch (Exception e) {
            Log.w("DialogHelper", (Throwable)e);
         }
      }

      return dialog;
   }

   /**
    * Invoked through the library's cancel hook, for example on a back press or an outside tap
    * while the dialog is cancelable.
    */
   public interface CancelListener {
      void onCancel(MaterialDialog dialog);
   }

   /**
    * Receives the dialog and the entered text from the input extension.
    */
   public interface InputCallback {
      void onInput(MaterialDialog dialog, CharSequence text);
   }

   public interface DismissListener {
      void onDismiss(MaterialDialog dialog);
   }

   public interface ShowListener {
      void onShow(MaterialDialog dialog);
   }

   public interface ButtonCallback {
      void onClick(MaterialDialog dialog);
   }

   /**
    * Receives the library's message settings object rather than a selected item.
    */
   public interface ListCallback {
      void onSelect(com.afollestad.materialdialogs.message.DialogMessageSettings settings);
   }

   /**
    * Writes directly into the DialogHelper it creates. build() makes no copy, so Builder calls
    * made after build() change the returned helper and any later show().
    */
   public static final class Builder {
      private final DialogHelper dialogHelper;

      /**
       * A non-null strRes overrides text. For example, title(someRes, "Hi") with a context sets
       * the resolved string. With a null context the title becomes null even though "Hi" was
       * given, and hasTitle stays true.
       */
      public final Builder title(Integer strRes, String text) {
         this.dialogHelper.hasTitle = true;
         this.dialogHelper.title = text;
         if(strRes != null) {
            DialogHelper helper = this.dialogHelper;
            Context context = helper.context;
            helper.title = context != null ? context.getString(strRes.intValue()) : null;
         }

         return this;
      }

      /**
       * Fills omitted arguments from mask bits: bit 1 clears strRes and bit 2 clears text. For
       * example, mask 3 calls title(null, null), giving a requested but empty title. The last
       * parameter is ignored.
       */
      public static Builder title$default(Builder builder, Integer strRes, String text, int mask, Object unused) {
         if((mask & 1) != 0) {
            strRes = null;
         }

         if((mask & 2) != 0) {
            text = null;
         }

         return builder.title(strRes, text);
      }

      public final Builder customView(Integer customViewRes, View customView, boolean wrapInScrollView) {
         this.dialogHelper.hasCustomView = true;
         this.dialogHelper.customView = customView;
         this.dialogHelper.customViewRes = customViewRes;
         this.dialogHelper.customViewWrap = wrapInScrollView;
         return this;
      }

      /**
       * Bit 1 clears the resource id, bit 2 clears the view and bit 4 restores wrapping. So mask 4
       * with wrapInScrollView false still wraps.
       */
      public static Builder customView$default(Builder builder, Integer customViewRes, View customView, boolean wrapInScrollView, int mask, Object unused) {
         if((mask & 1) != 0) {
            customViewRes = null;
         }

         if((mask & 2) != 0) {
            customView = null;
         }

         if((mask & 4) != 0) {
            wrapInScrollView = true;
         }

         return builder.customView(customViewRes, customView, wrapInScrollView);
      }

      /**
       * Returns the builder's helper itself, so calling build() twice yields the same object.
       */
      public final DialogHelper build() {
         return this.dialogHelper;
      }

      /**
       * Resolves strRes over text, as title does. The handler is stored even when null; a tap then
       * runs no callback and only the library's auto-dismiss, if on, closes the dialog.
       */
      public final Builder positiveButton(Integer strRes, String text, boolean enabled, ButtonCallback handler) {
         this.dialogHelper.hasPositive = true;
         this.dialogHelper.positiveEnabled = enabled;
         this.dialogHelper.positiveText = text;
         if(strRes != null) {
            DialogHelper helper = this.dialogHelper;
            Context context = helper.context;
            helper.positiveText = context != null ? context.getString(strRes.intValue()) : null;
         }

         this.dialogHelper.positiveCallback = handler;
         return this;
      }

      /**
       * Bits 1, 2, 4 and 8 default strRes, text, enabled and handler. With mask 4, the button is
       * enabled whatever value was passed.
       */
      public static Builder positiveButton$default(Builder builder, Integer strRes, String text, boolean enabled, ButtonCallback handler, int mask, Object unused) {
         if((mask & 1) != 0) {
            strRes = null;
         }

         if((mask & 2) != 0) {
            text = null;
         }

         if((mask & 4) != 0) {
            enabled = true;
         }

         if((mask & 8) != 0) {
            handler = null;
         }

         return builder.positiveButton(strRes, text, enabled, handler);
      }

      /**
       * Applied in show(), where it controls whether a back press or an outside tap cancels the
       * dialog.
       */
      public final Builder cancelable(boolean cancelable) {
         this.dialogHelper.cancelable = cancelable;
         return this;
      }

      /**
       * Sets the flag even for a null listener, in which case the adapter does nothing on dismiss.
       */
      public final Builder dismissListener(DismissListener dismissListener) {
         this.dialogHelper.hasDismissListener = true;
         this.dialogHelper.dismissListener = dismissListener;
         return this;
      }

      /**
       * Affects only the positive and neutral button labels.
       */
      public final Builder useHtml(boolean useHtml) {
         this.dialogHelper.useHtml = useHtml;
         return this;
      }

      public final Builder autoDismiss(boolean autoDismiss) {
         this.dialogHelper.autoDismiss = autoDismiss;
         return this;
      }

      /**
       * Sets the dialog message, with a non-null strRes overriding text, and stores listCallback
       * for the message-settings hook in show().
       */
      public final Builder listItems(Integer strRes, String text, ListCallback listCallback) {
         this.dialogHelper.hasNeutralCallback = true;
         this.dialogHelper.message = text;
         if(strRes != null) {
            DialogHelper helper = this.dialogHelper;
            Context context = helper.context;
            helper.message = context != null ? context.getString(strRes.intValue()) : null;
         }

         this.dialogHelper.listCallback = listCallback;
         return this;
      }

      /**
       * Writes the neutral-button fields, so show() places this label and handler in the neutral
       * slot. strRes is resolved over text as in title.
       */
      public final Builder negativeButton(Integer strRes, String text, ButtonCallback handler) {
         this.dialogHelper.hasNeutralText = true;
         this.dialogHelper.neutralText = text;
         if(strRes != null) {
            DialogHelper helper = this.dialogHelper;
            Context context = helper.context;
            helper.neutralText = context != null ? context.getString(strRes.intValue()) : null;
         }

         this.dialogHelper.neutralCallback = handler;
         return this;
      }

      /**
       * The context is stored first because every strRes lookup in the setters, and show() itself,
       * reads it. A null context makes resource labels resolve to null and show() return null.
       */
      public Builder(Context context) {
         this.dialogHelper = new DialogHelper();
         this.dialogHelper.context = context;
      }
   }
}
