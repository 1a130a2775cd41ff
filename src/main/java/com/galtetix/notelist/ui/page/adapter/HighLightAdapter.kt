/*
 * Shows highlight colors from the edit_font_bg_color array as a grid and sends the tapped one to a
 * ColorSelectListener. Two cached arrays in the companion run in parallel. bgColors drives drawing
 * and selection matching, and highlightColors holds the strings actually sent, built from bgColors
 * with a "#7A" prefix. normalizeColor maps a stored highlight string back to its bgColors form so
 * the current color can be marked. Position 0 is a cancel cell that sends a fully transparent
 * color.
 */
package com.galtetix.notelist.ui.page.adapter

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.galtetix.notelist.App
import com.galtetix.notelist.R
import com.pridelor.libbase.BaseApplication

class HighLightAdapter(private val context: Context, selectColor:String?) :
    RecyclerView.Adapter<HighLightAdapter.GridViewHolder>() {

    var listener: ColorSelectListener? = null

    /**
     * Normalized so that a value this adapter sent earlier, such as "#7AFFEB3B", matches its cell
     * "#FFEB3B".
     */
    private var selectedColor: String? = normalizeColor(selectColor)

    /**
     * Masks off the alpha byte: 0x80FF0000 becomes "#FF0000".
     */
    constructor(context: Context, selectColor: Int)
            : this(context, String.format("#%06X", 0xFFFFFF and selectColor))

    init {
        loadColors(context)
    }

    override fun onBindViewHolder(holder: GridViewHolder, position: Int) {

        if (bgColors!!.get(position).equals(selectedColor, ignoreCase = true)) {
            holder.coverView.visibility = View.VISIBLE
        } else {
            holder.coverView.visibility = View.INVISIBLE
        }
        // The cancel cell gets its own cover shape.
        if (position == 0) {
            holder.coverView.setImageResource(R.drawable.shape_paint_selector_true)
        } else {
            holder.coverView.setImageResource(R.drawable.shape_paint_selector_true_highlight_item)
        }

        if (BaseApplication.getInstance().resources.getBoolean(R.bool.editor_font_color_same)) {
            holder.coverView.setColorFilter(Color.parseColor(bgColors!![position]))
        }

        if (position == 0) {
            holder.cancelView.visibility = View.VISIBLE
            holder.selectedColorView.visibility = View.GONE
        } else {
            holder.cancelView.visibility = View.GONE
            holder.selectedColorView.visibility = View.VISIBLE
            holder.selectedColorView.setColorFilter(Color.parseColor(bgColors!![position]))

        }
        // The item_vip badge marks cells from index 3 on while App.isFeatureEnabled() is false.
        if(position >= 3 && !App.isFeatureEnabled()){
            holder.vip.visibility = View.VISIBLE
        } else {
            holder.vip.visibility = View.GONE
        }
        holder.itemView.setOnClickListener {
            // Tapping the cell that is already selected does nothing and sends no callback.
            if (bgColors!![position].equals(selectedColor, ignoreCase = true)) {
                return@setOnClickListener
            }
            if (position == 0) {
                listener?.onColorSelected("#00000000")
            } else {
                listener?.onColorSelected(highlightColors!![position])
            }
            // Stores the bgColors form, not the sent highlight string, so the comparison at bind
            // time matches.
            selectedColor = bgColors!![position]
            notifyDataSetChanged()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GridViewHolder {
        val itemView =
            LayoutInflater.from(context).inflate(R.layout.hightlight_item, parent, false)
        return GridViewHolder(itemView)
    }

    override fun getItemCount(): Int {
        return bgColors!!.size
    }

    interface ColorSelectListener {
        fun onColorSelected(color: String)
    }

    private fun loadColors(context: Context) {
        getBgColors(context)
        getHighlightColors(context)
    }

    class GridViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var cancelView: ImageView = itemView.findViewById(R.id.iv_cancel)
        var selectedColorView: ImageView = itemView.findViewById(R.id.selected_color)
        var coverView: ImageView = itemView.findViewById(R.id.selected_cover)
        var vip:ImageView = itemView.findViewById(R.id.item_vip)
    }

    companion object {
        @JvmField
        var bgColors: Array<String>? = null

        @JvmField
        var highlightColors: Array<String>? = null

        /**
         * Loaded once per process and then reused by every instance, whatever Context later calls
         * pass.
         */
        fun getBgColors(context: Context): Array<String> {
            if (null == bgColors) {
                bgColors = context.resources.getStringArray(R.array.edit_font_bg_color)
            }
            return bgColors!!
        }

        fun getHighlightColors(context: Context): Array<String> {
            if (null == highlightColors) {
                // Loads bgColors first, so this works even when it is called before any adapter
                // exists.
                val baseColors = getBgColors(context)

                highlightColors = Array(baseColors.size) {
                    ""
                }

                // Keeps index 0 as it is and replaces the leading '#' of each other entry with
                // "#7A", so "#FFEB3B" becomes "#7AFFEB3B".
                baseColors.forEachIndexed { index, color ->
                    if (index == 0) {
                        highlightColors!![index] = color
                    } else {
                        highlightColors!![index] = "#7A" + baseColors[index].substring(1)
                    }
                }
            }
            return highlightColors!!
        }

        fun normalizeColor(color: String?): String? {
            if (null == color) {
                return null
            }
            // The transparent cancel value is kept whole, because stripping it would give
            // "#000000", which is black.
            if ("#00000000".equals(color, true)) {
                return color;
            }

            // Any other nine-character "#AARRGGBB" string loses its two alpha digits, so
            // "#7AFFEB3B" gives "#FFEB3B"; shorter strings pass unchanged.
            if (color.startsWith("#") && color.length == 9) {
                return "#" + color.substring(3)
            }
            return color
        }
    }

}
