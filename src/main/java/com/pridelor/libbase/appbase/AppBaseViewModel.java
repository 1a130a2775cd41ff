/*
 * Holds an init flag and two LiveData outputs, one integer and one string, for observers to read.
 */
package com.pridelor.libbase.appbase;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

public class AppBaseViewModel extends ViewModel {

  public boolean isInitialized = false;
  public final MutableLiveData<Integer> intResult = new MutableLiveData<>();

  public MutableLiveData<String> stringResult = new MutableLiveData<>();
}
