/*
 * Builds the welcome page list from two parallel array resources and holds the LiveData events
 * passed between child pages and the dialog. loadPages publishes with setValue, so it must be
 * called on the main thread.
 */
package com.pridelor.libbase.appbase.ui.welcome;

import android.app.Application;
import android.content.res.TypedArray;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.pridelor.libbase.appbase.R;
import com.pridelor.libbase.appbase.ui.welcome.bean.WelcomeBean;

import java.util.ArrayList;
import java.util.List;

public class WelcomeFragmentViewModel extends AndroidViewModel {
    public MutableLiveData<List<WelcomeBean>> beans = new MutableLiveData<>();

    public MutableLiveData<Integer> dismissEvent = new MutableLiveData<>();
    public MutableLiveData<String> skipEvent = new MutableLiveData<>();
    public MutableLiveData<String> buttonClickEvent = new MutableLiveData<>();

    public WelcomeFragmentViewModel(@NonNull Application application) {
        super(application);
    }

    /**
     * The i-th page takes the i-th color and icon. The last page gets the complete label and the
     * welcome video, and all others get the next label. For example, three entries give pages 0
     * and 1 next, and page 2 complete with video.
     */
    public void loadPages(int arrayBackgroundColorResId, int arrayBackgroundIconResId) {
        List<WelcomeBean> data = new ArrayList<>();
        TypedArray colorsRes = getApplication().getResources().obtainTypedArray(arrayBackgroundColorResId);
        int[] colors = getApplication().getResources().getIntArray(arrayBackgroundColorResId);
        TypedArray iconRes = getApplication().getResources().obtainTypedArray(arrayBackgroundIconResId);
        int[] icons = getApplication().getResources().getIntArray(arrayBackgroundIconResId);
        // A length mismatch throws NullPointerException after both TypedArrays are recycled.
        if (colors.length != icons.length) {
            colorsRes.recycle();
            iconRes.recycle();
            throw new NullPointerException("Welcome 配置length不对");
        }
        for (int i = 0; i < icons.length; i++) {
            WelcomeBean bean = new WelcomeBean();
            if (i == icons.length - 1) {
                bean.setBottomBtText(getApplication().getResources().getString(R.string.welcome_complete_text));
                bean.setVideoResId(R.raw.welcome_video);
            } else bean.setBottomBtText(getApplication().getResources().getString(R.string.welcome_next_text));
            // getResourceId returns 0 when an entry is not a resource reference.
            bean.setBackgroundIconResId(iconRes.getResourceId(i, 0));
            bean.setBackgroundColorResId(colorsRes.getResourceId(i, 0));
            data.add(bean);
        }
        // The TypedArrays are recycled once reading is done, on this path as well as the throwing
        // one.
        colorsRes.recycle();
        iconRes.recycle();
        beans.setValue(data);
    }
}
