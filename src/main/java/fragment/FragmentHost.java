package fragment;

import android.app.Activity;

/**
 * Joins PermissionFragment and PresenterView into one contract typed by activity and model.
 */
public interface FragmentHost<A extends Activity, M> extends PermissionFragment<A>,PresenterView<M> {

}
