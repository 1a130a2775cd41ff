/*
 * Extends the shared category fields with a lock flag, an owning user id and two sync times, and
 * passes the whole category between components as a Parcelable. A copy taken from a plain
 * BaseCategory gets only the shared fields. The private Parcel constructor must read the five
 * shared values and then the four extra ones in the order writeToParcel writes them.
 */
package notes.pro.android.notepad.models;

import android.os.Parcel;
import android.os.Parcelable;

import notes.pro.android.notepad.it.feio.android.omninotes.commons.models.BaseCategory;

/** A category of program B with its lock flag and sync data. */
public class Category extends BaseCategory implements Parcelable {

    private int locked;
    private String userId;
    private long syncLastSync;
    private long syncLastModification;

    public Category() {
        super();
    }

    public Category(Long id, String name, String description, String color) {
        super(id, name, description, color);
    }

    public Category(Long id, String name, String description, String color, int count) {
        super(id, name, description, color, count);
    }

    /**
     * The extra fields are copied only when the source is itself a Category; otherwise they stay 0
     * and null.
     */
    public Category(BaseCategory category) {
        super(category.getId(), category.getName(), category.getDescription(), category.getColor(), category.getCount());
        if (category instanceof Category) {
            Category c = (Category) category;
            locked = c.locked;
            userId = c.userId;
            syncLastSync = c.syncLastSync;
            syncLastModification = c.syncLastModification;
        }
    }

    private Category(Parcel in) {
        // The shared fields must be read first, inside super, because the Parcel is read in order:
        // id, name, description, color, count.
        super(in.readLong(), in.readString(), in.readString(), in.readString(), in.readInt());
        locked = in.readInt();
        userId = in.readString();
        syncLastSync = in.readLong();
        syncLastModification = in.readLong();
    }

    /** 1 when the category is locked. */
    public int getLocked() {
        return locked;
    }

    public void setLocked(int locked) {
        this.locked = locked;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public long getSyncLastSync() {
        return syncLastSync;
    }

    public void setSyncLastSync(long syncLastSync) {
        this.syncLastSync = syncLastSync;
    }

    public long getSyncLastModification() {
        return syncLastModification;
    }

    public void setSyncLastModification(long syncLastModification) {
        this.syncLastModification = syncLastModification;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A null id is written as 0, so it is read back as 0L instead of null.
        dest.writeLong(getId() == null ? 0L : getId());
        dest.writeString(getName());
        dest.writeString(getDescription());
        dest.writeString(getColor());
        dest.writeInt(getCount());
        // The four extra fields follow the shared ones; any new field must go at the same position
        // in the Parcel constructor.
        dest.writeInt(locked);
        dest.writeString(userId);
        dest.writeLong(syncLastSync);
        dest.writeLong(syncLastModification);
    }

    public static final Parcelable.Creator<Category> CREATOR = new Parcelable.Creator<Category>() {
        public Category createFromParcel(Parcel in) {
            return new Category(in);
        }

        public Category[] newArray(int size) {
            return new Category[size];
        }
    };
}
