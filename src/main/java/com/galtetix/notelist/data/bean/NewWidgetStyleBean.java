/*
 * Room row with three extra in-memory-only fields, built either by Room through the no-argument
 * constructor or in code through one of the five @Ignore constructors. The four shorter
 * constructors all end in the widest one, passing a bit mask that marks which trailing fields keep
 * their initial values, so arguments from a certain field onward are not copied. The widest
 * constructor copies each field whose bit is clear and routes every String through text, turning
 * null into an empty string; the setters assign as given and do no such mapping.
 */
package com.galtetix.notelist.data.bean;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

import java.io.Serializable;

/**
 * The style of one home-screen widget (table widgetsytle): its background pieces, font and
 * colours, and the note it shows. Text fields are never null: a missing value is "".
 * The constructors take the fields in this order: isVip, preview, font_name, widget_id, note_id,
 * bg_type, title_bg, bottom_bg, bottom_bg_splicing_image, bottom_corner_bg,
 * center_bg_splicing_image, thumbnail, font_top_color, font_content_color,
 * bottom_corner_bg_location, center_bg, font_size, alpha, check_list_select_style,
 * select_widget_position.
 */
@Entity(tableName = "widgetsytle")
public class NewWidgetStyleBean implements Serializable {
    @Ignore
    public boolean isVip = false;
    /**
     * Also not stored, so a bean loaded from the table has an empty preview until code sets one.
     */
    @Ignore
    public String preview = "";
    public String font_name = "";
    /**
     * With autoGenerate, Room treats 0 as unset on insert and assigns a fresh id, so the default
     * of 0 means a new row; a nonzero value inserts under that exact id.
     */
    @PrimaryKey(autoGenerate = true)
    public int widget_id = 0;
    public long note_id = 0L;
    public int bg_type = 0;
    public String title_bg = "";
    public String bottom_bg = "";
    public String bottom_bg_splicing_image = "";
    public String bottom_corner_bg = "";
    public String center_bg_splicing_image = "";
    /**
     * The third field Room skips, so a thumbnail is never persisted with the row.
     */
    @Ignore
    public String thumbnail = "";
    public String font_top_color = "";
    public String font_content_color = "";
    public int bottom_corner_bg_location = 0;
    public String center_bg = "";
    public int font_size = 0;
    public int alpha = 0;
    public int check_list_select_style = 0;
    public int select_widget_position = 0;

    public NewWidgetStyleBean() {
    }

    /**
     * Maps null to the empty string so a caller passing null still gets the class's empty-text
     * default; only the widest constructor calls it, and the setters store whatever they receive,
     * null included.
     */
    private static String text(String value) {
        return value == null ? "" : value;
    }

    /**
     * Mask 1048064 is 2^20 - 2^9, bits 9 to 19, so every field from bottom_corner_bg onward keeps
     * its initial value; the empty strings and zeros written in this call are never copied.
     */
    @Ignore
    public NewWidgetStyleBean(boolean isVip, String preview, String font_name, int widget_id, long note_id, int bg_type, String title_bg, String bottom_bg, String bottom_bg_splicing_image) {
        this(isVip, preview, font_name, widget_id, note_id, bg_type, title_bg, bottom_bg, bottom_bg_splicing_image, "", "", "", "", "", 0, "", 0, 0, 0, 0, 1048064, null);
    }

    /**
     * Mask 1046528 is 2^20 - 2^11, bits 11 to 19: bottom_corner_bg and center_bg_splicing_image
     * now come from the arguments, while thumbnail and every field after it keep their initial
     * values.
     */
    @Ignore
    public NewWidgetStyleBean(boolean isVip, String preview, String font_name, int widget_id, long note_id, int bg_type, String title_bg, String bottom_bg, String bottom_bg_splicing_image, String bottom_corner_bg, String center_bg_splicing_image) {
        this(isVip, preview, font_name, widget_id, note_id, bg_type, title_bg, bottom_bg, bottom_bg_splicing_image, bottom_corner_bg, center_bg_splicing_image, "", "", "", 0, "", 0, 0, 0, 0, 1046528, null);
    }

    /**
     * Mask 1032192 is 2^20 - 2^14, bits 14 to 19, so the text fields up to font_content_color are
     * taken as given, while bottom_corner_bg_location through select_widget_position stay at 0 or
     * empty.
     */
    @Ignore
    public NewWidgetStyleBean(boolean isVip, String preview, String font_name, int widget_id, long note_id, int bg_type, String title_bg, String bottom_bg, String bottom_bg_splicing_image, String bottom_corner_bg, String center_bg_splicing_image, String thumbnail, String font_top_color, String font_content_color) {
        this(isVip, preview, font_name, widget_id, note_id, bg_type, title_bg, bottom_bg, bottom_bg_splicing_image, bottom_corner_bg, center_bg_splicing_image, thumbnail, font_top_color, font_content_color, 0, "", 0, 0, 0, 0, 1032192, null);
    }

    /**
     * Mask 0 leaves every bit clear, so all twenty arguments are copied, and the strings still
     * pass through text.
     */
    @Ignore
    public NewWidgetStyleBean(boolean isVip, String preview, String font_name, int widget_id, long note_id, int bg_type, String title_bg, String bottom_bg, String bottom_bg_splicing_image, String bottom_corner_bg, String center_bg_splicing_image, String thumbnail, String font_top_color, String font_content_color, int bottom_corner_bg_location, String center_bg, int font_size, int alpha, int check_list_select_style, int select_widget_position) {
        this(isVip, preview, font_name, widget_id, note_id, bg_type, title_bg, bottom_bg, bottom_bg_splicing_image, bottom_corner_bg, center_bg_splicing_image, thumbnail, font_top_color, font_content_color, bottom_corner_bg_location, center_bg, font_size, alpha, check_list_select_style, select_widget_position, 0, null);
    }

    /**
     * Each set bit i of defaults keeps field i at its default instead of the value given.
     */
    @Ignore
    public NewWidgetStyleBean(boolean isVip, String preview, String font_name, int widget_id, long note_id, int bg_type, String title_bg, String bottom_bg, String bottom_bg_splicing_image, String bottom_corner_bg, String center_bg_splicing_image, String thumbnail, String font_top_color, String font_content_color, int bottom_corner_bg_location, String center_bg, int font_size, int alpha, int check_list_select_style, int select_widget_position, int defaults, Object marker) {
        // Bits run in parameter order, from 1 for isVip up to 524288 for select_widget_position,
        // twenty in all; bit 20 and above are never tested. For example, mask 6 (2 + 4) keeps
        // preview and font_name empty and copies everything else.
        if ((defaults & 1) == 0) this.isVip = isVip;
        // Every String field goes through text, so a null argument and a set bit both end in an
        // empty string; the int, long and boolean fields are copied as they are.
        if ((defaults & 2) == 0) this.preview = text(preview);
        if ((defaults & 4) == 0) this.font_name = text(font_name);
        if ((defaults & 8) == 0) this.widget_id = widget_id;
        if ((defaults & 16) == 0) this.note_id = note_id;
        if ((defaults & 32) == 0) this.bg_type = bg_type;
        if ((defaults & 64) == 0) this.title_bg = text(title_bg);
        if ((defaults & 128) == 0) this.bottom_bg = text(bottom_bg);
        if ((defaults & 256) == 0) this.bottom_bg_splicing_image = text(bottom_bg_splicing_image);
        if ((defaults & 512) == 0) this.bottom_corner_bg = text(bottom_corner_bg);
        if ((defaults & 1024) == 0) this.center_bg_splicing_image = text(center_bg_splicing_image);
        if ((defaults & 2048) == 0) this.thumbnail = text(thumbnail);
        if ((defaults & 4096) == 0) this.font_top_color = text(font_top_color);
        if ((defaults & 8192) == 0) this.font_content_color = text(font_content_color);
        if ((defaults & 16384) == 0) this.bottom_corner_bg_location = bottom_corner_bg_location;
        if ((defaults & 32768) == 0) this.center_bg = text(center_bg);
        if ((defaults & 65536) == 0) this.font_size = font_size;
        if ((defaults & 131072) == 0) this.alpha = alpha;
        if ((defaults & 262144) == 0) this.check_list_select_style = check_list_select_style;
        if ((defaults & 524288) == 0) this.select_widget_position = select_widget_position;
    }

    public boolean isVip() {
        return isVip;
    }

    public void setVip(boolean isVip) {
        this.isVip = isVip;
    }

    public String getPreview() {
        return preview;
    }

    public void setPreview(String preview) {
        this.preview = preview;
    }

    public String getFont_name() {
        return font_name;
    }

    /**
     * Like every String setter here, this stores the argument without the null-to-empty mapping
     * that text applies in the constructor, so null can reach this column.
     */
    public void setFont_name(String font_name) {
        this.font_name = font_name;
    }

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

    public String getBottom_corner_bg() {
        return bottom_corner_bg;
    }

    public void setBottom_corner_bg(String bottom_corner_bg) {
        this.bottom_corner_bg = bottom_corner_bg;
    }

    public String getCenter_bg_splicing_image() {
        return center_bg_splicing_image;
    }

    public void setCenter_bg_splicing_image(String center_bg_splicing_image) {
        this.center_bg_splicing_image = center_bg_splicing_image;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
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

    public int getBottom_corner_bg_location() {
        return bottom_corner_bg_location;
    }

    public void setBottom_corner_bg_location(int bottom_corner_bg_location) {
        this.bottom_corner_bg_location = bottom_corner_bg_location;
    }

    public String getCenter_bg() {
        return center_bg;
    }

    public void setCenter_bg(String center_bg) {
        this.center_bg = center_bg;
    }

    public int getFont_size() {
        return font_size;
    }

    public void setFont_size(int font_size) {
        this.font_size = font_size;
    }

    public int getAlpha() {
        return alpha;
    }

    public void setAlpha(int alpha) {
        this.alpha = alpha;
    }

    public int getCheck_list_select_style() {
        return check_list_select_style;
    }

    public void setCheck_list_select_style(int check_list_select_style) {
        this.check_list_select_style = check_list_select_style;
    }

    public int getSelect_widget_position() {
        return select_widget_position;
    }

    public void setSelect_widget_position(int select_widget_position) {
        this.select_widget_position = select_widget_position;
    }
}
