/*
 * Member info that can be written to and rebuilt from a Parcel. writeToParcel and the Parcel
 * constructor must handle the four fields in the same order: isVip, member, title, slogan.
 * Reordering one side without the other shifts every later field.
 */
package com.pridelor.libbase.libvipinfo.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * GET /api/v1/member/config 返回的会员信息；本地以 Parcelable 存入 MMKV。
 */
public class VipInfoEntity implements Parcelable {
    public boolean isVip;
    public boolean member;
    public String title;
    public String slogan;

    public VipInfoEntity() {
    }

    /**
     * Each boolean comes back from one byte, where any nonzero value counts as true. The strings
     * may come back null if null was written.
     */
    protected VipInfoEntity(Parcel in) {
        isVip = in.readByte() != 0;
        member = in.readByte() != 0;
        title = in.readString();
        slogan = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte((byte) (isVip ? 1 : 0));
        dest.writeByte((byte) (member ? 1 : 0));
        dest.writeString(title);
        dest.writeString(slogan);
    }

    @Override
    public int describeContents() {
        // 0 because no field holds a file descriptor.
        return 0;
    }

    public static final Creator<VipInfoEntity> CREATOR = new Creator<VipInfoEntity>() {
        @Override
        public VipInfoEntity createFromParcel(Parcel in) {
            return new VipInfoEntity(in);
        }

        @Override
        public VipInfoEntity[] newArray(int size) {
            return new VipInfoEntity[size];
        }
    };

    @Override
    public String toString() {
        return "VipInfoEntity{isVip=" + isVip + ", member=" + member + ", title='" + title + "', slogan='" + slogan + "'}";
    }
}
