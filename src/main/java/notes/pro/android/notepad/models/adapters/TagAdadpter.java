/*
 * Shows a list of tag strings as RecyclerView rows, each with the tag name, a note count and a
 * menu button. Binding a row wires up three actions. The menu button opens a tag menu, and its
 * delete or rename choice goes through a dialog and ends in the TagListener passed to the
 * constructor. A background task counts the notes for the tag through DbHelper and posts the
 * number back on the UI thread. Tapping the row opens TagNotesActivity for that tag. The adapter
 * holds the Activity, listener and list it was given, not copies, and reads the list by the
 * position captured at bind time.
 */
package notes.pro.android.notepad.models.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

import notes.pro.android.notepad.App;
import notes.pro.android.notepad.analytics.EventTracker;
import notes.pro.android.notepad.db.DbHelper;
import notes.pro.android.notepad.ui.activities.TagNotesActivity;
import notes.pro.android.notepad.view.ConfirmListener;
import notes.pro.android.notepad.view.DialogHelper2;

import qnet.note.app.R;

public final class TagAdadpter extends RecyclerView.Adapter<TagAdadpter.ViewHolder> {

    /**
     * Host Activity, used to inflate rows, show dialogs, post UI updates and start activities.
     */
    Activity mContext;
    DialogHelper2.TagListener tagListener;
    /**
     * Read by index at bind time and again later in click, dialog and background callbacks, so
     * each callback sees whatever string sits at that index when it runs.
     */
    List<String> tagLIst;


    /**
     * Each argument is checked with Intrinsics, and a null one throws before any field is set.
     */
    public TagAdadpter(Activity context, List<String> tagslist,
                       DialogHelper2.TagListener listener) {
        super();
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(tagslist, "tagslist");
        Intrinsics.checkNotNullParameter(listener, "listener");
        this.mContext = context;
        this.tagLIst = tagslist;
        this.tagListener = listener;
    }

    /**
     * Looks up the three row views once per inflated row, so later binds reuse them without
     * searching the layout again.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView moewView;
        private TextView tagSize;
        private TextView tagName;

        public final ImageView getMoewView() {
            return this.moewView;
        }

        public final TextView getTagName() {
            return this.tagName;
        }

        public final TextView getTagSize() {
            return this.tagSize;
        }

        public ViewHolder(View itemView) {
            super(itemView);
            Intrinsics.checkNotNullParameter(itemView, "itemView");
            // Each lookup is checked for null, so a layout missing one of these ids fails here at
            // creation rather than at bind; the cast then requires the matching widget type.
            View findViewById = itemView.findViewById(R.id.o2);
            Intrinsics.checkNotNullExpressionValue(findViewById, "itemView.findViewById(R.id.edit_cate)");
            this.moewView = (ImageView) findViewById;
            View findViewById2 = itemView.findViewById(R.id.h_);
            Intrinsics.checkNotNullExpressionValue(findViewById2, "itemView.findViewById(R.id.cate_numb)");
            this.tagSize = (TextView) findViewById2;
            View findViewById3 = itemView.findViewById(R.id.h7);
            Intrinsics.checkNotNullExpressionValue(findViewById3, "itemView.findViewById(R.id.cate_item)");
            this.tagName = (TextView) findViewById3;
        }
    }

    @Override
    public TagAdadpter.ViewHolder onCreateViewHolder(ViewGroup parent,
                                                     int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        // attachToRoot is false because RecyclerView attaches the row itself, while parent still
        // supplies the layout params.
        View inflate = LayoutInflater.from(this.mContext).inflate(R.layout.k8, parent, false);
        Intrinsics.checkNotNullExpressionValue(inflate, "LayoutInflater.from(mCon….tag_item, parent, false)");
        return new ViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        // A null list shows no text; otherwise position must be a valid index into the list.
        holder.getTagName().setText(tagLIst == null ? null : tagLIst.get(position));
        holder.getMoewView().setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {

                DialogHelper2 dialogHelper = DialogHelper2.INSTANCE;
                Activity activity = TagAdadpter.this.mContext;
                Intrinsics.checkNotNull(activity);
                // showTagMenu reports the tapped menu entry through this Kotlin function;
                // invoke(Object) casts it to View and returns Unit as the Function1 contract
                // needs.
                dialogHelper.showTagMenu(activity, holder.getMoewView(), new Function1() {
                    @Override
                    public Object invoke(Object view) {
                        invoke((View) view);
                        return Unit.INSTANCE;

                    }

                    public final void invoke(View item) {
                        Intrinsics.checkNotNullParameter(item, "item");
                        // One menu id selects delete; every other id falls through to rename.
                        if (item.getId() == notepad.beiwang.jishi.R.id.a30) {
                            EventTracker.getInstance().logEvent("tag_item_more_delete");
                            DialogHelper2 dialogHelper =
                                    DialogHelper2.INSTANCE;
                            Activity activity =
                                    TagAdadpter.this.mContext;
                            Intrinsics.checkNotNull(activity);
                            // Deletion waits for confirmation: only confirmDelete reaches the
                            // listener, and doNothing drops the choice.
                            dialogHelper.showConfirmDialog(activity, notepad.beiwang.jishi.R.string.hc,
                                    notepad.beiwang.jishi.R.string.d0, R.string.uw,
                                    new ConfirmListener() {
                                        @Override
                                        public void confirmDelete() {
                                            DialogHelper2.TagListener tagListener =
                                                    TagAdadpter.this.tagListener;
                                            if (tagListener != null) {
                                                List<String> list = TagAdadpter.this.tagLIst;
                                                // Throws if the list or the tag at this position is
                                                // null, so tagDeleted never receives null from here.
                                                Intrinsics.checkNotNull(list == null ? null : list.get(position));
                                                String s = list == null ? null : list.get(position);
                                                tagListener.tagDeleted(s);
                                            }
                                        }

                                        @Override
                                        public void doNothing() {
                                        }
                                    });
                        } else {
                            EventTracker.getInstance().logEvent("tag_item_more_rename");
                            DialogHelper2 dialogHelper =
                                    DialogHelper2.INSTANCE;
                            Activity activity =
                                    TagAdadpter.this.mContext;
                            Intrinsics.checkNotNull(activity);
                            List<String> list = TagAdadpter.this.tagLIst;
                            Intrinsics.checkNotNull(list);
                            // The rename dialog reports back through its own TagListener; only
                            // tagEdited is forwarded to the adapter's listener, and tagAdded and
                            // tagDeleted calls are accepted and ignored.
                            dialogHelper.showRenameDialog(activity, list.get(position),
                                    (DialogHelper2.TagListener) new DialogHelper2.TagListener() {
                                        @Override
                                        public void tagAdded(String tags) {
                                            Intrinsics.checkNotNullParameter(tags, "tags");
                                        }

                                        @Override
                                        public void tagDeleted(String tags) {
                                            Intrinsics.checkNotNullParameter(tags, "tags");
                                        }

                                        @Override
                                        public void tagEdited(String oldTags,
                                                              String newTags) {
                                            Intrinsics.checkNotNullParameter(oldTags, "oldTags");
                                            Intrinsics.checkNotNullParameter(newTags, "newTags");
                                            DialogHelper2.TagListener tagListener =
                                                    TagAdadpter.this.tagListener;
                                            if (tagListener != null) {
                                                tagListener.tagEdited(oldTags, newTags);
                                            }
                                        }
                                    });
                        }

                    }
                });
            }
        });

        // Count the notes of this tag off the main thread, then show the count on the UI thread
        App.runInBackground(new Runnable() {
            @Override
            public final void run() {

                // IntRef holds the count so the UI-thread runnable created below can read the
                // value computed here.
                Ref.IntRef intRef = new Ref.IntRef();
                intRef.element = 0;
                DbHelper companion =
                        DbHelper.getInstance(App.getAppContext());
                List<String> list = TagAdadpter.this.tagLIst;
                // The count is the size of the list getNotesByTags returns for this tag string,
                // for example three matching notes give 3.
                intRef.element = companion.getNotesByTags(list == null ? null : list.get(position)).size();
                Activity activity =
                        TagAdadpter.this.mContext;
                if (activity != null) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public final void run() {
                            // The count is shown as plain decimal text, for example 3 notes gives
                            // "3".
                            // A holder rebound to another row keeps that row's count.
                            if (holder.getAdapterPosition() == position) {
                                holder.getTagSize().setText(intRef.element + "");
                            }
                        }
                    });
                }
            }
        });
        // Row taps log the click and then open TagNotesActivity with the tag in the "tags" extra.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                EventTracker.getInstance().logEvent("tag_item_click");
                Activity activity =
                        TagAdadpter.this.mContext;
                if (activity != null) {
                    Context context = (Context) TagAdadpter.this.mContext;
                    Intrinsics.checkNotNull(context);
                    Intent intent =
                            new Intent(context, TagNotesActivity.class);
                    List<String> list = TagAdadpter.this.tagLIst;
                    activity.startActivity(intent.putExtra("tags", list == null ? null : list.get(position)));
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        List<String> list = this.tagLIst;
        // A null list gives 0 rows; otherwise the row count is the list size, for example 4 tags
        // give 4 rows.
        Integer valueOf = list == null ? null : Integer.valueOf(list.size());
        return valueOf == null ? 0 : valueOf;
    }
}
