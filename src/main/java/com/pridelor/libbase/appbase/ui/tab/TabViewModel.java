/*
 * Reads the bottom tab titles and icon resource ids from resources once, at construction. It
 * exposes them with a loading flag that starts true and is set false by hideLoading.
 */
package com.pridelor.libbase.appbase.ui.tab;

import android.app.Application;
import android.content.res.TypedArray;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.pridelor.libbase.appbase.R;

public class TabViewModel extends AndroidViewModel {

  public final MutableLiveData<Boolean> loading = new MutableLiveData<>(true);

  public int[] iconIds;
  public String[] titles;

  public TabViewModel(@NonNull Application application) {
    super(application);
    titles = application.getResources().getStringArray(R.array.array_bottom_tab_title);
    TypedArray icons = application.getResources().obtainTypedArray(R.array.array_bottom_tab_icon);
    if (icons != null) {
      iconIds = new int[icons.length()];
      for (int i = 0; i < icons.length(); i++) {
        // An entry that is not a resource reference yields -1.
        iconIds[i] = icons.getResourceId(i, -1);
      }
      icons.recycle();
    }
  }

  public MutableLiveData<Boolean> getLoading() {
    return loading;
  }

  public int[] getIcons() {
    return iconIds;
  }

  public String[] getTitles() {
    return titles;
  }

  public void hideLoading() {
    // postValue can be called from any thread; observers receive false later on the main thread.
    loading.postValue(false);
  }
}
