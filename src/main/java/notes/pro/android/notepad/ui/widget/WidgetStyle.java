/*
 * Holds one widget's style as plain fields with getters and setters, which store values exactly as
 * given, with no checks. Here the backgrounds and font colours are ints, while WidgetStyleBean
 * keeps the same kinds of values as strings and adds bg_type and a corner location. Being
 * Serializable, an instance can be put whole into an Intent extra or a Bundle.
 */
package notes.pro.android.notepad.ui.widget;

import java.io.Serializable;

/** Style of a widget of the legacy widget_styletable: backgrounds and colours as resource/colour ints. */
public class WidgetStyle implements Serializable {
    /**
     * No serialVersionUID is declared, so Java derives one from the class shape; adding, removing
     * or retyping a field makes copies serialized earlier fail to read back. widget_id is an int
     * and note_id a long; both are 0 until set.
     */
    private int widget_id;
    private long note_id;
    private int title_bg;
    private int bottom_bg;
    /**
     * Each of these backgrounds has both an int and a separate image-name string; the class keeps
     * the two apart and leaves the choice between them to the code that reads them.
     */
    private String bottom_bg_splicing_image;
    private int center_bg;
    private String center_bg_splicing_image;
    private String font_name;
    private int font_top_color;
    private int font_content_color;
    private int font_size;
    private int bottom_corner_bg;
    /**
     * Stored as given; no range is enforced here.
     */
    private int alpha;
    /**
     * The only boolean in this class; it is false until set_old_version_widget is called.
     */
    private boolean old_version_widget;
    private int select_widget_position;
    private int check_list_select_style;

    public int getWidget_id() {
        return widget_id;
    }

    public void setWidget_id(int widget_id) {
        this.widget_id = widget_id;
    }

    public long getNote_id() {
        return note_id;
    }

    public void setNote_id(long note_id) {
        this.note_id = note_id;
    }

    public int getTitle_bg() {
        return title_bg;
    }

    public void setTitle_bg(int title_bg) {
        this.title_bg = title_bg;
    }

    public int getBottom_bg() {
        return bottom_bg;
    }

    public void setBottom_bg(int bottom_bg) {
        this.bottom_bg = bottom_bg;
    }

    public String getBottom_bg_splicing_image() {
        return bottom_bg_splicing_image;
    }

    public void setBottom_bg_splicing_image(String bottom_bg_splicing_image) {
        this.bottom_bg_splicing_image = bottom_bg_splicing_image;
    }

    public int getCenter_bg() {
        return center_bg;
    }

    public void setCenter_bg(int center_bg) {
        this.center_bg = center_bg;
    }

    public String getCenter_bg_splicing_image() {
        return center_bg_splicing_image;
    }

    public void setCenter_bg_splicing_image(String center_bg_splicing_image) {
        this.center_bg_splicing_image = center_bg_splicing_image;
    }

    public String getFont_name() {
        return font_name;
    }

    public void setFont_name(String font_name) {
        this.font_name = font_name;
    }

    public int getFont_top_color() {
        return font_top_color;
    }

    public void setFont_top_color(int font_top_color) {
        this.font_top_color = font_top_color;
    }

    public int getFont_content_color() {
        return font_content_color;
    }

    public void setFont_content_color(int font_content_color) {
        this.font_content_color = font_content_color;
    }

    public int getFont_size() {
        return font_size;
    }

    public void setFont_size(int font_size) {
        this.font_size = font_size;
    }

    public int getBottom_corner_bg() {
        return bottom_corner_bg;
    }

    public void setBottom_corner_bg(int bottom_corner_bg) {
        this.bottom_corner_bg = bottom_corner_bg;
    }

    public int getAlpha() {
        return alpha;
    }

    public void setAlpha(int alpha) {
        this.alpha = alpha;
    }

    /**
     * These two accessors follow the field's underscored name rather than the getX/setX form the
     * others use, so callers must use these exact names.
     */
    public boolean is_old_version_widget() {
        return old_version_widget;
    }

    public void set_old_version_widget(boolean old_version_widget) {
        this.old_version_widget = old_version_widget;
    }

    public int getSelect_widget_position() {
        return select_widget_position;
    }

    public void setSelect_widget_position(int select_widget_position) {
        this.select_widget_position = select_widget_position;
    }

    public int getCheck_list_select_style() {
        return check_list_select_style;
    }

    public void setCheck_list_select_style(int check_list_select_style) {
        this.check_list_select_style = check_list_select_style;
    }

}
