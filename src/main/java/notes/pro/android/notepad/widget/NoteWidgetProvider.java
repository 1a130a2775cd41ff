/*
 * Builds home-screen widget views from widget_style.db: a widget id maps to a stored style row
 * whose note id is looked up in the notes database. buildViews() returns either the empty layout,
 * whose add button opens the picker, or the note layout with title, content and an optional font
 * size, plus two buttons into MainActivity. onUpdate rebuilds each requested id, and onDeleted
 * drops the style rows of removed widgets.
 */
package notes.pro.android.notepad.widget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.util.TypedValue;
import android.widget.RemoteViews;

import java.util.List;

import notes.pro.android.notepad.db.DbHelper;
import notes.pro.android.notepad.db.WidgetStyleDBHelper;
import notes.pro.android.notepad.models.Note;
import notes.pro.android.notepad.ui.activities.MainActivity;
import notes.pro.android.notepad.ui.activities.widget.DesktopSelectNotesListActivity;
import notes.pro.android.notepad.ui.widget.WidgetStyleBean;

import qnet.note.app.R;

/**
 * The note widget. A placed widget with no note yet offers "add a note", which opens the note picker
 * (action_desktop_add_widget with the widget's id); once the picked note's style is stored in
 * widget_style.db, the widget shows that note: a tap opens it (action_select), the style button
 * restyles it (action_widget_style_change).
 */
public class NoteWidgetProvider extends AppWidgetProvider {

    @Override
    public void onUpdate(Context context, AppWidgetManager manager, int[] appWidgetIds) {
        // Each id is rebuilt from the database, so a stored style change shows on the next update.
        for (int widgetId : appWidgetIds) {
            manager.updateAppWidget(widgetId, buildViews(context, widgetId));
        }
    }

    @Override
    public void onDeleted(Context context, int[] appWidgetIds) {
        for (int widgetId : appWidgetIds) {
            // Only the style row goes; the note itself stays in the notes database.
            WidgetStyleDBHelper.getInstance(context).newWidgetIdDelete(widgetId);
        }
    }

    static RemoteViews buildViews(Context context, int widgetId) {
        List<WidgetStyleBean> styles = WidgetStyleDBHelper.getInstance(context).newWidgetIdQuery(widgetId);
        // Only the first row for an id is used if several are stored.
        WidgetStyleBean style = styles.isEmpty() ? null : styles.get(0);
        Note note = style == null ? null : DbHelper.getInstance().getNote(style.getNote_id());
        // Reached both when no style is stored and when the stored note id yields no note, so such
        // a widget falls back to the add prompt.
        if (note == null) {
            RemoteViews empty = new RemoteViews(context.getPackageName(), R.layout.b_more_widget_note_empty);
            Intent pick = new Intent(context, DesktopSelectNotesListActivity.class)
                    .setAction("action_desktop_add_widget")
                    .putExtra("widget_id", widgetId)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // The widget id as request code keeps one PendingIntent per widget; with a shared
            // code, FLAG_UPDATE_CURRENT would make widgets share one intent and its widget_id
            // extra.
            empty.setOnClickPendingIntent(R.id.b_more_widget_add, PendingIntent.getActivity(context, widgetId, pick,
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
            return empty;
        }
        RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.b_more_widget_note);
        views.setTextViewText(R.id.b_more_widget_title, note.getTitle());
        views.setTextViewText(R.id.b_more_widget_content, note.getContent());
        // A size of 0 or less keeps the layout's own text size.
        if (style.getFont_size() > 0) {
            views.setTextViewTextSize(R.id.b_more_widget_content, TypedValue.COMPLEX_UNIT_SP, style.getFont_size());
        }
        Intent open = new Intent(context, MainActivity.class).setAction("action_select")
                .putExtra("widget_style_bean", style)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        views.setOnClickPendingIntent(R.id.b_more_widget_body, PendingIntent.getActivity(context, widgetId, open,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
        // Same request code as the open intent, but the different action keeps the two
        // PendingIntents distinct.
        Intent restyle = new Intent(context, MainActivity.class).setAction("action_widget_style_change")
                .putExtra("widget_style_bean", style)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        views.setOnClickPendingIntent(R.id.b_more_widget_style, PendingIntent.getActivity(context, widgetId, restyle,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
        return views;
    }
}
