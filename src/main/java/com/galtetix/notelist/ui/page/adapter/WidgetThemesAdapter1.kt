/*
 * Binds a list of NewWidgetStyleBean to square 48dp theme thumbnails in a RecyclerView. At most
 * one thumbnail is marked as selected, and taps go to an OnThemeClickListener. The caller sets the
 * adapter up with the chained setStyles and setClickListener calls, then moves the mark with
 * setSelectedPosition, which rebinds every item. Each bind spaces the item by locale, loads the
 * style's preview images through NoteWidgetUpdater when their URLs are not empty, hides the vip
 * badge and shows the selection view only at the selected index.
 */
package com.galtetix.notelist.ui.page.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.Resources
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.galtetix.notelist.R
import com.galtetix.notelist.data.bean.NewWidgetStyleBean
import java.util.Locale
import kotlin.math.roundToInt
import app.util3.NoteWidgetUpdater

class WidgetThemesAdapter1(private val context: Context) :
    RecyclerView.Adapter<WidgetThemesAdapter1.ViewHolder>() {

    /**
     * -1 matches no adapter position, so no item shows the selection view until
     * setSelectedPosition is called.
     */
    private var selectedPosition: Int = -1
    private var styles: List<NewWidgetStyleBean>? = null

    fun setSelectedPosition(position: Int) {
        selectedPosition = position
        notifyDataSetChanged()
    }

    /**
     * This setter does not notify the adapter, so a list given after the adapter is attached
     * appears only on the next rebind, such as after setSelectedPosition. A null list gives zero
     * items.
     */
    fun setStyles(styles: List<NewWidgetStyleBean>?): WidgetThemesAdapter1 {
        this.styles = styles
        return this
    }

    private var clickListener: OnThemeClickListener? = null
    interface OnThemeClickListener {
        fun onClick(position: Int)
    }
    fun setClickListener(clickListener: OnThemeClickListener): WidgetThemesAdapter1{
        this.clickListener = clickListener
        return this
    }

    override fun getItemCount() = styles?.size ?: 0

    fun isRtl(): Boolean {
        val language = Locale.getDefault().language
        return language == "fa" || language == "ar" || language == "ur"
    }

    override fun onBindViewHolder(holder: WidgetThemesAdapter1.ViewHolder, @SuppressLint("RecyclerView") position: Int) {
        // Sizes are dp values converted with the system density. At density 2.0 the item is 96px
        // square, the first item gets a 32px margin and the others get 16px. The margin goes on
        // the left for most languages and on the right for fa, ar and ur, so only the leading edge
        // is spaced.
        val itemWidth = (48 * Resources.getSystem().displayMetrics.density).roundToInt()
        val params = FrameLayout.LayoutParams(itemWidth, itemWidth)
        val isRtlLanguage =
            Locale.getDefault().language == "fa" || Locale.getDefault().language == "ar" || Locale.getDefault().language == "ur"
        val marginPx = (8 * Resources.getSystem().displayMetrics.density).roundToInt()
        val marginFirst = (16 * Resources.getSystem().displayMetrics.density).roundToInt()
        val leftMargin = if (isRtlLanguage) {
            0
        } else {
            if (position == 0) marginFirst else marginPx
        }
        val rightMargin = if (isRtlLanguage) {
            if (position == 0) marginFirst else marginPx
        } else {
            0
        }
        params.setMargins(leftMargin, 0, rightMargin, 0)
        holder.itemLayout.layoutParams = params

        // 加载第一张预览图
        styles?.get(position)?.let {
            loadThemeImage(holder.imageView, context, it.title_bg)
            // 加载第二张预览图
            loadThemeImage(holder.imageView, context, it.bottom_bg)
            // 设置vip标识
            holder.vipImg.visibility = View.GONE
        }

        if (selectedPosition == position) {
            holder.selectedView.visibility = View.VISIBLE
        } else {
            holder.selectedView.visibility = View.GONE
        }

        // The listener receives the position captured at this bind. The selection is not changed
        // here, so the caller decides whether to call setSelectedPosition.
        holder.itemLayout.setOnClickListener {
            clickListener?.onClick(position)
        }
    }

    /**
     * An empty URL skips the call and leaves the view's current background as it was.
     */
    fun loadThemeImage(imageView: ImageView, context: Context, url: String) {
        if (url.isNotEmpty()) {
            NoteWidgetUpdater.setBackground(imageView, context, url)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val itemView = LayoutInflater.from(context)
            .inflate(R.layout.item_widget_themes_adapter1, parent, false)
        return ViewHolder(itemView)
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * The !! makes a layout that lacks any of these ids fail when the holder is created rather
         * than later at bind.
         */
        val itemLayout: ConstraintLayout = itemView.findViewById(R.id.item_layout)!!
        val imageView: ImageView = itemView.findViewById(R.id.image_view)!!
        val vipImg: ImageView = itemView.findViewById(R.id.vip_img)!!
        val selectedView: View = itemView.findViewById(R.id.selected_view)!!
    }
}
