package com.pridelor.libbase.scafflibbase.eventproxy;

import android.app.Activity;
import android.content.Intent;

import com.galtetix.notelist.ui.page.activity.evaluate.EvaluateActivity;
import com.pridelor.libbase.cache.EvaluateDialogCache;

/** Entry points the app's home screen hands over to the scaffold. */
public class AppCommonEntryProxy {

    /**
     * On back from the home screen the rating screen opens while today's count allows it; the
     * caller then stays. Returns true when the back action should go on.
     */
    public static boolean mainBackPressedShowEvaluateDialog(Activity activity) {
        if (activity == null || activity.isFinishing() || !EvaluateDialogCache.getInstance().canShowDialog()) {
            return true;
        }
        EvaluateDialogCache.getInstance().incrementDialogCount();
        activity.startActivity(new Intent(activity, EvaluateActivity.class));
        return false;
    }
}
