package channel;

/**
 * Description of one notification channel: importance, user-visible name and description, and id.
 */
public class NotificationChannelSpec {
    public final int importance;
    public final String name;
    public final String description;
    public final String id;

    public NotificationChannelSpec(int importance, String name, String description, String id) {
        this.importance = importance;
        this.name = name;
        this.description = description;
        this.id = id;
    }
}
