/*
 * Holds one picked image or video as URI strings plus MIME type, size, duration, creation time and
 * an int fit, and moves it between Android components as a Parcelable. Instances come from a
 * Matisse Item, from explicit values, by copying another instance, or by reading a Parcel.
 * writeToParcel and the Parcel constructor must keep the same field order. When resolving the
 * media URI, parseContentUri prefers localUri over contentUri.
 */
package notes.easy.android.mynotes.models;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.internal.entity.Item;

import java.util.Objects;

public class MediaInfo implements Parcelable {

    public String localUri;
    public String contentUri;
    public String coverUri;
    public String mimeType;
    public long size;
    public long duration;
    public long createTime;
    private int fit;

    /**
     * Only the content URI, MIME type, size and duration come from the Matisse item. localUri,
     * coverUri and createTime stay null or zero, so parseContentUri resolves to the item's content
     * URI.
     */
    public MediaInfo(Item item) {
        this.contentUri = item.getContentUri().toString();
        this.mimeType = item.mimeType;
        this.size = item.size;
        this.duration = item.duration;
    }

    public MediaInfo(String contentUri, String mimeType, long size, long duration, long createTime) {
        this.contentUri = contentUri;
        this.mimeType = mimeType;
        this.size = size;
        this.duration = duration;
        this.createTime = createTime;
    }

    /**
     * Copies every field except localUri and fit. The copy therefore resolves to contentUri in
     * parseContentUri, and its fit starts at zero.
     */
    public MediaInfo(MediaInfo mediaInfo) {
        this.contentUri = mediaInfo.contentUri;
        this.coverUri = mediaInfo.coverUri;
        this.mimeType = mediaInfo.mimeType;
        this.size = mediaInfo.size;
        this.duration = mediaInfo.duration;
        this.createTime = mediaInfo.createTime;
    }

    public MediaInfo() {
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        MediaInfo mediaInfo = (MediaInfo) o;
        // Every field except fit is compared, so two instances that differ only in fit are equal;
        // hashCode hashes the same seven fields, which keeps the two consistent.
        return size == mediaInfo.size && duration == mediaInfo.duration && createTime == mediaInfo.createTime && Objects.equals(localUri, mediaInfo.localUri) && Objects.equals(contentUri, mediaInfo.contentUri) && Objects.equals(coverUri, mediaInfo.coverUri) && Objects.equals(mimeType, mediaInfo.mimeType);
    }

    @Override
    public int hashCode() {
        return Objects.hash(localUri, contentUri, coverUri, mimeType, size, duration, createTime);
    }

    public boolean isImage(){
        return MimeType.isImage(mimeType);
    }

    public boolean isVideo(){
        return MimeType.isVideo(mimeType);
    }

    public Uri parseContentUri() {
        // Any non-whitespace text in localUri wins. For example, localUri "  " trims to length 0
        // and falls through to contentUri.
        if(localUri != null && localUri.trim().length() > 0){
            return Uri.parse(localUri);
        }
        // Returns null when localUri is unusable and contentUri is null.
        return contentUri != null ? Uri.parse(contentUri) : null;
    }

    public Uri parseCoverUri() {
         // A cover is returned only for video MIME types. For an image this is null even when
         // coverUri is set.
         if(isVideo()){
            return coverUri != null ? Uri.parse(coverUri) : null;
         }
         return null;
    }

    public MediaInfo(Parcel in) {
        // Fields are read in the exact order writeToParcel writes them: four strings, then three
        // longs, then one int. Changing the order on one side only would shift every later field.
        localUri = in.readString();
        contentUri = in.readString();
        coverUri = in.readString();
        mimeType = in.readString();
        size = in.readLong();
        duration = in.readLong();
        createTime = in.readLong();
        fit = in.readInt();
    }

    /**
     * Android's Parcelable unmarshalling uses this creator. newArray only allocates the array, so
     * its slots start as null.
     */
    public static final Creator<MediaInfo> CREATOR = new Creator<MediaInfo>() {
        @Override
        public MediaInfo createFromParcel(Parcel in) {
            return new MediaInfo(in);
        }

        @Override
        public MediaInfo[] newArray(int size) {
            return new MediaInfo[size];
        }
    };

    @Override
    public int describeContents() {
        // Zero means the parcel carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(localUri);
        dest.writeString(contentUri);
        dest.writeString(coverUri);
        dest.writeString(mimeType);
        dest.writeLong(size);
        dest.writeLong(duration);
        dest.writeLong(createTime);
        // fit is written last, matching the last read in the Parcel constructor.
        dest.writeInt(fit);
    }

    public String getContentUri() {
        return contentUri;
    }

    public String getCoverUri() {
        return coverUri;
    }

    public long getCreateTime() {
        return createTime;
    }

    public long getDuration() {
        return duration;
    }

    public int getFit() {
        return fit;
    }

    public String getLocalUri() {
        return localUri;
    }

    public String getMimeType() {
        return mimeType;
    }

    public long getSize() {
        return size;
    }

    public void setContentUri(String contentUri) {
        this.contentUri = contentUri;
    }

    public void setCoverUri(String coverUri) {
        this.coverUri = coverUri;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setFit(int fit) {
        this.fit = fit;
    }

    public void setLocalUri(String localUri) {
        this.localUri = localUri;
    }

    public void setMimeType(String mimeType) {
        this.mimeType = mimeType;
    }

    public void setSize(long size) {
        this.size = size;
    }

    @Override
    public String toString() {
        return "MediaInfo{" +
                "localUri='" + localUri + '\'' +
                ", contentUri='" + contentUri + '\'' +
                ", coverUri='" + coverUri + '\'' +
                ", mimeType='" + mimeType + '\'' +
                ", size=" + size +
                ", duration=" + duration +
                ", createTime=" + createTime +
                ", fit=" + fit +
                '}';
    }
}
