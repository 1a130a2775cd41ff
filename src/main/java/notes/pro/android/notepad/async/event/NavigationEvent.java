package notes.pro.android.notepad.async.event;

/** Posted when the selected navigation (section or category id) changed. */
public class NavigationEvent {
    public Object navigation;

    public NavigationEvent(Object navigation) {
        this.navigation = navigation;
    }
}
