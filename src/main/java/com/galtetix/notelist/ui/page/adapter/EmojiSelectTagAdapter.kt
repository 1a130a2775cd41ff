/*
 * Shows the row of emoji category tabs as image icons. The selected tab gets an indicator, and the
 * tab at index 1 gets a NEW badge. Selection is held in selectedPosition. A tap changes it after
 * first telling OnTagSelectListener. setSelectedPosition changes it from outside without calling
 * the listener. Both paths redraw the whole row.
 */
package com.galtetix.notelist.ui.page.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.galtetix.notelist.R

/**
 * colorBgList holds drawable resource ids, one per tab. A selectedPosition outside 0 until its
 * size shows no indicator on any tab.
 */
public class EmojiSelectTagAdapter  (
    private val context: Context,
    private var colorBgList: ArrayList<Int> = ArrayList(),
    private var selectedPosition: Int,
    private val listener: OnTagSelectListener
) : RecyclerView.Adapter<EmojiSelectTagAdapter.ViewHolder>() {


    public inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val emojiText: TextView
        val emojiImage: ImageView
        val indicator: View
        val newBadge: View

        init {
            emojiText = itemView.findViewById(R.id.txtEmoji)
            emojiImage = itemView.findViewById(R.id.imgEmoji)
            indicator = itemView.findViewById(R.id.indicator)
            newBadge = itemView.findViewById(R.id.item_new)

        }
    }

    override fun getItemCount(): Int {
        return colorBgList.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view: View = LayoutInflater.from(context).inflate(R.layout.item_select_emoji_tag_adapter, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, @SuppressLint("RecyclerView") position: Int) {
        holder.emojiImage.visibility = View.VISIBLE
        holder.emojiImage.setImageResource(colorBgList[position])
        // The text view is never used, since every tab is drawn from its image.
        holder.emojiText.visibility = View.GONE

        // 在索引为1的位置显示NEW标识
        if (position == 1) {
            holder.newBadge.visibility = View.VISIBLE
        } else {
            holder.newBadge.visibility = View.GONE
        }

        // 更新选中指示器
        if (selectedPosition == position) {
            holder.indicator.visibility = View.VISIBLE
        } else {
            holder.indicator.visibility = View.GONE
        }

        holder.itemView.setOnClickListener(object : View.OnClickListener {
            // The listener runs before selectedPosition changes, so a setSelectedPosition call
            // made inside it is overwritten by the tapped position. The full redraw then updates
            // the indicator of both the old and the new tab.
            override fun onClick(view: View) {
                // 通知监听器选择变化
                listener.onTagSelected(position)
                
                // 更新内部选中状态
                selectedPosition = position
                
                // 刷新视图
                notifyDataSetChanged()
            }
        })
    }

    // 更新选中位置
    public fun setSelectedPosition(position: Int) {
        // The listener is not notified here. The whole row redraws so the previous tab's indicator
        // is cleared.
        selectedPosition = position
        notifyDataSetChanged()
    }

    interface OnTagSelectListener {
        fun onTagSelected(position: Int)
    }
}
