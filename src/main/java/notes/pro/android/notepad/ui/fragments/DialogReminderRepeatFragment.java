/*
 * Shows a dialog that lets the user pick how a reminder repeats and reports the choice to a
 * callback. initData fills a wrapping RecyclerView with the repeat labels, and tapping one stores
 * its position in repeatIndex and highlights it. The confirm button turns that position into a
 * SublimeRecurrencePicker.RecurrenceOption, hands it to the callback and dismisses, while the
 * cancel button only dismisses. setSelectCallBack has to be called before confirm is tapped,
 * because the confirm listener calls the callback directly.
 */
package notes.pro.android.notepad.ui.fragments;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.appeaser.sublimepickerlibrary.recurrencepicker.SublimeRecurrencePicker;
import com.google.android.flexbox.FlexboxLayoutManager;

import java.util.HashMap;

import kotlin.jvm.internal.Intrinsics;

import notes.pro.android.notepad.ui.adapters.ReminderAdapter;
import notes.pro.android.notepad.ui.adapters.ReminderRepeatAdapter;

import qnet.note.app.R;

public final class DialogReminderRepeatFragment extends BaseDialogFragment {
    /**
     * Receives the one option chosen when the user confirms.
     */
    public interface RepeatSelectCallback {
        void onRepeatSelected(SublimeRecurrencePicker.RecurrenceOption frequency);
    }
    
    /**
     * Kept so the item-click listener can move the highlight to the tapped row.
     */
    private ReminderRepeatAdapter adapter;
    private HashMap viewCache;
    
    private final String[] repeatLabels;
    /**
     * Position of the highlighted label, 0 until the user taps one, so confirming without a tap
     * reports DAILY.
     */
    private int repeatIndex;
    /**
     * Set through setSelectCallBack and used only by the confirm listener.
     */
    private RepeatSelectCallback selectCallBack;
    
    
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        clearViewCache();
    }
    
    
    @Override
    public int getLayoutId() {
        return R.layout.dm;
    }
    
    
    /**
     * Wires the two buttons: cq closes without reporting and fv reports the current choice, then
     * closes.
     */
    @Override
    public void initView(View view) {
        Intrinsics.checkNotNullParameter(view, "view");
        ((TextView) view.findViewById(R.id.cq)).setOnClickListener((View.OnClickListener) (new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                DialogReminderRepeatFragment.this.dismiss();
            }
        }));
        ((TextView) view.findViewById(R.id.fv)).setOnClickListener((View.OnClickListener) (new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                // Positions 0 to 3 map to DAILY, WEEKLY, MONTHLY and YEARLY in that order. Any
                // other index reports nothing, but the dialog is still dismissed.
                switch(DialogReminderRepeatFragment.this.repeatIndex) {
                    case 0:
                        DialogReminderRepeatFragment.this.selectCallBack.onRepeatSelected(SublimeRecurrencePicker.RecurrenceOption.DAILY);
                        break;
                    case 1:
                        DialogReminderRepeatFragment.this.selectCallBack.onRepeatSelected(SublimeRecurrencePicker.RecurrenceOption.WEEKLY);
                        break;
                    case 2:
                        DialogReminderRepeatFragment.this.selectCallBack.onRepeatSelected(SublimeRecurrencePicker.RecurrenceOption.MONTHLY);
                        break;
                    case 3:
                        DialogReminderRepeatFragment.this.selectCallBack.onRepeatSelected(SublimeRecurrencePicker.RecurrenceOption.YEARLY);
                        break;
                }
                DialogReminderRepeatFragment.this.dismiss();
            }
        }));
    }
    
    
    /**
     * Returns this so the call can be chained onto the constructor before the dialog is shown.
     */
    public final DialogReminderRepeatFragment setSelectCallBack(RepeatSelectCallback selectCallBack) {
        Intrinsics.checkNotNullParameter(selectCallBack, "selectCallBack");
        this.selectCallBack = selectCallBack;
        return this;
    }
    
    
    public void clearViewCache() {
        HashMap map = this.viewCache;
        if (map != null) {
            map.clear();
        }
    }

    
    @Override
    public void initData(View view) {
        Intrinsics.checkNotNullParameter(view, "view");
        // The adapter only reports clicks; the fragment owns the selected index and pushes it back
        // with setSelectedPosition.
        this.adapter = new ReminderRepeatAdapter(this.getHostActivity(), this.repeatLabels, (ReminderAdapter.OnItemClickListener) (new ReminderAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                DialogReminderRepeatFragment.this.repeatIndex = position;
                DialogReminderRepeatFragment.this.adapter.setSelectedPosition(position);
            }
        }));
        RecyclerView receyclerView = view.findViewById(R.id.btw);
        FlexboxLayoutManager layoutManager = new FlexboxLayoutManager(this.getHostActivity());
        // 0 is row direction and 0 is flex-start, so labels run left to right and wrap onto new
        // lines.
        layoutManager.setFlexDirection(0);
        layoutManager.setJustifyContent(0);
        receyclerView.setLayoutManager((RecyclerView.LayoutManager) layoutManager);
        receyclerView.setAdapter((RecyclerView.Adapter) this.adapter);
    }

    
    /**
     * Leaves the label list empty, so a dialog built this way shows no options.
     */
    public DialogReminderRepeatFragment() {
        super();
        this.repeatLabels = new String[0];
    }

    public DialogReminderRepeatFragment(FragmentActivity context) {
        super(context);
        Intrinsics.checkNotNullParameter(context, "context");
        // Reads four string resources through the host activity. Their order must match the
        // confirm switch, since a label's list position becomes the index mapped to a frequency.
        this.repeatLabels = new String[]{this.getHostActivity().getResources().getString(R.string.um), this.getHostActivity().getResources().getString(R.string.un), this.getHostActivity().getResources().getString(R.string.p_), this.getHostActivity().getResources().getString(R.string.a7j)};
    }
}
