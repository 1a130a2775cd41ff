/*
 * Lists colors as square swatches in a RecyclerView and rings the one at selectIndex. Tapping a
 * swatch reports its color value to the listener, moves selectIndex to that row and rebinds every
 * row, so only one ring stays visible.
 */
package notes.easy.android.mynotes.models.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.galtetix.notelist.R
import com.galtetix.notelist.ui.view.SquareImageView

class ColorPickerAdapter(private val context: Context,
                         private var colorList: List<Int>?,
                         private var selectPosition: Int,
                         private val listener: SelectColorDrawAdapterListener) : RecyclerView.Adapter<ColorPickerAdapter.ViewHolder>() {

    /**
     * Starts from the constructor's selectPosition; a row shows its ring only when its adapter
     * position equals this value.
     */
    private var selectIndex: Int = selectPosition

    override fun getItemCount(): Int {
        // colorList must be non-null here, since !! throws on null.
        return colorList?.size!!
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        if (selectIndex == holder.bindingAdapterPosition) {
            holder.itemRing.visibility = View.VISIBLE
        } else {
            holder.itemRing.visibility = View.GONE
        }

        holder.colorView.setBackgroundColor(colorList?.get(position)!!)
        holder.itemView.setOnClickListener {
            // Passes the color value from colorList, not the row index, even though the callback
            // parameter is named position.
            listener.onSelectColorPosition(colorList?.get(holder.bindingAdapterPosition)!!)
            selectIndex = holder.bindingAdapterPosition
            notifyDataSetChanged()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val itemView: View = LayoutInflater.from(context).inflate(R.layout.item_color_picker_layout, parent, false)
        return ViewHolder(this, itemView)
    }

    inner class ViewHolder(colorPickerAdapter: ColorPickerAdapter, itemView: View) : RecyclerView.ViewHolder(itemView) {

        val colorView: SquareImageView
        val pickerAdapter: ColorPickerAdapter
        val itemRing: SquareImageView

        init {
            this.pickerAdapter = colorPickerAdapter
            itemRing = itemView.findViewById(R.id.color_picker_ring)
            colorView = itemView.findViewById(R.id.item_color_solid)
            itemView.findViewById<View>(R.id.parent_container)
        }
    }

    /**
     * Does not notify the adapter, so the ring moves only when rows are next bound.
     */
    fun setSelectIndex(index: Int) {
        this.selectIndex = index
    }

    interface SelectColorDrawAdapterListener {
        fun onSelectColorPosition(position: Int)
    }

}
