/*
 * Concrete binding for mine_fragment with no variables and no observed fields. It only collects
 * the root ConstraintLayout and the two fragment containers into fields. Its dirty-flag cycle is
 * minimal: invalidateAll sets one bit, and executeBindings clears it without touching any view.
 */
package qnet.note.app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;

import qnet.note.app.R;

public class MineFragmentBindingImpl extends MineFragmentBinding
{

    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    /**
     * Slots 1 and 2 receive the two containers by id; slot 0 is the root layout.
     */
    private static final SparseIntArray viewsWithIds;
    private final ConstraintLayout rootLayout;
    private long dirtyFlags;

    static
    {
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.fc_login_top_container, 1);
        viewsWithIds.put(R.id.fragment_container_view, 2);
    }

    public MineFragmentBindingImpl(DataBindingComponent bindingComponent, View root)
    {
        this(bindingComponent, root,
            mapBindings(bindingComponent, root, 3, includedLayouts, viewsWithIds));
    }

    private MineFragmentBindingImpl(DataBindingComponent bindingComponent, View root,
        Object[] bindings)
    {
        // Declares zero observable local fields, so there is nothing for onFieldChange to mark
        // dirty.
        super(bindingComponent, root, 0, (FragmentContainerView) bindings[1],
            (FragmentContainerView) bindings[2]);
        // invalidateAll at the end of the constructor overwrites this with bit 1.
        this.dirtyFlags = -1L;

        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.setRootTag(root);
        this.invalidateAll();
    }

    @Override
    public void invalidateAll()
    {
        synchronized (this)
        {
            // Any pending state collapses to this single bit, as there is only one thing to
            // rebind.
            this.dirtyFlags = 0x1L;
        }
        this.requestRebind();
    }

    @Override
    public boolean hasPendingBindings()
    {
        synchronized (this)
        {
            // True from construction or invalidateAll until executeBindings clears the bit.
            return this.dirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable)
    {
        // Returns true for every id and stores nothing.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId)
    {
        return false;
    }

    @Override
    protected void executeBindings()
    {
        synchronized (this)
        {
            // Only clears the pending bit, since no view in this layout is bound to data.
            this.dirtyFlags = 0;
        }
    }
}
