/*
 * Holds one category of the earlier version as a mutable bean, with one getter and one setter per
 * field and no logic. Nothing is checked or converted on the way in or out.
 */
package notes.easy.android.datamigrate.entity;

/**
 * A category of the earlier version (table categories, or category.json of its cloud backup).
 * locked is 1 for a locked category.
 */
public class OldCategory {

    /**
     * Boxed so that an id not yet given stays null rather than 0, as it does after the no-argument
     * constructor.
     */
    private Long id;
    private String name;
    private String description;
    private String color;
    private int locked;
    private String userId;
    /**
     * Sync timestamps are plain longs and read 0 until they are set.
     */
    private long syncLastSync;
    private long syncLastModification;

    public OldCategory() {
    }

    /**
     * Sets only the four descriptive fields. locked, userId and both sync times keep their
     * defaults of 0, null and 0.
     */
    public OldCategory(Long id, String name, String description, String color) {
        this.id = id;
        this.name = name;
        this.description = description;
        this.color = color;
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

    public int getLocked() {
        return locked;
    }

    public void setLocked(int locked) {
        this.locked = locked;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public long getSyncLastSync() {
        return syncLastSync;
    }

    public void setSyncLastSync(long syncLastSync) {
        this.syncLastSync = syncLastSync;
    }

    public long getSyncLastModification() {
        return syncLastModification;
    }

    public void setSyncLastModification(long syncLastModification) {
        this.syncLastModification = syncLastModification;
    }
}
