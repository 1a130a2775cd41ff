package src.ad;

/** One ad placement of the app by its slot name (e.g. "notes_home_native_banner"). */
public class AdUnit {

    public final String slot;

    public AdUnit(String slot) {
        this.slot = slot;
    }
}
