// Stand-in for Matisse (com.zhihu.matisse, not served here): the settings of the running selection.
package com.zhihu.matisse.internal.entity;

import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.engine.ImageEngine;
import com.zhihu.matisse.engine.impl.GlideEngine;
import com.zhihu.matisse.filter.Filter;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;
import java.util.Set;

public final class SelectionSpec {

    private static final SelectionSpec INSTANCE = new SelectionSpec();

    public Set<MimeType> mimeTypeSet = EnumSet.noneOf(MimeType.class);
    /**
     * This stub's picker reads neither mediaTypeExclusive nor countable nor imageEngine, while
     * Matisse uses them for mixed picks, numbered checks and thumbnails.
     */
    public boolean mediaTypeExclusive;
    public boolean countable;
    public int maxSelectable = 1;
    public List<Filter> filters = new ArrayList<>();
    public ImageEngine imageEngine = new GlideEngine();

    private SelectionSpec() {
    }

    public static SelectionSpec getInstance() {
        return INSTANCE;
    }

    /** Back to the defaults, for a new selection. */
    public SelectionSpec reset() {
        mimeTypeSet = EnumSet.noneOf(MimeType.class);
        mediaTypeExclusive = true;
        countable = false;
        maxSelectable = 1;
        filters = new ArrayList<>();
        imageEngine = new GlideEngine();
        return this;
    }
}
