/*
 * Carries a tag and a uuid string between Android components as a Parcelable. writeToParcel writes
 * tag then uuid, and the Parcel constructor that CREATOR calls reads them back in that same order.
 */
package com.pridelor.libbase.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class UUIDBean implements Parcelable {
    public String tag;
    public String uuid;

    public UUIDBean() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the reads in the Parcel constructor, or tag and uuid come
        // back swapped.
        dest.writeString(this.tag);
        dest.writeString(this.uuid);
    }

    protected UUIDBean(Parcel in) {
        this.tag = in.readString();
        this.uuid = in.readString();
    }

    public static final Parcelable.Creator<UUIDBean> CREATOR = new Parcelable.Creator<UUIDBean>() {
        @Override
        public UUIDBean createFromParcel(Parcel source) {
            return new UUIDBean(source);
        }

        @Override
        public UUIDBean[] newArray(int size) {
            return new UUIDBean[size];
        }
    };

    @Override
    public String toString() {
        return "UUIDBean{" +
                "tag='" + tag + '\'' +
                ", uuid='" + uuid + '\'' +
                '}';
    }
}
