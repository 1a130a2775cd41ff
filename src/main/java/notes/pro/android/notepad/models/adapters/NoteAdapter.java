/*
 * Feeds a RecyclerView with cards for a list of Note objects, kept by reference in the public
 * notes field. onCreateViewHolder inflates one layout for every row, and onBindViewHolder picks
 * the normal or locked layer, then fills icons, thumbnail, title and content text, dates and
 * background colours through the private init and manage helpers. A check mode keeps chosen
 * adapter positions in mCheckedSet, and getDeleteSet turns them back into notes. Search text, the
 * fake-unlock flag and the widget-select flag are plain fields read on each bind. Colour choices
 * depend on App.userConfig theme state, the system UI mode and the note's sticky colour.
 */
package notes.pro.android.notepad.models.adapters;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.text.style.BackgroundColorSpan;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.RejectedExecutionException;
import org.apache.commons.lang3.StringUtils;

import notepad.beiwang.jishi.R;

import notes.pro.android.notepad.App;
import notes.pro.android.notepad.async.ChecklistPreviewTask;
import notes.pro.android.notepad.constant.ColorConstants;
import notes.pro.android.notepad.models.Attachment;
import notes.pro.android.notepad.models.Note;
import com.galtetix.notelist.ui.view.SquareImageView;
import notes.pro.android.notepad.ui.adapters.TagAdapterForThumb;
import notes.pro.android.notepad.utils.AttachmentOrderComparator;
import notes.pro.android.notepad.utils.BackgroundHolder;
import notes.pro.android.notepad.utils.BitmapUtils;
import notes.pro.android.notepad.utils.CheckTextStyler;
import notes.pro.android.notepad.utils.ColorResourceHelper;
import notes.pro.android.notepad.utils.date.DateFormatter;
import notes.pro.android.notepad.utils.FilterKeys;
import notes.pro.android.notepad.utils.ThemeUtils;
import notes.pro.android.notepad.view.CheckListView;
import notes.pro.android.notepad.it.feio.android.omninotes.commons.models.Attachable;

public class NoteAdapter extends RecyclerView.Adapter<NoteAdapter.NoteViewHolder> {
    private final Activity mActivity;
    /**
     * Index in notes of the note with the earliest future reminder, set only by manageCloserNote.
     * It stays 0 when no reminder qualifies or the filter type is not 2.
     */
    private int closestNotePosition;
    private boolean expandedView;
    private int layout;
    private SparseBooleanArray selectedItems;
    /**
     * Public and shared with callers; every position this adapter uses indexes into this list.
     */
    public List<Note> notes = null;
    /**
     * Upper bound for manageCloserNote: a reminder is taken only if it is below this value, and
     * each hit lowers the bound to that reminder's time.
     */
    private long closestNoteReminder = Long.parseLong("18464193800000");
    private boolean mIsCheckMode = false;
    /**
     * Adapter positions of checked rows, kept without duplicates by checkItem and selectAll.
     */
    private ArrayList<Integer> mCheckedSet = new ArrayList<>();
    /**
     * Reused result list of getDeleteSet. Callers get this same instance, so a later call changes
     * a list they already hold.
     */
    private ArrayList<Note> deleteIdList = new ArrayList<>();
    /**
     * When true, every bound note has its lock flag cleared in the Note model itself, not only in
     * the view.
     */
    private boolean fakeunLock = false;
    private boolean widgetSelectImgBoolean = false;
    private String searchText = "";
    /**
     * Read once when the adapter is built, so later filter changes do not reach this instance. It
     * drives the reminder search and date formatting.
     */
    private final int navigation = FilterKeys.getFilterType();
    private DeleteListener deleteListener;

    public interface DeleteListener {
    }

    /**
     * The notes list is stored, not copied, so add and remove change the caller's list too.
     * Expanded mode is set only from the layout and is true when that layout is R.layout.ie. The
     * closest reminder is computed once here, on the list as given.
     */
    public NoteAdapter(boolean expandedView, Activity mActivity, int layout, List<Note> notes, DeleteListener deleteListener) {
        this.selectedItems = new SparseBooleanArray();
        this.mActivity = mActivity;
        this.layout = layout;
        this.notes = notes;
        this.expandedView = layout == R.layout.ie;
        manageCloserNote(notes, this.navigation);
        this.deleteListener = deleteListener;
    }

    /**
     * Triggers a full rebind so that every row shows or hides widgetSelectImg.
     */
    public void setWidgetSelectImg(boolean select) {
        this.widgetSelectImgBoolean = select;
        notifyDataSetChanged();
    }

    /**
     * Builds the notes for the checked positions in the order they were checked. With nothing
     * checked it returns the shared list, emptied.
     */
    public ArrayList<Note> getDeleteSet() {
        if (this.mCheckedSet.size() == 0) {
            this.deleteIdList.clear();
        } else {
            this.deleteIdList.clear();
            int i = 0;
            while (i < this.mCheckedSet.size()) {
                // mCheckedSet holds adapter positions, not note ids. They are resolved against the
                // current list, so this must be read before notes is changed. The list is rebuilt
                // on each call.
                this.deleteIdList.add(this.notes.get(this.mCheckedSet.get(i).intValue()));
                i++;
            }
        }
        return this.deleteIdList;
    }

    /**
     * Toggles one position in check mode, so checking the same position twice returns it to
     * unchecked. Outside check mode the row is only redrawn.
     */
    public void checkItem(int dataPos) {
        if (this.mIsCheckMode) {
            if (!this.mCheckedSet.contains(Integer.valueOf(dataPos))) {
                this.mCheckedSet.add(Integer.valueOf(dataPos));
            } else {
                // The Integer box makes this remove(Object), which drops the value; remove(int)
                // would drop the entry at that index instead.
                this.mCheckedSet.remove(Integer.valueOf(dataPos));
            }
        }
        notifyItemChanged(dataPos);
    }

    /**
     * Calling with the current mode does nothing. A real switch in either direction empties the
     * selection and redraws all rows.
     */
    public void setCheckedMode(boolean mIsCheckMode) {
        if (this.mIsCheckMode == mIsCheckMode) {
            return;
        }
        this.mCheckedSet.clear();
        this.mIsCheckMode = mIsCheckMode;
        notifyDataSetChanged();
    }

    public boolean getSelectMode() {
        return this.mIsCheckMode;
    }

    /**
     * Acts only in check mode and toggles. With 3 of 5 rows checked it adds the two missing
     * positions; with all 5 checked it clears them. The size test relies on mCheckedSet having no
     * duplicates.
     */
    public void selectAll() {
        if (this.mIsCheckMode) {
            if (this.mCheckedSet.size() != getItemCount()) {
                for (int i = 0; i < getItemCount(); i++) {
                    if (!this.mCheckedSet.contains(Integer.valueOf(i))) {
                        this.mCheckedSet.add(Integer.valueOf(i));
                    }
                }
            } else {
                this.mCheckedSet.clear();
            }
            notifyDataSetChanged();
        }
    }

    /**
     * Equals the number of checked rows because duplicate positions are never added.
     */
    public int getCheckedNum() {
        return this.mCheckedSet.size();
    }

    /**
     * o must be a Note or the cast throws ClassCastException, and position must lie in 0..size.
     */
    public void add(int position, Object o) {
        this.notes.add(position, (Note) o);
        notifyItemInserted(position);
    }

    /**
     * Each note is looked up and removed in turn, with one removal notification per note found.
     */
    public void remove(List<Note> items) {
        for (Note r : items) {
            remove(r);
        }
    }

    /**
     * The position comes from indexOf, so Note.equals decides the match and only the first equal
     * entry is removed. A note that is not in the list is ignored.
     */
    public void remove(Note note) {
        int position = getPosition(note);
        if (position >= 0) {
            this.notes.remove(note);
            notifyItemRemoved(position);
        }
    }

    public int getClosestNotePosition() {
        return this.closestNotePosition;
    }

    /**
     * Runs only for filter type 2. Each alarm string holds comma-separated times in milliseconds.
     * For each note, the first entry that is later than now and earlier than the best so far wins,
     * and the search moves on to the next note. Example: with now at 1000, note 0 with "500,3000"
     * sets position 0 and bound 3000, then note 1 with "2000" sets position 1 and bound 2000. A
     * non-numeric entry makes Long.parseLong throw NumberFormatException.
     */
    private void manageCloserNote(List<Note> remindersList, int navigation) {
        if (navigation != 2) {
            return;
        }
        int i = 0;
        while (i < remindersList.size()) {
            // now is read again for each note.
            long now = Calendar.getInstance().getTimeInMillis();
            String reminder = remindersList.get(i).getAlarm();
            if (!TextUtils.isEmpty(reminder)) {
                String[] reminders = reminder.split(",");
                for (int j = 0; j < reminders.length; j++) {
                    if (!TextUtils.isEmpty(reminders[j])) {
                        long r = Long.parseLong(reminders[j]);
                        if (now < r && r < this.closestNoteReminder) {
                            this.closestNotePosition = i;
                            this.closestNoteReminder = r;
                            break;
                        }
                    }
                }
            }
            i++;
        }
    }

    /**
     * Returns -1 when the note is absent.
     */
    public int getPosition(Note note) {
        return this.notes.indexOf(note);
    }

    /**
     * Keys the flag by note id, not by adapter position.
     */
    public void addSelectedItem(Integer noteId) {
        this.selectedItems.put(noteId.intValue(), true);
    }

    /**
     * The lock state is written into the Note itself. A category with locked equal to 1 sets it,
     * then fakeunLock clears it, so fake unlock wins when both apply. Locked notes show only the
     * rootLock layer and skip initIcons and initThumbnail.
     */
    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public void onBindViewHolder(NoteViewHolder holder, int position) {
        Note note = this.notes.get(position);
        if (note.getCategory() != null && note.getCategory().getLocked() == 1) {
            note.setLocked(true);
        }
        if (this.fakeunLock) {
            note.setLocked(false);
        }
        if (note.isLocked()) {
            holder.root.setVisibility(View.GONE);
            holder.rootLock.setVisibility(View.VISIBLE);
            // The pin is hidden for locked pinned notes; other pin states leave pinIcon as it was.
            if (note.getPinState() == 1) {
                holder.pinIcon.setVisibility(View.INVISIBLE);
            }
        } else {
            holder.root.setVisibility(View.VISIBLE);
            holder.rootLock.setVisibility(View.GONE);
            initIcons(note, holder);
            initThumbnail(note, holder);
        }
        // In check mode, a checked row gets the ui drawable on the layer that matches its lock
        // state and uj on the other. Unchecked rows, and all rows outside check mode, get uj on
        // both.
        if (this.mIsCheckMode && this.mCheckedSet.contains(Integer.valueOf(position))) {
            if (note.isLocked()) {
                holder.selectedBg.setBackgroundResource(qnet.note.app.R.drawable.uj);
                holder.selectedBgLock.setBackgroundResource(qnet.note.app.R.drawable.ui);
            } else {
                holder.selectedBgLock.setBackgroundResource(qnet.note.app.R.drawable.uj);
                holder.selectedBg.setBackgroundResource(qnet.note.app.R.drawable.ui);
            }
        } else {
            holder.selectedBg.setBackgroundResource(qnet.note.app.R.drawable.uj);
            holder.selectedBgLock.setBackgroundResource(qnet.note.app.R.drawable.uj);
        }
        // This follows widgetSelectImgBoolean on every bind.
        if (this.widgetSelectImgBoolean) {
            holder.widgetSelectImg.setVisibility(View.VISIBLE);
        } else {
            holder.widgetSelectImg.setVisibility(View.GONE);
        }
        // Text, dates and background run for locked and unlocked notes alike, since both layers
        // carry a title, a date and a background.
        initText(note, holder);
        initDates(note, holder);
        manageSelectionColor(note, holder);
    }

    /**
     * Both date views get the same text and colour. Under theme state 1, or state 2 while the UI
     * mode is 33, the colour hinges on matchesNoteColor; otherwise it hinges on
     * matchesStickyColor. A failed match picks colour b5 and a match picks s7.
     */
    private void initDates(Note note, NoteViewHolder holder) {
        String dateText = DateFormatter.formatDate(App.getAppContext(), note, this.navigation);
        holder.date.setText(dateText);

        if (App.userConfig.getThemeState() == 1 || (App.userConfig.getThemeState() == 2 && ThemeUtils.getUiMode(App.getAppContext()) == 33) ? !ColorConstants.ColorMatcher.matchesNoteColor(note) : !ColorConstants.ColorMatcher.matchesStickyColor(note.getStickyColor())) {
            holder.date.setTextColor(App.getAppContext().getResources().getColor(qnet.note.app.R.color.b5));
            holder.noteDateLock.setTextColor(App.getAppContext().getResources().getColor(qnet.note.app.R.color.b5));
        } else {
            holder.date.setTextColor(App.getAppContext().getResources().getColor(R.color.s7));
            holder.noteDateLock.setTextColor(App.getAppContext().getResources().getColor(R.color.s7));
        }
        holder.noteDateLock.setText(dateText);
    }

    /**
     * All work sits in one try, so a RejectedExecutionException from scheduling the checklist task
     * skips the rest of this method, including alarm text and tags. contentChecklist is reset
     * first so a recycled holder does not keep the checklist of its previous note.
     */
    private void initText(Note note, NoteViewHolder holder) {
        try {
            holder.contentChecklist.reset();
            if (note.isChecklist()) {
                // The task runs on the shared thread pool and receives the title, content and
                // checklist views. The title below is set at once, without waiting for the task.
                new ChecklistPreviewTask(this.mActivity, holder.titleText, holder.content, holder.contentChecklist, this.expandedView, note).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, note);
                Spanned[] titleAndContent = DateFormatter.getSpannedTexts(note);
                // An empty title hides titleText, and noteTitleLock is hidden only when the note
                // is locked.
                if (TextUtils.isEmpty(titleAndContent[0])) {
                    holder.titleText.setVisibility(View.GONE);
                    if (note.isLocked()) {
                        holder.noteTitleLock.setVisibility(View.GONE);
                    }
                } else {
                    SpannableStringBuilder titleFirst3 = new SpannableStringBuilder(titleAndContent[0]);
                    CheckTextStyler.style(titleFirst3);
                    holder.titleText.setVisibility(View.VISIBLE);
                    holder.titleText.setText(titleFirst3, TextView.BufferType.SPANNABLE);
                    holder.noteTitleLock.setVisibility(View.VISIBLE);
                    holder.noteTitleLock.setText(titleFirst3, TextView.BufferType.SPANNABLE);
                    holder.noteTitleLockEmpty.setVisibility(View.VISIBLE);
                    // Under theme state 1, or 2 with UI mode 33, a matching note colour gives
                    // title colour so and anything else gives note_card_title. Otherwise a
                    // matching sticky colour gives so and anything else gives note_card_title.
                    if (App.userConfig.getThemeState() == 1 || (App.userConfig.getThemeState() == 2 && ThemeUtils.getUiMode(App.getAppContext()) == 33)) {
                        if (ColorConstants.ColorMatcher.matchesNoteColor(note)) {
                            holder.titleText.setTextColor(App.getAppContext().getResources().getColor(R.color.so));
                            holder.noteTitleLock.setTextColor(App.getAppContext().getResources().getColor(R.color.so));
                        } else {
                            holder.titleText.setTextColor(App.getAppContext().getResources().getColor(qnet.note.app.R.color.note_card_title));
                            holder.noteTitleLock.setTextColor(App.getAppContext().getResources().getColor(qnet.note.app.R.color.note_card_title));
                        }
                    } else if (!ColorConstants.ColorMatcher.matchesStickyColor(note.getStickyColor())) {
                        holder.titleText.setTextColor(App.getAppContext().getResources().getColor(qnet.note.app.R.color.note_card_title));
                        holder.noteTitleLock.setTextColor(App.getAppContext().getResources().getColor(qnet.note.app.R.color.note_card_title));
                    } else {
                        holder.titleText.setTextColor(App.getAppContext().getResources().getColor(R.color.so));
                        holder.noteTitleLock.setTextColor(App.getAppContext().getResources().getColor(R.color.so));
                    }
                }
                // setCheckColor(true) follows the same tests as the title colour: a note-colour
                // match under that theme condition, or a sticky-colour match otherwise.
                if (App.userConfig.getThemeState() == 1 || (App.userConfig.getThemeState() == 2 && ThemeUtils.getUiMode(App.getAppContext()) == 33)) {
                    if (ColorConstants.ColorMatcher.matchesNoteColor(note)) {
                        holder.contentChecklist.setCheckColor(true);
                    } else {
                        holder.contentChecklist.setCheckColor(false);
                    }
                } else if (!ColorConstants.ColorMatcher.matchesStickyColor(note.getStickyColor())) {
                    holder.contentChecklist.setCheckColor(false);
                } else {
                    holder.contentChecklist.setCheckColor(true);
                }
            } else {
                // Plain notes take title and content from getSpannedTexts as elements 0 and 1, and
                // the checklist view is hidden.
                Spanned[] titleAndContent2 = DateFormatter.getSpannedTexts(note);
                if (TextUtils.isEmpty(titleAndContent2[0])) {
                    holder.titleText.setVisibility(View.GONE);
                    if (note.isLocked()) {
                        holder.noteTitleLock.setVisibility(View.GONE);
                    }
                } else {
                    SpannableStringBuilder title2First = new SpannableStringBuilder(titleAndContent2[0]);
                    CheckTextStyler.style(title2First);
                    holder.titleText.setVisibility(View.VISIBLE);
                    holder.titleText.setText(title2First, TextView.BufferType.SPANNABLE);
                    // Matching lowercases the title and looks for searchText as stored.
                    // indexOfIgnoreCase then gives the start, and any exception while building the
                    // span is swallowed, leaving the unhighlighted title.
                    if (!TextUtils.isEmpty(this.searchText) && titleAndContent2[0].toString().toLowerCase().contains(this.searchText)) {
                        BackgroundColorSpan oldTextSpanChange = new BackgroundColorSpan(Color.parseColor("#FFF52D"));
                        try {
                            int sta = StringUtils.indexOfIgnoreCase(titleAndContent2[0], this.searchText);
                            SpannableStringBuilder titleFirst2 = new SpannableStringBuilder(titleAndContent2[0]);
                            // Only the first occurrence is highlighted.
                            titleFirst2.setSpan(oldTextSpanChange, sta, this.searchText.length() + sta, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            holder.titleText.setText(titleFirst2, TextView.BufferType.SPANNABLE);
                        } catch (Exception e2) {
                        }
                    }
                    if (App.userConfig.getThemeState() == 1 || (App.userConfig.getThemeState() == 2 && ThemeUtils.getUiMode(App.getAppContext()) == 33)) {
                        if (ColorConstants.ColorMatcher.matchesNoteColor(note)) {
                            holder.titleText.setTextColor(App.getAppContext().getResources().getColor(R.color.so));
                            holder.noteTitleLock.setTextColor(App.getAppContext().getResources().getColor(R.color.so));
                        } else {
                            holder.titleText.setTextColor(App.getAppContext().getResources().getColor(qnet.note.app.R.color.note_card_title));
                            holder.noteTitleLock.setTextColor(App.getAppContext().getResources().getColor(qnet.note.app.R.color.note_card_title));
                        }
                    } else if (!ColorConstants.ColorMatcher.matchesStickyColor(note.getStickyColor())) {
                        holder.titleText.setTextColor(App.getAppContext().getResources().getColor(qnet.note.app.R.color.note_card_title));
                        holder.noteTitleLock.setTextColor(App.getAppContext().getResources().getColor(qnet.note.app.R.color.note_card_title));
                    } else {
                        holder.titleText.setTextColor(App.getAppContext().getResources().getColor(R.color.so));
                        holder.noteTitleLock.setTextColor(App.getAppContext().getResources().getColor(R.color.so));
                    }
                    // The locked title gets the styled text without the search highlight.
                    holder.noteTitleLock.setVisibility(View.VISIBLE);
                    holder.noteTitleLock.setText(title2First, TextView.BufferType.SPANNABLE);
                    holder.noteTitleLockEmpty.setVisibility(View.VISIBLE);
                }
                holder.contentChecklist.setVisibility(View.GONE);
                // Content is styled and set before its colour is chosen. It is set again below
                // only when non-empty.
                SpannableStringBuilder contentFirst = new SpannableStringBuilder(titleAndContent2[1]);
                CheckTextStyler.style(contentFirst);
                holder.content.setText(contentFirst, TextView.BufferType.SPANNABLE);
                if (App.userConfig.getThemeState() == 1 || (App.userConfig.getThemeState() == 2 && ThemeUtils.getUiMode(App.getAppContext()) == 33)) {
                    if (!ColorConstants.ColorMatcher.matchesNoteColor(note)) {
                        holder.content.setTextColor(App.getAppContext().getResources().getColor(qnet.note.app.R.color.b_));
                    } else {
                        holder.content.setTextColor(App.getAppContext().getResources().getColor(R.color.sf));
                    }
                } else if (!ColorConstants.ColorMatcher.matchesStickyColor(note.getStickyColor())) {
                    holder.content.setTextColor(App.getAppContext().getResources().getColor(qnet.note.app.R.color.b_));
                } else {
                    holder.content.setTextColor(App.getAppContext().getResources().getColor(R.color.sf));
                }
                // INVISIBLE rather than GONE keeps the content's space in the card when it is
                // empty.
                if (titleAndContent2[1].length() > 0) {
                    holder.content.setText(contentFirst, TextView.BufferType.SPANNABLE);
                    holder.content.setVisibility(View.VISIBLE);
                } else {
                    holder.content.setVisibility(View.INVISIBLE);
                }
                // Runs after the visibility choice, so an empty content, which cannot match, stays
                // invisible. The highlighted text replaces the styled content, without
                // CheckTextStyler applied.
                if (!TextUtils.isEmpty(this.searchText) && titleAndContent2[1].toString().toLowerCase().contains(this.searchText)) {
                    BackgroundColorSpan oldTextSpanChangeContent = new BackgroundColorSpan(Color.parseColor("#FFF52D"));
                    try {
                        int sta2 = titleAndContent2[1].toString().toLowerCase().indexOf(this.searchText);
                        String stringContent = titleAndContent2[1].toString();
                        // a match far into the text is shown starting shortly before it
                        if (sta2 > 80) {
                            // Example: a match at index 100 leaves the text from index 80 onward,
                            // and the highlight is found again at 20. The highlighted content
                            // keeps the original case.
                            sta2 -= 20;
                            stringContent = stringContent.substring(sta2);
                            sta2 = stringContent.toLowerCase().indexOf(this.searchText);
                        }
                        SpannableStringBuilder highlightedContent = new SpannableStringBuilder(stringContent);
                        highlightedContent.setSpan(oldTextSpanChangeContent, sta2, this.searchText.length() + sta2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        holder.content.setText(highlightedContent, TextView.BufferType.SPANNABLE);
                    } catch (Exception e3) {
                    }
                }
            }
            // Only the first non-empty alarm is shown: "5000,6000" shows the time for 5000. If no
            // entry is non-empty, alarms keeps the whole string.
            if (TextUtils.isEmpty(note.getAlarm())) {
                holder.alarmTv.setText("");
            } else {
                String alarms = note.getAlarm();
                String[] alarmsList = alarms.split(",");
                for (String alarmEntry : alarmsList) {
                    if (!TextUtils.isEmpty(alarmEntry)) {
                        alarms = alarmEntry;
                        break;
                    }
                }
                holder.alarmTv.setText(DateUtils.formatDateTime(this.mActivity, Long.parseLong(alarms), 1));
            }
            // A null or blank tag string hides the tag row and ends the method early.
            String alltags = note.getTags();
            if (alltags == null || TextUtils.isEmpty(alltags.trim())) {
                holder.tagRecycleView.setVisibility(View.GONE);
                return;
            }
            ArrayList<String> tagList = new ArrayList<>();
            // A single tag is used as is. A list is split on commas with empty pieces dropped, so
            // "work,,home" gives work and home.
            if (!alltags.contains(",")) {
                tagList.add(alltags);
            } else {
                String[] alltagList = alltags.split(",");
                for (int i = 0; i < alltagList.length; i++) {
                    if (!TextUtils.isEmpty(alltagList[i])) {
                        tagList.add(alltagList[i]);
                    }
                }
            }
            if (tagList.size() > 0) {
                // A new layout manager and TagAdapterForThumb are attached on every bind rather
                // than reused.
                TagAdapterForThumb adapter = new TagAdapterForThumb(this.mActivity, tagList);
                holder.tagRecycleView.setLayoutManager(new LinearLayoutManager(this.mActivity, 0, false));
                holder.tagRecycleView.setAdapter(adapter);
                holder.tagRecycleView.setVisibility(View.VISIBLE);
            }
        } catch (RejectedExecutionException e) {
            // the checklist preview task could not be scheduled
        }
    }

    /**
     * alarmIcon shows for any non-null alarm, even an empty string. The pin is hidden for locked
     * notes even when they are pinned.
     */
    public void initIcons(Note note, NoteViewHolder holder) {
        holder.alarmIcon.setVisibility(note.getAlarm() != null ? View.VISIBLE : View.GONE);
        holder.pinIcon.setVisibility(note.getPinState() == 1 ? View.VISIBLE : View.INVISIBLE);
        if (note.isLocked()) {
            holder.pinIcon.setVisibility(View.INVISIBLE);
        }
        if (note.getFavorite() == 1) {
            holder.favIcon.setVisibility(View.VISIBLE);
        } else {
            holder.favIcon.setVisibility(View.GONE);
        }
        // Compact layouts only toggle recordIcon; the expanded layout also shows alarmLayout when
        // there is an alarm or any attachment. recordIcon shows when at least one attachment has
        // mime type audio/amr. The list is cast unchecked, so every element must be an Attachment.
        if (!this.expandedView) {
            if (note.getAlarm() != null || !note.getAttachmentsList().isEmpty()) {
                int volcecount = 0;
                for (Attachment attach : (List<Attachment>) (List) note.getAttachmentsList()) {
                    if (attach.getMime_type() != null && !attach.getMime_type().equals("image/jpeg") && !attach.getMime_type().equals("image/png") && attach.getMime_type().equals("audio/amr")) {
                        volcecount = 1;
                    }
                }
                holder.recordIcon.setVisibility(volcecount != 0 ? View.VISIBLE : View.GONE);
                return;
            }
            holder.recordIcon.setVisibility(View.GONE);
            return;
        }
        // In the expanded layout, a note with neither an alarm nor attachments hides alarmLayout
        // and leaves recordIcon untouched.
        if (note.getAlarm() != null || !note.getAttachmentsList().isEmpty()) {
            holder.alarmLayout.setVisibility(View.VISIBLE);
            int volcecount2 = 0;
            for (Attachment attach2 : (List<Attachment>) (List) note.getAttachmentsList()) {
                if (attach2.getMime_type() != null && !attach2.getMime_type().equals("image/jpeg") && !attach2.getMime_type().equals("image/png") && attach2.getMime_type().equals("audio/amr")) {
                    volcecount2 = 1;
                }
            }
            holder.recordIcon.setVisibility(volcecount2 != 0 ? View.VISIBLE : View.GONE);
        } else {
            holder.alarmLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Layouts without a thumbnail view skip this method entirely, since that binding is optional.
     */
    private void initThumbnail(Note note, NoteViewHolder holder) {
        if (holder.attachmentThumbnail == null) {
            return;
        }
        // Locked notes and notes without attachments get no picture, and their text may take 6
        // lines expanded or 2 compact. Here imgMuch shows only when there is more than one
        // attachment, which can only hold for locked notes.
        if (note.isLocked() || note.getAttachmentsList().isEmpty()) {
            holder.attachmentThumbnail.setVisibility(View.GONE);
            holder.content.setMaxLines(this.expandedView ? 6 : 2);
            if (holder.imgMuch != null) {
                if (note.getAttachmentsList().size() > 1) {
                    holder.imgMuch.setVisibility(View.VISIBLE);
                } else {
                    holder.imgMuch.setVisibility(View.GONE);
                }
            }
            holder.imageContainer.setVisibility(View.GONE);
            return;
        }

        // Counts jpeg and png attachments and stops at the second one: [audio, jpeg, png] shows
        // imgMuch, while a single image hides it.
        int imgNumer = 0;
        for (Attachment attachment : (List<Attachment>) (List) note.getAttachmentsList()) {
            if (attachment.getMime_type() != null && (attachment.getMime_type().equals("image/jpeg") || attachment.getMime_type().equals("image/png"))) {
                imgNumer++;
                ImageView imageView = holder.imgMuch;
                if (imgNumer <= 1) {
                    if (imageView != null) {
                        holder.imgMuch.setVisibility(View.GONE);
                    }
                } else if (imageView != null) {
                    holder.imgMuch.setVisibility(View.VISIBLE);

                    break;
                }
            }
        }

        // With no image at all the loop never touched imgMuch, so it is hidden here.
        if (imgNumer <= 0 && holder.imgMuch != null) {
            holder.imgMuch.setVisibility(View.GONE);
        }

        // The thumbnail candidate is the first of the attachments whose order is 0, after sorting
        // with AttachmentOrderComparator. If none has order 0, the candidate is the first
        // attachment.
        List<? extends Attachable> list = note.getAttachmentsList();
        ArrayList<Attachment> noPosList = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            if (((Attachment) list.get(i)).getOrder() == 0) {
                noPosList.add((Attachment) list.get(i));
            }
        }
        Attachment attach = null;
        if (noPosList.size() > 0) {
            Collections.sort(noPosList, new AttachmentOrderComparator());
            attach = noPosList.get(0);
        }
        if (attach == null) {
            attach = (Attachment) note.getAttachmentsList().get(0);
        }
        // A non-image candidate with a known mime type is swapped for the first jpeg or png in the
        // list. A candidate with a null mime type is kept.
        if (attach != null && attach.getMime_type() != null && !attach.getMime_type().equals("image/jpeg") && !attach.getMime_type().equals("image/png")) {
            Iterator<? extends Attachable> it = note.getAttachmentsList().iterator();
            while (true) {
                if (!it.hasNext()) {
                    break;
                }
                Attachment attachment2 = (Attachment) it.next();
                if (attachment2.getMime_type() != null && (attachment2.getMime_type().equals("image/jpeg") || attachment2.getMime_type().equals("image/png"))) {
                    attach = attachment2;
                    break;
                }
            }
        }
        Uri thumbnailUri = BitmapUtils.getAttachmentUri(this.mActivity, attach);
        // An audio/amr candidate left after that search means no image was found, so the thumbnail
        // is hidden.
        if (attach.getMime_type() != null && attach.getMime_type().equals("audio/amr")) {
            holder.attachmentThumbnail.setVisibility(View.GONE);
        } else {
            // Glide loads the URI with centre crop and rounded corners of 10, caches the
            // transformed result on disk and fades it in.
            Glide.with(this.mActivity).load(thumbnailUri).apply(RequestOptions.bitmapTransform(new MultiTransformation(new CenterCrop(), new RoundedCorners(10))).diskCacheStrategy(DiskCacheStrategy.RESOURCE)).transition(DrawableTransitionOptions.withCrossFade()).into(holder.attachmentThumbnail);
            holder.attachmentThumbnail.setVisibility(View.VISIBLE);
            holder.imageContainer.setVisibility(View.VISIBLE);
        }
        // Whenever an attachment exists, the content is capped at 2 lines, expanded or not.
        holder.content.setMaxLines(2);
    }

    /**
     * Sets the card backgrounds. An empty colour or sticky type 10 falls back to "#B3FCDD86". That
     * default, or any value not starting with '#', is resolved through getStringColorResource for
     * both background views. A '#' colour is parsed directly, and a parse failure is swallowed,
     * leaving the earlier backgrounds.
     */
    private void manageSelectionColor(Note note, NoteViewHolder holder) {

        String color = note.getStickyColor();
        if (TextUtils.isEmpty(color) || note.getStickyType() == 10) {
            color = "#B3FCDD86";
        }

        if (color == null || "#B3FCDD86".equalsIgnoreCase(color) || (!color.startsWith("#"))) {
            getStringColorResource(color, note.getStickyType(), holder.imgBg);
            getStringColorResource(color, note.getStickyType(), holder.imgBgLock);
        } else {
            try {
                // The 9-character #AARRGGBB form keeps RRGGBB. Example:
                // "#80FF0000" gives "#FF0000". Any other length is used as is.
                String colorLight = color.length() == 9 ? "#" + color.substring(3, 9) : color;
                // imgBgLock always takes the full colour. imgBg takes the alpha-stripped form only
                // under theme state 1, or 2 with UI mode 33.
                holder.imgBgLock.setBackgroundColor(Color.parseColor(color));
                if (holder.imgBg != null) {
                    if (App.userConfig.getThemeState() == 1 || (App.userConfig.getThemeState() == 2 && ThemeUtils.getUiMode(App.getAppContext()) == 33)) {
                        holder.imgBg.setBackgroundColor(Color.parseColor(colorLight));
                    } else {
                        holder.imgBg.setBackgroundColor(Color.parseColor(color));
                    }
                }
                // The combined test holds only when color is exactly "#ffffffff". In that case
                // imgBg is overridden under the same theme condition.
                if ((color.equals("#0A000000")
                        || TextUtils.equals(color, "#ffffffff")
                        || TextUtils.equals(color, "#ffffff"))
                        && "#ffffffff".equals(color)) {
                    if (App.userConfig.getThemeState() == 1 || (App.userConfig.getThemeState() == 2 && ThemeUtils.getUiMode(App.getAppContext()) == 33)) {
                        holder.imgBg.setBackgroundColor(Color.parseColor("#863D3C3C"));
                    }
                }
            } catch (Exception exception) {
            }
        }
    }

    /**
     * Sticky type 10 always paints "#B3FCDD86". Otherwise BackgroundHolder maps colour and type to
     * a name that picks the path: a name starting "color" becomes a colour resource, and
     * "grid_color" becomes a drawable set as is. "grid_bg" or "grid_home" becomes a bitmap
     * drawable rebuilt through BitmapUtils, and "#" becomes a parsed colour. Only the colour paths
     * reach setBackgroundColor at the end; the drawable paths return early. Other names and
     * failures leave the background unchanged.
     */
    public void getStringColorResource(String color, int stickyType, ImageView imgbg) {
        int c = 0;
        if (stickyType == 10) {
            c = Color.parseColor("#B3FCDD86");
        } else {
            String color1 = BackgroundHolder.INSTANCE.resolve(color, stickyType);
            if (color1.startsWith("color")) {
                c = ColorResourceHelper.getColor(this.mActivity, color1);
            } else {
                Drawable drawable = ColorResourceHelper.getDrawable(this.mActivity, color1);

                if (color1.startsWith("grid_color")) {
                    imgbg.setBackground(drawable);
                    return;
                } else {
                    if (color1.startsWith("grid_bg") || color1.startsWith("grid_home")) {
                        try {
                            // The cast throws for a drawable that is not a BitmapDrawable. That
                            // exception is caught and the background is left unchanged.
                            BitmapDrawable bitmapDrawable = (BitmapDrawable) ColorResourceHelper.getDrawable(this.mActivity, color1);
                            if (bitmapDrawable != null) {
                                imgbg.setBackground(BitmapUtils.toDrawable(Bitmap.createBitmap(bitmapDrawable.getBitmap())));
                            }

                            return;

                        } catch (Exception e) {

                            return;
                        }
                    } else if (color1.startsWith("#")) {
                        try {
                            c = Color.parseColor(color1);

                        } catch (Exception e2) {

                            return;
                        }
                    } else {
                        return;
                    }
                }
            }
        }
        imgbg.setBackgroundColor(c);
    }

    /**
     * Negative positions give null; a position at or past the end throws IndexOutOfBoundsException
     * from the list.
     */
    public Note getItem(int position) {
        if (position >= 0) {
            return this.notes.get(position);
        }
        return null;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public long getItemId(int position) {
        return position;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public int getItemCount() {
        return this.notes.size();
    }

    /**
     * A note already present is removed and reinserted at position, counted in the shortened list.
     * An absent note is appended at the end and position is ignored: with 3 notes, it goes to
     * index 3.
     */
    public void replace(Note note, int position) {
        if (this.notes.indexOf(note) != -1) {
            remove(note);
        } else {
            position = this.notes.size();
        }
        add(position, note);
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public NoteViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row uses the one layout given to the constructor, whatever viewType is.
        return new NoteViewHolder(LayoutInflater.from(parent.getContext()).inflate(this.layout, parent, false));
    }


    public static class NoteViewHolder extends RecyclerView.ViewHolder {
        @BindView(qnet.note.app.R.id.cm)
        public ImageView alarmIcon;
        @BindView(qnet.note.app.R.id.cq)
        public View alarmLayout;
        @BindView(qnet.note.app.R.id.cn)
        public TextView alarmTv;
        @BindView(qnet.note.app.R.id.dr)
        public SquareImageView attachmentThumbnail;
        @BindView(R.id.h4)
        public View cardLayout;
        @BindView(qnet.note.app.R.id.a6e)
        public TextView content;
        @BindView(qnet.note.app.R.id.a6f)
        public CheckListView contentChecklist;
        @BindView(qnet.note.app.R.id.a6g)
        public TextView date;
        @BindView(qnet.note.app.R.id.pz)
        public ImageView favIcon;
        @BindView(qnet.note.app.R.id.um)
        public View imageContainer;
        @BindView(qnet.note.app.R.id.vb)
        public ImageView imgBg;
        @BindView(qnet.note.app.R.id.vc)
        public ImageView imgBgLock;
        @BindView(qnet.note.app.R.id.vj)
        public ImageView imgMuch;
        @BindView(qnet.note.app.R.id.a11)
        public ImageView lockImage;
        @BindView(qnet.note.app.R.id.a6h)
        public TextView noteDateLock;
        @BindView(qnet.note.app.R.id.a6j)
        public TextView noteTitleLock;
        @BindView(qnet.note.app.R.id.a6k)
        public View noteTitleLockEmpty;
        @BindView(qnet.note.app.R.id.a7r)
        public FrameLayout parentView;
        @BindView(qnet.note.app.R.id.a8n)
        public ImageView pinIcon;
        @BindView(qnet.note.app.R.id.aa6)
        public ImageView recordIcon;
        @BindView(qnet.note.app.R.id.abm)
        public View root;
        @BindView(qnet.note.app.R.id.abq)
        public View rootLock;
        @BindView(qnet.note.app.R.id.adf)
        public ImageView selectedBg;
        @BindView(qnet.note.app.R.id.adg)
        public ImageView selectedBgLock;
        @BindView(R.id.aiw)
        public RecyclerView tagRecycleView;
        @BindView(qnet.note.app.R.id.a6i)
        public TextView titleText;
        @BindView(qnet.note.app.R.id.aqn)
        public ImageView widgetSelectImg;

        public NoteViewHolder(View rootView) {
            super(rootView);
            ButterKnife.bind(this, rootView);
        }
    }

    /**
     * Takes effect at the next bind, since no notification is sent here.
     */
    public void setFakeUnlock(boolean b) {
        this.fakeunLock = b;
    }

    /**
     * Read on the next bind, and no refresh is sent here. Title and content are lowercased before
     * searchText is looked for, and an empty value turns highlighting off.
     */
    public void setSearched(String sCurFilter) {
        this.searchText = sCurFilter;
    }
}
