/*
 * Gives Gson the TestAlbum type through a TypeToken subclass for parsing album JSON.
 */
package app.repository;

import com.google.gson.reflect.TypeToken;
import com.galtetix.notelist.data.bean.TestAlbum;

public class AlbumTypeToken extends TypeToken<TestAlbum> {
    AlbumTypeToken() {
    }
}
