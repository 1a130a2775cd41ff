/*
 * Wraps the inflated activity_main layout, whose ConstraintLayout root is the only view it
 * exposes; both inflate overloads end in bind, which null-checks and casts that root.
 */
package notepad.beiwang.jishi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import java.util.Objects;

import notepad.beiwang.jishi.R;

public final class ActivityMainBinding implements ViewBinding {
    private final ConstraintLayout layout;

    @Override
    public View getRoot() {
        return getLayout();
    }

    private ActivityMainBinding(ConstraintLayout layout2) {
        this.layout = layout2;
    }

    public ConstraintLayout getLayout() {
        return this.layout;
    }

    public static ActivityMainBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityMainBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToParent true with a null parent throws at addView; passing false here keeps
        // attaching in this method while a non-null parent still supplies layout params.
        View root = inflater.inflate(R.layout.activity_main, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivityMainBinding bind(View rootView) {
        Objects.requireNonNull(rootView, "rootView");
        return new ActivityMainBinding((ConstraintLayout) rootView);
    }
}
