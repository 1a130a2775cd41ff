/*
 * Matches a layout id and an inflated root view to the binding object for six layouts. It also
 * maps tag strings back to layout ids and variable ids to names. INTERNAL_LAYOUT_ID_LOOKUP turns a
 * layout id into a local constant from 1 to 6, and that constant picks a switch branch.
 * InnerLayoutIdLookup maps root tag strings to layout ids, and InnerBrLookup maps variable ids to
 * their names. Layouts outside these tables give null or 0, and collectDependencies returns the
 * further mappers to consult.
 */
package qnet.note.app;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import com.pridelor.libbase.databinding.BaseItemSetBindingImpl;
import qnet.note.app.databinding.FragmentFolderBindingImpl;
import qnet.note.app.databinding.ItemFolderEntryBindingImpl;
import com.pridelor.libbase.login.databinding.LoginMyFragmentTopContainerBindingImpl;
import qnet.note.app.databinding.MineFragmentBindingImpl;
import qnet.note.app.databinding.NoteLayoutHomeMenuItemBindingImpl;

public class DataBinderMapperImpl extends DataBinderMapper {
    /**
     * The constants start at 1 because SparseIntArray.get returns 0 for a missing key, and
     * getDataBinder treats 0 as an unknown layout.
     */
    private static final int LAYOUT_BASEITEMSET = 1;

    private static final int LAYOUT_FRAGMENTFOLDER = 2;

    private static final int LAYOUT_ITEMFOLDERENTRY = 3;

    private static final int LAYOUT_LOGINMYFRAGMENTTOPCONTAINER = 4;

    private static final int LAYOUT_MINEFRAGMENT = 5;

    private static final int LAYOUT_NOTELAYOUTHOMEMENUITEM = 6;

    /**
     * Keyed by layout id and valued by the LAYOUT_ constants above, with room for the six entries
     * the static block puts in.
     */
    private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(6);

    static {
        INTERNAL_LAYOUT_ID_LOOKUP.put(qnet.note.app.R.layout.base_item_set, LAYOUT_BASEITEMSET);
        INTERNAL_LAYOUT_ID_LOOKUP.put(qnet.note.app.R.layout.b_fragment_folder, LAYOUT_FRAGMENTFOLDER);
        INTERNAL_LAYOUT_ID_LOOKUP.put(qnet.note.app.R.layout.item_folder_entry, LAYOUT_ITEMFOLDERENTRY);
        INTERNAL_LAYOUT_ID_LOOKUP.put(qnet.note.app.R.layout.login_my_fragment_top_container, LAYOUT_LOGINMYFRAGMENTTOPCONTAINER);
        INTERNAL_LAYOUT_ID_LOOKUP.put(qnet.note.app.R.layout.mine_fragment, LAYOUT_MINEFRAGMENT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(qnet.note.app.R.layout.note_layout_home_menu_item, LAYOUT_NOTELAYOUTHOMEMENUITEM);
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        // An unlisted layoutId yields 0 here, skips the tag check and ends at the null return.
        int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
        if(localizedLayoutId > 0) {
            // The root's tag names the exact layout it was inflated from, so a root with no tag
            // cannot be matched and is rejected at once.
            final Object tag = view.getTag();
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            switch(localizedLayoutId) {
                case  LAYOUT_BASEITEMSET: {
                    // The tag must equal "layout/base_item_set_0" exactly. A view with the right
                    // layout id but any other tag throws IllegalArgumentException instead of
                    // getting a binding of the wrong shape, and the five cases below follow the
                    // same pattern.
                    if ("layout/base_item_set_0".equals(tag)) {
                        return new BaseItemSetBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for base_item_set is invalid. Received: " + tag);
                }
                case  LAYOUT_FRAGMENTFOLDER: {
                    if ("layout/b_fragment_folder_0".equals(tag)) {
                        return new FragmentFolderBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for b_fragment_folder is invalid. Received: " + tag);
                }
                case  LAYOUT_ITEMFOLDERENTRY: {
                    if ("layout/item_folder_entry_0".equals(tag)) {
                        return new ItemFolderEntryBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_folder_entry is invalid. Received: " + tag);
                }
                case  LAYOUT_LOGINMYFRAGMENTTOPCONTAINER: {
                    if ("layout/login_my_fragment_top_container_0".equals(tag)) {
                        return new LoginMyFragmentTopContainerBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for login_my_fragment_top_container is invalid. Received: " + tag);
                }
                case  LAYOUT_MINEFRAGMENT: {
                    if ("layout/mine_fragment_0".equals(tag)) {
                        return new MineFragmentBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for mine_fragment is invalid. Received: " + tag);
                }
                case  LAYOUT_NOTELAYOUTHOMEMENUITEM: {
                    if ("layout/note_layout_home_menu_item_0".equals(tag)) {
                        return new NoteLayoutHomeMenuItemBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for note_layout_home_menu_item is invalid. Received: " + tag);
                }
            }
        }
        // Reached only for layout ids absent from INTERNAL_LAYOUT_ID_LOOKUP.
        return null;
    }

    /**
     * Handles layouts whose root is several views. A null or empty array returns null. A known
     * layout id still needs a tag on views[0], but no case builds a binding, so a tagged set of
     * views also returns null.
     */
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        if(views == null || views.length == 0) {
            return null;
        }
        int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
        if(localizedLayoutId > 0) {
            final Object tag = views[0].getTag();
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
        }
        return null;
    }

    /**
     * Does the reverse lookup: "layout/mine_fragment_0" gives the mine_fragment layout id, and
     * null or any unlisted tag gives 0.
     */
    @Override
    public int getLayoutId(String tag) {
        if (tag == null) {
            return 0;
        }
        // InnerLayoutIdLookup is a nested holder, so its map is built on the first call here
        // rather than when this class loads.
        Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
        return tmpVal == null ? 0 : tmpVal;
    }

    @Override
    public String convertBrIdToString(int localId) {
        // Gives null for any id outside 0 to 4, because SparseArray.get without a default returns
        // null for a missing key.
        String tmpVal = InnerBrLookup.sKeys.get(localId);
        return tmpVal;
    }

    @Override
    public List<DataBinderMapper> collectDependencies() {
        // The capacity of 5 matches the five mappers added, and they are returned in the order
        // added.
        ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(5);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        result.add(new com.pridelor.libbase.DataBinderMapperImpl());
        result.add(new com.pridelor.libbase.appbase.DataBinderMapperImpl());
        result.add(new com.pridelor.libbase.login.DataBinderMapperImpl());
        result.add(new com.pridelor.libbase.scafflibbase.DataBinderMapperImpl());
        return result;
    }

    /**
     * Nested holder whose static block fills the id-to-name table the first time
     * convertBrIdToString reads it.
     */
    private static class InnerBrLookup {
        static final SparseArray<String> sKeys = new SparseArray<String>(5);

        static {
            sKeys.put(0, "_all");
            sKeys.put(1, "adapter");
            sKeys.put(2, "click");
            sKeys.put(3, "entryAdapter");
            sKeys.put(4, "vm");
        }
    }

    /**
     * Holds the six tag strings that getDataBinder accepts, each paired with its layout id, so
     * getLayoutId and the switch use the same strings.
     */
    private static class InnerLayoutIdLookup {
        static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(6);

        static {
            sKeys.put("layout/base_item_set_0", qnet.note.app.R.layout.base_item_set);
            sKeys.put("layout/b_fragment_folder_0", qnet.note.app.R.layout.b_fragment_folder);
            sKeys.put("layout/item_folder_entry_0", qnet.note.app.R.layout.item_folder_entry);
            sKeys.put("layout/login_my_fragment_top_container_0", qnet.note.app.R.layout.login_my_fragment_top_container);
            sKeys.put("layout/mine_fragment_0", qnet.note.app.R.layout.mine_fragment);
            sKeys.put("layout/note_layout_home_menu_item_0", qnet.note.app.R.layout.note_layout_home_menu_item);
        }
    }
}
