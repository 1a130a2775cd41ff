package app.widget;

import rx.RxUtils;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.StrikethroughSpan;
import android.util.TypedValue;
import android.widget.RemoteViews;
import android.widget.RemoteViewsService;

import com.galtetix.notelist.App;
import com.galtetix.notelist.R;
import com.galtetix.notelist.data.bean.Note;
import com.galtetix.notelist.data.bean.TodoItem;
import com.galtetix.notelist.data.bean.WidgetCheckListBean;
import com.galtetix.notelist.domain.request.NoteDataRequest;
import com.galtetix.notelist.domain.request.NoteRequest;
import com.pridelor.libbase.qlog.QLog;

import app.log2.FireflyLogger;

import io.reactivex.ObservableEmitter;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class CheckListWidgetFactory implements RemoteViewsService.RemoteViewsFactory {

    public static final String TAG = CheckListWidgetFactory.class.getSimpleName();
    public static String EXTRA_FONT_COLOR = "font_content_color";
    public static String EXTRA_FONT_SIZE = "font_content_size";
    public final App app;
    public final int appWidgetId;
    /**
     * 0 means no usable color was supplied. Only the test against 0 is used: 0 selects dark
     * checkbox drawables and black text, and any other value selects light ones and white text.
     */
    public int textColor = 0;
    public long noteId;
    /**
     * Text size in sp. Rows pick drawables from the ranges up to 10, 11–18, 19–26 and 27–34, and
     * above 34 no checkbox image is set.
     */
    public int textSize;
    public static String EXTRA_NOTE_ID = "INTENT_NOTE_ID";
    public List<WidgetCheckListBean> items;
    @Override
    public void onCreate() {
        FireflyLogger.verbose("=======onCreate======");
    }

    @Override
    public void onDestroy() {
    }

    @Override
    public int getCount() {
        QLog.debugWithTag(TAG,"=======getCount======");
        if(items == null){return 0;}
        return items.size();
    }

    @Override
    public RemoteViews getViewAt(int position) {
        QLog.debugWithTag(TAG,"=======getViewAt======"+position);
        String desc = "";
        int status =0;
        // An out-of-range position leaves desc empty and status 0, so the row shows as an empty
        // unchecked item instead of throwing.
        try{
             desc = items.get(position).getText();
            status = items.get(position).getStatus();
        }catch (Exception e){
        }

        RemoteViews rv = new RemoteViews(app.getPackageName(),
            R.layout.item_widget_checklist);
        // Pick the checkbox drawable that matches the text size and the light/dark text color
        if(status == 0){
            // Example: textSize 20 with textColor 0 falls in the 19–26 range and takes the dark
            // 20–26 drawable.
            if(textSize <= 10){
                rv.setImageViewResource( R.id.item_img,
                    textColor == 0? R.drawable.ic_checkbox_outline_dark10sp : R.drawable.ic_checkbox_outline_light10sp);
            }else if(textSize > 10 && textSize <= 18){
                rv.setImageViewResource( R.id.item_img,
                    textColor == 0? R.drawable.ic_checkbox_outline_dark12_18sp : R.drawable.ic_checkbox_outline_light12_18sp);
            }else if(textSize > 18 && textSize <= 26){
                rv.setImageViewResource( R.id.item_img,
                    textColor == 0? R.drawable.ic_checkbox_outline_dark20_26sp : R.drawable.ic_checkbox_outline_light20_26sp);
            }else if(textSize > 26 && textSize <= 34){
                rv.setImageViewResource( R.id.item_img,
                    textColor == 0? R.drawable.ic_checkbox_outline_dark28_34sp : R.drawable.ic_checkbox_outline_light28_34sp);
            }
        }else{
            // The checked drawables depend only on size, not on the text color.
            if(textSize <= 10){
                rv.setImageViewResource( R.id.item_img,  R.drawable.ic_checkbox10sp );
            }else if(textSize > 10 && textSize <= 18){
                rv.setImageViewResource( R.id.item_img,  R.drawable.ic_checkbox12_18sp );
            }else if(textSize > 18 && textSize <= 26){
                rv.setImageViewResource( R.id.item_img,  R.drawable.ic_checkbox20_26sp );
            }else if(textSize > 26 && textSize <= 34){
                rv.setImageViewResource( R.id.item_img,  R.drawable.ic_checkbox28_34sp );
            }
        }
        // The span covers the whole text and is shown only for completed rows. An empty desc gives
        // a zero-length span.
        SpannableString spannableString = new SpannableString(desc);
        StrikethroughSpan strikethroughSpan = new StrikethroughSpan();
        spannableString.setSpan(strikethroughSpan,0,desc.length(),Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        if(status != 0){
            rv.setTextViewText( R.id.item_tv, spannableString);

        }else {
            rv.setTextViewText( R.id.item_tv, desc);
        }
        if (textColor != 0) {
            rv.setTextColor( R.id.item_tv, app.getResources().getColor(
                R.color.white));
        } else {
            rv.setTextColor( R.id.item_tv, app.getResources().getColor(
                R.color.black));
        }
        // The text is sized in sp with the same value that chose the checkbox drawable, so the
        // icon and the text stay matched.
        rv.setTextViewTextSize( R.id.item_tv, TypedValue.COMPLEX_UNIT_SP,
            textSize);
        // The empty fill-in intent adds no row-specific extras, so a tap on any row fires the
        // host's template intent unchanged.
        Intent clickIntent =  new Intent();

        rv.setOnClickFillInIntent( R.id.item_tv, clickIntent);
        return rv;
    }

    @Override
    public RemoteViews getLoadingView() {
        QLog.debugWithTag(TAG,"=======getLoadingView======");
        // Returning null lets the host show its default loading view.
        return null;
    }

    @Override
    public int getViewTypeCount() {
        return 1;
    }

    @Override
    public long getItemId(int position) {
        // Positions serve as ids, and hasStableIds reports them as stable.
        return position;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    /**
     * A missing widget id becomes INVALID_APPWIDGET_ID, a missing size becomes 12 (the 12–18 sp
     * bucket), and a missing note id becomes 0. The color is parsed only when it is not empty;
     * a parse failure leaves textColor at 0.
     */
    public CheckListWidgetFactory(Application application, Intent intent) {
        QLog.debugWithTag(TAG,"=======CheckListRemoteViewsFactory======");
        items = new ArrayList<>();
        // The application must be an App instance, or this cast throws ClassCastException.
        app = (App) application;
        appWidgetId = intent.getIntExtra( AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID);
        final String mColor = intent.getStringExtra(EXTRA_FONT_COLOR);
        textSize = intent.getIntExtra(EXTRA_FONT_SIZE, 12);
        noteId = intent.getLongExtra(EXTRA_NOTE_ID, 0);
        // isNotEmpty is false for both null and "", so textColor stays 0 when no color is passed.
        if (StringUtils.isNotEmpty(mColor)) {
            try {
                textColor = Color.parseColor(mColor);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onDataSetChanged() {
        QLog.debugWithTag(TAG,"=======onDataSetChanged======");
        items.clear();
        Note bean = NoteDataRequest.getInstance().getNote(noteId);
        // emitNote emits bean, or a note fetched by getNoteByIdBlocking2 when bean is null. Each
        // emitted note is passed to onNoteLoaded.
        RxUtils.<Note>create(emitter -> emitNote(bean, emitter)).subscribe((RxUtils.Callback<Note>) bean12 -> onNoteLoaded(bean12));
        // Any null along this chain ends the refresh with the list still empty.
        if(bean == null  || bean.noteParseBean == null || bean.noteParseBean.todoItemList == null){
            return;
        }
       List<TodoItem> todoItems = bean.noteParseBean.todoItemList;
        for (TodoItem item : todoItems) {
            // Turn <br> tags into line breaks and strip all other HTML tags
            String tmp = item.getDescription().replaceAll("(?i)<br\\s*/?>", "\n");
            // The match is non-greedy, so each tag is removed alone. For example,
            // "<b>Milk</b><br>Eggs" becomes "Milk\nEggs" after both replacements.
            tmp = tmp.replaceAll("<[^>]*?>","");
            SpannableStringBuilder seuence = NoteRequest.buildEmojiSpannable(NoteRequest.trimTrailingNewline(tmp));
            // Text of 600 characters keeps its first 500. toString below drops any spans, so only
            // plain text is stored.
            if(seuence.length()>500){
                seuence = new SpannableStringBuilder(seuence.subSequence(0,500));
            }
            // Completed items store 1, and getViewAt treats any non-zero status as checked.
            items.add(new WidgetCheckListBean(seuence.toString(), item.isCompleted() ? 1 : 0));
        }
    }

    /**
     * Runs inside the create callback, so with a null note the blocking fetch happens on whatever
     * thread subscribes.
     */
    private void emitNote(Note note, ObservableEmitter<Note> emitter) {
        if (note != null) {
            emitter.onNext(note);
        } else {
            emitter.onNext(NoteDataRequest.getInstance().getNoteByIdBlocking2(noteId));
        }
    }

    public static void onNoteLoaded(Note note){
    }
}
