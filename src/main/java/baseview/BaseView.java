package baseview;

/**
 * Marker for a view driven by a presenter.
 */
public interface BaseView {
}
