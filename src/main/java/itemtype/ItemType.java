/*
 * Single-method contract that reports an item's integer view type.
 */
package itemtype;

public interface ItemType {
    int getItemType();

}
