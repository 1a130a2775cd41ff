/*
 * Shows editable tags with a note count for each, reports edit and item taps to a TagListener, and
 * reorders the list in place for drag moves. The tag list is held by reference, so getTagList and
 * moveItem share it with the caller. Counts must be supplied through setCounts before the first
 * bind.
 */
package com.galtetix.notelist.ui.page.adapter

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.galtetix.notelist.R
import java.util.Collections

class TagAdapter(
    private val activity: Activity,
    private var tags: MutableList<String>?,
    private val listener: TagListener?
) :
    RecyclerView.Adapter<TagAdapter.ViewHolder>() {

    /**
     * Maps each tag name to its count; because it is lateinit, binding before setCounts throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var counts:Map<String, Int>

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var editView: ImageView = itemView.findViewById(R.id.cate_edit)
        var nameView: TextView = itemView.findViewById(R.id.cate_name)
        var countView: TextView = itemView.findViewById(R.id.cate_numb)
    }

    interface TagListener {
        fun onTagEdit(tag: String, position: Int, view: View)
        /**
         * Has an empty default body, so implementers may handle only edits.
         */
        fun onTagClick(tag: String, position: Int) {}
    }

    private fun onTagEditClick(v: TextView, position: Int, view: View){
        listener?.onTagEdit(v.text.toString(), position, view)
    }

    private fun onTagItemClick(v: TextView, position: Int, view: View){
        listener?.onTagClick( v.text.toString(), position)
    }

    override fun getItemCount(): Int {
        return tags?.size ?: 0
    }

    /**
     * The tag passed to listeners is read from the displayed text when clicked. The position is
     * the holder's current adapter position when clicked.
     */
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        var nameView = holder.nameView
        nameView.setText(tags?.get(position))
        holder.editView.setOnClickListener {
            onTagEditClick(nameView,holder.adapterPosition,it)
        }

        holder.itemView.setOnClickListener {
            onTagItemClick(nameView, holder.adapterPosition, it)
        }
        // Tags missing from counts show 0.
        val count:Int = counts.getOrDefault(tags!![position], 0)
        holder.countView.text = "" + count
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val itemView = LayoutInflater.from(activity).inflate(R.layout.tag_item, parent, false)
        return ViewHolder(itemView)
    }

    fun setTags(tags: MutableList<String>?) {
        this.tags = tags
        notifyDataSetChanged()
    }

    fun getTagList(): MutableList<String>? {
        return tags
    }

    /**
     * Moves one item by adjacent swaps, which shifts the items between: moving 1 to 3 on [a, b, c,
     * d] gives [a, c, b, d] and then [a, c, d, b].
     */
    fun moveItem(fromPosition: Int, toPosition: Int) {
        if (fromPosition < toPosition) {
            // 从上往下拖动
            for (i in fromPosition until toPosition) {
                Collections.swap(tags!!, i, i + 1)
            }
        } else {
            // 从下往上拖动
            for (i in fromPosition downTo toPosition + 1) {
                Collections.swap(tags!!, i, i - 1)
            }
        }
        // One move notification matches the net effect of the swap chain above.
        notifyItemMoved(fromPosition, toPosition)
    }

    fun setCounts(counts:Map<String, Int>){
        // Does not notify, so views pick up the new counts only when they are next bound.
        this.counts = counts
    }
}
