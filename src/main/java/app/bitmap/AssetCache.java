/*
 * Answers whether a named file exists in an app asset directory. Each directory is listed through
 * the application's AssetManager, and the listing is kept in a map keyed by directory. getInstance
 * hands out a single shared instance. preload lists "material" and "fonts" so that later
 * hasMaterial and hasFont calls read from the map.
 */
package app.bitmap;

import com.galtetix.notelist.App;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

// Caches asset directory listings for existence checks
public class AssetCache
{
    /**
     * A directory whose listing comes back null is stored as an empty list, so it is not listed
     * again.
     */
    public HashMap<String, List<String>> assetListings = new HashMap<>();

    public static AssetCache instance;
    public static AssetCache getInstance()
    {
        if(null==instance)
        {
            synchronized (AssetCache.class)
            {
                if(null==instance)
                {
                    instance=new AssetCache();
                }
            }
        }
        return instance;
    }

    public boolean assetExists(String path, String item)
    {
        try {
            List<String> files = assetListings.get(path);
            if(files==null)
            {
                // If listing throws, nothing is cached and false is returned, so the next call
                // tries again.
                String[] paths = App.appInstance.getAssets().list(path);
                files=(paths!=null)?Arrays.asList(paths) : new ArrayList<>();
                assetListings.put(path, files);
            }
            return files.contains(item);
        } catch (Exception e) {
            // Given some asset error
        }
        return false;
    }

    public void preload()
    {
        // These names only trigger the listings; the results are discarded.
        hasMaterial("1");
        hasFont("2");
    }

    public boolean hasFont(String name) {
        return assetExists("fonts", name);
    }


    public boolean hasMaterial(String name) {
        return assetExists("material", name);
    }

}
