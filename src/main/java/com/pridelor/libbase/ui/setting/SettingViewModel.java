/*
 * Holds the settings rows and the row styling values that the settings screen binds. The styling
 * fields start from resource defaults and are later replaced through the fragment's setters.
 * loadItems builds the row list from a title array and an icon array, and falls back to the
 * default arrays when given id 0.
 */
package com.pridelor.libbase.ui.setting;

import android.app.Application;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.pridelor.libbase.R;
import com.pridelor.libbase.ui.setting.bean.MyListBean;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

public class SettingViewModel extends AndroidViewModel {
    public final MutableLiveData<List<MyListBean>> items = new MutableLiveData<>();
    public final MutableLiveData<Boolean> loading = new MutableLiveData<>();
    /**
     * Field initialisers run after super(application), so getApplication() already returns the
     * application here.
     */
    public MutableLiveData<Integer> leftIconVisibility = new MutableLiveData<>(getApplication().getResources()
            .getInteger(R.integer.set_item_left_icon_visible));
    public MutableLiveData<Integer> dividerVisibility = new MutableLiveData<>(getApplication().getResources()
            .getInteger(R.integer.set_divider_small_visible));
    public MutableLiveData<Float> titleTextSize = new MutableLiveData<>(getApplication().getResources()
            .getDimension(R.dimen.set_item_title_text_size));
    public MutableLiveData<Float> itemPadding = new MutableLiveData<>(getApplication().getResources()
            .getDimension(R.dimen.set_item_padding_dimen));
    public MutableLiveData<Float> dividerPadding = new MutableLiveData<>(getApplication().getResources()
            .getDimension(R.dimen.set_item_padding_divider_dimen));
    /**
     * Starts as a color resource id, not as a resolved color.
     */
    public MutableLiveData<Integer> backgroundColor = new MutableLiveData<>(R.color.color_set_background);
    public MutableLiveData<ColorStateList> titleColor = new MutableLiveData<>(ContextCompat
            .getColorStateList(getApplication(), R.color.color_set_title));

    public SettingViewModel(@NonNull Application application) {
        super(application);
    }

    public void loadItems(int titleArray, int iconArray) {

        // Zero means no array was supplied, so the default array is used.
        titleArray = titleArray == 0 ? R.array.array_set_item_title : titleArray;
        iconArray = iconArray == 0 ? R.array.array_set_item_icon : iconArray;

        TypedArray icons = getApplication().getResources().obtainTypedArray(iconArray);
        // Only the length of this array is used: it sets the row count, so the title array needs
        // at least as many entries or titles[i] throws.
        int[] iconValues = getApplication().getResources().getIntArray(iconArray);

        String[] titles = getApplication().getResources().getStringArray(titleArray);

        List<MyListBean> dataList = new ArrayList<>();
        for (int i = 0; i < iconValues.length; i++) {
            MyListBean bean = new MyListBean();
            // An entry that is not a resource falls back to the about icon.
            bean.setIcon(icons.getResourceId(i, R.mipmap.ic_set_about));
            bean.setTitle(titles[i]);
            dataList.add(bean);
        }

        // Uses setValue rather than postValue, so loadItems must run on the main thread.
        items.setValue(dataList);

        // The TypedArray is recycled only after every icon id has been read.
        icons.recycle();
    }
}
