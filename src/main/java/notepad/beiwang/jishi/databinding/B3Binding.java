/*
 * Binds the b3 layout, a LinearLayout root with eleven required descendants, to typed final
 * fields. Either inflate overload yields the root and hands it to bind. bind resolves the IDs one
 * by one in a fixed order, casting each to its widget type, and throws a NullPointerException
 * naming the first ID that is not found. Once all eleven are present it casts the root and builds
 * the binding through the private constructor.
 */
package notepad.beiwang.jishi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import notepad.beiwang.jishi.R;

import notes.pro.android.notepad.models.views.RecyclerViewEmptySupport;

public final class B3Binding implements ViewBinding {
    /**
     * bind casts the view at its ID to RecyclerViewEmptySupport, so the layout must use that class
     * or a subclass there; it is distinct from recyclerView, which has its own ID.
     */
    public final RecyclerViewEmptySupport emptyRecyclerView;
    public final TextView headerText;
    public final ImageView imageView;
    public final ProgressBar progressBar;
    public final RecyclerView recyclerView;
    private final LinearLayout rootLayout;
    public final ImageView secondImageView;
    public final TextView titleText;
    /**
     * Declared as a plain View, like divider, so bind applies no cast and any widget with that ID
     * fits.
     */
    public final View overlay;
    public final CardView cardView;
    public final View divider;
    public final ConstraintLayout constraintLayout;

    @Override
    public View getRoot() {
        return getRootLayout();
    }

    /**
     * The argument list in bind is positional, so a reorder here must be mirrored there; the two
     * ImageView and two TextView parameters would otherwise swap without a compile error.
     */
    private B3Binding(LinearLayout rootLayout2, ProgressBar progressBar2, RecyclerViewEmptySupport emptyRecyclerView2, RecyclerView recyclerView2, View overlay2, TextView headerText2, View divider2, ImageView imageView2, ImageView secondImageView2, CardView cardView2, TextView titleText2, ConstraintLayout constraintLayout2) {
        this.rootLayout = rootLayout2;
        this.progressBar = progressBar2;
        this.emptyRecyclerView = emptyRecyclerView2;
        this.recyclerView = recyclerView2;
        this.overlay = overlay2;
        this.headerText = headerText2;
        this.divider = divider2;
        this.imageView = imageView2;
        this.secondImageView = secondImageView2;
        this.cardView = cardView2;
        this.titleText = titleText2;
        this.constraintLayout = constraintLayout2;
    }

    public LinearLayout getRootLayout() {
        return this.rootLayout;
    }

    public static B3Binding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Precondition: parent must be non-null when attachToParent is true, since addView is called
     * on it; with attachToRoot false a non-null parent still shapes the root's layout params.
     */
    public static B3Binding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.b3, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * One nested if per lookup; because i is reassigned right before each findViewById, the first
     * null result leaves i pointing at that ID when control falls through to the throw.
     */
    public static B3Binding bind(View rootView) {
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
                        i = R.id.alt;
                        TextView headerText2 = (TextView) rootView.findViewById(R.id.alt);
                        if (headerText2 != null) {
                            i = R.id.ao2;
                            View divider2 = rootView.findViewById(R.id.ao2);
                            if (divider2 != null) {
                                i = R.id.cd;
                                ImageView imageView2 = (ImageView) rootView.findViewById(R.id.cd);
                                if (imageView2 != null) {
                                    // R.id.j7 feeds imageView in B2Binding but secondImageView
                                    // here, so field names do not carry over between bindings for
                                    // the same ID.
                                    i = R.id.j7;
                                    ImageView secondImageView2 = (ImageView) rootView.findViewById(R.id.j7);
                                    if (secondImageView2 != null) {
                                        i = R.id.kc;
                                        CardView cardView2 = (CardView) rootView.findViewById(R.id.kc);
                                        if (cardView2 != null) {
                                            i = R.id.kd;
                                            TextView titleText2 = (TextView) rootView.findViewById(R.id.kd);
                                            if (titleText2 != null) {
                                                i = R.id.of;
                                                ConstraintLayout constraintLayout2 = (ConstraintLayout) rootView.findViewById(R.id.of);
                                                if (constraintLayout2 != null) {
                                                    // Only reached when all eleven views were found; the
                                                    // LinearLayout cast of rootView happens here, so a
                                                    // root of another type fails with ClassCastException
                                                    // only after the lookups succeed.
                                                    B3Binding b3Binding = new B3Binding((LinearLayout) rootView, progressBar2, emptyRecyclerView2, recyclerView2, overlay2, headerText2, divider2, imageView2, secondImageView2, cardView2, titleText2, constraintLayout2);
                                                    return b3Binding;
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
        }
        // Example: with R.id.kc missing, the eight lookups before it succeed, i holds R.id.kc,
        // cardView2 is null, and the message carries that ID's full resource name from
        // getResourceName.
        missingId = rootView.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
