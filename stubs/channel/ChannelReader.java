/*
 * Stand-in for the channel-packaging reader the maker's build used (package "channel"; not served). Reads the
 * channel from a META-INF/channel_<name> entry of the installed APK; none there gives null.
 */
package channel;

import android.content.Context;
import android.content.pm.ApplicationInfo;

import java.io.File;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public final class ChannelReader {
    private static final String PREFIX = "META-INF/channel_";

    private ChannelReader() {
    }

    public static String getChannel(Context context) {
        ApplicationInfo info = context.getApplicationInfo();
        if (info == null || info.sourceDir == null || !new File(info.sourceDir).isFile()) {
            return null;
        }
        try (ZipFile apk = new ZipFile(info.sourceDir)) {
            Enumeration<? extends ZipEntry> entries = apk.entries();
            while (entries.hasMoreElements()) {
                String name = entries.nextElement().getName();
                if (name.startsWith(PREFIX) && name.length() > PREFIX.length()) {
                    return name.substring(PREFIX.length());
                }
            }
        } catch (Exception e) {
            return null;
        }
        return null;
    }
}
