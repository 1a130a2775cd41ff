package notes.pro.android.notepad.edit.bullet;

/**
 * A list style of the text tool: "Dots" (bullets) or "digital" (numbers).
 */
public class BulletStyle {
    public static final String DOTS = "Dots";
    public static final String DIGITAL = "digital";

    private final String name;

    public BulletStyle(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public boolean isNumbered() {
        return DIGITAL.equals(name);
    }

    /** The text put before line number n (from 1). */
    public String getPrefix(int n) {
        return isNumbered() ? n + ". " : "\u2022 ";
    }
}
