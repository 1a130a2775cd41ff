package notes.pro.android.notepad.draw;

/** Told when BrushView starts and ends a stroke. */
public interface BrushChangeListener {
    void onStrokeStart();

    void onStrokeEnd();
}
