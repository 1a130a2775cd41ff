/*
 * Holds one category's fields behind plain getters and setters. Equality and hashing use id, name,
 * description and colour but leave out the note count. The same category with two different counts
 * therefore compares equal and hashes alike.
 */
package notes.pro.android.notepad.it.feio.android.omninotes.commons.models;

/** A category (tag folder) of notes: id (creation time), name, description, colour and note count. */
public class BaseCategory {

    private Long id;
    private String name;
    private String description;
    private String color;
    private int count;

    public BaseCategory() {
    }

    /**
     * Leaves the count at 0 until setCount or the five-argument constructor sets it.
     */
    public BaseCategory(Long id, String name, String description, String color) {
        this(id, name, description, color, 0);
    }

    public BaseCategory(Long id, String name, String description, String color, int count) {
        this.id = id;
        this.name = name;
        this.description = description;
        this.color = color;
        this.count = count;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    /**
     * Any object that is not a BaseCategory, including null, is unequal. Objects.equals lets two
     * null fields match.
     */
    @Override
    public boolean equals(Object o) {
        if (!(o instanceof BaseCategory)) {
            return false;
        }
        BaseCategory c = (BaseCategory) o;
        return java.util.Objects.equals(id, c.id) && java.util.Objects.equals(name, c.name)
                && java.util.Objects.equals(description, c.description) && java.util.Objects.equals(color, c.color);
    }

    @Override
    public int hashCode() {
        return java.util.Objects.hash(id, name, description, color);
    }

    /**
     * Returns the name alone, which is null when no name was set.
     */
    @Override
    public String toString() {
        return name;
    }
}
