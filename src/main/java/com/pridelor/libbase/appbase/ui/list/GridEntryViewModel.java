/*
 * Holds the grid's state as LiveData: an entry list that starts unset, a column count of 4, a
 * config-loaded flag that starts false, and spacing values that start at 0.
 */
package com.pridelor.libbase.appbase.ui.list;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.pridelor.libbase.appbase.bean.BaseEntryBean;

import java.util.List;

/**
 * 入口宫格：条目、列数与条目内边距（px）
 */
public class GridEntryViewModel extends ViewModel {
    /**
     * No initial value, so getValue() is null until a list is set.
     */
    public final MutableLiveData<List<BaseEntryBean>> entries = new MutableLiveData<>();
    public final MutableLiveData<Integer> columnCount = new MutableLiveData<>(4);
    public final MutableLiveData<Boolean> configLoaded = new MutableLiveData<>(false);
    public final MutableLiveData<Float> extraValue = new MutableLiveData<>(0f);
    public final MutableLiveData<Float> topMargin = new MutableLiveData<>(0f);
    public final MutableLiveData<Float> middleSpacing = new MutableLiveData<>(0f);
    public final MutableLiveData<Float> bottomMargin = new MutableLiveData<>(0f);
}
