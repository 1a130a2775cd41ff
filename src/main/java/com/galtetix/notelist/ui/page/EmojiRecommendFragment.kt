/*
 * Shows one page of an emoji picker as a grid. initAdapter builds an EmojiRecommendAdapter over
 * the plain emoji list, or over the pack at index position on VIP pages, and forwards every pick
 * to the EmojiPickListener. Views are looked up through getCachedView, which keeps each id it
 * finds until onDestroyView clears the map, so a new view hierarchy is not served entries from the
 * old one. The column count comes from the screen width in updateLayoutManager, which runs after
 * the adapter is attached and again on each configuration change. A VIP banner is hidden unless
 * the page is VIP and the user can buy VIP but does not own it yet.
 */
package com.galtetix.notelist.ui.page

import android.content.Context
import android.content.res.Configuration
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.galtetix.notelist.App
import com.galtetix.notelist.R
import com.galtetix.notelist.ui.page.adapter.EmojiRecommendAdapter
import com.galtetix.notelist.util.ScreenUtils
import notes.ui.EmojiPickListener
import notes.easy.android.mynotes.models.EmojiBean
import notes.easy.android.mynotes.models.EmojiPack
import notes.easy.android.mynotes.models.views.PadWidthLimitFrameLayout
import app.util3.VipHelper

public class EmojiRecommendFragment() : Fragment() {

    /**
     * Stays null when the fragment is built through the no-argument constructor, and then
     * initAdapter and updateLayoutManager return without doing anything.
     */
    var mContext: Context? = null
        private set
    var isVip: Boolean = false
        private set
    var addCateInterface: EmojiPickListener? = null
        private set
    var emojiList: List<EmojiBean> = ArrayList()
        private set
    var packs: List<EmojiPack>? = null
        private set
    var position: Int = 0
        private set

    private var adapter: EmojiRecommendAdapter? = null

    // View-Cache
    private val viewCache = mutableMapOf<Int, View>()

    /**
     * All page data arrives through this constructor rather than through arguments, so the fields
     * above are filled only when it is used.
     */
    constructor(
        mContext: Context,
        isVip: Boolean,
        addCateInterface: EmojiPickListener,
        emojiList: List<EmojiBean>,
        packs: List<EmojiPack>?,
        position: Int
    ) : this() {
        this.mContext = mContext
        this.isVip = isVip
        this.addCateInterface = addCateInterface
        this.emojiList = emojiList
        this.packs = packs
        this.position = position
    }

    fun initAdapter() {
        val mContext = this.mContext ?: return
        val mCallback = addCateInterface ?: return
        // A pack is chosen only on VIP pages, and packs must then have an entry at position or get
        // throws. A null pack makes the adapter fall back to emojiList.
        val emojiPack = if (isVip) packs?.get(position) else null
        adapter =
            EmojiRecommendAdapter(mContext, emojiList, isVip, emojiPack, object : EmojiRecommendAdapter.OnEmojiSelectListener {
                override fun onEmojiSelected(emojiBean: EmojiBean, z: Boolean) {
                    mCallback.onEmojiSelected(emojiBean,z)
                }
            })
        // The banner stays visible only when all three hold: the page is VIP, the user is not VIP
        // yet, and VIP can be bought. onResume repeats this check, so a purchase made elsewhere
        // hides the banner on return.
        if (!isVip || VipHelper.getVip() || !VipHelper.canUseVip()) {
            (getCachedView(R.id.vip_view) as PadWidthLimitFrameLayout?)?.visibility = View.GONE
        }
        (getCachedView(R.id.vip_view) as PadWidthLimitFrameLayout?)?.setOnClickListener {
            onVipClick(it);
        }
        (getCachedView(R.id.recommend_color_recycler) as RecyclerView?)?.adapter = adapter
        updateLayoutManager()
    }

    fun updateLayoutManager() {
        val mContext = this.mContext ?: return
        if (getCachedView(R.id.recommend_color_recycler) != null) {
            val displayMetrics = DisplayMetrics()
            (mContext.getSystemService(Context.WINDOW_SERVICE) as WindowManager).defaultDisplay.getMetrics(displayMetrics)
            val i = displayMetrics.widthPixels
            var itemCount = resources.getDimensionPixelOffset(R.dimen.size_60dp)
            if (ScreenUtils.isPad(App.appInstance)) {
                itemCount = resources.getDimensionPixelOffset(R.dimen.size_72dp)
            }
            // The usable width is divided by the item size and rounded. For example, 1080 px at
            // density 3 gives (1080 - 48) / 180 = 5.73, so 6 columns. On a pad the 72dp item size
            // is used instead.
            val round =
                Math.round((i - resources.getDimensionPixelOffset(R.dimen.size_16dp)) * 1.0f / itemCount)
            (getCachedView(R.id.recommend_color_recycler) as RecyclerView).layoutManager =
                GridLayoutManager(
                    context,
                    round,
                    RecyclerView.VERTICAL,
                    false
                )
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Runs here because the views inflated in onCreateView exist by now, so getCachedView can
        // find them.
        initAdapter()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        //每当屏幕发生变化时候都会回调这个函数
        updateLayoutManager()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_emoji, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cached views belong to the old hierarchy. Clearing the map keeps them from being handed
        // to the next view or held in memory.
        clearViewCache()
    }

    override fun onResume() {
        super.onResume()
        if (!isVip || VipHelper.getVip() || !VipHelper.canUseVip()) {
            (getCachedView(R.id.vip_view) as PadWidthLimitFrameLayout?)?.visibility = View.GONE
        }
    }


    /**
     * Returns null before onCreateView and after the view is destroyed, because view is null then.
     * Misses are not stored, so a later call tries the lookup again.
     */
    public fun getCachedView(id: Int): View? {
        // Prüfe ob View bereits im Cache ist
        viewCache[id]?.let { return it }

        // Wenn nicht im Cache, versuche sie zu finden
        val view = view?.findViewById<View>(id)

        // Wenn gefunden, füge sie dem Cache hinzu
        if (view != null) {
            viewCache[id] = view
            return view
        }

        return null
    }

    fun clearViewCache() {
        viewCache.clear()
    }

    private fun onVipClick(view: View?) {
        VipHelper.openPurchase(mContext)
    }


}
