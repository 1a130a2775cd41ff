/*
 * Shows the font color palette from the edit_font_color string array as a grid and reports taps to
 * a ColorSelectListener, tagged with the type given at construction. Position 0 is a cancel cell
 * tinted for the theme, the last position asks for a custom color, and the cells between show
 * swatches. A tap stores the tapped string as selectedColor and rebinds every cell so the cover
 * moves to it.
 */
package com.galtetix.notelist.ui.page.adapter

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.galtetix.notelist.R
import com.galtetix.notelist.ui.page.helper.SettingsHelper
import com.pridelor.libbase.BaseApplication

class FontColorAdadpter(private val context: Context, private var selectedColor: String, private val type:Int) :
    RecyclerView.Adapter<FontColorAdadpter.GridViewHolder>() {

    companion object {
        /**
         * Shared by every instance, and each constructor run reloads it, so all adapters read the
         * array of the most recently created one.
         */
        lateinit var colors: Array<String>
    }

    var listener: ColorSelectListener? = null

    /**
     * Drops the alpha byte and formats the rest as six upper-case hex digits, so 0xFF12AB34
     * becomes "#12AB34" and can be compared with the array strings.
     */
    constructor(context: Context, select:Int, type: Int)
            : this(context, String.format("#%06X", 0xFFFFFF and select), type)

    init {
        loadColors(context)
    }

    override fun onBindViewHolder(holder: GridViewHolder, position: Int) {

        if (colors[position].equals(selectedColor, ignoreCase = true)) {
            holder.selectedCoverView.visibility = View.VISIBLE
        } else {
            holder.selectedCoverView.visibility = View.INVISIBLE
        }
        // White in dark mode, black otherwise.
        var defcolor = if (SettingsHelper.ThemeSettings.isDarkModeActive()) "#ffffff" else "#000000"
        var defaultColor = Color.parseColor(defcolor)
        if (position == colors.size - 1) {
            holder.cancelView.visibility = View.GONE
            holder.selectedColorView.visibility = View.VISIBLE
            // Holders are recycled, so a filter left by a swatch cell must be cleared before the
            // custom-color icon is shown.
            holder.selectedColorView.clearColorFilter()
            holder.selectedColorView.setImageResource(R.drawable.ic_color_view)
        } else if (position == 0) {
            if (BaseApplication.getInstance().resources.getBoolean(R.bool.editor_font_color_same)) {
                holder.cancelView.setImageResource(R.drawable.shape_paint_selector)
                holder.selectedCoverView.setColorFilter(defaultColor)
            }
            holder.cancelView.visibility = View.VISIBLE
            holder.selectedColorView.visibility = View.GONE
            holder.cancelView.imageTintList = ColorStateList.valueOf(defaultColor)
        } else {
            holder.cancelView.visibility = View.GONE
            holder.selectedColorView.visibility = View.VISIBLE
            // Restores the layout's own drawable, which a recycled holder may have swapped for the
            // custom-color icon.
            holder.selectedColorView.setImageDrawable(holder.swatchDrawable)
            holder.selectedColorView.setColorFilter(Color.parseColor(colors[position]))
            if (BaseApplication.getInstance().resources.getBoolean(R.bool.editor_font_color_same)) {
                holder.selectedCoverView.setColorFilter(Color.parseColor(colors[position]))
            }
        }
        // Tapping the last cell asks for a custom color instead of sending a color string, but
        // selectedColor is still set to that cell's string.
        holder.itemView.setOnClickListener {
            if (position != colors.size - 1) {
                listener?.onColorSelected(colors[position], type)
            } else {
                listener?.onCustomColorSelected(type)
            }
            selectedColor = colors[position]
            notifyDataSetChanged()
        }

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GridViewHolder {
        val itemView =
            LayoutInflater.from(context).inflate(R.layout.fontcolor_item, parent, false)
        return GridViewHolder(itemView)
    }

    override fun getItemCount(): Int {
        return colors.size
    }

    /**
     * Sets a value that is compared like any color string and triggers no rebind, so the cover
     * only disappears on the next bind.
     */
    fun resetSelection() {
        selectedColor = "0";
    }

    interface ColorSelectListener {
        fun onColorSelected(color: String, type:Int)

        fun onClear()

        fun onCustomColorSelected(type: Int)
    }

    private fun loadColors(context: Context) {
        colors = context.resources.getStringArray(R.array.edit_font_color)
    }

    class GridViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var cancelView: ImageView = itemView.findViewById(R.id.iv_cancel)
        var selectedColorView: ImageView = itemView.findViewById(R.id.selected_color)
        val swatchDrawable = selectedColorView.drawable
        var selectedCoverView: ImageView = itemView.findViewById(R.id.selected_cover)
    }

}
