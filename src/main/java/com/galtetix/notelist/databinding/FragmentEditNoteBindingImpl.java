/*
 * Keeps the edit-note toolbar views in step with an EditNoteFragment.EditNoteStates object, and
 * routes their clicks to an EditNoteFragment.EditToolbarListener. Setters and observable-field
 * callbacks only set bits in mDirtyFlags and ask for a rebind. executeBindings later takes and
 * clears those bits under the object lock, then updates just the views whose inputs changed: the
 * date text and the alpha of the undo and redo buttons. Three observable fields are registered in
 * slots 0 to 2, and the slot number tells onFieldChange which bit to set. Seven click listeners,
 * each carrying a source id, lead to notifyClick, which reads the current handler at click time.
 */
package com.galtetix.notelist.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.kunminx.architecture.ui.state.State;
import com.galtetix.notelist.R;
import com.galtetix.notelist.ui.page.EditNoteFragment;

import com.galtetix.notelist.BR;
import app.binding.callbacks.ClickListener;

public class FragmentEditNoteBindingImpl extends FragmentEditNoteBinding implements ClickListener.ClickCallback {

    /**
     * Null because the layout has no included layouts to map.
     */
    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views that have an id but no binding expression, each mapped to its slot in the bindings
        // array (8 to 37). Slots 0 to 7 are not in this table; they hold the views that carry
        // bindings.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.detail_notebg, 8);
        sViewsWithIds.put(R.id.ll, 9);
        sViewsWithIds.put(R.id.top_layout, 10);
        sViewsWithIds.put(R.id.toolbar_top, 11);
        sViewsWithIds.put(R.id.reminder_action, 12);
        sViewsWithIds.put(R.id.more_action_red, 13);
        sViewsWithIds.put(R.id.vs_search, 14);
        sViewsWithIds.put(R.id.note_focus, 15);
        sViewsWithIds.put(R.id.rv_note, 16);
        sViewsWithIds.put(R.id.header_block, 17);
        sViewsWithIds.put(R.id.header_title, 18);
        sViewsWithIds.put(R.id.detail_top_layout, 19);
        sViewsWithIds.put(R.id.view_text_count, 20);
        sViewsWithIds.put(R.id.detail_top_text_count, 21);
        sViewsWithIds.put(R.id.vs_category_layout, 22);
        sViewsWithIds.put(R.id.vs_tag_layout, 23);
        sViewsWithIds.put(R.id.block_layer, 24);
        sViewsWithIds.put(R.id.viewStubClipboard, 25);
        sViewsWithIds.put(R.id.input_tools, 26);
        sViewsWithIds.put(R.id.view_toolbar_top_line, 27);
        sViewsWithIds.put(R.id.vs_input_view, 28);
        sViewsWithIds.put(R.id.vs_input_view_scroll, 29);
        sViewsWithIds.put(R.id.vs_font_selected_layout_font, 30);
        sViewsWithIds.put(R.id.vs_font_selected_layout_color, 31);
        sViewsWithIds.put(R.id.vs_font_selected_layout, 32);
        sViewsWithIds.put(R.id.vs_more_function, 33);
        sViewsWithIds.put(R.id.vs_fab_edit, 34);
        sViewsWithIds.put(R.id.vs_saving_text, 35);
        sViewsWithIds.put(R.id.vs_more_function_pop, 36);
        sViewsWithIds.put(R.id.vs_pop_bg, 37);
    }
    /**
     * Starts with every bit set until the constructor's invalidateAll replaces it with 0x20. Bits:
     * 0x1 show-date field, 0x2 auto-save field, 0x4 editable field, 0x8 states object, 0x10 click
     * handler, 0x20 full refresh.
     */
    public long mDirtyFlags = -1L;
    @Nullable
    public final android.view.View.OnClickListener mCallback3;
    @Nullable
    public final android.view.View.OnClickListener mCallback6;
    @Nullable
    public final android.view.View.OnClickListener mCallback7;
    @Nullable
    public final android.view.View.OnClickListener mCallback1;
    @Nullable
    public final android.view.View.OnClickListener mCallback4;
    @Nullable
    public final android.view.View.OnClickListener mCallback2;
    @Nullable
    public final android.view.View.OnClickListener mCallback5;

    public FragmentEditNoteBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Collects all 38 views of the layout into one array in a single pass and hands it to the
        // main constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 38, sIncludes, sViewsWithIds));
    }
    public FragmentEditNoteBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 3 is the number of observable slots used by updateRegistration in executeBindings: 0
        // show date, 1 auto-save, 2 editable. ViewStub slots are wrapped in ViewStubProxy so their
        // layouts can be inflated later.
        super(bindingComponent, root, 3
            , (android.view.View) bindings[24]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ImageView) bindings[2]
            , (notes.easy.android.mynotes.models.views.NoteBgEditView) bindings[8]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[19]
            , (android.widget.TextView) bindings[21]
            , (android.widget.TextView) bindings[6]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.LinearLayout) bindings[17]
            , (com.onegravity.rteditor.RTEditText) bindings[18]
            , (android.widget.LinearLayout) bindings[26]
            , (android.widget.LinearLayout) bindings[9]
            , (android.widget.ImageView) bindings[5]
            , (android.view.View) bindings[13]
            , (android.widget.EditText) bindings[15]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[12]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (androidx.recyclerview.widget.RecyclerView) bindings[16]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[11]
            , (android.view.View) bindings[10]
            , new androidx.databinding.ViewStubProxy((android.view.ViewStub) bindings[25])
            , (android.view.View) bindings[20]
            , (android.view.View) bindings[27]
            , new androidx.databinding.ViewStubProxy((android.view.ViewStub) bindings[22])
            , new androidx.databinding.ViewStubProxy((android.view.ViewStub) bindings[34])
            , new androidx.databinding.ViewStubProxy((android.view.ViewStub) bindings[32])
            , new androidx.databinding.ViewStubProxy((android.view.ViewStub) bindings[31])
            , new androidx.databinding.ViewStubProxy((android.view.ViewStub) bindings[30])
            , new androidx.databinding.ViewStubProxy((android.view.ViewStub) bindings[28])
            , new androidx.databinding.ViewStubProxy((android.view.ViewStub) bindings[29])
            , new androidx.databinding.ViewStubProxy((android.view.ViewStub) bindings[33])
            , new androidx.databinding.ViewStubProxy((android.view.ViewStub) bindings[36])
            , new androidx.databinding.ViewStubProxy((android.view.ViewStub) bindings[37])
            , new androidx.databinding.ViewStubProxy((android.view.ViewStub) bindings[35])
            , new androidx.databinding.ViewStubProxy((android.view.ViewStub) bindings[14])
            , new androidx.databinding.ViewStubProxy((android.view.ViewStub) bindings[23])
            );
        // Clears the tags the bound views carried in the layout, which are no longer needed once
        // the views are mapped.
        this.contentRedo.setTag(null);
        this.contentUndo.setTag(null);
        this.detailTopTime.setTag(null);
        this.editDate.setTag(null);
        this.exitEdit.setTag(null);
        this.moreAction.setTag(null);
        this.pinAction.setTag(null);
        this.rootLayout.setTag(null);
        // Links each stub proxy to this binding, so a layout later inflated from the stub is tied
        // to it.
        this.viewStubClipboard.setContainingBinding(this);
        this.vsCategoryLayout.setContainingBinding(this);
        this.vsFabEdit.setContainingBinding(this);
        this.vsFontSelectedLayout.setContainingBinding(this);
        this.vsFontSelectedLayoutColor.setContainingBinding(this);
        this.vsFontSelectedLayoutFont.setContainingBinding(this);
        this.vsInputView.setContainingBinding(this);
        this.vsInputViewScroll.setContainingBinding(this);
        this.vsMoreFunction.setContainingBinding(this);
        this.vsMoreFunctionPop.setContainingBinding(this);
        this.vsPopBg.setContainingBinding(this);
        this.vsSavingText.setContainingBinding(this);
        this.vsSearch.setContainingBinding(this);
        this.vsTagLayout.setContainingBinding(this);
        // Stores this binding on the root view so it can be looked up again from that view.
        setRootTag(root);
        // listeners
        mCallback3 = new ClickListener(this, 3);
        // Each listener is built with this binding and a source id from 1 to 7, matching the cases
        // in notifyClick. They are final, so they must be assigned here, before invalidateAll
        // triggers the first pass.
        mCallback6 = new ClickListener(this, 6);
        mCallback7 = new ClickListener(this, 7);
        mCallback1 = new ClickListener(this, 1);
        mCallback4 = new ClickListener(this, 4);
        mCallback2 = new ClickListener(this, 2);
        mCallback5 = new ClickListener(this, 5);
        // Marks everything dirty, so the first pass reads all states and attaches the listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs. 0x20 is in every mask tested in executeBindings, so
                // this one bit forces every view update and the listener setup, whatever was
                // pending.
                mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Looks only at this binding's own bits. Any bit counts as pending, including 0x10, which
        // updates no view.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Returns false for an id this layout doesn't declare, so the caller can tell the variable
        // was not taken.
        if (BR.vm == variableId) {
            setStates((EditNoteFragment.EditNoteStates) variable);
        }
        else if (BR.click == variableId) {
            setClickHandler((EditNoteFragment.EditToolbarListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setStates(@Nullable EditNoteFragment.EditNoteStates Vm) {
        this.mStates = Vm;
        synchronized(this) {
            // 0x8 is in all three read masks (0x29, 0x2a, 0x2c), so a new states object re-reads
            // and re-registers all three fields. A null one falls back to null text and 0.3 alpha.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.vm);
        super.requestRebind();
    }
    @Override
    public void setClickHandler(@Nullable EditNoteFragment.EditToolbarListener Click) {
        this.mClickHandler = Click;
        synchronized(this) {
            // 0x10 is in no mask of executeBindings, so no view changes. The new handler still
            // takes effect, because notifyClick reads mClickHandler at click time.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(BR.click);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot passed to updateRegistration in executeBindings: 0 show date, 1
        // auto-save, 2 editable. A true result marks the binding dirty and leads to a rebind.
        switch (localFieldId) {
            case 0 :
                return onVmShowDateChanged((State<java.lang.String>) object, fieldId);
            case 1 :
                return onVmUndoChanged((State<java.lang.Boolean>) object, fieldId);
            case 2 :
                return onVmRedoChanged((State<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    public final boolean onVmShowDateChanged(State<java.lang.String> VmShowDateState, int fieldId) {
        // Only a change reported as BR.all marks the bit. Other field ids return
        // false, and no rebind follows.
        if (fieldId == BR.all) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 1, registered on Vm.autoSaveState. It sets 0x2, which only the 0x2a block reads.
     */
    public final boolean onVmUndoChanged(State<java.lang.Boolean> VmUndo, int fieldId) {
        if (fieldId == BR.all) {
            synchronized(this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 2, registered on Vm.editableState. It sets 0x4, which only the 0x2c block reads.
     */
    public final boolean onVmRedoChanged(State<java.lang.Boolean> VmRedo, int fieldId) {
        if (fieldId == BR.all) {
            synchronized(this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Takes and clears the bits in one locked step. A change that arrives during this pass
        // sets fresh bits for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Defaults used when Vm or a field is null: no text, and false, which gives 0.3 alpha.
        java.lang.String vmShowDate0 = null;
        float redoAndUndoAndAutoSaveState1Float0 = 0f;
        float vmRedoEditableState2Float0 = 0f;
        java.lang.Boolean vmAutoSaveState0 = null;
        java.lang.Boolean vmEditableState0 = null;
        boolean vmAutoSaveStateBoolean0 = false;
        boolean vmEditableStateBoolean0 = false;
        ObservableField vmShowDate = null;
        ObservableField vmAutoSaveState = null;
        ObservableField vmEditableState = null;
        // Read once into a local, so the whole pass uses one states object even if setStates runs
        // meanwhile.
        EditNoteFragment.EditNoteStates Vm = mStates;

        // 0x2f is the union of the three read masks: 0x20 full refresh, 0x8 new states, and the
        // field bits 0x1, 0x2, 0x4. With only 0x10 set, nothing is read.
        if ((dirtyFlags & 0x2fL) != 0) {
            // Example: a show-date change sets 0x1. 0x1 & 0x29 is nonzero, but 0x1 & 0x2a and 0x1
            // & 0x2c are zero, so only this block and the date text run.
            if ((dirtyFlags & 0x29L) != 0) {
                    if (Vm != null) {
                        // read Vm.showDateState
                        vmShowDate = Vm.showDateState;
                    }
                // Called even when vmShowDate is null, so slot 0 stops following a previous states
                // object's field and follows the current one.
                updateRegistration(0, vmShowDate);
                    if (vmShowDate != null) {
                        // read Vm.showDateState.value
                        vmShowDate0 = (java.lang.String) vmShowDate.get();
                    }
            }
            if ((dirtyFlags & 0x2aL) != 0) {
                    if (Vm != null) {
                        // read Vm.autoSaveState
                        vmAutoSaveState = Vm.autoSaveState;
                    }
                updateRegistration(1, vmAutoSaveState);
                    if (vmAutoSaveState != null) {
                        // read Vm.autoSaveState.value
                        vmAutoSaveState0 = (java.lang.Boolean) vmAutoSaveState.get();
                    }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(Vm.autoSaveState.value)
                    vmAutoSaveStateBoolean0 = ViewDataBinding.safeUnbox(vmAutoSaveState0);
                    if(vmAutoSaveStateBoolean0) {
                            dirtyFlags |= 0x200L;
                    }
                    else {
                            dirtyFlags |= 0x100L;
                    }


                    // safeUnbox turns a null value into false. Example: autoSaveState holding null
                    // or false gives 0.3, and true gives 1.0. This alpha goes to contentUndo.
                    redoAndUndoAndAutoSaveState1Float0 = ((vmAutoSaveStateBoolean0) ? (1.0f) : (0.3f));
            }
            if ((dirtyFlags & 0x2cL) != 0) {
                    if (Vm != null) {
                        // read Vm.editableState
                        vmEditableState = Vm.editableState;
                    }
                updateRegistration(2, vmEditableState);
                    if (vmEditableState != null) {
                        // read Vm.editableState.value
                        vmEditableState0 = (java.lang.Boolean) vmEditableState.get();
                    }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(Vm.editableState.value)
                    vmEditableStateBoolean0 = ViewDataBinding.safeUnbox(vmEditableState0);
                    if(vmEditableStateBoolean0) {
                            dirtyFlags |= 0x80L;
                    }
                    else {
                            dirtyFlags |= 0x40L;
                    }


                    // Same rule applied to editableState; this alpha goes to contentRedo.
                    vmRedoEditableState2Float0 = ((vmEditableStateBoolean0) ? (1.0f) : (0.3f));
            }
        }
        // batch finished
        if ((dirtyFlags & 0x2cL) != 0 && getBuildSdkInt() >= 11) {
            // View.setAlpha exists from API level 11, hence the SDK check.
            this.contentRedo.setAlpha(vmRedoEditableState2Float0);
        }
        // The listeners never change, so they are attached only on a full refresh; the
        // constructor's invalidateAll ensures that happens on the first pass.
        if ((dirtyFlags & 0x20L) != 0) {
            // Source ids: redo 3, undo 2, top time 6, date 7, exit 1, more 5, pin 4. notifyClick
            // shows the handler method each one calls.
            this.contentRedo.setOnClickListener(mCallback3);
            this.contentUndo.setOnClickListener(mCallback2);
            this.detailTopTime.setOnClickListener(mCallback6);
            this.editDate.setOnClickListener(mCallback7);
            this.exitEdit.setOnClickListener(mCallback1);
            this.moreAction.setOnClickListener(mCallback5);
            this.pinAction.setOnClickListener(mCallback4);
        }
        if ((dirtyFlags & 0x2aL) != 0 && getBuildSdkInt() >= 11) {
            this.contentUndo.setAlpha(redoAndUndoAndAutoSaveState1Float0);
        }
        if ((dirtyFlags & 0x29L) != 0) {
            // Runs for 0x1, 0x8 or 0x20; other changes leave the text as it is.
            TextViewBindingAdapter.setText(this.detailTopTime, vmShowDate0);
        }
        // A stub not yet inflated has no binding and is skipped. Inflated stubs have their pending
        // bindings run within this same pass.
        if (viewStubClipboard.getBinding() != null) {
            executeBindingsOn(viewStubClipboard.getBinding());
        }
        if (vsCategoryLayout.getBinding() != null) {
            executeBindingsOn(vsCategoryLayout.getBinding());
        }
        if (vsFabEdit.getBinding() != null) {
            executeBindingsOn(vsFabEdit.getBinding());
        }
        if (vsFontSelectedLayout.getBinding() != null) {
            executeBindingsOn(vsFontSelectedLayout.getBinding());
        }
        if (vsFontSelectedLayoutColor.getBinding() != null) {
            executeBindingsOn(vsFontSelectedLayoutColor.getBinding());
        }
        if (vsFontSelectedLayoutFont.getBinding() != null) {
            executeBindingsOn(vsFontSelectedLayoutFont.getBinding());
        }
        if (vsInputView.getBinding() != null) {
            executeBindingsOn(vsInputView.getBinding());
        }
        if (vsInputViewScroll.getBinding() != null) {
            executeBindingsOn(vsInputViewScroll.getBinding());
        }
        if (vsMoreFunction.getBinding() != null) {
            executeBindingsOn(vsMoreFunction.getBinding());
        }
        if (vsMoreFunctionPop.getBinding() != null) {
            executeBindingsOn(vsMoreFunctionPop.getBinding());
        }
        if (vsPopBg.getBinding() != null) {
            executeBindingsOn(vsPopBg.getBinding());
        }
        if (vsSavingText.getBinding() != null) {
            executeBindingsOn(vsSavingText.getBinding());
        }
        if (vsSearch.getBinding() != null) {
            executeBindingsOn(vsSearch.getBinding());
        }
        if (vsTagLayout.getBinding() != null) {
            executeBindingsOn(vsTagLayout.getBinding());
        }
    }
    // Listener Stub Implementations
    @Override
    public final void notifyClick(int sourceId , android.view.View callbackArg_0) {
        // Each case copies mClickHandler to a local first, so the null check and the call see the
        // same handler. With no handler set, the click does nothing.
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                // viewModel
                EditNoteFragment.EditToolbarListener viewModel = mClickHandler;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    // Source 1, set on exitEdit.
                    viewModel.onDiscardClick();
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                // viewModel
                EditNoteFragment.EditToolbarListener viewModel = mClickHandler;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    // Source 2, set on contentUndo.
                    viewModel.onUndoClick();
                }
                break;
            }
            case 3: {
                // localize variables for thread safety
                // viewModel
                EditNoteFragment.EditToolbarListener viewModel = mClickHandler;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    // Source 3, set on contentRedo.
                    viewModel.onRedoClick();
                }
                break;
            }
            case 4: {
                // localize variables for thread safety
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                EditNoteFragment.EditToolbarListener viewModel = mClickHandler;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                // Source 4, set on pinAction; passes the clicked view to onShareClick.
                if (viewModelJavaLangObjectNull) {


                    // viewModel.onShareClick(callbackArg_0)
                    viewModel.onShareClick(callbackArg_0);
                }
                break;
            }
            case 5: {
                // localize variables for thread safety
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                EditNoteFragment.EditToolbarListener viewModel = mClickHandler;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                // Source 5, set on moreAction; passes the clicked view.
                if (viewModelJavaLangObjectNull) {


                    // viewModel.onSettingsClick(callbackArg_0)
                    viewModel.onSettingsClick(callbackArg_0);
                }
                break;
            }
            case 6: {
                // localize variables for thread safety
                // viewModel
                EditNoteFragment.EditToolbarListener viewModel = mClickHandler;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    // Source 6, set on detailTopTime.
                    viewModel.onCloseClick();
                }
                break;
            }
            case 7: {
                // localize variables for thread safety
                // viewModel
                EditNoteFragment.EditToolbarListener viewModel = mClickHandler;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    // Source 7, set on editDate; calls the same onCloseClick as source 6.
                    viewModel.onCloseClick();
                }
                break;
            }
        }
    }
}
