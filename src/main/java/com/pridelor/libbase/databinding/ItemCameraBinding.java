/*
 * View binding for item_camera, which holds the root LinearLayout and the camera ImageView found
 * by id. inflate builds the view tree and hands it to bind. bind looks up iv_camera and throws a
 * NullPointerException that names the missing id when the view is absent.
 */
package com.pridelor.libbase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pridelor.libbase.R;

public final class ItemCameraBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootLayout;

    @NonNull
    public final ImageView cameraImage;

    public ItemCameraBinding(@NonNull LinearLayout rootLayout, @NonNull ImageView cameraImage) {
        this.rootLayout = rootLayout;
        this.cameraImage = cameraImage;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static ItemCameraBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemCameraBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating without attaching makes the call return the item's own root rather than the
        // parent, and attaching is done separately. Because of that, parent must be non-null
        // whenever attachToParent is true.
        View root = inflater.inflate(R.layout.item_camera, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemCameraBinding bind(@NonNull View rootView) {
        int id;
        // The labeled block lets the lookup break out to one shared error path, and it returns
        // from inside when the view is found.
        missingId: {
            id = R.id.iv_camera;
            @SuppressWarnings("UnnecessaryLocalVariable")
            ImageView cameraImage = rootView.findViewById(id);
            if (cameraImage == null) {
                break missingId;
            }

            // rootView must itself be a LinearLayout, or this cast throws a ClassCastException.
            return new ItemCameraBinding((LinearLayout) rootView, cameraImage);
        }
        // getResourceName turns the numeric id into its resource name for the error message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
