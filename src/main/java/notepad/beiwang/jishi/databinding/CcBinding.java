/*
 * Binds the cc layout, a LinearLayout root holding a TabLayout, a ViewPager and an ImageView, to
 * final fields. The inflate overloads create the root and pass it to bind, which looks up the
 * three IDs in order and throws a NullPointerException naming the first one missing.
 */
package notepad.beiwang.jishi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import notepad.beiwang.jishi.R;

public final class CcBinding implements ViewBinding {
    public final ImageView imageView;
    private final LinearLayout rootLayout;
    public final TabLayout tabLayout;
    public final ViewPager viewPager;

    @Override
    public View getRoot() {
        return getRootLayout();
    }

    private CcBinding(LinearLayout rootLayout2, TabLayout tabLayout2, ViewPager viewPager2, ImageView imageView2) {
        this.rootLayout = rootLayout2;
        this.tabLayout = tabLayout2;
        this.viewPager = viewPager2;
        this.imageView = imageView2;
    }

    public LinearLayout getRootLayout() {
        return this.rootLayout;
    }

    public static CcBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static CcBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // With attachToParent true, parent must be non-null or addView throws; passing false here
        // keeps attaching in this method while a non-null parent still supplies layout params.
        View root = inflater.inflate(R.layout.cc, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Example: if R.id.ao_ is missing, tabLayout2 is found, i is set to R.id.ao_, viewPager2 is
     * null, and the nested ifs all fall through to the throw with that ID's resource name.
     */
    public static CcBinding bind(View rootView) {
        String missingId;
        // i holds the ID of the view being looked up, reported if it is missing
        int i = R.id.aik;
        TabLayout tabLayout2 = (TabLayout) rootView.findViewById(R.id.aik);
        if (tabLayout2 != null) {
            i = R.id.ao_;
            ViewPager viewPager2 = (ViewPager) rootView.findViewById(R.id.ao_);
            if (viewPager2 != null) {
                i = R.id.g7;
                ImageView imageView2 = (ImageView) rootView.findViewById(R.id.g7);
                if (imageView2 != null) {
                    return new CcBinding((LinearLayout) rootView, tabLayout2, viewPager2, imageView2);
                }
            }
        }
        missingId = rootView.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
