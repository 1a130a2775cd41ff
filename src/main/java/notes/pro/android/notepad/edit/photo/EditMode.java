package notes.pro.android.notepad.edit.photo;

/**
 * What a touch on the photo editor's picture does: nothing, draw with the pen, draw with the
 * translucent mark pen, pixelate (mosaic), or crop.
 */
public enum EditMode {
    NONE,
    DOODLE,
    MARKPEN,
    MOSAIC,
    CLIP
}
