/*
 * Binds a fixed list of checklist beans into preview rows. The adapter holds a text size and a
 * light-or-dark text choice and applies both at every bind. Each setter stores its value and
 * rebinds all rows, so a style change shows at once.
 */
package adapters

import android.content.Context
import android.graphics.Paint
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.galtetix.notelist.R
import com.galtetix.notelist.data.bean.WidgetCheckListBean

/**
 * The to-do rows of the widget preview on the customize screen, drawn like the widget's own rows
 * (item_widget_checklist): a box per row, ticked rows struck through, light text on dark themes.
 */
class CheckListAdapter(private val context: Context, private val list: List<WidgetCheckListBean>) :
    RecyclerView.Adapter<CheckListAdapter.ViewHolder>() {

    /**
     * Text size in sp, applied through TypedValue.COMPLEX_UNIT_SP in onBindViewHolder.
     */
    private var textSize = 12f
    private var lightText = false

    fun setTextSize(size: Float) {
        textSize = size
        notifyDataSetChanged()
    }

    fun setLightText(light: Boolean) {
        lightText = light
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = list.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.item_widget_checklist, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = list[position]
        holder.text.text = item.text
        holder.text.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize)
        holder.text.setTextColor(ContextCompat.getColor(context, if (lightText) R.color.white else R.color.black))
        // Any non-zero status counts as ticked. Rows are recycled, so both branches set the strike
        // flag explicitly; without the clearing branch, a recycled row could keep the
        // strike-through of the item it showed before.
        if (item.status != 0) {
            holder.text.paintFlags = holder.text.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
            // The ticked box uses one icon for both text colours; only the empty box has light and
            // dark variants.
            holder.box.setImageResource(R.drawable.ic_checkbox12_18sp)
        } else {
            holder.text.paintFlags = holder.text.paintFlags and Paint.STRIKE_THRU_TEXT_FLAG.inv()
            holder.box.setImageResource(
                if (lightText) R.drawable.ic_checkbox_outline_light12_18sp else R.drawable.ic_checkbox_outline_dark12_18sp
            )
        }
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val box: ImageView = itemView.findViewById(R.id.item_img)!!
        val text: TextView = itemView.findViewById(R.id.item_tv)!!
    }
}
