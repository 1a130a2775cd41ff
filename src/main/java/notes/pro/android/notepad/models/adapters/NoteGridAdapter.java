/*
 * Binds a list of notes to grid cells in a RecyclerView. Each bind picks a thumbnail attachment,
 * sets the title, dates and icons, and fills the content text. Checklist content is drawn by a
 * background task. Each cell's background is painted either from the note's sticky color string or
 * from a named background resource. A check mode keeps the checked adapter positions, and
 * getDeleteSet turns them back into notes. add, remove and replace change the backing list and
 * send the matching RecyclerView notification, so views stay in step with the data.
 */
package notes.pro.android.notepad.models.adapters;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import notes.pro.android.notepad.App;
import notes.pro.android.notepad.async.ChecklistPreviewTask;
import notes.pro.android.notepad.it.feio.android.omninotes.commons.models.Attachable;
import notes.pro.android.notepad.models.Attachment;
import notes.pro.android.notepad.models.Note;
import notes.pro.android.notepad.utils.BackgroundHolder;
import notes.pro.android.notepad.utils.BitmapUtils;
import notes.pro.android.notepad.utils.ColorResourceHelper;
import notes.pro.android.notepad.utils.date.DateFormatter;
import notes.pro.android.notepad.utils.FilterKeys;
import notes.pro.android.notepad.utils.AttachmentOrderComparator;
import notes.pro.android.notepad.utils.ThemeUtils;
import notes.pro.android.notepad.view.CheckListView;

import qnet.note.app.R;

public class NoteGridAdapter extends RecyclerView.Adapter<NoteGridAdapter.ViewHolder> {


    /**
     * Activity used for Glide requests, date formatting, resource lookups and the checklist
     * preview task.
     */
    private final Activity mContext;
    /**
     * Filter type read once, at construction, and passed to DateFormatter. A later filter change
     * is not seen by this adapter.
     */
    private final int navigation;
    /**
     * The caller's own list object, not a copy, so add, remove and replace here change the
     * caller's list too.
     */
    private final List<Note> notes_2;
    private SparseBooleanArray selectedItems = new SparseBooleanArray();
    private int closestNotePosition;
    private long closestNoteReminder = 18464193800000L;
    private boolean mIsCheckMode = false;
    /**
     * Checked adapter positions, not notes. getDeleteSet maps them back through notes_2, so they
     * are correct only while the list order is unchanged.
     */
    private ArrayList<Integer> mCheckedSet = new ArrayList<>();
    /**
     * Buffer returned by getDeleteSet. Every caller gets this same instance, so a later call
     * overwrites what an earlier caller holds.
     */
    private ArrayList<Note> deleteIdList = new ArrayList<>();
    private boolean fakeunLock = false;
    private boolean widgetSelectImgBoolean = false;

    private String searchText = "";

    public NoteGridAdapter(Activity activity, List<Note> notes) {
        super();
        this.mContext = activity;
        this.notes_2 = notes;
        this.navigation = FilterKeys.getFilterType();
    }

    @Override
    public NoteGridAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the item view itself.
        View viewNote = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_note_grid, parent, false);
        return new NoteGridAdapter.ViewHolder(viewNote);
    }

    @Override
    public int getItemCount() {
        return notes_2.size();
    }


    /**
     * Every view state is set on each bind, to visible or hidden, because holders are recycled and
     * would otherwise keep the previous note's thumbnail, icons or text.
     */
    @Override
    public void onBindViewHolder(NoteGridAdapter.ViewHolder holder, int position) {


        Note note = notes_2.get(position);
        String title = note.getTitle();
        List<? extends Attachable> attachmentsList = note.getAttachmentsList();

        // Whether the audio icon is shown
        boolean hasAudio = false;

        Attachment mainAttachment = null;
        Uri thumbnailUri = null;
        // Thumbnail choice: first the attachments with order 0, sorted by
        // AttachmentOrderComparator; if none has order 0, the list's first attachment. If that
        // choice is not JPEG or PNG, the first JPEG or PNG in the list replaces it. Example:
        // [audio order 0, png order 1] picks the audio, then the png replaces it.
        if (!attachmentsList.isEmpty()) {
            List<Attachment> filteredAttachmentsList = new ArrayList<>();
            for (Attachable item : attachmentsList) {
                Attachment attachment = (Attachment) item;
                if (attachment.getOrder() == 0) {
                    filteredAttachmentsList.add(attachment);
                }
                // The audio icon is set only when a mime type is exactly "audio/amr".
                if (attachment.getMime_type() != null && !attachment.getMime_type().equals("image/jpeg") && !attachment.getMime_type().equals("image/png") && attachment.getMime_type().equals("audio/amr")) {
                    hasAudio = true;
                }
            }
            if (filteredAttachmentsList.size() > 0) {
                Collections.sort(filteredAttachmentsList, new AttachmentOrderComparator());
                mainAttachment = filteredAttachmentsList.get(0);
            } else {
                mainAttachment = (Attachment) attachmentsList.get(0);
            }

            // Prefer an image attachment for the thumbnail
            if (mainAttachment != null && mainAttachment.getMime_type() != null && !mainAttachment.getMime_type().equals("image/jpeg") && !mainAttachment.getMime_type().equals("image/png")) {
                for (Object item : note.getAttachmentsList()) {
                    Attachment attachment = (Attachment) item;
                    if (attachment.getMime_type() != null && (attachment.getMime_type().equals("image/jpeg") || attachment.getMime_type().equals("image/png"))) {
                        mainAttachment = attachment;
                        break;
                    }
                }
            }
            thumbnailUri = BitmapUtils.getAttachmentUri(mContext, mainAttachment);
            // The thumbnail is shown when the main attachment's mime type is null or anything but
            // "audio/amr". Glide center-crops, then rounds the corners with radius 10, and
            // DiskCacheStrategy.ALL caches both the source and the transformed image on disk.
            if (mainAttachment.getMime_type() == null || !mainAttachment.getMime_type().equals("audio/amr")) {
                Glide.with(mContext).load(thumbnailUri).apply(RequestOptions.bitmapTransform(new MultiTransformation(new CenterCrop(), new RoundedCorners(10))).diskCacheStrategy(DiskCacheStrategy.ALL)).into(holder.attachmentThumbnail);
                holder.attachmentThumbnail.setVisibility(View.VISIBLE);
            } else {
                holder.attachmentThumbnail.setVisibility(View.GONE);
            }
        } else {
            holder.attachmentThumbnail.setVisibility(View.GONE);
        }

        // Initialization of strings
        holder.tvTitle.setVisibility(!TextUtils.isEmpty(title) ? View.VISIBLE : View.GONE);
        holder.tvTitle.setText(title);

        // Date formatting
        String dateFormatted = DateFormatter.formatDate(mContext, note, navigation);
        // The same date goes to both the normal and the locked date view, so whichever one the
        // lock overlay shows is correct.
        holder.tvDate.setText(dateFormatted);
        holder.tvDatelock.setText(dateFormatted);
        // The pin uses INVISIBLE rather than GONE, so its space stays reserved in the layout.
        holder.ivPin.setVisibility(note.getPinState() == 0 ? View.INVISIBLE : View.VISIBLE);
        holder.ivAudio.setVisibility(hasAudio ? View.VISIBLE : View.GONE);
        holder.ivFavorite.setVisibility(note.getFavorite() == 1 ? View.VISIBLE : View.GONE);
        holder.flLock.setVisibility(note.isLocked() ? View.VISIBLE : View.GONE);

        // Content text
        initText(note, holder);
        manageSelectionColor(note, holder);


    }

    private void initText(Note note, ViewHolder holder) {
        // Clears checklist rows left from a recycled holder before either branch fills in the new
        // content.
        holder.contentChecklist.reset();
        // The checklist preview runs on AsyncTask.THREAD_POOL_EXECUTOR and is handed the title,
        // content and checklist views to fill in when it finishes.
        if (note.isChecklist()) {
            // Drawing the list
            new ChecklistPreviewTask(mContext, holder.tvTitle,
                    holder.tvContent,
                    holder.contentChecklist, false, note)
                    .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, note);
        } else {
            holder.tvContent.setText(note.getContent());
        }
    }

    public int getPosition(Note note) {
        // Found by Note.equals; returns -1 when the note is absent.
        return notes_2.indexOf(note);
    }

    /**
     * location must be in 0..size, or List.add throws IndexOutOfBoundsException.
     */
    public void add(int location, Object value) {
        notes_2.add(location, (Note) value);
        notifyItemInserted(location);
    }

    public void addSelectedItem(Integer item) {
        selectedItems.put(item, true);
    }

    /**
     * The cast to Integer makes remove match by value, not by list position. Outside check mode
     * the set is unchanged, but the item is still redrawn.
     */
    public void checkItem(int index) {
        if (mIsCheckMode){
            if (mCheckedSet.contains(index)) mCheckedSet.remove((Integer) index);
            else mCheckedSet.add(index);
        }
        notifyItemChanged(index);
    }

    public int getCheckedNum() {
        return mCheckedSet.size();
    }

    public int getClosestNotePosition() {
        return closestNotePosition;
    }

    /**
     * The list is rebuilt on every call from the currently checked positions.
     */
    public ArrayList<Note> getDeleteSet() {
        // Checked positions are read in the order they were checked. For example, checks [3, 1]
        // yield the note at 3, then the note at 1. A position past the list's end throws.
        deleteIdList.clear();
        if (mCheckedSet.size() == 0){
            deleteIdList.clear();
        }else {
            for (int i = 0; i < mCheckedSet.size(); i++){
                deleteIdList.add(notes_2.get(mCheckedSet.get(i)));
            }
        }
        return deleteIdList;
    }

    public Note getItem(int position) {
        // A negative position gives null; a position at or beyond size throws.
        if (position >= 0) {
            return notes_2.get(position);
        } else {
            return null;
        }
    }



    public boolean getSelectMode() {
        return mIsCheckMode;
    }

    /**
     * Each note is removed and notified on its own; notes not in the list are skipped.
     */
    public void remove(List<Note> objects) {
        for (Note object : objects) {
            remove(object);
        }
    }

    public void remove(Note object) {
        int position = getPosition(object);
        if (position >= 0) {
            // remove(Object) drops the first equal element, which is the position that indexOf
            // reported for the notification.
            notes_2.remove(object);
            notifyItemRemoved(position);
        }
    }

    /**
     * A note already present is removed, then reinserted at idx, counted after the removal; a new
     * note is appended and idx is ignored. Example: [A, B, C] with replace(A, 2) gives [B, C],
     * then [B, C, A].
     */
    public void replace(Note note, int idx) {
        if (notes_2.contains(note)) {
            remove(note);
        } else {
            idx = notes_2.size();
        }
        add(idx, note);
    }

    /**
     * Acts as a toggle. If the checked count differs from the item count, every missing position
     * from 0 to count-1 is added; if they are equal, all are cleared. Only the sizes are compared.
     */
    public void selectAll() {
        if (mIsCheckMode) {
            if (mCheckedSet.size() != getItemCount()) {
                for (int i = 0; i < getItemCount(); i++) {
                    if (!mCheckedSet.contains(i)) mCheckedSet.add(i);
                }
            } else mCheckedSet.clear();
            notifyDataSetChanged();
        }
    }

    /**
     * Returns early when the mode is unchanged, so the checked set survives a repeated call.
     * Entering or leaving check mode clears it.
     */
    public void setCheckedMode(boolean checked) {
        if (mIsCheckMode == checked) return;
        mCheckedSet.clear();
        mIsCheckMode = checked;
        notifyDataSetChanged();
    }

    public void setFakeUnlock(boolean fakeunLock) {
        this.fakeunLock = fakeunLock;
    }

    public void setSearched(String newText) {
        this.searchText = newText;
    }

    public void setWidgetSelectImg(boolean widgetSelectImg) {
        this.widgetSelectImgBoolean = widgetSelectImg;
        notifyDataSetChanged();
    }

    /**
     * Looks up the cell's views once, so each bind reuses them.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        LinearLayout llContent;
        FrameLayout flLock;
        TextView tvTitle, tvContent, tvDate, tvDatelock;
        ImageView ivPin, ivFavorite, ivAudio, attachmentThumbnail;
        CheckListView contentChecklist;

        public ViewHolder(View itemView) {
            super(itemView);

            llContent = (LinearLayout) itemView.findViewById(R.id.ll_content);
            flLock = (FrameLayout) itemView.findViewById(R.id.fl_lock);
            tvTitle = (TextView) itemView.findViewById(R.id.tv_title);
            tvContent = (TextView) itemView.findViewById(R.id.tv_content);
            tvDate = (TextView) itemView.findViewById(R.id.tv_date);
            tvDatelock = (TextView) itemView.findViewById(R.id.tv_date_lock);
            ivPin = (ImageView) itemView.findViewById(R.id.iv_pin);
            attachmentThumbnail = (ImageView) itemView.findViewById(R.id.iv_attachment_thumbnail);
            ivAudio = (ImageView) itemView.findViewById(R.id.iv_audio);
            ivFavorite = (ImageView) itemView.findViewById(R.id.iv_favorite);
            contentChecklist = (CheckListView) itemView.findViewById(R.id.check_list);
        }
    }

    /**
     * An empty color, or sticky type 10, falls back to "#B3FCDD86", which then takes the resource
     * path. Any other string starting with '#' is parsed directly; everything else is resolved by
     * getStringColorResource for both the content and lock views.
     */
    private void manageSelectionColor(Note note, ViewHolder holder) {

        String backgroundColor = note.getStickyColor();

        if (TextUtils.isEmpty(backgroundColor) || note.getStickyType() == 10)
            backgroundColor = "#B3FCDD86";

        if (backgroundColor != null && !"#B3FCDD86".equalsIgnoreCase(backgroundColor)
                && backgroundColor.startsWith("#")) {
            try {
                // Color without its alpha byte
                String backgroundFrontColor = backgroundColor.length() == 9
                        ? "#" + backgroundColor.substring(3, 9) : backgroundColor;
                holder.flLock.setBackgroundColor(Color.parseColor(backgroundColor));
                if (holder.llContent != null) {
                    // With theme state 1, or state 2 while getUiMode returns 33, the content view
                    // gets the opaque color; otherwise it gets the full ARGB color.
                    if (App.userConfig.getThemeState() == 1
                            || (App.userConfig.getThemeState() == 2 && ThemeUtils.getUiMode(App.getAppContext()) == 33))
                        holder.llContent.setBackgroundColor(Color.parseColor(backgroundFrontColor));
                    else holder.llContent.setBackgroundColor(Color.parseColor(backgroundColor));
                }
                // Of these three colors, only "#ffffffff" under the same theme condition changes
                // anything: the content view becomes "#863D3C3C", while the lock view stays white.
                if (backgroundColor.equals("#0A000000") || TextUtils.equals(backgroundColor, "#ffffffff") || TextUtils.equals(backgroundColor, "#ffffff")) {
                    if ("#ffffffff".equals(backgroundColor)) {
                        if (App.userConfig.getThemeState() == 1
                                || (App.userConfig.getThemeState() == 2 && ThemeUtils.getUiMode(App.getAppContext()) == 33))
                            holder.llContent.setBackgroundColor(Color.parseColor("#863D3C3C"));
                    }
                }
            } catch (Exception ignored) {

            }

        } else {
            getStringColorResource(backgroundColor, note.getStickyType(), holder.llContent);
            getStringColorResource(backgroundColor, note.getStickyType(), holder.flLock);
        }
    }

    /**
     * Sticky type 10 gives the default color; otherwise BackgroundHolder resolves a name, and its
     * prefix decides. "color" sets a color resource; "grid_color" sets the drawable as it is;
     * "grid_bg" or "grid_home" sets a copy of the bitmap; "#" is parsed as a color. Any other name
     * leaves the background unchanged.
     */
    public void getStringColorResource(String resourceIdString, int stickyType, View holder) {

        String backgroundName = "";
        if (stickyType == 10)
            holder.setBackgroundColor(Color.parseColor("#B3FCDD86"));
        else {
            backgroundName = BackgroundHolder.INSTANCE.resolve(resourceIdString, stickyType);

            if (backgroundName.startsWith("color")) {
                holder.setBackgroundColor(ColorResourceHelper.getColor(mContext, backgroundName));
            } else {
                Drawable drawable = ColorResourceHelper.getDrawable(mContext, backgroundName);
                if (backgroundName.startsWith("grid_color")) {
                    holder.setBackground(drawable);
                } else if (backgroundName.startsWith("grid_bg") || backgroundName.startsWith("grid_home")) {
                    try {
                        // The cast throws ClassCastException if the drawable is not a
                        // BitmapDrawable. The catch swallows it and leaves the background as it
                        // was.
                        BitmapDrawable bDrawable = (BitmapDrawable) ColorResourceHelper
                                .getDrawable(mContext, backgroundName);
                        if (bDrawable != null) {
                            Bitmap bitmap = Bitmap.createBitmap(bDrawable.getBitmap());
                            holder.setBackground(BitmapUtils.toDrawable(bitmap));

                        }
                    } catch (Exception ignored) {
                    }
                } else if (backgroundName.startsWith("#")) {
                    try {
                        // A malformed color string is swallowed here, leaving the view's
                        // background unchanged.
                        holder.setBackgroundColor(Color.parseColor(backgroundName));
                    } catch (Exception ignored) {
                    }
                }
            }
        }

    }
}
