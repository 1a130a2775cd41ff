/*
 * Gives typed access to the views of the ad layout: a FrameLayout root plus twenty-one views
 * looked up by ID. Both inflate overloads produce the root view and hand it to bind. bind finds
 * each child in a fixed order, casts it to its expected widget type and stops at the first missing
 * one, reporting that ID's resource name in a NullPointerException. When every lookup succeeds,
 * bind passes all views to the private constructor, which stores them in final fields, so an
 * instance never holds a null view.
 */
package notepad.beiwang.jishi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import notepad.beiwang.jishi.R;

import notes.pro.android.notepad.view.ToolbarView;

public final class AdBinding implements ViewBinding {
    public final TextView captionText;
    public final CardView cardView;
    public final ConstraintLayout constraintLayout;
    public final FrameLayout container;
    public final FrameLayout contentFrame;
    public final FrameLayout bottomFrame;
    public final View dividerView;
    public final FragmentContainerView fragmentContainer;
    public final View footerView;
    public final View headerView;
    public final ImageView iconImage;
    public final LinearLayout linearLayout;
    public final DrawerLayout drawerLayout;
    public final RecyclerView recyclerView;
    public final RelativeLayout relativeLayout;
    /**
     * Assigned the same FrameLayout as rootLayout, because bind passes rootLayout2 in both the
     * root and the overlayFrame2 argument positions; it is not looked up by an ID of its own.
     */
    public final FrameLayout overlayFrame;
    public final ImageView primaryImage;
    /**
     * Root of the inflated layout; kept private and exposed through getRootLayout and getRoot.
     */
    private final FrameLayout rootLayout;
    public final ImageView secondaryImage;
    public final View separator;
    public final Toolbar toolbar;
    public final ToolbarView toolbarView;
    public final TextView titleText;

    @Override
    public View getRoot() {
        // Satisfies ViewBinding by returning the FrameLayout root; callers needing the concrete
        // type can use getRootLayout instead.
        return getRootLayout();
    }

    /**
     * Only bind calls this, passing views positionally in this parameter order, which differs from
     * the field declaration order; reordering parameters means reordering the argument list in
     * bind to match, or views of the same type (the several FrameLayout, ImageView and View
     * parameters) would silently land in the wrong fields.
     */
    private AdBinding(FrameLayout rootLayout2, FragmentContainerView fragmentContainer2, ImageView primaryImage2, ImageView secondaryImage2, ConstraintLayout constraintLayout2, RecyclerView recyclerView2, View dividerView2, View headerView2, Toolbar toolbar2, ToolbarView toolbarView2, TextView titleText2, View separator2, View footerView2, RelativeLayout relativeLayout2, FrameLayout container2, FrameLayout contentFrame2, TextView captionText2, FrameLayout overlayFrame2, DrawerLayout drawerLayout2, FrameLayout bottomFrame2, LinearLayout linearLayout2, ImageView iconImage2, CardView cardView2) {
        this.rootLayout = rootLayout2;
        this.fragmentContainer = fragmentContainer2;
        this.primaryImage = primaryImage2;
        this.secondaryImage = secondaryImage2;
        this.constraintLayout = constraintLayout2;
        this.recyclerView = recyclerView2;
        this.dividerView = dividerView2;
        this.headerView = headerView2;
        this.toolbar = toolbar2;
        this.toolbarView = toolbarView2;
        this.titleText = titleText2;
        this.separator = separator2;
        this.footerView = footerView2;
        this.relativeLayout = relativeLayout2;
        this.container = container2;
        this.contentFrame = contentFrame2;
        this.captionText = captionText2;
        this.overlayFrame = overlayFrame2;
        this.drawerLayout = drawerLayout2;
        this.bottomFrame = bottomFrame2;
        this.linearLayout = linearLayout2;
        this.iconImage = iconImage2;
        this.cardView = cardView2;
    }

    public FrameLayout getRootLayout() {
        return this.rootLayout;
    }

    /**
     * Inflates with no parent, so the new tree is left detached and the caller must add getRoot()
     * to a container itself.
     */
    public static AdBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static AdBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToRoot false still lets a non-null parent supply layout params for
        // the root, while attaching stays under this method's control in the branch below.
        View root = inflater.inflate(R.layout.ad, parent, false);
        // attachToParent true with a null parent throws a NullPointerException here, after
        // inflation has already happened.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Walks the IDs in a fixed order, nesting one null check per view, so a failed lookup falls
     * straight out of every enclosing if to the error path at the end; a null rootView fails at
     * the first findViewById call rather than with the named-ID message.
     */
    public static AdBinding bind(View rootView) {
        // Holds the resource name of the first lookup that returned null; it is only assigned on
        // the failure path.
        String missingId;
        // i holds the ID of the view being looked up, reported if it is missing
        int i = R.id.a5o;
        // findViewById searches rootView and its descendants; each cast throws ClassCastException,
        // not the missing-ID error, if a view with that ID exists but is of another type.
        FragmentContainerView fragmentContainer2 = (FragmentContainerView) rootView.findViewById(R.id.a5o);
        if (fragmentContainer2 != null) {
            i = R.id.aif;
            ImageView primaryImage2 = (ImageView) rootView.findViewById(R.id.aif);
            if (primaryImage2 != null) {
                i = R.id.aiq;
                ImageView secondaryImage2 = (ImageView) rootView.findViewById(R.id.aiq);
                if (secondaryImage2 != null) {
                    i = R.id.air;
                    ConstraintLayout constraintLayout2 = (ConstraintLayout) rootView.findViewById(R.id.air);
                    if (constraintLayout2 != null) {
                        i = R.id.aiw;
                        RecyclerView recyclerView2 = (RecyclerView) rootView.findViewById(R.id.aiw);
                        if (recyclerView2 != null) {
                            i = R.id.aj4;
                            View dividerView2 = rootView.findViewById(R.id.aj4);
                            if (dividerView2 != null) {
                                i = R.id.aks;
                                View headerView2 = rootView.findViewById(R.id.aks);
                                if (headerView2 != null) {
                                    i = R.id.aku;
                                    Toolbar toolbar2 = (Toolbar) rootView.findViewById(R.id.aku);
                                    if (toolbar2 != null) {
                                        i = R.id.aky;
                                        ToolbarView toolbarView2 = (ToolbarView) rootView.findViewById(R.id.aky);
                                        if (toolbarView2 != null) {
                                            i = R.id.al6;
                                            TextView titleText2 = (TextView) rootView.findViewById(R.id.al6);
                                            if (titleText2 != null) {
                                                i = R.id.ale;
                                                View separator2 = rootView.findViewById(R.id.ale);
                                                if (separator2 != null) {
                                                    i = R.id.alf;
                                                    View footerView2 = rootView.findViewById(R.id.alf);
                                                    if (footerView2 != null) {
                                                        i = R.id.arp;
                                                        RelativeLayout relativeLayout2 = (RelativeLayout) rootView.findViewById(R.id.arp);
                                                        if (relativeLayout2 != null) {
                                                            i = R.id.container;
                                                            FrameLayout container2 = (FrameLayout) rootView.findViewById(R.id.container);
                                                            if (container2 != null) {
                                                                i = R.id.gu;
                                                                FrameLayout contentFrame2 = (FrameLayout) rootView.findViewById(R.id.gu);
                                                                if (contentFrame2 != null) {
                                                                    i = R.id.kz;
                                                                    TextView captionText2 = (TextView) rootView.findViewById(R.id.kz);
                                                                    if (captionText2 != null) {
                                                                        // The root cast sits here, after the first sixteen
                                                                        // lookups, so a rootView that is not a FrameLayout
                                                                        // only fails once those sixteen views have all been
                                                                        // found.
                                                                        FrameLayout rootLayout2 = (FrameLayout) rootView;
                                                                        i = R.id.no;
                                                                        DrawerLayout drawerLayout2 = (DrawerLayout) rootView.findViewById(R.id.no);
                                                                        if (drawerLayout2 != null) {
                                                                            i = R.id.rn;
                                                                            FrameLayout bottomFrame2 = (FrameLayout) rootView.findViewById(R.id.rn);
                                                                            if (bottomFrame2 != null) {
                                                                                i = R.id.t8;
                                                                                LinearLayout linearLayout2 = (LinearLayout) rootView.findViewById(R.id.t8);
                                                                                if (linearLayout2 != null) {
                                                                                    i = R.id.tk;
                                                                                    ImageView iconImage2 = (ImageView) rootView.findViewById(R.id.tk);
                                                                                    if (iconImage2 != null) {
                                                                                        i = R.id.tl;
                                                                                        CardView cardView2 = (CardView) rootView.findViewById(R.id.tl);
                                                                                        if (cardView2 != null) {
                                                                                            // Reached only when all twenty-one lookups returned
                                                                                            // non-null, so every public field of the new binding
                                                                                            // is set.
                                                                                            return new AdBinding(rootLayout2, fragmentContainer2, primaryImage2, secondaryImage2, constraintLayout2, recyclerView2, dividerView2, headerView2, toolbar2, toolbarView2, titleText2, separator2, footerView2, relativeLayout2, container2, contentFrame2, captionText2, rootLayout2, drawerLayout2, bottomFrame2, linearLayout2, iconImage2, cardView2);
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
        // Example: if the lookup of R.id.aks returns null, i was last set to R.id.aks, the if at
        // that level is skipped along with all enclosing ones, and control lands here with i
        // naming that view; getResourceName returns the full package:type/entry name and itself
        // throws Resources.NotFoundException for an unknown ID.
        missingId = rootView.getResources().getResourceName(i);
        // The error is a NullPointerException rather than an IllegalStateException, so callers
        // catching by type must expect NPE for a layout mismatch.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
