// Stand-in for Matisse (com.zhihu.matisse, not served here): a rule a picked medium must pass.
package com.zhihu.matisse.filter;

import android.content.Context;

import com.zhihu.matisse.internal.entity.Item;

public abstract class Filter {

    /** Null when the item may be picked, otherwise the reason shown to the user. */
    public abstract IncapableCause filter(Context context, Item item);
}
