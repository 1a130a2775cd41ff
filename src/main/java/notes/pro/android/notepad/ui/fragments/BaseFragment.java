/*
 * Fragment base that loads the app's shared preferences in onCreate and offers a one-second
 * repeat-click check.
 */
package notes.pro.android.notepad.ui.fragments;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.SystemClock;

import androidx.fragment.app.Fragment;

public class BaseFragment extends Fragment {


    public SharedPreferences preferences;



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getActivity() is called in onCreate, when the fragment is attached to its activity.
        preferences = getActivity().getSharedPreferences("notes.pro.android.notepad_preferences", Context.MODE_MULTI_PROCESS);
    }



    @Override
    public void onStart() {
        super.onStart();

    }

    @Override
    public void onDestroy() {

        super.onDestroy();
    }

    private long lastClickTime;

    /**
     * 是否快速点击（1秒内重复点击）
     */
    public boolean isFastClick() {
        boolean flag = true;
        // Example: accepted click at 5000 ms, then 5600 returns true and leaves lastClickTime
        // alone; 6100 returns false, since the window counts from the last accepted click.
        long currentTime = SystemClock.elapsedRealtime();
        if (currentTime - lastClickTime < 1000) {
            return flag;
        }
        flag = false;
        lastClickTime = currentTime;
        return flag;
    }




}
