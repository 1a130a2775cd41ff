/*
 * Holds the activity and an optional fragment that start the media picker, and hands itself to a
 * SelectionCreator that builds the selection request. The two open methods preset an image-only,
 * countable, filtered picker. One returns the result by request code and the other through an
 * ActivityResultLauncher. The static helpers read the chosen URIs, file paths and original-image
 * flag back out of the returned Intent.
 */
package app.picker;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContract;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.SelectionCreator;
import com.zhihu.matisse.filter.Filter;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Set;

public final class MatisseLauncher {
	/**
	 * Weak references let a finished activity or fragment be collected even while this launcher is
	 * still reachable; the getters then return null.
	 */
	public final WeakReference<Activity> activityRef;
	public final WeakReference<Fragment> fragmentRef;
	public final ActivityResultContract<Intent, ActivityResult> startActivityContract = new ActivityResultContracts.StartActivityForResult();

	public MatisseLauncher(Activity activity) {
		this(activity, null);
	}

	public MatisseLauncher(Fragment fragment) {
		// Fragment.getActivity() returns null while the fragment is detached, so the activity
		// reference can hold null from the start.
		this(fragment.getActivity(), fragment);
	}

	@Nullable
	public Activity getActivity() {
		return activityRef.get();
	}

	@Nullable
	public Fragment getFragment() {
		// Returns null both when no fragment was given, since the reference then wraps null, and
		// when the fragment has been collected.
		return fragmentRef == null ? null : fragmentRef.get();
	}

	public MatisseLauncher(Activity activity, Fragment fragment) {
		activityRef = new WeakReference<>(activity);
		fragmentRef = new WeakReference<>(fragment);
	}

	public static MatisseLauncher fromActivity(Activity activity) {
		return new MatisseLauncher(activity);
	}

	public static MatisseLauncher fromFragment(Fragment fragment) {
		return new MatisseLauncher(fragment);
	}

	/**
	 * The extra keys must match the ones the picker writes into its result Intent; when the key is
	 * absent this helper and obtainPaths return null.
	 */
	public static List<Uri> obtainUris(Intent data) {
		return data.getParcelableArrayListExtra("extra_result_selection");
	}

	public static List<String> obtainPaths(Intent data) {
		return data.getStringArrayListExtra("extra_result_selection_path");
	}

	public static boolean isOriginalEnabled(Intent data) {
		// An absent extra reads as false.
		return data.getBooleanExtra("extra_result_original_enable", false);
	}

	@Deprecated
	public void openImagePickerForResult(Filter filter, int requestCode) {
		// Passes false for mediaTypeExclusive, while choose passes true; what the flag changes is
		// decided in SelectionCreator.
		chooseWithFlag(MimeType.ofImage(), false)
				.countable(true)
				.addFilter(filter)
				.forResult(requestCode);
	}

	public void openImagePickerWithLauncher(Filter filter, ActivityResultLauncher<Intent> launcherForPickAssets) {
		// Builds the same request as the deprecated method but delivers the result to the supplied
		// launcher instead of a request code.
		chooseWithFlag(MimeType.ofImage(), false)
				.countable(true)
				.addFilter(filter)
				.forResult(launcherForPickAssets);
	}

	public SelectionCreator choose(Set<MimeType> mimeTypes) {
		return chooseWithFlag(mimeTypes, true);
	}

	public SelectionCreator chooseWithFlag(Set<MimeType> mimeTypes, boolean mediaTypeExclusive) {
		return new SelectionCreator(this, mimeTypes, mediaTypeExclusive);
	}

}
