/*
 * Loads gallery images off the main thread and hands them to the gallery activity. doInBackground
 * scans through GalleryScanner and publishes each partial list as progress. The final map of
 * lists, keyed by string, goes to onImagesLoaded. The activity is held weakly so the task does not
 * keep it alive, and each stage stops quietly once the activity has been collected.
 */
package app.gallery;

import android.os.AsyncTask;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Map;

import images.GalleryImage;
import me.minetsh.imaging.IMGGalleryActivity;

public class GalleryLoadTask extends AsyncTask<Void, List<GalleryImage>, Map<String, List<GalleryImage>>> {
    /**
     * Cleared by garbage collection, not by this class, so every use reads it again and checks for
     * null.
     */
    public WeakReference<IMGGalleryActivity> activityRef;

    public GalleryLoadTask(IMGGalleryActivity activity) {
        activityRef = new WeakReference<>(activity);
    }

    @Override
    public Map<String, List<GalleryImage>> doInBackground(Void... params) {
        if (activityRef == null || activityRef.get() == null) {
            return null;
        }

        // The 64 is passed to the scanner unchanged. Each batch the scanner reports through
        // onProgress is published, so onProgressUpdate delivers it on the main thread.
        Map<String, List<GalleryImage>> map = GalleryScanner.scan(activityRef.get(), 64, new GalleryScanner.ProgressCallback() {
            @Override
            public void onProgress(List<GalleryImage> list) {
                GalleryLoadTask.this.publishProgress(list);
            }
        });

        return map;
    }

    @Override
    public void onPostExecute(Map<String, List<GalleryImage>> map) {
        if (activityRef == null) {
            return;
        }

        IMGGalleryActivity activity = activityRef.get();
        if (activity == null) return;
        activity.onImagesLoaded(map);
    }

    @Override
    public void onProgressUpdate(List<GalleryImage>... values) {
        if (activityRef == null) return;
        IMGGalleryActivity activity = activityRef.get();
        if (activity == null) return;
        // Only the first list is forwarded, because each publishProgress call here passes exactly
        // one.
        if (values != null && values.length > 0) {
            activity.onImagesProgress(values[0]);
        }
    }
}
