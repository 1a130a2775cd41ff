/*
 * Adds sticky color, pin state, sticky type, font name, calendar value, pattern, tags, favorite
 * and a password-checked flag to BaseNote, and carries a note through a copy constructor, a Parcel
 * and JSON. writeToParcel and the private Parcel constructor must keep the same field order and
 * types, because a Parcel is read back by position. buildFromJson lets BaseNote parse first, then
 * rewraps the attachments as Attachment and reads the extra fields. getCategory converts a
 * BaseCategory to a Category. equals compares a fixed subset of base and sticky fields.
 */
package notes.pro.android.notepad.models;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import notes.pro.android.notepad.it.feio.android.omninotes.commons.models.BaseCategory;
import notes.pro.android.notepad.it.feio.android.omninotes.commons.models.BaseNote;
import notes.pro.android.notepad.it.feio.android.omninotes.commons.models.Attachable;
import notes.pro.android.notepad.it.feio.android.omninotes.commons.utils.EqualityChecker;

import org.json.JSONObject;

/**
 * Note model extending {@link BaseNote} with sticky, font, tag, favorite and calendar data.
 */
public class Note extends BaseNote implements Parcelable {
    private boolean passwordChecked = false;
    /**
     * Kept as an int rather than a boolean; it is parcelled as is and read from the JSON key
     * "isPined".
     */
    private int isPined = 0;
    /**
     * An ARGB hex string; the copy constructor falls back to this same value when the source has
     * none.
     */
    private String stickyColor = "#B3FCDD86";
    private String fontName = "";
    private int stickyType = 0;
    private int favorite = 0;
    private String tags = "";
    private int calendar = 0;
    private String pattern = "";

    public String getStickyColor() {
        return stickyColor;
    }


    public int getPinState() {
        return isPined;
    }

    public String getFontName() {
        return fontName;
    }

    public int getFavorite() {
        return favorite;
    }

    public void setFavorite(int favorite) {
        this.favorite = favorite;
    }

    public String getTags() {
        return tags;
    }

    public void setTags(String tags) {
        this.tags = tags;
    }

    public void setFontName(String fontName) {
        this.fontName = fontName;
    }

    public int getStickyType() {
        return stickyType;
    }

    public void setIsPined(int isPined) {
        this.isPined = isPined;
    }

    public void setStickyColor(String stickyColor) {
        this.stickyColor = stickyColor;
    }

    public void setStickyType(int stickyType) {
        this.stickyType = stickyType;
    }

    public int getCalendarCreate() {
        return calendar;
    }

    public void setCalendarCreate(int calendar) {
        this.calendar = calendar;
    }

    public String getPattern() {
        return pattern;
    }

    public void setPattern(String pattern) {
        this.pattern = pattern;
    }

    public Note() {
        super();
    }

    /**
     * Copies the BaseNote state through super, then the sticky color, password check, font name,
     * tags and favorite. Pin state, sticky type, calendar and pattern are not copied and keep
     * their defaults (0, 0, 0 and "").
     */
    public Note(Note note) {
        super(note);
        // A null or empty sticky color in the source yields the default, so the copy always has a
        // non-empty color.
        if (TextUtils.isEmpty(note.getStickyColor())) {
            this.stickyColor = "#B3FCDD86";
        } else {
            this.setStickyColor(note.getStickyColor());
        }
        this.setPasswordChecked(note.isPasswordChecked());
        this.setFontName(note.fontName);
        this.setTags(note.tags);
        this.setFavorite(note.getFavorite());
    }


    /**
     * Reads in exactly the order writeToParcel writes: base fields, category, lock and checklist
     * flags, attachments, then the Note fields and the sync data. Adding or moving a field on only
     * one side shifts every later read.
     */
    private Note(Parcel in) {
        super();

        // Creation, modification, latitude and longitude arrive as strings because writeToParcel
        // writes them through String.valueOf.
        setCreation(in.readString());
        setLastModification(in.readString());
        setTitle(in.readString());
        setContent(in.readString());
        setArchived(in.readInt());
        setTrashed(in.readInt());
        setAlarm(in.readString());
        setReminderFired(in.readInt());
        setRecurrenceRule(in.readString());
        setLatitude(in.readString());
        setLongitude(in.readString());
        setAddress(in.readString());

        // Sets category on note
        super.setCategory((BaseCategory) in.readParcelable(Category.class.getClassLoader()));

        setLocked(in.readInt());
        setChecklist(in.readInt());

        // Attachments list
        in.readList(getAttachmentsList(), Attachment.class.getClassLoader());
        // readList above has added the parcelled attachments to the list that getAttachmentsList
        // returns, rebuilding each one with Attachment's class loader.
        isPined = in.readInt();
        stickyColor = in.readString();
        stickyType = in.readInt();
        fontName = in.readString();
        calendar = in.readInt();
        pattern = in.readString();
        tags = in.readString();
        favorite = in.readInt();
        setSyncLastSync(in.readLong());
        setUserId(in.readString());
    }

    /**
     * The platform uses this creator to rebuild a Note from a Parcel through the private
     * constructor.
     */
    public static final Parcelable.Creator<Note> CREATOR = new Parcelable.Creator<Note>() {
        public Note createFromParcel(Parcel in) {
            return new Note(in);
        }

        public Note[] newArray(int size) {
            return new Note[size];
        }
    };

    public void setAttachmentsList(ArrayList<Attachment> list) {
        super.setAttachmentsList(list);
    }

    /**
     * A null attachment is ignored. Otherwise it is added to the current list, and that same list
     * is set back.
     */
    public void addAttachment(Attachment attachment) {
        List<Attachable> list = super.getAttachmentsList();
        if (attachment != null) {
            list.add(attachment);
            setAttachmentsList(list);
        }
    }

    public void removeAttachment(Attachment attachment) {
        List<Attachable> list = super.getAttachmentsList();
        // The entry to drop is found through Attachment equality. If none matches, the list is
        // unchanged but is still set back.
        list.remove(attachment);
        setAttachmentsList(list);
    }


    public boolean isPasswordChecked() {
        return this.passwordChecked;
    }


    public void setPasswordChecked(boolean passwordChecked) {
        this.passwordChecked = passwordChecked;
    }

    /**
     * When the stored category is a plain BaseCategory, the cast fails and a new Category copied
     * from it is returned; the stored object itself is not replaced. A null category casts fine
     * and is returned as null.
     */
    @Override
    public Category getCategory() {
        try {
            return (Category) super.getCategory();
        } catch (ClassCastException e) {
            return new Category(super.getCategory());
        }
    }

    public void setCategory(Category category) {
        if (category != null && category.getClass().equals(BaseCategory.class)) {
            setCategory(new Category(category));
        }
        super.setCategory(category);
    }

    /**
     * Runs BaseNote's JSON parse, then replaces each parsed attachment with an Attachment, then
     * reads the Note fields.
     */
    @Override
    public void buildFromJson(String json) {

        super.buildFromJson(json);
        // Attachments fields have to be set up with subclass data structures
        List<Attachment> tmpList = new ArrayList<>();
        for (Attachable a : getAttachmentsList()) {
            Attachment att = new Attachment(a);
            // Order and sort are set again on the copy after it is constructed from the
            // Attachable.
            att.setOrder(a.getOrder());
            att.setSort(a.getSort());
            tmpList.add(att);
        }
        // The raw cast lets the List<Attachment> pass where the base setter expects its own list
        // type.
        setAttachmentsList((List) tmpList);
        // If json is not a valid JSON object, the constructor throws, the empty catch swallows it,
        // and every Note field keeps its value; the attachment rewrap above has already run by
        // then.
        try {
            // A missing or mistyped key leaves only its own field at its old value; the other
            // fields still take the JSON values. The font name is not read from JSON.
            JSONObject jsonObject = new JSONObject(json);
            setStickyColor(jsonObject.optString("stickyColor", stickyColor));
            setIsPined(jsonObject.optInt("isPined", isPined));
            setStickyType(jsonObject.optInt("stickyType", stickyType));
            setCalendarCreate(jsonObject.optInt("calendar", calendar));
            setPattern(jsonObject.optString("pattern", pattern));
            setTags(jsonObject.optString("tags", tags));
            setFavorite(jsonObject.optInt("favorite", favorite));
        } catch (Exception e) {
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes in the order the Parcel constructor reads. Booleans go as 1 or 0 ints, and dates and
     * coordinates go as strings through String.valueOf.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {

        dest.writeString(String.valueOf(getCreation()));
        dest.writeString(String.valueOf(getLastModification()));
        dest.writeString(getTitle());
        dest.writeString(getContent());
        dest.writeInt(isArchived() ? 1 : 0);
        dest.writeInt(isTrashed() ? 1 : 0);
        dest.writeString(getAlarm());
        dest.writeInt(isReminderFired() ? 1 : 0);
        dest.writeString(getRecurrenceRule());
        dest.writeString(String.valueOf(getLatitude()));
        dest.writeString(String.valueOf(getLongitude()));
        dest.writeString(getAddress());
        // getCategory has already turned a plain BaseCategory into a Category, so the parcel holds
        // a Category or null, which matches the Category class loader used when reading.
        dest.writeParcelable(getCategory(), 0);
        dest.writeInt(isLocked() ? 1 : 0);
        dest.writeInt(isChecklist() ? 1 : 0);
        dest.writeList(getAttachmentsList());
        dest.writeInt(isPined);
        dest.writeString(stickyColor);
        dest.writeInt(stickyType);
        dest.writeString(fontName);
        dest.writeInt(calendar);
        dest.writeString(pattern);
        dest.writeString(tags);
        dest.writeInt(favorite);
        dest.writeLong(getSyncLastSync());
        dest.writeString(getUserId());
    }

    /**
     * Compares title, content, dates, archive and trash flags, alarm, recurrence, location,
     * address, lock, category, checklist, sticky color, pin state and tags through
     * EqualityChecker. Sticky type, font, favorite, pattern, calendar and attachments are not
     * compared. A null argument gives false through the null check, and a non-Note argument gives
     * false through the caught ClassCastException.
     */
    @Override
    public boolean equals(Object object) {
        boolean result = false;

        try {
            Note cc = (Note) object;
            if (cc != null) {
                result = EqualityChecker.check(
                        new Object[]{getTitle(), getContent(), getCreation(), getLastModification(), isArchived(), isTrashed(),
                                getAlarm(), getRecurrenceRule(), getLatitude(), getLongitude(), getAddress(),
                                isLocked(), getCategory(), isChecklist(), getStickyColor(), getPinState(), getTags()},
                        new Object[]{cc.getTitle(), cc.getContent(), cc.getCreation(), cc.getLastModification(), cc.isArchived(),
                                cc.isTrashed(), cc.getAlarm(), cc.getRecurrenceRule(), cc.getLatitude(), cc.getLongitude(),
                                cc.getAddress(), cc.isLocked(), cc.getCategory(), cc.isChecklist(), cc.getStickyColor(), cc.getPinState(), cc.getTags()});
            }
        } catch (Exception e) {
            // Just return false
        }

        return result;
    }

}
