/*
 * Declares the binding type for the mine_fragment layout, exposing its two fragment containers.
 * Its static entry points either inflate the layout or bind an existing view tree through the data
 * binding library. The plain overloads use the default component, while the deprecated ones take
 * the component explicitly; every path ends in inflateInternal or bind with
 * R.layout.mine_fragment.
 */
package qnet.note.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;

import qnet.note.app.R;

public abstract class MineFragmentBinding extends ViewDataBinding
{

    /**
     * Host for the login top container; set once by the constructor and never reassigned.
     */
    public final FragmentContainerView fcLoginTopContainer;
    public final FragmentContainerView fragmentContainerView;

    /**
     * The local field count tells the base class how many observable fields the subclass tracks.
     */
    protected MineFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
        FragmentContainerView fcLoginTopContainer, FragmentContainerView fragmentContainerView)
    {
        super(_bindingComponent, _root, _localFieldCount);
        this.fcLoginTopContainer = fcLoginTopContainer;
        this.fragmentContainerView = fragmentContainerView;
    }

    public static MineFragmentBinding inflate(LayoutInflater inflater, ViewGroup root,
        boolean attachToRoot)
    {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static MineFragmentBinding inflate(LayoutInflater inflater, ViewGroup root,
        boolean attachToRoot, Object component)
    {
        return ViewDataBinding.<MineFragmentBinding>inflateInternal(inflater, R.layout.mine_fragment, root,
            attachToRoot, component);
    }

    public static MineFragmentBinding inflate(LayoutInflater inflater)
    {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static MineFragmentBinding inflate(LayoutInflater inflater, Object component)
    {
        // There is no parent and no attach, so the inflated root comes back detached.
        return ViewDataBinding.<MineFragmentBinding>inflateInternal(inflater, R.layout.mine_fragment, null, false,
            component);
    }

    public static MineFragmentBinding bindView(View root)
    {
        return bindView(root, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static MineFragmentBinding bindView(View root, Object component)
    {
        // The cast relies on the view tree having been inflated from mine_fragment, the layout id
        // passed to bind.
        return (MineFragmentBinding) bind(component, root, R.layout.mine_fragment);
    }

}
