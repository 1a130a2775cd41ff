package com.galtetix.notelist.ui.widget;

import android.content.Intent;
import android.widget.RemoteViewsService;

import app.widget.CheckListWidgetService2;

/**
 * The service a note widget's to-do list binds to; its rows come from CheckListWidgetService2.
 */
public class CheckListWidgetService extends RemoteViewsService {

    @Override
    public RemoteViewsFactory onGetViewFactory(Intent intent) {
        return new CheckListWidgetService2(getApplication(), intent);
    }
}
