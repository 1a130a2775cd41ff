/*
 * Captures the generic List<LibraryInfo> type for Gson, which a plain class literal would lose to
 * erasure.
 */
package app.repository;

import com.google.gson.reflect.TypeToken;
import com.galtetix.notelist.data.bean.LibraryInfo;

import java.util.List;

public class LibraryListTypeToken extends TypeToken<List<LibraryInfo>> {
    LibraryListTypeToken() {
    }
}
