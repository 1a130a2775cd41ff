// Stand-in for Matisse (com.zhihu.matisse, not served here): sets up a selection and starts the
// picker, whose result carries the picked media.
package com.zhihu.matisse;

import android.app.Activity;
import android.content.Intent;

import androidx.activity.result.ActivityResultLauncher;
import androidx.fragment.app.Fragment;

import com.zhihu.matisse.filter.Filter;
import com.zhihu.matisse.internal.entity.SelectionSpec;
import com.zhihu.matisse.ui.MatisseActivity;

import java.util.Set;

import app.picker.MatisseLauncher;

public final class SelectionCreator {

    private final MatisseLauncher matisse;
    private final SelectionSpec spec;

    public SelectionCreator(MatisseLauncher matisse, Set<MimeType> mimeTypes, boolean mediaTypeExclusive) {
        this.matisse = matisse;
        spec = SelectionSpec.getInstance().reset();
        spec.mimeTypeSet = mimeTypes;
        spec.mediaTypeExclusive = mediaTypeExclusive;
    }

    /** Numbers the picked media instead of ticking them. */
    public SelectionCreator countable(boolean countable) {
        spec.countable = countable;
        return this;
    }

    public SelectionCreator maxSelectable(int maxSelectable) {
        spec.maxSelectable = Math.max(1, maxSelectable);
        return this;
    }

    public SelectionCreator addFilter(Filter filter) {
        if (filter != null) {
            spec.filters.add(filter);
        }
        return this;
    }

    /** Starts the picker; the host gets the result under requestCode. */
    public void forResult(int requestCode) {
        Activity activity = matisse.getActivity();
        if (activity == null) {
            return;
        }
        Intent intent = new Intent(activity, MatisseActivity.class);
        Fragment fragment = matisse.getFragment();
        if (fragment != null) {
            fragment.startActivityForResult(intent, requestCode);
        } else {
            activity.startActivityForResult(intent, requestCode);
        }
    }

    /** Starts the picker through the host's launcher. */
    public void forResult(ActivityResultLauncher<Intent> launcher) {
        Activity activity = matisse.getActivity();
        if (activity == null) {
            return;
        }
        launcher.launch(new Intent(activity, MatisseActivity.class));
    }
}
