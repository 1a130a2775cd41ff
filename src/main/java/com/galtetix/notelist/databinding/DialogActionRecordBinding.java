/*
 * Gives typed access to seven views of the action record dialog layout: three image views, two
 * text views, a sound wave view and a constraint container. It also offers static factories that
 * inflate or bind that layout. The short overloads supply the default binding component and
 * delegate, and the component-taking ones call the data binding library with
 * R.layout.dialog_action_record. A subclass finds the views and passes them to the constructor.
 */
package com.galtetix.notelist.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.galtetix.notelist.R;
import com.galtetix.notelist.ui.view.AudioRecordWaveView2;

public abstract class DialogActionRecordBinding extends ViewDataBinding {
  @NonNull
  public final ImageView cancelBtn;

  @NonNull
  public final ImageView finishBtn;

  @NonNull
  public final ImageView recordingBtn;

  @NonNull
  public final TextView recordingTv;

  @NonNull
  public final AudioRecordWaveView2 soundWave;

  @NonNull
  public final TextView recordTime;

  @NonNull
  public final ConstraintLayout recordContainer;

  /**
   * Parameter names carry a dialogRecord prefix that the fields drop: dialogRecordCancelBtn is
   * stored in cancelBtn, dialogRecordTime in recordTime, and so on in the same order. Callers must
   * pass views in exactly this order, because several share a type and a mix-up would still
   * compile.
   */
  public DialogActionRecordBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView dialogRecordCancelBtn, ImageView dialogRecordFinishBtn,
      ImageView dialogRecordRecordingBtn, TextView dialogRecordRecordingTv,
      AudioRecordWaveView2 dialogRecordSoundWave, TextView dialogRecordTime,
      ConstraintLayout recordContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cancelBtn = dialogRecordCancelBtn;
    this.finishBtn = dialogRecordFinishBtn;
    this.recordingBtn = dialogRecordRecordingBtn;
    this.recordingTv = dialogRecordRecordingTv;
    this.soundWave = dialogRecordSoundWave;
    this.recordTime = dialogRecordTime;
    this.recordContainer = recordContainer;
  }

  @NonNull
  public static DialogActionRecordBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached from any parent, by way of the default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DialogActionRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Same as the four-argument form with the default component filled in.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogActionRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root and attachToRoot behave as with LayoutInflater; the returned object is the binding
    // class the library registered for this layout.
    return ViewDataBinding.inflateInternal(inflater, R.layout.dialog_action_record, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static DialogActionRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.dialog_action_record, null, false, component);
  }

  public static DialogActionRecordBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogActionRecordBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes view is the root of this layout.
    return (DialogActionRecordBinding)bind(component, view, R.layout.dialog_action_record);
  }
}
