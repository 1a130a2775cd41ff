/*
 * Holds the about page's entry titles and display flags. Entries start without the ICP row and are
 * rebuilt with it once the fragment knows an ICP code.
 */
package com.pridelor.libbase.appbase.ui.about;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.pridelor.libbase.appbase.R;
import com.pridelor.libbase.appbase.utils.ThresholdUtils;

import java.util.ArrayList;
import java.util.List;

public class AboutViewModel extends AndroidViewModel {

    public MutableLiveData<Boolean> isLoading = new MutableLiveData<>(true);

    public MutableLiveData<List<String>> entries = new MutableLiveData<List<String>>();
    public MutableLiveData<Boolean> isIcpVisible = new MutableLiveData<>(true);
    public MutableLiveData<Boolean> isBelowThreshold = new MutableLiveData<>(true);
    public AboutViewModel(@NonNull Application application) {
        super(application);
        loadEntries(false);

        // True when the current value from ThresholdUtils is strictly below the threshold, so 4
        // against 5 gives true and 5 against 5 gives false. It is computed once, at construction.
        isBelowThreshold.setValue(ThresholdUtils.getCurrentValue(getApplication()) < ThresholdUtils.getThreshold(getApplication()));
    }

    public void loadEntries(boolean showIcpEntry) {
        String[] defaultEntries = getApplication().getResources().getStringArray(R.array.array_about_fragment_entry_list);

        List<String> entriesTmp = new ArrayList<>();
        if (defaultEntries != null && defaultEntries.length > 0) {
            for (int i = 0; i < defaultEntries.length; i++) {
                String e = defaultEntries[i];
                // Only the ICP title is filtered, and all other titles keep their array order. A
                // five-title array with one ICP title gives four entries for loadEntries(false).
                if(getApplication().getResources().getString(R.string.about_fragment_text_icp).equals(e)) {
                    if(showIcpEntry) {
                        entriesTmp.add(e);
                    }
                }else {
                    entriesTmp.add(e);
                }

            }
        }
        // postValue delivers later on the main thread, and if several lists are posted before
        // delivery only the last is seen, so a later loadEntries(true) wins over the constructor's
        // list.
        entries.postValue(entriesTmp);
    }


}
