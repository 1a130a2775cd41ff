/*
 * Holds one drawing background: its display order, name, thumbnail and background resource ids,
 * scale type, and new and VIP flags. All values are set once in the constructor and read back
 * through final getters, since the class has no setters.
 */
package notes.pro.android.notepad.models;

public final class DrawingBg {

    private int mOrder;

    private int mScaleType;

    private String mName;

    private int mThumbId;

    private int mBackgroundId;

    private boolean mIsNew;

    private boolean mIsVip;

    public final int getmOrder() {
        return this.mOrder;
    }

    public final int getmThumbId() {
        return this.mThumbId;
    }

    public final int getmBackgroundId() {
        return this.mBackgroundId;
    }

    public final boolean getmIsNew() {
        return this.mIsNew;
    }

    public final boolean getmIsVip() {
        return this.mIsVip;
    }

    public final String getmName() {
        return this.mName;
    }

    public final int getmScaleType() {
        return this.mScaleType;
    }

    public DrawingBg(int mOrder, String name, int mThumbId, int mBackgroundId, boolean mIsNew, boolean mIsVip, int mScaleType) {
        // The defaults assigned here (empty name, ids of -1, VIP true) are overwritten by the
        // parameters just below, so every field ends up with the value passed in, a null name
        // included.
        this.mName = "";
        this.mThumbId = -1;
        this.mBackgroundId = -1;
        this.mIsVip = true;
        this.mOrder = mOrder;
        this.mName = name;
        this.mThumbId = mThumbId;
        this.mBackgroundId = mBackgroundId;
        this.mIsNew = mIsNew;
        this.mIsVip = mIsVip;
        this.mScaleType = mScaleType;
    }
}
