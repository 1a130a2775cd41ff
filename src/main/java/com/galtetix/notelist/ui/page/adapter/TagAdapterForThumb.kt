/*
 * Shows a list of tag strings as small labels, one per item, with no click handling.
 */
package com.galtetix.notelist.ui.page.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.galtetix.notelist.R

class TagAdapterForThumb(private val context: Context, private val tags:ArrayList<String>): RecyclerView.Adapter<TagAdapterForThumb.ViewHolder>()  {

    inner class ViewHolder(itemView: View):RecyclerView.ViewHolder(itemView) {
        val itemText: TextView = itemView.findViewById(R.id.item_btn)
    }

    override fun onBindViewHolder(holder: TagAdapterForThumb.ViewHolder, position: Int) {
        // Each tag is shown with a "#" prefix, so "work" reads "#work"; the list is held by
        // reference, so outside changes show only after the owner notifies.
        holder.itemText.text = "#${tags[position]}"
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TagAdapterForThumb.ViewHolder {
        val layoutInflater = LayoutInflater.from(context).inflate(R.layout.item_tab_adapter_for_thumb, parent, false)
        return ViewHolder(layoutInflater)
    }

    override fun getItemCount(): Int {
        return tags.size
    }

}
