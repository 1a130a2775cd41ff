package com.galtetix.notelist.ui.widget;

import android.content.Intent;
import android.widget.RemoteViewsService;

import app.widget.CheckListWidgetFactory;

/**
 * The service a note widget's to-do list binds to; its rows come from CheckListWidgetFactory.
 */
public class CheckListWidgetService extends RemoteViewsService {

    @Override
    public RemoteViewsFactory onGetViewFactory(Intent intent) {
        return new CheckListWidgetFactory(getApplication(), intent);
    }
}
