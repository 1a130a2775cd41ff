// Stand-in for AgentWeb (com.just.agentweb, not served here): the dialogs and the error page AgentWeb
// shows around its WebView.
package com.just.agentweb;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class AgentWebCustomUIController {

    /** Asks whether to leave the page for another app; onLeave runs on yes. */
    public void onOpenPagePrompt(Activity activity, String target, Runnable onLeave) {
        new AlertDialog.Builder(activity)
                .setMessage(target)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> onLeave.run())
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    /**
     * Puts the error layout over the page in its parent; a tap on clickId (or on the layout when
     * clickId is -1) runs reload.
     */
    public View onMainFrameError(ViewGroup parent, int errorLayout, int clickId, Runnable reload) {
        if (errorLayout == 0) {
            return null;
        }
        View error = LayoutInflater.from(parent.getContext()).inflate(errorLayout, parent, false);
        View clickable = clickId == -1 ? error : error.findViewById(clickId);
        if (clickable != null) {
            clickable.setOnClickListener(v -> reload.run());
        }
        parent.addView(error, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return error;
    }
}
