package bgpicker;

import com.galtetix.notelist.data.bean.Category;
import com.galtetix.notelist.data.bean.NoteBgBean;

/**
 * Events of the note background picker (NoteBgDialogFragment and its pages) to its owner.
 */
public interface NotePrinter {
    void onAddBgClick();

    void onEditBgClick();

    void onColorSelected(NoteBgBean bg, int selectIndex);

    void onPicSourceChosen(int sourceType);

    void onOkClick();

    void onAbort();

    void onSortSelected(int sortType);

    void onCategoryAdded(Category category);

    void onDismiss();
}
