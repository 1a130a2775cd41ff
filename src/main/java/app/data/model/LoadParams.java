/*
 * Mutable request options for a load: a key, a cache flag and a ResultSource, defaulting to an
 * empty key, cache on and NETWORK. The constructors set only what they are given, so source stays
 * NETWORK unless it is passed.
 */
package app.data.model;

import com.kunminx.architecture.data.response.ResultSource;

public class LoadParams {

    public String key = "";
    public boolean useCache = true;
    public Enum<ResultSource> source = ResultSource.NETWORK;

    public LoadParams() {
    }

    public LoadParams(String key, boolean useCache) {
        this.key = key;
        this.useCache = useCache;
    }

    public LoadParams(String key, boolean useCache, Enum<ResultSource> source) {
        this(key, useCache);
        this.source = source;
    }

    public String getKey() {
        return key;
    }

    public Enum<ResultSource> getSource() {
        return source;
    }

    public boolean isUseCache() {
        return useCache;
    }
}
