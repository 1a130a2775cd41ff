package notes.easy.android.mynotes.models;

/**
 * One theme offered in the theme picker: its id, colour resource, name, whether it is the default,
 * and its preview image resource.
 */
public class ThemeColorBean {

    private final int themeId;
    private final int color;
    private final String colorName;
    private final boolean isDefault;
    private final int previewId;

    public ThemeColorBean(int themeId, int color, String colorName, boolean isDefault, int previewId) {
        this.themeId = themeId;
        this.color = color;
        this.colorName = colorName;
        this.isDefault = isDefault;
        this.previewId = previewId;
    }

    public int getThemeId() {
        return themeId;
    }

    public int getColor() {
        return color;
    }

    public String getColorName() {
        return colorName;
    }

    public boolean isDefault() {
        return isDefault;
    }

    public int getPreviewId() {
        return previewId;
    }
}
