/*
 * Shows notes as RecyclerView rows in a title list, an expanded list or a grid, with locked notes
 * reduced to a title, date and lock icon. The adapter keeps two parallel lists: the notes field,
 * read by position when binding, and an AsyncListDiffer of small snapshots (id, last-modified
 * time, category lock) that drives item count, stable ids and change animations. setNotes,
 * appendNotes and moveItem each update both lists in the same order. Binding picks a holder by
 * view type, then fills title, body or checklist, thumbnail, tags, date and icons, sizing rows by
 * the system font scale. A held press starts an ItemTouchHelper drag, and moveItem reorders rows
 * only within the same pinned group.
 */
package com.galtetix.notelist.ui.page.adapter;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.StaticLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.AsyncListDiffer;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.bumptech.glide.signature.ObjectKey;
import com.galtetix.notelist.R;
import com.galtetix.notelist.constants.Constants;
import com.galtetix.notelist.data.bean.Note;
import com.galtetix.notelist.data.bean.NoteBgBean;
import com.galtetix.notelist.data.bean.NoteParseBean;
import com.galtetix.notelist.data.bean.NoteSnapshot;
import com.galtetix.notelist.data.bean.TodoItem;
import com.galtetix.notelist.ui.page.helper.SettingsHelper;
import com.galtetix.notelist.util.ScreenUtils;
import com.pridelor.libbase.login.UserInfoManager;
import com.pridelor.libbase.qlog.QLog;

import app.log2.AppContextHolder;
import app.notes.AppVariant;
import app.files.FileUtils;
import app.util3.ImageFileManager;
import app.util3.NoteFileCrypto;
import app.util3.NoteParseUtils;
import app.util3.NotePreloadManager;
import app.util3.OssResourceManager;
import app.util3.ThemeColors;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import notes.easy.android.mynotes.models.EmojiManager;
import notes.easy.android.mynotes.models.ResNoteBgManager;
import notes.easy.android.mynotes.view.ChecklistLinearLayout;
import notes.easy.android.mynotes.view.NoteBgHomeView;
import notes.easy.android.mynotes.view.RatioFrameLayout;

public class NoteAdapter extends RecyclerView.Adapter<NoteAdapter.NoteViewHolder> {
    public static final String TAG = "NoteAdapter";
    /**
     * getItemViewType only returns TYPE_RATIO_GRID, TYPE_HEIGHT_EXPANDED and TYPE_TITLE_LIST;
     * TYPE_RATIO_LIST is used instead as the showType value that selects the compact title-only
     * binding.
     */
    public static final int TYPE_RATIO_LIST = 3, TYPE_RATIO_GRID = 4;
    public static final int TYPE_HEIGHT_LIST = 7, TYPE_HEIGHT_EXPANDED = 8;
    public static final int TYPE_TITLE_LIST = 9, TYPE_TITLE_EXPANDED = 10;

    /**
     * System font scale, read once in the constructor; every row height and ratio is multiplied by
     * it, so a scale of 1.5 turns a 100px base dimension into 150px.
     */
    public final float fontScale;
    /**
     * Milliseconds a finger must stay down before the touch listener tries to start a drag.
     */
    public final int longPressDelay = 700;

    /**
     * Holds the snapshot list that getItemCount and getItemId read; it changes only through
     * submitList, and the diff runs off the main thread before the new list takes effect.
     */
    public final AsyncListDiffer<NoteSnapshot> listDiffer;
    /**
     * Cached date pattern, filled lazily by formatDate and compared by refreshDateFormat to decide
     * whether every row needs rebinding.
     */
    public String dateFormatPattern;

    /**
     * Notes in display order, read by getNote during binding and clicks; it must keep the same
     * order as the differ's snapshot list, since positions taken from one are used to index the
     * other.
     */
    public List<Note> notes = new ArrayList<>();
    /**
     * Layout mode: 1 gives the grid, 2 the expanded list, and any other value the title list; the
     * value TYPE_RATIO_LIST also switches binding to title-only rows.
     */
    public int showType = TYPE_RATIO_LIST;
    public Constants.NoteListType noteListType = Constants.NoteListType.DEFAULT;
    /**
     * When true, every row shows its selection marker, set from the note's isChecked flag.
     */
    public boolean selectMode = false;
    /**
     * Lets category-locked notes be shown as locked; a note's own locked flag is not affected by
     * it.
     */
    public boolean categoryLockEnabled = true;
    public boolean locked = false;
    /**
     * While true, the pre-draw measuring of a row's body is postponed.
     */
    public boolean dragging = false;
    /**
     * A non-empty keyword turns on highlighting and makes the diff treat every row as changed.
     */
    public String searchKeyword;
    /**
     * Set only while attached; used to save and restore the scroll position and to find the holder
     * to drag.
     */
    public RecyclerView recyclerView;
    public ItemActionListener listener;
    public ItemTouchHelper itemTouchHelper;
    public int width;

    /**
     * Callbacks for a tap, a long press, and a held press in a list that can't be reordered.
     */
    public interface ItemActionListener {
        void onItemClick(Note note, int position);

        void onDragUnavailable();

        void onItemLongClick(Note noteData, View view);
    }

    /**
     * Base holder with the two views every row binds: the selection marker and the note
     * background, the latter checked for null before use.
     */
    public static class NoteViewHolder extends RecyclerView.ViewHolder {
        public ImageView selectedBg;

        public NoteBgHomeView noteBgView;

        public NoteViewHolder(View v) {
            super(v);
            selectedBg = v.findViewById(R.id.selected_bg);
            noteBgView = v.findViewById(R.id.img_bg);
        }
    }

    /**
     * Finds the views of an unlocked note row; any id missing from the inflated layout leaves its
     * field null.
     */
    public class NoteViewUnlockedHolder extends NoteViewHolder {
        public ImageView pinIcon, attachmentThumbnail;
        public View imageContainer, alarmLayout2, contentLayout;
        public ImageView moreImagesIcon, favIcon, recordIcon, attachIcon, alarmIcon;
        public RecyclerView tagRecycler;
        public TextView dateText, alarmText;
        public TextView titleText;

        public NoteViewUnlockedHolder(View v) {
            super(v);
            pinIcon = v.findViewById(R.id.pin);
            imageContainer = v.findViewById(R.id.image_container);
            attachmentThumbnail = v.findViewById(R.id.attachmentThumbnail);
            moreImagesIcon = v.findViewById(R.id.img_much);
            tagRecycler = v.findViewById(R.id.tag_recycler);
            alarmLayout2 = v.findViewById(R.id.alarm_layout);
            favIcon = v.findViewById(R.id.favIcon);
            recordIcon = v.findViewById(R.id.recordIcon);
            attachIcon = v.findViewById(R.id.affixIcon);
            alarmText = v.findViewById(R.id.alarm_data);
            alarmIcon = v.findViewById(R.id.alarmIcon);
            dateText = v.findViewById(R.id.note_date);
            contentLayout = v.findViewById(R.id.note_content_layout);
            titleText = v.findViewById(R.id.note_title);
        }
    }

    /**
     * Holder for a row that only shows the locked state; its height is set once here from the view
     * type given at creation.
     */
    public class NoteViewLockHolder extends NoteViewHolder {

        public ImageView pinIcon;
        public ConstraintLayout rootLayout;
        public RatioFrameLayout ratioLayout;
        public View lockLayout;

        public ImageView lockImage;
        public TextView lockDateText, lockTitleText;

        public NoteViewLockHolder(@NonNull View v, int itemViewType) {
            super(v);
            this.pinIcon = v.findViewById(R.id.pin);
            this.lockLayout = v.findViewById(R.id.note_lock_layout);
            this.lockImage = v.findViewById(R.id.lock_img);
            this.lockTitleText = v.findViewById(R.id.note_title_lock);
            this.lockDateText = v.findViewById(R.id.note_date_lock);
            this.rootLayout = v.findViewById(R.id.cl_note_layout);
            this.ratioLayout = v.findViewById(R.id.rf_ratio_root);
            NoteAdapter.this.applyItemHeight(ratioLayout, rootLayout, itemViewType);
        }
    }

    /**
     * Every view type returned by getItemViewType is created with this holder; it carries both the
     * locked and unlocked views, so one row can switch between them when rebound, and it sizes
     * itself from the view type once at creation.
     */
    public class NoteViewHolderV2 extends NoteViewUnlockedHolder {
        public CardView cardView;
        public ConstraintLayout rootLayout;
        public RatioFrameLayout ratioLayout;
        public View contentContainer;

        public View lockLayout;

        public ImageView lockImage;
        public TextView contentText, lockDateText, lockTitleText;
        public ChecklistLinearLayout checklistView;
        /**
         * Path of the first image last bound to this row, or null; a running download checks it to
         * avoid drawing into a row that has since been rebound to another note.
         */
        public String thumbnailPath;

        public NoteViewHolderV2(@NonNull View v, int itemViewType) {
            super(v);
            this.contentText = v.findViewById(R.id.note_content);
            this.checklistView = v.findViewById(R.id.note_content_checklist);
            this.lockLayout = v.findViewById(R.id.note_lock_layout);
            this.lockImage = v.findViewById(R.id.lock_img);
            this.lockTitleText = v.findViewById(R.id.note_title_lock);
            this.lockDateText = v.findViewById(R.id.note_date_lock);
            this.rootLayout = v.findViewById(R.id.cl_note_layout);
            this.ratioLayout = v.findViewById(R.id.rf_ratio_root);
            cardView = v.findViewById(R.id.root);
            contentContainer = v.findViewById(R.id.note_content_layout);
            NoteAdapter.this.applyItemHeight(ratioLayout, rootLayout, itemViewType);
        }
    }

    /**
     * Created by onCreateViewHolder for any view type other than grid, expanded list and title
     * list.
     */
    public class NoteViewTextHolder extends NoteViewUnlockedHolder {

        public TextView contentText;

        public NoteViewTextHolder(@NonNull View v) {
            super(v);
            this.contentText = v.findViewById(R.id.note_content);
        }
    }

    public NoteAdapter() {
        // Stable ids come from the snapshot ids, so RecyclerView keeps views and animations tied
        // to a note across updates.
        setHasStableIds(true);
        fontScale = AppContextHolder.getAppContext().getResources().getConfiguration().fontScale;
        QLog.debugWithTag(TAG, "fontScale : " + fontScale);
        // Without a search keyword, rows match by id and count as unchanged while modified time
        // and category lock are equal; an edit that keeps the modified time is not rebound. With a
        // keyword both checks return false, so every row is removed and re-added and its
        // highlighting redone.
        listDiffer = new AsyncListDiffer<>(this, new DiffUtil.ItemCallback<>() {
            @Override
            public boolean areItemsTheSame(@NonNull NoteSnapshot oldItem, @NonNull NoteSnapshot newItem) {
                if (!TextUtils.isEmpty(searchKeyword)) {
                    return false;
                }
                return oldItem.id == newItem.id;
            }

            @Override
            public boolean areContentsTheSame(@NonNull NoteSnapshot oldItem, @NonNull NoteSnapshot newItem) {
                if (!TextUtils.isEmpty(searchKeyword)) {
                    return false;
                }
                return oldItem.id == newItem.id && oldItem.lastModifiedTime == newItem.lastModifiedTime
                        && oldItem.categoryLocked == newItem.categoryLocked;
            }
        });
    }

    /**
     * Shows the more-images badge when the note has several images, then loads the first image
     * into the thumbnail, from the local file when it exists or otherwise by downloading the
     * note's remote copy. The Glide signature is the path plus the file's modification time, so a
     * newer file on disk gives a new cache key and Glide misses the old entry. With no images, the
     * thumbnail is hidden and cleared.
     */
    public static void bindThumbnail(Note data, NoteViewHolderV2 viewHolderV2) {
        if (data.noteParseBean.images.size() > 1 || data.noteParseBean.hasMultiImages) {
            viewHolderV2.moreImagesIcon.setVisibility(View.VISIBLE);
        } else {
            viewHolderV2.moreImagesIcon.setVisibility(View.GONE);
        }
        if (!data.noteParseBean.images.isEmpty()) {
            int[] size = NotePreloadManager.getThumbnailSize(AppContextHolder.getAppContext());
            final String filePath = data.noteParseBean.images.get(0);
            viewHolderV2.thumbnailPath = filePath;
            final File file = new File(filePath);
            final String signature = data.noteParseBean.images.get(0) + file.lastModified();
            if (viewHolderV2.imageContainer.getVisibility() == View.GONE) {
                viewHolderV2.imageContainer.setVisibility(View.VISIBLE);
            }
            // Glide requests are tied to the base context wrapped by the view's context, not to
            // the view itself.
            Context context = ((ContextWrapper) viewHolderV2.attachmentThumbnail.getContext()).getBaseContext();
            // Cancels whatever an earlier bind of this recycled view was loading, so an old note's
            // image can't land here.
            Glide.with(viewHolderV2.attachmentThumbnail).clear(viewHolderV2.attachmentThumbnail);
            if (file.exists()) {
                Glide.with(context).load(file).diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                        .signature(new ObjectKey(signature))
                        .transition(DrawableTransitionOptions.withCrossFade())
                        .override(size[0], size[1]).transform(new CenterCrop())
                        .into(viewHolderV2.attachmentThumbnail);
            } else {
                // The remote copy is fetched as a raw file and kept in Glide's data cache under
                // the same signature as the local load.
                Glide.with(context)
                        .asFile()
                        .load(OssResourceManager.getInstance().getRemoteUrl(data.getId(),
                                FileUtils.getFileName(filePath)))
                        .diskCacheStrategy(DiskCacheStrategy.DATA)
                        .signature(new ObjectKey(signature))
                        .into(new CustomTarget<File>() {
                            @Override
                            public void onResourceReady(@NonNull File resource, @Nullable Transition<? super File> transition) {
                                if (UserInfoManager.getInstance().isLogin()) {
                                    // 解密
                                    NoteFileCrypto.decrypt(resource, UserInfoManager.getInstance().getOpenId());
                                }
                                // The downloaded file is handed to ImageFileManager.copyImageAsync
                                // together with the local path; once a file exists there, later
                                // binds take the local branch.
                                ImageFileManager.copyImageAsync(resource, file);
                                // The holder may have been rebound during the download; if its
                                // thumbnailPath no longer matches, nothing is drawn here.
                                if (!filePath.equals(viewHolderV2.thumbnailPath)) {
                                    return;
                                }
                                Glide.with(context)
                                        .load(resource)
                                        .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                                        .signature(new ObjectKey(signature))
                                        .transition(DrawableTransitionOptions.withCrossFade())
                                        .override(size[0], size[1]).transform(new CenterCrop())
                                        .into(viewHolderV2.attachmentThumbnail);

                            }

                            @Override
                            public void onLoadCleared(@Nullable Drawable placeholder) {

                            }
                        });
            }
        } else {
            if (viewHolderV2.imageContainer.getVisibility() == View.VISIBLE) {
                viewHolderV2.imageContainer.setVisibility(View.GONE);
            }
            // Clearing the bitmap and the path keeps a recycled row from showing, or later
            // accepting, the previous note's picture.
            viewHolderV2.attachmentThumbnail.setImageBitmap(null);
            viewHolderV2.thumbnailPath = null;
        }
    }

    /**
     * An empty or missing tag list still gets a fresh empty adapter before the list is hidden, so
     * a recycled row drops the previous note's tags; otherwise the tags go into a horizontal list
     * with a new layout manager on each bind.
     */
    public static void bindTags(Note data, NoteViewHolderV2 viewHolder) {
        if (data.tags == null || data.tags.isEmpty()) {
            TagAdapterForThumb adapter = new TagAdapterForThumb(viewHolder.itemView.getContext(),
                    data.tags == null ? new ArrayList<>() : new ArrayList<>(data.tags));
            viewHolder.tagRecycler.setAdapter(adapter);
            viewHolder.tagRecycler.setVisibility(View.GONE);
            return;
        }

        TagAdapterForThumb adapter = new TagAdapterForThumb(viewHolder.itemView.getContext(), new ArrayList<>(data.tags));
        viewHolder.tagRecycler.setLayoutManager(new LinearLayoutManager(viewHolder.itemView.getContext(), LinearLayoutManager.HORIZONTAL, false));
        viewHolder.tagRecycler.setAdapter(adapter);
        viewHolder.tagRecycler.setVisibility(View.VISIBLE);
    }


    /**
     * Looks up the note by the holder's position at click time; a holder that is no longer bound
     * yields no note, so the click is ignored.
     */
    private void onItemClick(NoteViewHolder holder, View itemView) {
        if (listener == null) {
            return;
        }
        int adapterPosition = holder.getBindingAdapterPosition();
        Note data = getNote(adapterPosition);
        if (data == null) {
            return;
        }
        listener.onItemClick(data, adapterPosition);
    }

    /**
     * Returns the first comma-separated part that parses as a long after trimming, or -1 for null,
     * empty or wholly unparseable input; for example "x, 42,7" skips "x" and returns 42.
     */
    public static long parseAlarmTime(String alarm) {
        if (TextUtils.isEmpty(alarm)) return -1;

        String[] parts = alarm.split(",");
        for (String part : parts) {
            if (!TextUtils.isEmpty(part)) {
                try {
                    return Long.parseLong(part.trim());
                } catch (NumberFormatException ignored) {
                }
            }
        }
        return -1;
    }

    /**
     * Sets the row size for a view type. Ratio types scale the frame's default ratio by fontScale;
     * height types set a fixed height equal to the matching dimension times fontScale, truncated
     * to whole pixels, so 101px at scale 1.5 becomes 151. Height types need a non-null layout, and
     * other view types leave the views alone.
     */
    public final void applyItemHeight(RatioFrameLayout ratioLayout, ConstraintLayout layout, int itemViewType) {
        switch (itemViewType) {
            case TYPE_RATIO_LIST, TYPE_RATIO_GRID:
                if (ratioLayout != null) {
                    ratioLayout.setRatio(RatioFrameLayout.DEFAULT_RATIO * fontScale);
                }
                break;
            case TYPE_HEIGHT_LIST, TYPE_HEIGHT_EXPANDED:
                Resources resource = AppContextHolder.getAppContext().getResources();
                float height = resource.getDimension(R.dimen.note_item_height_list);
                ViewGroup.LayoutParams params = layout.getLayoutParams();
                height *= fontScale;
                params.height = (int) height;
                layout.setLayoutParams(params);
                break;
            case TYPE_TITLE_LIST, TYPE_TITLE_EXPANDED:
                float titleHeight = AppContextHolder.getAppContext().getResources().getDimension(R.dimen.note_item_title_height_list);
                ViewGroup.LayoutParams titleParams = layout.getLayoutParams();
                titleHeight *= fontScale;
                titleParams.height = (int) titleHeight;
                layout.setLayoutParams(titleParams);
            default:
                break;
        }
    }

    /**
     * The date on a locked row uses the same time as the list's sort order, coloured to suit the
     * note's background.
     */
    public final void bindLockedDate(Note data, NoteBgBean noteBgBean, NoteViewHolderV2 viewHolderV2) {
        viewHolderV2.lockImage.setImageResource(R.drawable.ic_lock_blue2);
        String format = formatDate(getSortTime(data));
        setDateTheme(noteBgBean.isDarkBg(), viewHolderV2.lockDateText);
        viewHolderV2.lockDateText.setText(format);
    }

    /**
     * Without a parsed title, the locked row shows no title text, so the body stays hidden.
     */
    public final void bindLockedTitle(Note data, NoteBgBean noteBgBean, NoteViewHolderV2 v2) {
        setTitleTheme(noteBgBean.isDarkBg(), v2.lockTitleText);
        // An empty title only blanks the text and leaves the view's visibility as it was.
        if (TextUtils.isEmpty(data.noteParseBean.titleSpannable)) {
            v2.lockTitleText.setText("");
        } else {
            v2.lockTitleText.setVisibility(View.VISIBLE);
            SpannableStringBuilder ssb = data.noteParseBean.titleSpannable;
            // With a keyword, NoteParseUtils.highlightKeyword gets the title and the view, and the
            // emoji pass is skipped.
            if (!TextUtils.isEmpty(searchKeyword)) {
                NoteParseUtils.highlightKeyword(ssb, v2.lockTitleText, searchKeyword);
            } else {
                EmojiManager.parseCharSequence(ssb);
                v2.lockTitleText.setText(ssb, TextView.BufferType.SPANNABLE);
            }
        }
    }

    /**
     * Without a keyword, the body is set only when contentText is currently visible.
     * onBindViewHolder therefore sets that visibility (hidden for checklists) before calling this,
     * and a hidden view gets empty text.
     */
    public final void bindContent(Note data, NoteViewHolderV2 viewHolderV2) {
        if (!TextUtils.isEmpty(searchKeyword)) {
            NoteParseUtils.highlightKeyword(data.noteParseBean.spannableStringBuilder, viewHolderV2.contentText, searchKeyword);
        } else {
            if (data != null && data.noteParseBean != null
                    && data.noteParseBean.spannableStringBuilder != null
                    && !TextUtils.isEmpty(data.noteParseBean.spannableStringBuilder.toString())
                    && viewHolderV2.contentText.getVisibility() == View.VISIBLE) {
                setContentText(viewHolderV2.contentText, data.noteParseBean.spannableStringBuilder);
            } else {
                viewHolderV2.contentText.setText("");
            }
        }
    }

    /**
     * The taller dimension is used only on a phone in portrait when the note has at least one tag;
     * tablets and landscape always use the base height. Layout params are reset only when the
     * height actually changes, which avoids a needless relayout on every bind. A note with a picture
     * is as tall as its title, text, thumbnail and date.
     */
    public final void applyCardHeight(ConstraintLayout rootLayout, Note data) {
        if (!data.noteParseBean.images.isEmpty()) {
            if (rootLayout.getLayoutParams().height != ViewGroup.LayoutParams.WRAP_CONTENT) {
                rootLayout.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
                rootLayout.setLayoutParams(rootLayout.getLayoutParams());
            }
            return;
        }
        if (data.tags == null || data.tags.isEmpty() || ScreenUtils.isTablet(AppContextHolder.getAppContext()) || ScreenUtils.isLandscape(AppContextHolder.getAppContext())) {
            float height = AppContextHolder.getAppContext().getResources().getDimension(R.dimen.note_item_height_list);
            ViewGroup.LayoutParams params = rootLayout.getLayoutParams();
            height *= fontScale;
            if (params.height != (int) height) {
                params.height = (int) height;
                rootLayout.setLayoutParams(params);
            }
            return;
        }

        float customHeight = AppContextHolder.getAppContext().getResources().getDimension(R.dimen.note_item_height_list2);
        ViewGroup.LayoutParams params = rootLayout.getLayoutParams();
        customHeight *= fontScale;
        if (params.height != (int) customHeight) {
            params.height = (int) customHeight;
            rootLayout.setLayoutParams(params);
        }
    }

    /**
     * Same rule as applyCardHeight without the picture case: the taller title dimension is used
     * only on a phone in portrait for a note with tags, and the layout is reset only when the
     * truncated height differs.
     */
    public final void applyTitleHeight(ConstraintLayout rootLayout, Note data) {
        if (data.tags == null || data.tags.isEmpty() || ScreenUtils.isTablet(AppContextHolder.getAppContext()) || ScreenUtils.isLandscape(AppContextHolder.getAppContext())) {
            float height = AppContextHolder.getAppContext().getResources().getDimension(R.dimen.note_item_title_height_list);
            ViewGroup.LayoutParams params = rootLayout.getLayoutParams();
            height *= fontScale;
            if (params.height != (int) height) {
                params.height = (int) height;
                rootLayout.setLayoutParams(params);
            }
            return;
        }

        float customHeight = AppContextHolder.getAppContext().getResources().getDimension(R.dimen.note_item_title_height_list2);
        ViewGroup.LayoutParams params = rootLayout.getLayoutParams();
        customHeight *= fontScale;
        if (params.height != (int) customHeight) {
            params.height = (int) customHeight;
            rootLayout.setLayoutParams(params);
        }
    }

    /**
     * Moves a note during a drag, applying the same remove-and-insert to notes and to the differ's
     * snapshots so both keep one order; moving 4 to 1 removes index 4 and inserts it at 1,
     * shifting 1 to 3 down by one. Equal positions, an out-of-range index, or a move between a
     * pinned and an unpinned note do nothing, which keeps pinned notes in their own group.
     */
    public void moveItem(int fromPosition, int toPosition) {
        QLog.debugWithTag(TAG, "moveItems fromPosition : " + fromPosition + " toPosition : " + toPosition);
        if (fromPosition == toPosition) {
            return;
        }

        Note fromNote = getNote(fromPosition);
        Note toNote = getNote(toPosition);
        if (fromNote == null || toNote == null) {
            return;
        }

        // The differ's current list is read-only, so a copy is reordered and submitted.
        List<NoteSnapshot> currentList = new ArrayList<>(listDiffer.getCurrentList());
        if (fromPosition >= currentList.size() || toPosition >= currentList.size()) {
            return;
        }

        if (fromNote.isPinned != toNote.isPinned) {
            return;
        }

        // Saves the first visible row and its top offset before the change; this works for a
        // linear layout only.
        RecyclerView.LayoutManager layoutManager = recyclerView != null ? recyclerView.getLayoutManager() : null;
        int firstVisibleItem = 0;
        int offset = 0;

        if (layoutManager instanceof LinearLayoutManager) {
            LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
            firstVisibleItem = linearLayoutManager.findFirstVisibleItemPosition();
            View firstVisibleView = linearLayoutManager.findViewByPosition(firstVisibleItem);
            offset = firstVisibleView != null ? firstVisibleView.getTop() : 0;
        }

        notes.remove(fromPosition);
        notes.add(toPosition, fromNote);

        NoteSnapshot snapshot = currentList.remove(fromPosition);
        currentList.add(toPosition, snapshot);

        int firstPosition = firstVisibleItem;
        int offsetPosition = offset;
        RecyclerView.LayoutManager managerRef = layoutManager;
        listDiffer.submitList(currentList, new Runnable() {
            @Override
            public void run() {
                // Only when the list was at its top is that position restored with its old offset
                // once the diff is applied, so the row now at index 0 stays in view.
                if (firstPosition == 0 && managerRef instanceof LinearLayoutManager) {
                    ((LinearLayoutManager) managerRef).scrollToPositionWithOffset(firstPosition, offsetPosition);
                }
            }
        });
    }

    /**
     * Fallback title taken from the body: at most its first 100 characters, spans kept. A
     * 250-character body shows characters 0 to 99, and a missing or empty body blanks the view.
     */
    public final void bindTitle(Note data, TextView textView) {
        if (data.noteParseBean != null) {
            SpannableStringBuilder builder = data.noteParseBean.spannableStringBuilder;

            if (builder != null && !TextUtils.isEmpty(builder)) {
                int length = Math.min(builder.length(), 100);
                textView.setText(builder.subSequence(0, length), TextView.BufferType.SPANNABLE);
                return;
            }
        }
        textView.setText("");
    }


    /**
     * Returns null for a null list or any index outside it, including RecyclerView.NO_POSITION.
     */
    public Note getNote(int position) {
        if (notes == null || position < 0 || position >= notes.size()) {
            return null;
        }
        return notes.get(position);
    }

    /**
     * Binds one row: background and selection first, then either the locked view or the unlocked
     * content, then click, touch and long-press listeners. The cast to NoteViewHolderV2 holds for
     * every view type getItemViewType returns, since onCreateViewHolder builds each of them with
     * that class.
     */
    @Override
    public void onBindViewHolder(@NonNull NoteViewHolder holder, int position) {
        Note data = getNote(position);
        if (data == null) {
            return;
        }

        NoteBgBean noteBgBean = ResNoteBgManager.getInstance().getHomeListNoteBg(data.stickyColor, data.stickyType, data.bgId);

        if (holder.noteBgView != null) {
            holder.noteBgView.setNoteBg(noteBgBean, false);
        }

        // Outside select mode the marker is also unselected, so a recycled row doesn't keep an
        // earlier note's checked state.
        if (selectMode) {
            holder.selectedBg.setVisibility(View.VISIBLE);
            holder.selectedBg.setSelected(data.isChecked);
        } else {
            holder.selectedBg.setVisibility(View.GONE);
            holder.selectedBg.setSelected(false);
        }

        // 锁定笔记 或者 分类笔记  加密了
        if ((data.locked || (data.noteParseBean.isCategoryLock && categoryLockEnabled)) && SettingsHelper.isNoteLockEnable()) {
            // A row is shown locked when the note itself is locked, or its category is locked
            // while category locking is enabled, and only while note locking is on in settings;
            // hiding the content container keeps the body from being drawn.
            NoteViewHolderV2 viewHolderV2 = (NoteViewHolderV2) holder;
            viewHolderV2.lockLayout.setVisibility(View.VISIBLE);
            viewHolderV2.contentContainer.setVisibility(View.GONE);
            bindLockedTitle(data, noteBgBean, viewHolderV2);
            bindLockedDate(data, noteBgBean, viewHolderV2);
            viewHolderV2.pinIcon.setVisibility(data.isPinned ? View.VISIBLE : View.GONE);
            // Row size is reapplied because an unlocked bind of this recycled row may have given
            // it a different height or ratio.
            applyItemHeight(viewHolderV2.ratioLayout, viewHolderV2.rootLayout, getItemViewType(position));
        } else {
            // 内容不加密
            NoteViewHolderV2 viewHolderV2 = (NoteViewHolderV2) holder;
            viewHolderV2.lockLayout.setVisibility(View.GONE);
            viewHolderV2.contentContainer.setVisibility(View.VISIBLE);
            String dateString = formatDate(getSortTime(data));
            viewHolderV2.dateText.setText(dateString);

            // Date weight comes from a boolean resource, applied on top of the view's current
            // typeface.
            int fontStyle = AppContextHolder.getAppContext().getResources().getBoolean(R.bool.home_note_list_date_bold) ? Typeface.BOLD : Typeface.NORMAL;
            viewHolderV2.dateText.setTypeface(viewHolderV2.dateText.getTypeface(), fontStyle);
            // 是否置顶
            viewHolderV2.pinIcon.setVisibility(data.isPinned ? View.VISIBLE : View.GONE);

            // Title-only mode: the row height follows applyTitleHeight, and the parsed title or,
            // without one, the start of the body fills the title line; no thumbnail, body or alarm
            // is bound.
            if (showType == TYPE_RATIO_LIST) {
                applyTitleHeight(viewHolderV2.rootLayout, data);
                viewHolderV2.titleText.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(data.noteParseBean.titleSpannable)) {
                    viewHolderV2.titleText.setText(data.noteParseBean.titleSpannable);
                } else {
                    bindTitle(data, viewHolderV2.titleText);
                }
            } else {
                // Other modes bind thumbnail, body or checklist, alarm and title.
                bindThumbnail(data, viewHolderV2);
                // Each bind adds a pre-draw listener that, once the row is laid out, counts the
                // whole lines of body that fit in contentText's height and caps them at 6, or 5
                // with a title; line bottoms of 20, 40, 60, 80 and 100 in a 90px view give 4
                // lines. While dragging it returns early without removing itself, so it runs again
                // on a later frame.
                holder.itemView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                    @Override
                    public boolean onPreDraw() {
                        if (dragging) {
                            return true;
                        }

                        int maxLinesHad = 6;
                        // Removed before measuring, so it runs once per bind even if measuring
                        // throws.
                        holder.itemView.getViewTreeObserver().removeOnPreDrawListener(this);
                        try {
                            StaticLayout one = ChecklistLinearLayout.createStaticLayout(viewHolderV2.contentText, viewHolderV2.contentText.getText(), viewHolderV2.contentText.getWidth());
                            int visibleHeight = viewHolderV2.contentText.getHeight();
                            int lines = 0;
                            for (int y = 0; y < one.getLineCount(); y++) {
                                if (one.getLineBottom(y) > visibleHeight) {
                                    break;
                                }
                                lines++;
                            }
                            if (!TextUtils.isEmpty(data.noteParseBean.titleSpannable)) {
                                maxLinesHad = 5;
                            }
                            viewHolderV2.contentText.setMaxLines(Math.min(lines, maxLinesHad));
                        } catch (Throwable throwable) {
                            // A failed measure falls back to the cap, and a checklist then gets
                            // its own view size and the same cap.
                            viewHolderV2.contentText.setMaxLines(maxLinesHad);
                        }
                        if (data.noteParseBean.todoItemList != null && !data.noteParseBean.todoItemList.isEmpty()) {
                            viewHolderV2.checklistView.updateItems(noteBgBean.isDarkBg(), viewHolderV2.checklistView.getWidth(), viewHolderV2.checklistView.getHeight(), data.noteParseBean.todoItemList, searchKeyword, maxLinesHad);
                        }
                        return true;
                    }
                });
                // Expanded list rows take their height from the note's images and tags.
                if (TYPE_HEIGHT_EXPANDED == getItemViewType(position)) {
                    applyCardHeight(viewHolderV2.rootLayout, data);
                } else if (TYPE_RATIO_GRID == getItemViewType(position)) {
                    // a grid card with a picture is as tall as its title, text, thumbnail and date
                    viewHolderV2.ratioLayout.setRatio(data.noteParseBean.images.isEmpty() ? RatioFrameLayout.DEFAULT_RATIO * fontScale : 0);
                }
                // Visibility is settled here, before bindContent, because bindContent only fills
                // the body when contentText is visible.
                if (data.noteParseBean.todoItemList != null && !data.noteParseBean.todoItemList.isEmpty()) {
                    viewHolderV2.contentText.setVisibility(View.GONE);
                    viewHolderV2.checklistView.setVisibility(View.VISIBLE);
                } else {
                    viewHolderV2.contentText.setVisibility(View.VISIBLE);
                    viewHolderV2.checklistView.setVisibility(View.GONE);
                }
                bindAlarm(data, viewHolderV2);
                if (!TextUtils.isEmpty(data.noteParseBean.titleSpannable)) {
                    if (!TextUtils.isEmpty(searchKeyword)) {
                        NoteParseUtils.highlightKeyword(data.noteParseBean.titleSpannable, viewHolderV2.titleText, searchKeyword);
                    } else {
                        viewHolderV2.titleText.setText(data.noteParseBean.titleSpannable);
                    }
                    viewHolderV2.titleText.setVisibility(View.VISIBLE);
                } else {
                    viewHolderV2.titleText.setVisibility(View.GONE);
                }
                bindContent(data, viewHolderV2);
            }
            // Tags are bound in every unlocked mode.
            bindTags(data, viewHolderV2);

            // The icon row is shown when at least one of its favorite, alarm, audio or attachment
            // markers applies.
            if (data.isFavorite || !TextUtils.isEmpty(data.alarm)
                    || data.noteParseBean.hasAudio || data.noteParseBean.hasAttach) {
                viewHolderV2.alarmLayout2.setVisibility(View.VISIBLE);
            } else {
                viewHolderV2.alarmLayout2.setVisibility(View.GONE);
            }

            setTitleTheme(noteBgBean.isDarkBg(), viewHolderV2.titleText);
            // Content colour is skipped in title-only mode, where the body isn't bound.
            if (showType != TYPE_RATIO_LIST) {
                setContentTheme(noteBgBean.isDarkBg(), viewHolderV2.contentText);
            }
            setDateTheme(noteBgBean.isDarkBg(), viewHolderV2.dateText);
            viewHolderV2.favIcon.setVisibility(data.isFavorite ? View.VISIBLE : View.GONE);
            viewHolderV2.attachIcon.setVisibility(data.noteParseBean.hasAttach ? View.VISIBLE : View.GONE);
            viewHolderV2.recordIcon.setVisibility(data.noteParseBean.hasAudio ? View.VISIBLE : View.GONE);
        }

        // Listeners are set again on every bind so they capture this holder; positions are looked
        // up when each event happens.
        holder.itemView.setOnClickListener(v -> onItemClick(holder, v));
        // With dragging enabled, a press held for longPressDelay with no up or cancel event starts
        // a drag in custom-sortable lists, or otherwise reports that dragging isn't available.
        if (AppVariant.isDragNoteEnabled()) {
            holder.itemView.setOnTouchListener(new View.OnTouchListener() {
                private final Runnable longPressRunnable = new Runnable() {
                    @Override
                    public void run() {
                        // Rechecks the position, since the row may have been unbound during the
                        // delay.
                        int adapterPosition = holder.getBindingAdapterPosition();
                        if (adapterPosition == RecyclerView.NO_POSITION) {
                            return;
                        }

                        if (AppVariant.isCustomSortable(noteListType)) {
                            if (itemTouchHelper == null) {
                                return;
                            }
                            // The holder is looked up again by position and must still be attached
                            // before ItemTouchHelper may drag it.
                            RecyclerView.ViewHolder targetViewHolder =
                                    recyclerView.findViewHolderForAdapterPosition(adapterPosition);
                            if (targetViewHolder == null || targetViewHolder.itemView == null
                                    || !targetViewHolder.itemView.isAttachedToWindow()) {
                                return;
                            }
                            itemTouchHelper.startDrag(targetViewHolder);
                        } else if (listener != null) {
                            listener.onDragUnavailable();
                        }
                    }
                };

                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            v.postDelayed(longPressRunnable, longPressDelay);
                            break;
                        case MotionEvent.ACTION_UP:
                        case MotionEvent.ACTION_CANCEL:
                            v.removeCallbacks(longPressRunnable);
                            break;
                    }
                    // 不消耗事件，让 ItemTouchHelper 继续处理拖拽
                    return false;
                }
            });
        } else {
            // Clearing the listener keeps a recycled row from carrying a drag listener from an
            // earlier bind.
            holder.itemView.setOnTouchListener(null);
        }
        // The long press passes the note's background view to the listener and returns false, so
        // the press is not marked as handled.
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (listener != null) {
                    int adapterPosition = holder.getBindingAdapterPosition();
                    Note data = getNote(adapterPosition);
                    if (data == null) {
                        return false;
                    }
                    listener.onItemLongClick(data, holder.noteBgView);
                }
                return false;
            }
        });
    }

    /**
     * Inflates one layout per view type and passes the type on so the holder sizes itself; any
     * other type gets the plain text layout.
     */
    @NonNull
    @Override
    public NoteViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        switch (viewType) {
            case TYPE_RATIO_GRID:
                return new NoteViewHolderV2(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.note_layout_expanded_grid, parent, false), viewType);
            case TYPE_HEIGHT_EXPANDED:
                return new NoteViewHolderV2(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.note_layout_expanded_list, parent, false), viewType);
            case TYPE_TITLE_LIST:
                return new NoteViewHolderV2(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.note_layout_title_list, parent, false), viewType);
            default:
                return new NoteViewTextHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.note_layout_text_list, parent, false));
        }
    }

    /**
     * Null leaves the view's text as it was, an empty body blanks it, and longer bodies are cut to
     * 200 characters with spans kept, so 350 characters show 0 to 199.
     */
    public void setContentText(TextView textView, SpannableStringBuilder noteParseBean) {
        if (noteParseBean == null) {
            return;
        }
        if (noteParseBean.length() == 0) {
            textView.setText("");
            return;
        }
        int length = Math.min(noteParseBean.length(), 200);
        textView.setText(noteParseBean.subSequence(0, length),
                TextView.BufferType.SPANNABLE);
    }

    /**
     * Each theme setter picks the dark-background or light-background theme attribute and passes
     * it, with a colour resource, to ThemeColors.resolveThemeColor.
     */
    public void setContentTheme(boolean isBlack, TextView contentText) {
        if (isBlack) {
            contentText.setTextColor(ThemeColors.resolveThemeColor(
                    contentText.getContext(),
                    R.attr.home_list_content_black_color,
                    R.color.theme_text_white_secondary
            ));
        } else {
            contentText.setTextColor(ThemeColors.resolveThemeColor(
                    contentText.getContext(),
                    R.attr.home_list_content_light_color,
                    R.color.theme_text_black_secondary
            ));
        }
    }

    /**
     * Dates use their own attributes and the fourth-level text colours.
     */
    public void setDateTheme(boolean isBlack, TextView dateText) {
        if (isBlack) {
            dateText.setTextColor(ThemeColors.resolveThemeColor(
                    dateText.getContext(),
                    R.attr.home_list_date_black_color,
                    R.color.theme_text_white_fourth
            ));
        } else {
            dateText.setTextColor(ThemeColors.resolveThemeColor(
                    dateText.getContext(),
                    R.attr.home_list_date_light_color,
                    R.color.theme_text_black_fourth
            ));
        }
    }

    /**
     * Replaces all notes; a null list clears the adapter. The scroll position is saved first and
     * restored after the diff, as in moveItem. The notes field changes at once, while getItemCount
     * follows the differ's list only after its diff is applied.
     */
    public synchronized void setNotes(List<Note> notes) {
        QLog.debugWithTag(TAG, "setNotes");
        if (notes == null) {
            notes = Collections.emptyList();
        }
        RecyclerView currentRecyclerView = recyclerView;
        RecyclerView.LayoutManager layoutManager = currentRecyclerView != null ? currentRecyclerView.getLayoutManager() : null;
        int firstVisibleItem = 0;
        int offset = 0;

        if (layoutManager instanceof LinearLayoutManager) {
            LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
            firstVisibleItem = linearLayoutManager.findFirstVisibleItemPosition();
            View firstVisibleView = linearLayoutManager.findViewByPosition(firstVisibleItem);
            offset = firstVisibleView != null ? firstVisibleView.getTop() : 0;
        }

        // Snapshots are built in the new order from the three fields the diff callback compares;
        // category lock counts only when a parsed bean exists, and a null bean gives false.
        List<NoteSnapshot> snapshots = new ArrayList<>(notes.size());
        for (Note note : notes) {
            snapshots.add(new NoteSnapshot(
                    note.id,
                    note.getLastModifiedTime(),
                    note.noteParseBean != null && note.noteParseBean.isCategoryLock
            ));
        }
        this.notes.clear();
        this.notes.addAll(notes);
        int firstPosition = firstVisibleItem;
        int offsetPosition = offset;
        RecyclerView.LayoutManager managerRef = layoutManager;
        listDiffer.submitList(snapshots, new Runnable() {
            @Override
            public void run() {
                if (firstPosition == 0 && managerRef instanceof LinearLayoutManager) {
                    ((LinearLayoutManager) managerRef).scrollToPositionWithOffset(firstPosition, offsetPosition);
                }
            }
        });
    }

    /**
     * Titles use their own attributes but the same colour resources as the body.
     */
    public void setTitleTheme(boolean isBlack, TextView textView) {
        if (isBlack) {
            textView.setTextColor(ThemeColors.resolveThemeColor(
                    textView.getContext(),
                    R.attr.home_list_title_black_color,
                    R.color.theme_text_white_secondary
            ));
        } else {
            textView.setTextColor(ThemeColors.resolveThemeColor(
                    textView.getContext(),
                    R.attr.home_list_title_light_color,
                    R.color.theme_text_black_secondary
            ));
        }
    }

    /**
     * Rebinds every row only when the configured pattern differs from the cached one; with nothing
     * cached, any pattern counts as a change.
     */
    public void refreshDateFormat() {
        String format = SettingsHelper.INSTANCE.getConfig().getDateType();
        if (!format.equals(dateFormatPattern)) {
            this.dateFormatPattern = format;
            notifyDataSetChanged();
        }
    }

    /**
     * The RecyclerView reference is kept only between attach and detach.
     */
    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        this.recyclerView = recyclerView;
    }

    @Override
    public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        this.recyclerView = null;
    }

    /**
     * Adds notes after the ones currently shown. A null or empty list does nothing. The snapshots
     * are rebuilt from the whole notes field, so they match its order even while an earlier diff
     * is still pending.
     */
    public synchronized void appendNotes(List<Note> notes) {
        if (notes == null || notes.isEmpty()) {
            return;
        }
        this.notes.addAll(notes);

        List<NoteSnapshot> currentList = new ArrayList<>(this.notes.size());
        for (Note note : this.notes) {
            currentList.add(new NoteSnapshot(
                    note.id,
                    note.getLastModifiedTime(),
                    note.noteParseBean != null && note.noteParseBean.isCategoryLock
            ));
        }
        listDiffer.submitList(currentList, new Runnable() {
            @Override
            public void run() {
            }
        });
    }

    /**
     * Loads the pattern from settings on first use, then builds a formatter from it on each call.
     */
    public final String formatDate(long dateInMillis) {
        if (TextUtils.isEmpty(dateFormatPattern)) {
            dateFormatPattern = SettingsHelper.INSTANCE.getConfig().getDateType();
        }
        return SettingsHelper.DateFormatSettings.createParseFormat(dateFormatPattern).format(new Date(dateInMillis));
    }

    /**
     * Calendar lists always show the created time; other lists show the created time when sorting
     * by creation, ascending or descending, and showDate for every other sort type.
     */
    public long getSortTime(Note data) {
        if (Constants.NoteListType.CALENDAR == noteListType) {
            return data.getCreatedTime();
        }

        Constants.SortType sortType = SettingsHelper.INSTANCE.getConfig().getListSortType();
        return (sortType == Constants.SortType.SORT_TYPE_CREATE_TIME_DESC || sortType == Constants.SortType.SORT_TYPE_CREATE_TIME_ASC) ? data.getCreatedTime() : data.showDate;
    }

    /**
     * Hides the icon for a missing or non-positive alarm time; a time already passed gets the grey
     * icon and a future one the regular icon, judged against the clock at bind time.
     */
    public final void bindAlarm(Note data, NoteViewHolderV2 viewHolderV2) {
        long nextTime = parseAlarmTime(data.alarm);
        if (nextTime <= 0) {
            viewHolderV2.alarmIcon.setVisibility(View.GONE);
            return;
        }

        viewHolderV2.alarmIcon.setVisibility(View.VISIBLE);
        long now = System.currentTimeMillis();

        if (now > nextTime) {
            viewHolderV2.alarmIcon.setImageResource(R.drawable.ic_alarm_grey);
        } else {
            viewHolderV2.alarmIcon.setImageResource(R.drawable.ic_alarm_small);
        }
    }


    /**
     * All rows share one type set by showType: 1 gives grid, 2 expanded list, anything else title
     * list, so the default showType of 3 gives TYPE_TITLE_LIST.
     */
    @Override
    public int getItemViewType(int position) {
        if (showType == 1) return TYPE_RATIO_GRID;
        else if (showType == 2) return TYPE_HEIGHT_EXPANDED;
        else return TYPE_TITLE_LIST;
    }

    @Override
    public int getItemCount() {
        return listDiffer.getCurrentList().size();
    }

    /**
     * Uses the snapshot id at that position, which the stable ids set in the constructor rely on.
     */
    @Override
    public long getItemId(int position) {
        return listDiffer.getCurrentList().get(position).id;
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
    }

    public void setListener(ItemActionListener listener) {
        this.listener = listener;
    }

    /**
     * Set while a drag runs, so pending pre-draw measuring waits until it ends.
     */
    public void setDragging(boolean dragging) {
        this.dragging = dragging;
    }

    public void setCategoryLockEnabled(boolean categoryLockEnabled) {
        this.categoryLockEnabled = categoryLockEnabled;
    }

    /**
     * Without a helper, a held press in a sortable list does nothing.
     */
    public void setItemTouchHelper(ItemTouchHelper itemTouchHelper) {
        this.itemTouchHelper = itemTouchHelper;
    }

    public void setWidth(int width1) {
        this.width = width1;
    }

    public void setNoteListType(Constants.NoteListType noteListType) {
        this.noteListType = noteListType;
    }

    /**
     * Takes effect on the next bind or diff; the setter itself refreshes no rows.
     */
    public void setSearchKeyword(String searchKeyword) {
        this.searchKeyword = searchKeyword;
    }

    /**
     * Only stores the mode without notifying the adapter, so rows change only when they are
     * rebound or recreated.
     */
    public void setShowType(int showType) {
        this.showType = showType;
    }

}
