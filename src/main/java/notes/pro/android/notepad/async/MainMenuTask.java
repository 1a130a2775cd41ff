/*
 * Builds the drawer's section list and switches the home screen between sections. The constructor
 * reads the section keys on the calling thread. doInBackground then pairs them by position with
 * the titles, and onPostExecute publishes the result through getItems. The show methods pick a key
 * by a fixed index and hand it to MainActivity.selectTab.
 */
package notes.pro.android.notepad.async;

import android.os.AsyncTask;

import androidx.fragment.app.FragmentActivity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import notes.pro.android.notepad.models.NavigationItem;
import notes.pro.android.notepad.ui.activities.MainActivity;
import notes.pro.android.notepad.ui.fragments.NavigationDrawerFragment;
import qnet.note.app.R;

/**
 * The drawer's note sections. Runs off the main thread to read the section names (array t) and
 * titles (array s) into navigation items; the show methods switch the home list to a section.
 */
public class MainMenuTask extends AsyncTask<Void, Void, List<NavigationItem>> {

    private final WeakReference<NavigationDrawerFragment> fragmentRef;
    /**
     * Stays empty when the fragment had no activity at construction. Every show call then returns
     * early, because any index is out of range.
     */
    private String[] navigations = new String[0];
    /**
     * Holds an empty list until onPostExecute runs on the main thread, so getItems returns no
     * items before that.
     */
    private List<NavigationItem> items = new ArrayList<>();

    public MainMenuTask(NavigationDrawerFragment fragment) {
        this.fragmentRef = new WeakReference<>(fragment);
        FragmentActivity activity = fragment.getActivity();
        if (activity != null) {
            navigations = activity.getResources().getStringArray(R.array.t);
        }
    }

    @Override
    protected List<NavigationItem> doInBackground(Void... params) {
        NavigationDrawerFragment fragment = fragmentRef.get();
        List<NavigationItem> result = new ArrayList<>();
        if (fragment == null || fragment.getActivity() == null) {
            return result;
        }
        String[] titles = fragment.getActivity().getResources().getStringArray(R.array.s);
        // Bounded by both arrays: with 6 keys and 5 titles, items 0 to 4 are made and the sixth
        // key gets none.
        for (int i = 0; i < navigations.length && i < titles.length; i++) {
            result.add(new NavigationItem(i, titles[i], 0, 0));
        }
        return result;
    }

    @Override
    protected void onPostExecute(List<NavigationItem> result) {
        items = result;
    }

    public List<NavigationItem> getItems() {
        return items;
    }

    public void showAllNotes() {
        show(0);
    }

    public void showArchive() {
        show(1);
    }

    public void showReminders() {
        show(2);
    }

    public void showTrash() {
        show(3);
    }

    /**
     * Index 4 is skipped. With fewer than six keys in array t, this call does nothing.
     */
    public void showFavorites() {
        show(5);
    }

    private void show(int index) {
        NavigationDrawerFragment fragment = fragmentRef.get();
        // The fragment is held weakly and may already be gone. Its activity must be a MainActivity
        // for the tab switch to happen.
        if (fragment == null || index >= navigations.length || !(fragment.getActivity() instanceof MainActivity)) {
            return;
        }
        ((MainActivity) fragment.getActivity()).selectTab(navigations[index]);
    }
}
