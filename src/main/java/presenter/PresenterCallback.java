package presenter;

/**
 * Marker for the callback a view gives its presenter.
 */
public interface PresenterCallback {
}
