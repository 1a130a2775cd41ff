/*
 * Chooses SPECIAL_TYPE or NORMAL_TYPE from isSpecialType, with the same logic as the interface
 * default.
 */
package itemtype;

public abstract class AbstractItemType implements ItemTypeSelector {
    @Override
    public int getItemType() {
        if (isSpecialType()) {
            return ItemTypeSelector.SPECIAL_TYPE;
        } else {
            return ItemTypeSelector.NORMAL_TYPE;
        }
    }
}
