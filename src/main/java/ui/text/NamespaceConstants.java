/*
 * Holds the XML namespace URIs for the Android and pixlui attributes, plus a zero dimension
 * constant.
 */
package ui.text;

public class NamespaceConstants {
    public static String androidNamespace = "http://schemas.android.com/apk/res/android";
    public static String pixluiNamespace = "http://schemas.android.com/apk/com.neopixl.pixlui";

    public class Dimens {
        public static final float zeroDimen = 0.0f;

        public Dimens() {
        }
    }
}
