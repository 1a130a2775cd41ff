/*
 * Holds the data of one file attached to a note and carries it between components as a Parcelable.
 * An attachment is built from a uri and mime type (id set to the current millis, no name, sizes
 * zero), from all six values, copied from any Attachable, or read back from a Parcel. The private
 * Parcel constructor and writeToParcel must keep the same fields in the same order, or a passed
 * attachment comes back with shifted values.
 */
package notes.pro.android.notepad.models;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import notes.pro.android.notepad.it.feio.android.omninotes.commons.models.Attachable;

/** A file attached to a note: image, audio, sketch or other file. Its id is its creation time. */
public class Attachment implements Attachable, Parcelable {

    private Long id;
    private Uri uri;
    private String name;
    private long size;
    private long length;
    private String mime_type;
    private int order;
    private int sort;

    public Attachment(Uri uri, String mimeType) {
        // Order and sort are left at 0 by both this and the six-value constructor.
        this(System.currentTimeMillis(), uri, null, 0, 0, mimeType);
    }

    public Attachment(long id, Uri uri, String name, long size, long length, String mimeType) {
        this.id = id;
        this.uri = uri;
        this.name = name;
        this.size = size;
        this.length = length;
        this.mime_type = mimeType;
    }

    /**
     * Copies all eight values, including order and sort, which the other public constructors leave
     * at 0.
     */
    public Attachment(Attachable a) {
        this.id = a.getId();
        this.uri = a.getUri();
        this.name = a.getName();
        this.size = a.getSize();
        this.length = a.getLength();
        this.mime_type = a.getMime_type();
        this.order = a.getOrder();
        this.sort = a.getSort();
    }

    /**
     * Reads in exactly the order writeToParcel writes: long, string, string, long, long, string,
     * int, int.
     */
    private Attachment(Parcel in) {
        id = in.readLong();
        String u = in.readString();
        // The uri travels as its string form, so a null string gives back a null uri.
        uri = u == null ? null : Uri.parse(u);
        name = in.readString();
        size = in.readLong();
        length = in.readLong();
        mime_type = in.readString();
        order = in.readInt();
        sort = in.readInt();
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Uri getUri() {
        return uri;
    }

    public void setUri(Uri uri) {
        this.uri = uri;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public long getLength() {
        return length;
    }

    public void setLength(long length) {
        this.length = length;
    }

    public String getMime_type() {
        return mime_type;
    }

    public void setMime_type(String mimeType) {
        this.mime_type = mimeType;
    }

    public int getOrder() {
        return order;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    /** The file's name: the one given, else the last part of its uri. */
    @Override
    public String toString() {
        if (name != null && !name.isEmpty()) {
            return name;
        }
        // An empty name counts as none; with no uri, or a uri without path segments, the result is
        // "" rather than null.
        return uri == null || uri.getLastPathSegment() == null ? "" : uri.getLastPathSegment();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A null id is written as 0, so after the round trip the id is 0L, not null.
        dest.writeLong(id == null ? 0L : id);
        dest.writeString(uri == null ? null : uri.toString());
        dest.writeString(name);
        dest.writeLong(size);
        dest.writeLong(length);
        dest.writeString(mime_type);
        dest.writeInt(order);
        dest.writeInt(sort);
    }

    /**
     * Android uses this to rebuild attachments from a Parcel through the private constructor.
     */
    public static final Parcelable.Creator<Attachment> CREATOR = new Parcelable.Creator<Attachment>() {
        public Attachment createFromParcel(Parcel in) {
            return new Attachment(in);
        }

        public Attachment[] newArray(int size) {
            return new Attachment[size];
        }
    };
}
