/*
 * Binds NewWidgetStyleBean entries to 104dp square previews that stack three images per style:
 * title, bottom and bottom corner. The first four items show a new flag, and the chosen item shows
 * a selection view. The caller uses the chained setStyles and setClickListener calls, then
 * setSelectedPosition, which rebinds every item. Taps go out through OnThemeItemClickListener with
 * the bound position. localizedStyles is apart from the bound data: it picks one of four default
 * style lists from the device country code and does not change what is shown.
 */
package com.galtetix.notelist.ui.page.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.Resources
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.galtetix.notelist.App
import com.galtetix.notelist.R
import com.galtetix.notelist.constants.WidgetStyleConstants
import com.galtetix.notelist.data.bean.NewWidgetStyleBean
import java.util.Locale
import kotlin.math.roundToInt
import app.bitmap.DeviceUtils
import app.util3.NoteWidgetUpdater

class WidgetThemesAdapter2(private val context: Context) :
    RecyclerView.Adapter<WidgetThemesAdapter2.ViewHolder>() {

    interface OnThemeItemClickListener {
        fun onClick(position: Int)
    }

    private var styles: List<NewWidgetStyleBean>? = null
    /**
     * -1 matches no position, so nothing is marked until setSelectedPosition is called.
     */
    private var selectedPosition = -1
    private var clickListener: OnThemeItemClickListener? = null

    /**
     * This setter does not notify the adapter, so a list set after attachment shows only on the
     * next rebind. A null list gives zero items.
     */
    fun setStyles(styles: List<NewWidgetStyleBean>?): WidgetThemesAdapter2 {
        this.styles = styles
        return this
    }

    fun setSelectedPosition(position: Int) {
        selectedPosition = position
        notifyDataSetChanged()
    }

    fun setClickListener(clickListener: OnThemeItemClickListener): WidgetThemesAdapter2 {
        this.clickListener = clickListener
        return this
    }

    override fun getItemCount(): Int = if (styles != null) styles!!.size else 0

    override fun onBindViewHolder(holder: ViewHolder, @SuppressLint("RecyclerView") position: Int) {
        // At density 3.0 the item is 312px square, the first item's leading margin is 48px and
        // every other item's is 24px. The margin sits on the right for fa, ar and ur and on the
        // left otherwise.
        val itemWidth = (104 * Resources.getSystem().displayMetrics.density).roundToInt()
        val params = FrameLayout.LayoutParams(itemWidth, itemWidth)

        val marginFirst = (16 * Resources.getSystem().displayMetrics.density).roundToInt()
        val marginPx = (8 * Resources.getSystem().displayMetrics.density).roundToInt()
        // Both branches run the same language test; they differ only in whether the first or the
        // regular margin is used.
        if (position == 0) {
            val isRtlLanguage = Locale.getDefault().getLanguage() == "fa" || Locale.getDefault().getLanguage() == "ar" ||
                    Locale.getDefault().getLanguage() == "ur"
            val leftMargin = if (isRtlLanguage) 0 else marginFirst
            val rightMargin = if (isRtlLanguage) marginFirst else 0
            params.setMargins(leftMargin, 0, rightMargin, 0)
        } else {
            val isRtlLanguage = Locale.getDefault().getLanguage() == "fa" || Locale.getDefault().getLanguage() == "ar" ||
                    Locale.getDefault().getLanguage() == "ur"
            val leftMargin = if (isRtlLanguage) 0 else marginPx
            val rightMargin = if (isRtlLanguage) marginPx else 0
            params.setMargins(leftMargin, 0, rightMargin, 0)
        }
        if (styles != null) {
            // For a position past the end of the current list, the images keep whatever this
            // recycled holder last showed, while layout, flag and selection are still updated
            // below.
            if (position < styles!!.size) {
                val styleBean: NewWidgetStyleBean? = styles!!.get(position)
                if (!TextUtils.isEmpty(styleBean!!.bottom_bg)) {
                    NoteWidgetUpdater.setBackground(holder.bottomBgImg, context,
                        styleBean.bottom_bg
                    )
                } else {
                    // Resource 0 clears the image left by the style previously bound to this
                    // recycled holder, so an empty field shows nothing instead of stale art.
                    holder.bottomBgImg.setBackgroundResource(0)
                }
                if (!TextUtils.isEmpty(styleBean.bottom_corner_bg)) {
                    NoteWidgetUpdater.setBackground(
                        holder.bottomCornerBg,
                        context,
                        styleBean.bottom_corner_bg
                    )
                } else {
                    holder.bottomCornerBg.setBackgroundResource(0)
                }
                if (!TextUtils.isEmpty(styleBean.title_bg)) {
                    NoteWidgetUpdater.setBackground(holder.titleBgImg, context, styleBean.title_bg)
                } else {
                    holder.titleBgImg.setBackgroundResource(0)
                }

                holder.vipImg.setVisibility(View.GONE)
            }
        }

        holder.itemLayout.setLayoutParams(params)

        // The flag depends on position only, not on the style, so whichever styles sit at indices
        // 0 to 3 carry it.
        if (position < 4) {
            holder.newFlag.setVisibility(View.VISIBLE)
        } else {
            holder.newFlag.setVisibility(View.GONE)
        }
        // Since setSelectedPosition rebinds all items, the old selection is hidden and the new one
        // shown in the same pass.
        if (selectedPosition == position) {
            holder.selectedView.setVisibility(View.VISIBLE)
        } else {
            holder.selectedView.setVisibility(View.GONE)
        }

        // 点击逻辑
        holder.itemLayout.setOnClickListener { clickListener?.onClick(position) }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // attachToRoot is false because RecyclerView adds the view itself; parent is passed only
        // so the layout's root params are resolved.
        val itemView = LayoutInflater.from(context)
            .inflate(R.layout.item_widget_themes_adapter2, parent, false)
        return ViewHolder(itemView)
    }

    /**
     * This is recomputed on every read. br, id and us each get their own list; any other country
     * code gets getDefaultThemes2.
     */
    val localizedStyles: List<NewWidgetStyleBean>
        get() = when (DeviceUtils.getCountryCode(App.instance)) {
            "br" -> WidgetStyleConstants.getDefaultThemes2Br()
            "id" -> WidgetStyleConstants.getDefaultThemes2Id()
            "us" -> WidgetStyleConstants.getDefaultThemes2Us()
            else -> WidgetStyleConstants.getDefaultThemes2()
        }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * Each lookup uses !!, so a missing id fails when the holder is built.
         */
        val itemLayout: ConstraintLayout = itemView.findViewById(R.id.item_layout)!!
        val titleBgImg: ImageView = itemView.findViewById(R.id.title_bg_img)!!
        val bottomBgImg: ImageView = itemView.findViewById(R.id.bottom_bg_img)!!
        val bottomCornerBg: ImageView = itemView.findViewById(R.id.bottom_corner_bg)!!
        val vipImg: ImageView = itemView.findViewById(R.id.vip_img)!!
        val newFlag: ImageView = itemView.findViewById(R.id.new_flag)!!
        val selectedView: View = itemView.findViewById(R.id.selected_view)!!
    }
}
