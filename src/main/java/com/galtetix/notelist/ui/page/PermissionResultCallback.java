/*
 * Handles the result of an XXPermissions request for the editor fragment. When the denied list is
 * empty, the current selection is dismissed and the pending action runs against the layout
 * activity. When any permission was denied, a rationale carrying the stored title and description
 * is shown if the library says one should be; otherwise the pending action runs against the finish
 * activity.
 */
package com.galtetix.notelist.ui.page;

import androidx.annotation.NonNull;

import com.hjq.permissions.permission.base.IPermission;

import java.util.List;

import com.hjq.permissions.XXPermissions;
import com.hjq.permissions.OnPermissionCallback;

public class PermissionResultCallback implements OnPermissionCallback {
    public final String title;
    public final String desc;
    public final EditorListener editorListener;

    public PermissionResultCallback(EditorListener editorListener, String title, String desc) {
        this.editorListener = editorListener;
        this.title = title;
        this.desc = desc;
    }

    @Override
    public void onResult(@NonNull List<IPermission> grantedList, @NonNull List<IPermission> deniedList) {
        if (!deniedList.isEmpty()) {
            if (XXPermissions.shouldShowRationale(EditNoteFragment.getActivityForPermission(editorListener.fragment),deniedList)) {
                EditNoteFragment.showPermissionRationale(editorListener.fragment,title,desc,grantedList);
            } else {
                EditNoteFragment.runPendingAction(EditNoteFragment.getActivityForFinish(editorListener.fragment));
            }
        } else {
            EditNoteFragment.dismissSelection(editorListener.fragment);
            EditNoteFragment.runPendingAction(EditNoteFragment.getActivityForLayout(editorListener.fragment));
        }
    }
}
