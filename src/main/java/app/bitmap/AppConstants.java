package app.bitmap;

/** Base of the app's constant interfaces. */
public interface AppConstants {
}
