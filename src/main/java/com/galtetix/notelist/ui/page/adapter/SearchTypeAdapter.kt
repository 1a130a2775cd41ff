/*
 * Lists the search filter types as square icon cells and reports the tapped type's name to a
 * TypeSelectListener. Three parallel lists share one index: titles, the name strings sent to the
 * listener, and icons. When App.isFeatureEnabled() is false the count drops by one, which hides
 * the last type, "affix".
 */
package com.galtetix.notelist.ui.page.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.galtetix.notelist.App
import com.galtetix.notelist.R
import com.galtetix.notelist.util.ScreenUtils

class SearchTypeAdapter(
    private val context: Context,
    private val listener: SearchTypeAdapter.TypeSelectListener?
) :RecyclerView.Adapter<SearchTypeAdapter.ViewHolder>() {

    /**
     * Must stay the same length and order as typeNames and iconIds, since all three are read with
     * the same index.
     */
    private val titleIds: MutableList<Int> = mutableListOf(R.string.checklist, R.string.search_types_pic,
        R.string.reminders_title_case, R.string.search_types_recordings, R.string.search_types_recordings)
    private val typeNames: MutableList<String> = mutableListOf("Checklist", "images", "reminders", "recordings", "affix")
    private val iconIds: MutableList<Int> = mutableListOf(R.drawable.ic_checklist_svg, R.drawable.ic_add_pic_black,
        R.drawable.ic_alarm_svg, R.drawable.ic_voice_svg, R.drawable.ic_affix_svg2)

    interface TypeSelectListener {
        fun onTypeSelected(type: String)
    }


    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val typeImage: ImageView = itemView.findViewById(R.id.type_img)
        val typeName: TextView = itemView.findViewById(R.id.type_name)
        val rootLayout: View = itemView.findViewById(R.id.root_layout)
    }

    private fun onItemClick(holder: SearchTypeAdapter.ViewHolder, v: View){
        // Uses the holder's position at click time, so the name matches the cell even after the
        // adapter shifts.
        listener?.onTypeSelected(typeNames[holder.bindingAdapterPosition])
    }

    override fun getItemCount(): Int {
        if(App.isFeatureEnabled()){
            return iconIds.size
        } else {
            // The cell width in onBindViewHolder also divides by this count, so cells grow when
            // the last type is hidden.
            return iconIds.size -1
        }
    }

    override fun onBindViewHolder(holder: SearchTypeAdapter.ViewHolder, position: Int) {
        // In this branch every cell has a fixed size of ScreenUtils.dpToPx(58f).
        if(ScreenUtils.isPad(context)){
            val layoutParams: ViewGroup.LayoutParams = holder.rootLayout.layoutParams
            layoutParams.width = ScreenUtils.dpToPx(58f)
            layoutParams.height  = ScreenUtils.dpToPx(58f)
        } else {
            val layoutParams: ViewGroup.LayoutParams = holder.rootLayout.layoutParams
            // Fills the shorter screen side minus 48dp with itemCount equal cells; for example,
            // 1080px at 3x density gives (1080 - 144) / 5 = 187px each, and the height copies the
            // width to make a square.
            layoutParams.width = (Math.min(ScreenUtils.getScreenWidth(),ScreenUtils.getScreenHeight()) - ScreenUtils.dpToPx(48f)) / itemCount
            layoutParams.height  = layoutParams.width
        }

        holder.typeImage.setImageResource(iconIds[holder.bindingAdapterPosition])
        holder.typeName.setText(titleIds[holder.bindingAdapterPosition])

        holder.itemView.setOnClickListener {
            onItemClick(holder, it)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val itemView = LayoutInflater.from(context).inflate(R.layout.item_search_type, parent, false)
        return ViewHolder(itemView)
    }


}
