package notes.pro.android.notepad.draw.pens;

/** StrokesView's pen kind: 0 an even line, 1 a line that follows the pen's pressure. */
public class PenModeSelector {
    private int mode;

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    /** The width of a point of a line drawn at the given base width and pressure. */
    float widthAt(float baseWidth, float pressure) {
        if (mode == 1) {
            return baseWidth * Math.max(0.2F, Math.min(pressure, 1.5F));
        }
        return baseWidth;
    }
}
