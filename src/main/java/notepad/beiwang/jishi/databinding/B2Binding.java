/*
 * Binds the b2 layout, a FrameLayout root with ten required descendants, to typed final fields.
 * The inflate overloads create the root view and pass it to bind. bind looks up each ID in a fixed
 * order and casts it, and on the first null result it throws a NullPointerException naming that
 * ID's resource. Only when all ten are found does it cast the root and call the private
 * constructor.
 */
package notepad.beiwang.jishi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import notepad.beiwang.jishi.R;

import notes.pro.android.notepad.models.views.RecyclerViewEmptySupport;

public final class B2Binding implements ViewBinding {
    public final LinearLayout bottomBar;
    public final ConstraintLayout constraintLayout;
    /**
     * Typed as RecyclerViewEmptySupport, a separate widget from recyclerView; bind casts the view
     * with that ID to this class, so the layout must declare that class or a subclass.
     */
    public final RecyclerViewEmptySupport emptyRecyclerView;
    public final ImageView imageView;
    public final ProgressBar progressBar;
    public final RecyclerView recyclerView;
    private final FrameLayout rootLayout;
    public final ImageView secondImageView;
    public final TextView subtitleText;
    public final TextView titleText;
    /**
     * A plain View, so bind applies no cast to it and any widget type with that ID is accepted.
     */
    public final View overlay;

    @Override
    public View getRoot() {
        return getRootLayout();
    }

    /**
     * Parameter order must match the positional call in bind; the two ImageView and two TextView
     * parameters in particular would swap silently if reordered on one side only.
     */
    private B2Binding(FrameLayout rootLayout2, ProgressBar progressBar2, RecyclerViewEmptySupport emptyRecyclerView2, RecyclerView recyclerView2, View overlay2, LinearLayout bottomBar2, ImageView imageView2, ImageView secondImageView2, ConstraintLayout constraintLayout2, TextView titleText2, TextView subtitleText2) {
        this.rootLayout = rootLayout2;
        this.progressBar = progressBar2;
        this.emptyRecyclerView = emptyRecyclerView2;
        this.recyclerView = recyclerView2;
        this.overlay = overlay2;
        this.bottomBar = bottomBar2;
        this.imageView = imageView2;
        this.secondImageView = secondImageView2;
        this.constraintLayout = constraintLayout2;
        this.titleText = titleText2;
        this.subtitleText = subtitleText2;
    }

    public FrameLayout getRootLayout() {
        return this.rootLayout;
    }

    public static B2Binding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static B2Binding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // A non-null parent still supplies layout params for the root even though attaching is
        // deferred to the branch below; attachToParent true with a null parent fails there with a
        // NullPointerException.
        View root = inflater.inflate(R.layout.b2, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Each nested if guards one lookup; i is updated just before it, so whichever lookup returns
     * null first leaves i holding its ID when control drops to the throw at the end.
     */
    public static B2Binding bind(View rootView) {
        String missingId;
        // i holds the ID of the view being looked up, reported if it is missing
        int i = R.id.a0k;
        ProgressBar progressBar2 = (ProgressBar) rootView.findViewById(R.id.a0k);
        if (progressBar2 != null) {
            i = R.id.ac1;
            RecyclerViewEmptySupport emptyRecyclerView2 = (RecyclerViewEmptySupport) rootView.findViewById(R.id.ac1);
            if (emptyRecyclerView2 != null) {
                i = R.id.aiw;
                RecyclerView recyclerView2 = (RecyclerView) rootView.findViewById(R.id.aiw);
                if (recyclerView2 != null) {
                    i = R.id.alf;
                    View overlay2 = rootView.findViewById(R.id.alf);
                    if (overlay2 != null) {
                        i = R.id.arj;
                        LinearLayout bottomBar2 = (LinearLayout) rootView.findViewById(R.id.arj);
                        if (bottomBar2 != null) {
                            i = R.id.j7;
                            ImageView imageView2 = (ImageView) rootView.findViewById(R.id.j7);
                            if (imageView2 != null) {
                                i = R.id.oe;
                                ImageView secondImageView2 = (ImageView) rootView.findViewById(R.id.oe);
                                if (secondImageView2 != null) {
                                    i = R.id.of;
                                    ConstraintLayout constraintLayout2 = (ConstraintLayout) rootView.findViewById(R.id.of);
                                    if (constraintLayout2 != null) {
                                        i = R.id.og;
                                        TextView titleText2 = (TextView) rootView.findViewById(R.id.og);
                                        if (titleText2 != null) {
                                            i = R.id.tg;
                                            TextView subtitleText2 = (TextView) rootView.findViewById(R.id.tg);
                                            if (subtitleText2 != null) {
                                                // The cast of rootView to FrameLayout happens only
                                                // here, after all ten lookups succeed, so a wrong
                                                // root type surfaces as ClassCastException only for
                                                // an otherwise complete tree.
                                                B2Binding b2Binding = new B2Binding((FrameLayout) rootView, progressBar2, emptyRecyclerView2, recyclerView2, overlay2, bottomBar2, imageView2, secondImageView2, constraintLayout2, titleText2, subtitleText2);
                                                return b2Binding;
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Example: if R.id.j7 is absent, the lookups through R.id.arj succeed, i is set to
        // R.id.j7, imageView2 is null, and getResourceName(i) supplies that ID's full name for the
        // message.
        missingId = rootView.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
