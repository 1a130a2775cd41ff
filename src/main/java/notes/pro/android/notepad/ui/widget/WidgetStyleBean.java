/*
 * Holds one home-screen widget's style as plain fields with getters and setters, which keep
 * whatever they are given. Backgrounds, the corner background and font colours are strings, while
 * sizes, alpha and positions are ints; nothing here parses or checks the strings. Unlike
 * WidgetStyle, it has bg_type and a corner location but no old-version flag. Being Serializable,
 * an instance can be put whole into an Intent extra or a Bundle.
 */
package notes.pro.android.notepad.ui.widget;

import java.io.Serializable;

/** Style of a home-screen note widget (row of new_widget_styletable): backgrounds and colours as texts. */
public class WidgetStyleBean implements Serializable {
    /**
     * No serialVersionUID is declared, so Java derives one from the class shape; changing the
     * fields makes copies serialized earlier fail to read back. widget_id is an int and note_id a
     * long.
     */
    private int widget_id;
    private long note_id;
    /**
     * A plain int stored beside the string backgrounds; the values it may take are set by the
     * callers.
     */
    private int bg_type;
    /**
     * The backgrounds are text, so they are null until set, while the int fields start at 0.
     */
    private String title_bg;
    private String bottom_bg;
    private String bottom_bg_splicing_image;
    private String center_bg;
    private String center_bg_splicing_image;
    private String font_name;
    /**
     * Colours are kept as text exactly as given; converting them to colour values is left to the
     * code that reads them.
     */
    private String font_top_color;
    private String font_content_color;
    private int font_size;
    private String bottom_corner_bg;
    /**
     * A separate int next to bottom_corner_bg; setting one does not change the other.
     */
    private int bottom_corner_bg_location;
    /**
     * Stored as given; no range is enforced here.
     */
    private int alpha;
    private int select_widget_position;
    /**
     * The check-list style is a plain int, 0 until set.
     */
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

    public int getBg_type() {
        return bg_type;
    }

    public void setBg_type(int bg_type) {
        this.bg_type = bg_type;
    }

    public String getTitle_bg() {
        return title_bg;
    }

    public void setTitle_bg(String title_bg) {
        this.title_bg = title_bg;
    }

    public String getBottom_bg() {
        return bottom_bg;
    }

    public void setBottom_bg(String bottom_bg) {
        this.bottom_bg = bottom_bg;
    }

    public String getBottom_bg_splicing_image() {
        return bottom_bg_splicing_image;
    }

    public void setBottom_bg_splicing_image(String bottom_bg_splicing_image) {
        this.bottom_bg_splicing_image = bottom_bg_splicing_image;
    }

    public String getCenter_bg() {
        return center_bg;
    }

    public void setCenter_bg(String center_bg) {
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

    public String getFont_top_color() {
        return font_top_color;
    }

    public void setFont_top_color(String font_top_color) {
        this.font_top_color = font_top_color;
    }

    public String getFont_content_color() {
        return font_content_color;
    }

    public void setFont_content_color(String font_content_color) {
        this.font_content_color = font_content_color;
    }

    public int getFont_size() {
        return font_size;
    }

    public void setFont_size(int font_size) {
        this.font_size = font_size;
    }

    public String getBottom_corner_bg() {
        return bottom_corner_bg;
    }

    public void setBottom_corner_bg(String bottom_corner_bg) {
        this.bottom_corner_bg = bottom_corner_bg;
    }

    public int getBottom_corner_bg_location() {
        return bottom_corner_bg_location;
    }

    public void setBottom_corner_bg_location(int bottom_corner_bg_location) {
        this.bottom_corner_bg_location = bottom_corner_bg_location;
    }

    public int getAlpha() {
        return alpha;
    }

    public void setAlpha(int alpha) {
        this.alpha = alpha;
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
