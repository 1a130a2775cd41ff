package notes.pro.android.notepad.widget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

import notes.pro.android.notepad.ui.activities.MainActivity;

import qnet.note.app.R;

/**
 * The quick-action widget (pinned from the widget picker's last tile): each button opens the home
 * screen with the action it handles by opening the editor (new note, checklist, picture, drawing,
 * recording).
 */
public class SelectFunctionWidgetProvider extends AppWidgetProvider {

    private static final int[] BUTTONS = {R.id.b_more_widget_new, R.id.b_more_widget_checklist,
            R.id.b_more_widget_photo, R.id.b_more_widget_draw, R.id.b_more_widget_record};
    private static final String[] ACTIONS = {"action_widget_add_new_notes", "action_widget_checklist",
            "action_widget_take_photo", "action_widget_draw", "action_widget_record"};

    @Override
    public void onUpdate(Context context, AppWidgetManager manager, int[] appWidgetIds) {
        RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.b_more_widget_function);
        for (int i = 0; i < BUTTONS.length; i++) {
            Intent intent = new Intent(context, MainActivity.class).setAction(ACTIONS[i])
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            views.setOnClickPendingIntent(BUTTONS[i], PendingIntent.getActivity(context, i, intent,
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
        }
        manager.updateAppWidget(appWidgetIds, views);
    }
}
