package presenter;

/**
 * Marker for the presenter a view hands its work to.
 */
public interface Presenter {
}
