/*
 * Holds the preview page's shared state: a loading flag that starts true and flips on each toggle,
 * and the current image's file name.
 */
package com.pridelor.libbase.ui.preview;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.pridelor.libbase.utils.UrlUtils;

public class ImagePreviewViewModel extends ViewModel {
    public MutableLiveData<Boolean> loading = new MutableLiveData<>();
    public MutableLiveData<String> currentUrl = new MutableLiveData<>();

    public ImagePreviewViewModel() {
        loading.setValue(true);
    }

    public void toggleLoading() {
        boolean currentValue = loading.getValue();
        loading.setValue(!currentValue);
    }
    public void updateUrl(String url) {
        // Stores only the name returned by UrlUtils.getFileName, not the full URL.
        currentUrl.setValue(UrlUtils.getFileName(url));
    }
}
