/*
 * Holds the LiveData the selection screen observes: the folder list, the media currently shown and
 * a loading flag that starts true. scanFolders runs synchronously, so the caller must run it off
 * the main thread, and it returns a new list that the caller posts. On any failure it logs both
 * storage permission states, reports the exception and returns an empty list.
 */
package com.pridelor.libbase.ui.selector;

import android.Manifest;
import android.app.Application;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.pridelor.libbase.error.ImageSelectPermissionException;
import com.pridelor.libbase.qlog.QLog;
import com.pridelor.libbase.qlog.crashreport.CrashReporter;
import com.pridelor.libbase.ui.LocalMedia;
import com.pridelor.libbase.ui.LocalMediaFolder;
import com.pridelor.libbase.ui.MediaFolderLoader;
import com.pridelor.libbase.ui.MediaTypes;
import com.pridelor.libbase.ui.PictureSelectionConfig;

import java.util.ArrayList;
import java.util.List;

public class ImageSelectViewModel extends AndroidViewModel {

    public static final String TAG = "ImageSelectViewModel";
    public MutableLiveData<List<LocalMedia>> mediaLiveData = new MutableLiveData<>();
    public MutableLiveData<List<LocalMediaFolder>> folderLiveData = new MutableLiveData<>();
    public MutableLiveData<Boolean> loadingState;

    public ImageSelectViewModel(@NonNull Application application) {
        super(application);
        // setValue assumes construction on the main thread; the flag starts true until a media
        // list or permission prompt clears it.
        loadingState = new MutableLiveData<>();
        loadingState.setValue(true);
    }

    public List<LocalMediaFolder> scanFolders() {
        List<LocalMediaFolder> folders = new ArrayList<>();
        try {
            PictureSelectionConfig selectionConfig = PictureSelectionConfig.getInstance();
            // Sets the media type on the shared configuration instance, so other code using
            // getInstance also sees the image type.
            selectionConfig.mediaType = MediaTypes.imageType();
            MediaFolderLoader phc = new MediaFolderLoader(getApplication(), selectionConfig);
            folders = phc.loadFolders();
        } catch (Exception e) {
            // Each failure is treated as a permission problem; the logged values are
            // checkSelfPermission results, 0 for granted and -1 for denied.
            int write = ContextCompat.checkSelfPermission(getApplication(), Manifest.permission.WRITE_EXTERNAL_STORAGE);
            int read = ContextCompat.checkSelfPermission(getApplication(), Manifest.permission.READ_EXTERNAL_STORAGE);
            QLog.debugWithTag(TAG, "write : " + write);
            QLog.debugWithTag(TAG, "read : " + read);
            CrashReporter.postException(new ImageSelectPermissionException(e.getMessage()));
        }
        // After a failure this is the empty list from the start, which onFoldersLoaded ignores.
        return folders;
    }

    @Override
    public void onCleared() {
        super.onCleared();
    }
}
