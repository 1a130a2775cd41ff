package com.galtetix.notelist.ui.widget;

import android.app.PendingIntent;
import android.content.Context;
import android.util.SparseArray;
import android.view.View;
import android.widget.RemoteViews;

import com.galtetix.notelist.R;

import app.widget.BaseWidgetProvider;

/**
 * Quick-function widget: one button per action (new note, pictures, drawing, recording, checklist,
 * background). Each button opens HomeActivity with the intent BaseWidgetProvider made for its view id.
 */
public class SelectFunctionWidgetProvider extends BaseWidgetProvider {

    @Override
    public RemoteViews createRemoteViews(Context context, int appWidgetId, boolean smallWidth,
                                         boolean smallHeight, SparseArray<PendingIntent> pis) {
        RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.widget_select_function_layout);
        for (int i = 0; i < pis.size(); i++) {
            views.setOnClickPendingIntent(pis.keyAt(i), pis.valueAt(i));
        }
        // A small widget keeps the new-note button and the first row of actions only.
        views.setViewVisibility(R.id.widget_function_row2, smallHeight ? View.GONE : View.VISIBLE);
        views.setViewVisibility(R.id.widget_function_title, smallWidth ? View.GONE : View.VISIBLE);
        return views;
    }
}
