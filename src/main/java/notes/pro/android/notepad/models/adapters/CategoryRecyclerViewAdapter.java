/*
 * Drives a reorderable list of note categories in which each row shows a name, a note count, an
 * edit menu and a lock toggle, while drag callbacks from ItemTouchHelperAdapter swap entries and
 * persist their order. The adapter changes the caller's list in place, and each change to a
 * category is written through DbHelper and also sets CategorySettingActivity.categoryAdded. Lock
 * taps open a password dialog chosen by ThemeUtils; on success the category is updated and its
 * notes are relocked or unlocked on a background thread. Sort positions live in each category's
 * description as a decimal string, while the all-notes entry's position is kept in UserConfig
 * instead.
 */
package notes.pro.android.notepad.models.adapters;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.Collections;
import java.util.List;

import notes.pro.android.notepad.App;
import notes.pro.android.notepad.analytics.EventTracker;
import notes.pro.android.notepad.constant.UserConfig;
import notes.pro.android.notepad.db.DbHelper;
import notes.pro.android.notepad.models.Category;
import notes.pro.android.notepad.models.Note;
import notes.pro.android.notepad.ui.activities.CategorySettingActivity;
import notes.pro.android.notepad.ui.fragments.DialogLockFragment;
import notes.pro.android.notepad.utils.KeyboardUtils;
import notes.pro.android.notepad.utils.LockSettings;
import notes.pro.android.notepad.utils.ScreenUtils;
import notes.pro.android.notepad.utils.ThemeUtils;
import notes.pro.android.notepad.view.ConfirmListener;
import notes.pro.android.notepad.view.DialogHelper2;
import notes.pro.android.notepad.view.setpw.PasswordDialog;

import org.apache.commons.lang3.StringUtils;

import qnet.note.app.R;

import rx.Observable;

public class CategoryRecyclerViewAdapter extends RecyclerView.Adapter<CategoryRecyclerViewAdapter.CategoryHolder> implements ItemTouchHelperAdapter {

    /**
     * Holds the caller's list by reference, so removes and swaps made here change the caller's
     * list too.
     */
    List<Category> categories;

    private CateLockListener listener;
    UserConfig userPreferences = UserConfig.Companion.getInstance(App.getAppContext());
    private AppCompatActivity mActivity;
    /**
     * Set when a menu item is chosen, so the delete confirmation acts on the row whose menu was
     * opened; a later menu choice overwrites it.
     */
    Category mCurrentCate;

    public CategoryRecyclerViewAdapter(AppCompatActivity activity, List<Category> categories,CateLockListener listener)
    {
        this(activity,categories,listener,null);
    }

    public CategoryRecyclerViewAdapter(AppCompatActivity activity, List<Category> categories, CateLockListener listener,String filter) {
        this.mActivity = activity;
        this.categories = categories;
        this.listener = listener;
    }

    /**
     * Only the notes loop runs in the background; the updateCategory at the end runs on the
     * calling thread and can finish before any note is saved. When locking, a saved pattern takes
     * precedence over the stored password code, and notes get neither value when both are empty;
     * unlocking only clears the locked flag.
     */
    private void setNotesLockStateOfCate(Category category, boolean nowLock) {
        App.runInBackground(() -> {
            List<Note> notes = DbHelper.getInstance().getNotesByCategory(category.getId(), false);
            for (int k = 0; k < notes.size(); k++) {
                Note note = notes.get(k);
                note.setLocked(nowLock);

                if (nowLock) {
                    if (StringUtils.isNotEmpty(userPreferences.getSavePatternPassword())) {
                        note.setPattern(userPreferences.getSavePatternPassword());
                    } else if (StringUtils.isNotEmpty(userPreferences.getPwdCode())) {
                        note.setLatitude(userPreferences.getPwdCode());
                    }
                }
                DbHelper.getInstance().updateNote(note,false);
            }
        });
        DbHelper.getInstance().updateCategory(category);
    }

    @Override
    public int getItemCount() {
        return categories.size();
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so after a move an id follows the slot rather than the category.
        return position;
    }

    @Override
    public void onBindViewHolder(final CategoryHolder holder, int position) {
       final Category category = categories.get(position);
        // Names equal to Home or Work, ignoring case, are shown from string resources rather than
        // the stored text; any other name is shown as stored.
        if ("Home".equalsIgnoreCase(category.getName())) {
            holder.cateName.setText(App.getAppContext().getResources().getString(notepad.beiwang.jishi.R.string.d_));
        } else if ("Work".equalsIgnoreCase(category.getName())) {
            holder.cateName.setText(App.getAppContext().getResources().getString(notepad.beiwang.jishi.R.string.dk));
        } else {
            holder.cateName.setText(category.getName());
        }

       int notesCount = 0;
        // 100000001 is the entry that counts all active notes
        if(category.getId() == 100000001L) {
           notesCount =  DbHelper.getInstance().getNotesActive().size();
           holder.cateNumbs.setText(String.valueOf(notesCount));
            // INVISIBLE rather than GONE keeps the space, so this row lines up with the others.
            holder.editCate.setVisibility(View.INVISIBLE);
            holder.cateLock.setVisibility(View.INVISIBLE);
        } else {
            notesCount = DbHelper.getInstance().getCategorizedCount(category);
            holder.cateNumbs.setText(String.valueOf(notesCount));
            holder.editCate.setVisibility(View.VISIBLE);
            holder.cateLock.setVisibility(View.VISIBLE);
            // Both branches set the icon because rows are recycled; without the else branch, a
            // reused row could keep another category's icon.
            if(category.getLocked() == 1){
                holder.cateLock.setImageResource(R.drawable.js);
            } else {
                holder.cateLock.setImageResource(R.drawable.mn);
            }
            
        }
        // The listener is replaced on every bind so that it captures this row's category, not the
        // one the recycled view last showed.
        holder.editCate.setOnClickListener(v -> {
            DialogHelper2.INSTANCE.showTagMenu(mActivity, holder.editCate, view -> {
                mCurrentCate = category;
                // Only the menu item with this id deletes; any other choice opens the rename
                // dialog.
                if (view.getId() == notepad.beiwang.jishi.R.id.a30) {
                    EventTracker.getInstance().logEvent("category_item_more_delete");
                    DialogHelper2.INSTANCE.showConfirmDialog(mActivity, R.string.h4, notepad.beiwang.jishi.R.string.d0,
                            R.string.uw, new ConfirmListener() {
                                @Override
                                public void confirmDelete() {
                                    // The category is removed from the list before the database so
                                    // the row disappears at once; notifyDataSetChanged redraws
                                    // every row because the removed position is not tracked.
                                    categories.remove(mCurrentCate);
                                    notifyDataSetChanged();
                                    DbHelper.getInstance().deleteCategory(mCurrentCate);
                                    CategorySettingActivity.categoryAdded = true;
                                    EventTracker.getInstance().logEvent("edit_category_remove_item_OK");
                                    // Once rows have been dragged, the stored orders are
                                    // renumbered from zero with no gaps, for example orders 0, 1,
                                    // 3 become 0, 1, 2. The list built here is a fresh one from
                                    // the database, not the adapter's list.
                                    if(userPreferences.getMoveList()){
                                        List<Category> categories = Observable.from(DbHelper.getInstance().getCategories()).map(category -> category).toList().toBlocking().single();
                                        Collections.sort(categories, (o1, o2) -> {
                                            int result = 0;
                                            int order1 = 0;
                                            int order2 = 0;
                                            // If either description is not an integer, the pair
                                            // compares equal, and Collections.sort, being stable,
                                            // keeps those two in their loaded order.
                                            try {
                                                order1 = Integer.parseInt(o1.getDescription());
                                                order2 = Integer.parseInt(o2.getDescription());
                                                int d = order1 - order2;
                                                if (d > 0) {
                                                    result = 1;
                                                } else if (d < 0) {
                                                    result = -1;
                                                }
                                            } catch (Exception ex) {
                                            }
                                            return result;
                                        });

                                        for (int k = 0; k < categories.size(); k++) {
                                            Category category = categories.get(k);
                                            category.setDescription(String.valueOf(k));
                                            DbHelper.getInstance().updateCategory(category);
                                        }
                                    }
                                }

                                @Override
                                public void doNothing() {

                                }
                            });

                    // This is logged as soon as the dialog is shown, before the user answers.
                    EventTracker.getInstance().logEvent("edit_category_remove_item");
                } else {
                    EventTracker.getInstance().logEvent("category_item_more_rename");
                    // mCurrentCate and category are the same object at this point, because
                    // mCurrentCate was set just above.
                    DialogHelper2.INSTANCE.showRenameDialog(mActivity, mCurrentCate.getName(),
                            new DialogHelper2.AttachmentDragListener() {
                                @Override
                                public void finishExit(String newTitle) {
                                    // An empty title shows a toast and leaves the stored name
                                    // unchanged.
                                    if (TextUtils.isEmpty(newTitle)) {
                                        Toast.makeText(App.getAppContext(), R.string.d8, Toast.LENGTH_SHORT).show();
                                        return;
                                    }
                                    category.setName(newTitle);
                                    DbHelper.getInstance().updateCategory(category);
                                    CategorySettingActivity.categoryAdded = true;
                                    notifyDataSetChanged();
                                    KeyboardUtils.hideKeyboard(mActivity);
                                }
                            });
                }
                return null;
            });
        });

        holder.cateLock.setOnClickListener(v -> {
            EventTracker.getInstance().logEvent("category_lock_click");
            LockSettings lockSettings = LockSettings.getInstance();
            // When the lock feature is on and the user is not VIP, the tap is passed to the
            // listener instead of a dialog; with no listener set, the tap does nothing.
            boolean showVipTip = lockSettings.isFeatureEnabled("lock") && !App.isVip() && !App.isVip();
            if (showVipTip) {
                if (listener != null) {
                    listener.lockClicked();
                }
            } else {
                // With neither a password code nor a pattern saved, the dialog gets code 1;
                // otherwise it gets 4 for a locked category and 9 for an unlocked one.
                if (TextUtils.isEmpty(userPreferences.getPwdCode()) && TextUtils.isEmpty(userPreferences.getSavePatternPassword())) {
                    setPwdDialogShow(category, 1);
                } else {
                    setPwdDialogShow(category, category.getLocked() == 1 ? 4 : 9);
                }
            }
        });
    }

    /**
     * Both branches install the same callbacks and differ only in the dialog class. setPwdSucceed
     * always locks the category, while unlockSucceed flips its current state.
     */
    private void setPwdDialogShow(Category category, int verifyCode) {
        if (ThemeUtils.LockUtils.isNewLockStyle()) {
            new DialogLockFragment(mActivity, verifyCode, new DialogLockFragment.OnUnlockStateInterface() {
                Category selected = category;

                @Override
                public void setPwdSucceed() {
                    selected.setLocked(1);
                    DbHelper.getInstance().updateCategory(selected);
                    notifyDataSetChanged();
                    CategorySettingActivity.categoryAdded = true;
                    // The category is saved once above and once more at the end of
                    // setNotesLockStateOfCate, so it is written twice here.
                    setNotesLockStateOfCate(selected, true);
                }

                @Override
                public void unlockSucceed(boolean flag) {
                    // locked is read before the flip, so locked == 0 means the category has just
                    // been locked and its notes are locked with it; for example, 1 becomes 0 and
                    // the notes are unlocked. The category itself is saved by the updateCategory
                    // at the end of setNotesLockStateOfCate.
                    int locked = selected.getLocked();
                    if (locked == 0) {
                        selected.setLocked(1);
                    } else {
                        selected.setLocked(0);
                    }
                    setNotesLockStateOfCate(selected, locked == 0);
                    notifyDataSetChanged();
                    CategorySettingActivity.categoryAdded = true;
                }
            }).show(mActivity.getSupportFragmentManager(), "322");
        } else {
            new PasswordDialog(mActivity, verifyCode, new PasswordDialog.PasswordCallback() {
                Category selected = category;

                @Override
                public void setPwdSucceed() {
                    selected.setLocked(1);
                    DbHelper.getInstance().updateCategory(selected);
                    notifyDataSetChanged();
                    CategorySettingActivity.categoryAdded = true;
                    setNotesLockStateOfCate(selected, true);
                }

                @Override
                public void unlockSucceed(boolean flag) {
                    // This follows the same flip rule as the other dialog branch: the state is
                    // read first, then inverted, and the notes follow the new state.
                    int locked = selected.getLocked();
                    if (locked == 0) {
                        selected.setLocked(1);
                    } else {
                        selected.setLocked(0);
                    }
                    setNotesLockStateOfCate(selected, locked == 0);
                    notifyDataSetChanged();
                    CategorySettingActivity.categoryAdded = true;
                }
            }).show();
        }
    }

    @Override
    public CategoryHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row view itself.
        CategoryHolder holder = new CategoryHolder(
                LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.be, viewGroup, false)
        );
        return holder;
    }

    @Override
    public void onItemClear(RecyclerView.ViewHolder viewHolder) {
        if (viewHolder != null) {
            // Undoes the 1.05 scale applied in onItemSelect when the drag ends.
            viewHolder.itemView.setScaleX(1.0f);
            viewHolder.itemView.setScaleY(1.0f);
        }
    }

    @Override
    public void onItemMove(int fromPosition, int toPosition) {
        // The list, the visible row and the stored order must all change together. Every row is
        // rewritten after each swap, so a drag across several positions writes the whole list once
        // per reported move.
        Collections.swap(categories, fromPosition, toPosition);
        notifyItemMoved(fromPosition, toPosition);

        // the description holds each category's sort position
        for (int k = 0; k < categories.size(); k++) {
            Category category = categories.get(k);
            if (category.getId() != 100000001L) {
                category.setDescription(String.valueOf(k));
                DbHelper.getInstance().updateCategory(category);
            } else {
                // The all-notes entry has no stored category row to hold its position, so its
                // index goes to preferences instead.
                userPreferences.setCateIndex(k);
            }
        }


        // Records that a manual order is now in use; delete checks this flag before renumbering
        // the stored orders.
        if (!userPreferences.getMoveList()){
            userPreferences.setMoveList(true);
        }
        CategorySettingActivity.categoryAdded = true;
        EventTracker.getInstance().logEvent("category_item_move");
    }

    @Override
    public void onItemSelect(RecyclerView.ViewHolder viewHolder) {
        if (viewHolder != null) {
            // While a row is held, the device vibrates for 50 ms and the row grows by five
            // percent; both are skipped when viewHolder is null.
            ScreenUtils.vibrate(mActivity, 50);
            viewHolder.itemView.setScaleX(1.05f);
            viewHolder.itemView.setScaleY(1.05f);
        }

    }

    /**
     * ButterKnife.bind fills the annotated fields, and the ids here must match the ones the
     * view-binding class looks up.
     */
    public class CategoryHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.h7)
        public TextView cateName;
        @BindView(R.id.o2)
        public ImageView editCate;
        @BindView(R.id.h_)
        public TextView cateNumbs;
        @BindView(R.id.a0y)
        public ImageView cateLock;
        @BindView(R.id.a4h)
        public ImageView moveView;

        public CategoryHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Lets the host handle a lock tap that the adapter hands off instead of opening a password
     * dialog.
     */
    public interface CateLockListener {
        void lockClicked();
    }
}
