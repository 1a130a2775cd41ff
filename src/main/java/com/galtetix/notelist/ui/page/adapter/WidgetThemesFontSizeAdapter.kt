/*
 * Lists eleven fixed font sizes, from 10 to 34, as 48dp square cards in a RecyclerView. Each
 * number is drawn at its own size in sp, so the card previews that size. One card is marked
 * selected, starting at index 2, and gets a highlight background. The other cards use one of two
 * colors, chosen by a flag read once from App when the adapter is built. A tap calls a Kotlin
 * lambda with the position and its size as a Float. The mark moves only when the caller calls
 * setSelectedPosition, which rebinds every card.
 */
package com.galtetix.notelist.ui.page.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.Resources
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.RecyclerView
import com.galtetix.notelist.App
import com.galtetix.notelist.R
import java.util.Locale
import kotlin.math.roundToInt

class WidgetThemesFontSizeAdapter(private val context: Context) :
    RecyclerView.Adapter<WidgetThemesFontSizeAdapter.ViewHolder>() {

    private val fontSizes = listOf(
        10,
        11,
        12,
        14,
        16,
        18,
        20,
        24,
        28,
        32,
        34
    )

    /**
     * This is read only at construction, so a later change to the setting shows only in a new
     * adapter.
     */
    private val darkMode: Boolean = App.getInstance().isSettingEnabled()

    // 默认大小 12
    private var selectedPosition: Int = 2
    /**
     * Null until setClickListener is called; taps before that do nothing.
     */
    private var clickListener: ((position: Int, fontSize: Float) -> Unit)? = null

    /**
     * There is no range check: a position outside 0 to 10 matches no card, so none is highlighted.
     */
    fun setSelectedPosition(position: Int) {
        selectedPosition = position
        notifyDataSetChanged()
    }

    fun setClickListener(clickListener: (position: Int, fontSize: Float) -> Unit): WidgetThemesFontSizeAdapter {
        this.clickListener = clickListener
        return this
    }

    override fun getItemCount() = fontSizes.size

    override fun onBindViewHolder(holder: ViewHolder, @SuppressLint("RecyclerView") position: Int) {
        val itemWidth = (48 * Resources.getSystem().displayMetrics.density).roundToInt()
        val params = FrameLayout.LayoutParams(itemWidth, itemWidth)
        val marginPx = (8 * Resources.getSystem().displayMetrics.density).roundToInt()
        val marginFirst = (16 * Resources.getSystem().displayMetrics.density).roundToInt()
        val isRtlLanguage = isRtl(Locale.getDefault().language)
        // At density 2.0 the card is 96px square, with a 32px leading margin on the first card and
        // 16px on the rest. The leading side is the right for fa, ar and ur and the left
        // otherwise.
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
        holder.itemCard.layoutParams = params

        // COMPLEX_UNIT_SP scales the text with the user's font scale as well as the density.
        // Position 7 shows "24" drawn at 24sp.
        holder.sizeText.setTextSize(TypedValue.COMPLEX_UNIT_SP, fontSizes[position].toFloat())
        holder.sizeText.text = "${fontSizes[position]}"

        if (selectedPosition == position) {
            holder.selectedView.visibility = View.VISIBLE
            holder.itemCard.setCardBackgroundColor(resolveColor(context, R.color.bold_selected))
        } else {
            holder.selectedView.visibility = View.GONE
            holder.itemCard.setCardBackgroundColor(
                resolveColor(
                    context,
                    if (darkMode) R.color.color_FF27272A else R.color.color_0A001C30
                )
            )
        }

        // 点击逻辑
        holder.itemCard.setOnClickListener {
            // The size comes from the same list index, so a tap on position 7 reports (7, 24f).
            clickListener?.let { listener ->
                listener(position, fontSizes[position].toFloat())
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(context)
            .inflate(R.layout.item_widget_themes_font_size_adapter, parent, false)
        return ViewHolder(view)
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val itemCard: CardView = itemView.findViewById(R.id.item_layout)!!
        val sizeText: TextView = itemView.findViewById(R.id.text_size_tv)!!
        val selectedView: View = itemView.findViewById(R.id.selected_view)!!
    }

    fun resolveColor(context: Context, colorId: Int): Int {
        // A null theme resolves the color from resources only, without theme attributes.
        return ResourcesCompat.getColor(context.resources, colorId, null)
    }

    fun isRtl(language: String): Boolean {
        // Only these three language codes count as right-to-left; the view's layout direction is
        // not consulted.
        return language == "fa" || language == "ar" || language == "ur"
    }

    fun onItemClick(position: Int, view: View) {}

    // 在适配器中添加一个方法，用于获取字体大小列表
    fun getFontSizes(): List<Int> {
        // This returns the adapter's own list in display order, so index i here is adapter
        // position i.
        return fontSizes
    }
}
