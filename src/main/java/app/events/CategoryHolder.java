/*
 * Mutable holder for a list of Category objects; the list is null until it is assigned.
 */
package app.events;

import com.galtetix.notelist.data.bean.Category;

import java.util.List;

public class CategoryHolder {
    public List<Category> categories;
}
