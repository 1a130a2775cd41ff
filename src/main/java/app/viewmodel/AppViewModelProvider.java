package app.viewmodel;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;

import com.pridelor.libbase.BaseApplication;

/**
 * Application-scope view models: those of the Application's own ViewModelStore, the store the
 * pages' application scope uses as well, so the Application and the pages share one instance of
 * each messenger.
 */
public class AppViewModelProvider {

    public <T extends ViewModel> T get(@NonNull Class<T> modelClass) {
        return new ViewModelProvider((ViewModelStoreOwner) BaseApplication.getInstance()).get(modelClass);
    }
}
