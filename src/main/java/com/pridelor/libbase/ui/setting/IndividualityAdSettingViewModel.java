/*
 * View model that holds only switchState, the personalised-ad switch value, which starts as true
 * until the fragment copies in the stored setting.
 */
package com.pridelor.libbase.ui.setting;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

public class IndividualityAdSettingViewModel extends AndroidViewModel {

    public IndividualityAdSettingViewModel(@NonNull Application application) {
        super(application);
    }

    public MutableLiveData<Boolean> switchState = new MutableLiveData<>(true);
}
