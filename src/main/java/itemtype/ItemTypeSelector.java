/*
 * Derives an item type from isSpecialType: SPECIAL_TYPE (-99) when true, NORMAL_TYPE (-100)
 * otherwise, both held in the nested Constants class.
 */
package itemtype;

import androidx.annotation.NonNull;

public interface ItemTypeSelector extends ItemType {
    int NORMAL_TYPE = Constants.NORMAL_TYPE;
    int SPECIAL_TYPE = Constants.SPECIAL_TYPE;
    @NonNull
    Constants DEFAULT_SELECTOR = Constants.INSTANCE;

    boolean isSpecialType();

    @Override
    default int getItemType() {
        return isSpecialType() ? SPECIAL_TYPE : NORMAL_TYPE;
    }


    final class Constants {
        public static final int NORMAL_TYPE = -100;
        public static final int SPECIAL_TYPE = -99;

        public static final Constants INSTANCE = new Constants();
    }


}
