/*
 * Binds each view field of NoteAdapter.NoteViewHolder from an inflated row and later clears them
 * again. The constructor looks up every field in the source view, and unbind drops the holder
 * reference and nulls the same fields. The two lists must stay in step whenever a field is added
 * to or removed from the holder.
 */
package notes.pro.android.notepad.models.adapters;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galtetix.notelist.ui.view.SquareImageView;
import notes.pro.android.notepad.view.CheckListView;

import qnet.note.app.R;

/**
 * Holds the one holder it filled so that unbind can reach it. The reference is null once unbind
 * has run.
 */
public class NoteAdapter$NoteViewHolder_ViewBinding implements Unbinder {
    private NoteAdapter.NoteViewHolder target;

    /**
     * ButterKnife's findRequiredView and findRequiredViewAsType throw IllegalStateException naming
     * the field when the id is absent from source, and the AsType forms also cast to the given
     * class. The findOptional lookups assign null instead, so those fields may be null for layouts
     * that lack them.
     */
    public NoteAdapter$NoteViewHolder_ViewBinding(NoteAdapter.NoteViewHolder target, View source) {
        this.target = target;
        target.root = Utils.findRequiredView(source, R.id.abm, "field 'root'");
        // cardLayout and tagRecycleView are resolved through the notepad.beiwang.jishi R class,
        // while the other ids come from qnet.note.app.R. This matches the @BindView annotations on
        // the holder.
        target.cardLayout = Utils.findRequiredView(source, notepad.beiwang.jishi.R.id.h4, "field 'cardLayout'");
        target.titleText = Utils.findRequiredViewAsType(source, R.id.a6i, "field 'titleText'", TextView.class);
        target.content = Utils.findRequiredViewAsType(source, R.id.a6e, "field 'content'", TextView.class);
        target.contentChecklist = Utils.findRequiredViewAsType(source, R.id.a6f, "field 'contentChecklist'", CheckListView.class);
        target.date = Utils.findRequiredViewAsType(source, R.id.a6g, "field 'date'", TextView.class);
        target.alarmTv = Utils.findRequiredViewAsType(source, R.id.cn, "field 'alarmTv'", TextView.class);
        target.alarmIcon = Utils.findRequiredViewAsType(source, R.id.cm, "field 'alarmIcon'", ImageView.class);
        target.pinIcon = Utils.findRequiredViewAsType(source, R.id.a8n, "field 'pinIcon'", ImageView.class);
        target.imgMuch = Utils.findOptionalViewAsType(source, R.id.vj, "field 'imgMuch'", ImageView.class);
        target.attachmentThumbnail = Utils.findOptionalViewAsType(source, R.id.dr, "field 'attachmentThumbnail'", SquareImageView.class);
        // alarmLayout uses a plain findViewById, so a missing id leaves it null without any error,
        // the same outcome as an optional lookup.
        target.alarmLayout = source.findViewById(R.id.cq);
        target.imageContainer = Utils.findRequiredView(source, R.id.um, "field 'imageContainer'");
        target.recordIcon = Utils.findOptionalViewAsType(source, R.id.aa6, "field 'recordIcon'", ImageView.class);
        target.favIcon = Utils.findOptionalViewAsType(source, R.id.pz, "field 'favIcon'", ImageView.class);
        target.imgBg = Utils.findOptionalViewAsType(source, R.id.vb, "field 'imgBg'", ImageView.class);
        target.imgBgLock = Utils.findRequiredViewAsType(source, R.id.vc, "field 'imgBgLock'", ImageView.class);
        target.rootLock = Utils.findRequiredView(source, R.id.abq, "field 'rootLock'");
        target.noteDateLock = Utils.findRequiredViewAsType(source, R.id.a6h, "field 'noteDateLock'", TextView.class);
        target.noteTitleLock = Utils.findRequiredViewAsType(source, R.id.a6j, "field 'noteTitleLock'", TextView.class);
        target.noteTitleLockEmpty = Utils.findRequiredView(source, R.id.a6k, "field 'noteTitleLockEmpty'");
        target.parentView = Utils.findRequiredViewAsType(source, R.id.a7r, "field 'parentView'", FrameLayout.class);
        target.lockImage = Utils.findRequiredViewAsType(source, R.id.a11, "field 'lockImage'", ImageView.class);
        target.selectedBg = Utils.findRequiredViewAsType(source, R.id.adf, "field 'selectedBg'", ImageView.class);
        target.selectedBgLock = Utils.findRequiredViewAsType(source, R.id.adg, "field 'selectedBgLock'", ImageView.class);
        target.widgetSelectImg = Utils.findRequiredViewAsType(source, R.id.aqn, "field 'widgetSelectImg'", ImageView.class);
        target.tagRecycleView = Utils.findRequiredViewAsType(source, notepad.beiwang.jishi.R.id.aiw, "field 'tagRecycleView'", RecyclerView.class);
    }

    @Override // butterknife.Unbinder
    public void unbind() {
        NoteAdapter.NoteViewHolder target = this.target;
        // A second call throws, because the first one already cleared target.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // target is cleared before the fields so the binding refuses any further unbind, while the
        // local copy still reaches the holder for the nulling below.
        this.target = null;
        target.root = null;
        target.cardLayout = null;
        target.titleText = null;
        target.content = null;
        target.contentChecklist = null;
        target.date = null;
        target.alarmTv = null;
        target.alarmIcon = null;
        target.pinIcon = null;
        target.imgMuch = null;
        target.attachmentThumbnail = null;
        target.alarmLayout = null;
        target.imageContainer = null;
        target.recordIcon = null;
        target.favIcon = null;
        target.imgBg = null;
        target.imgBgLock = null;
        target.rootLock = null;
        target.noteDateLock = null;
        target.noteTitleLock = null;
        target.noteTitleLockEmpty = null;
        target.parentView = null;
        target.lockImage = null;
        target.selectedBg = null;
        target.selectedBgLock = null;
        target.widgetSelectImg = null;
        target.tagRecycleView = null;
    }
}
