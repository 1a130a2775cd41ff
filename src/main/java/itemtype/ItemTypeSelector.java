package itemtype;

import androidx.annotation.NonNull;

public interface ItemTypeSelector extends ItemType {
    int NORMAL_TYPE = Constants2.NORMAL_TYPE;
    int SPECIAL_TYPE = Constants2.SPECIAL_TYPE;
    @NonNull
    Constants2 DEFAULT_SELECTOR = Constants2.INSTANCE;

    boolean isSpecialType();

    @Override
    default int getItemType() {
        return isSpecialType() ? SPECIAL_TYPE : NORMAL_TYPE;
    }


    final class Constants2 {
        /**
         * The values -100 and -99 must stay distinct, or getItemType can no longer tell normal
         * items from special ones.
         */
        public static final int NORMAL_TYPE = -100;
        public static final int SPECIAL_TYPE = -99;

        public static final Constants2 INSTANCE = new Constants2();
    }


}
