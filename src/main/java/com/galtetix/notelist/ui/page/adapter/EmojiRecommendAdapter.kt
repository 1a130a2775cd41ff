/*
 * Fills the emoji grid of one picker page. Items come from emojiPack when one is given and from
 * emojiList otherwise. VIP pages draw each item as an image, and other pages draw it as unicode
 * text. On a VIP page, a tap by a user who can buy VIP but does not own it opens the purchase
 * screen. Any other tap reports the EmojiBean to OnEmojiSelectListener, with a flag telling
 * whether it came from a pack, and then redraws every item.
 */
package com.galtetix.notelist.ui.page.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.galtetix.notelist.R
import notes.easy.android.mynotes.models.EmojiBean
import notes.easy.android.mynotes.models.EmojiPack
import app.util3.VipHelper

public class EmojiRecommendAdapter (
    private val context: Context,
    private var emojiList: List<EmojiBean> = ArrayList(),
    private var isVip: Boolean = false,
    private val emojiPack: EmojiPack?,
    private val listener: OnEmojiSelectListener
) : RecyclerView.Adapter<EmojiRecommendAdapter.ViewHolder>() {


    public inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val emojiText: TextView
        val emojiImage: ImageView
        private val rootLayout: View

        init {
            emojiText = itemView.findViewById(R.id.emoji_text)
            emojiImage = itemView.findViewById(R.id.emoji_img)
            rootLayout = itemView.findViewById(R.id.root_layout)
        }
    }

    override fun getItemCount(): Int {
        // The count follows the same source choice as binding, so a pack of 12 emojis gives 12
        // cells whatever the size of emojiList.
        return if (emojiPack == null) emojiList.size else emojiPack.emojiList.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view: View = LayoutInflater.from(context).inflate(R.layout.item_select_emoji_adapter, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, @SuppressLint("RecyclerView") position: Int) {
        var emoji: EmojiBean? = null
        // VIP items are drawn as images. Non-VIP items are drawn as unicode text and read
        // from the same list that getItemCount counts.
        if (isVip) {
            // Only this branch sets emoji, so finalEmoji is null for items on non-VIP pages.
            emoji = if (emojiPack == null) emojiList[position] else emojiPack.emojiList[position] as EmojiBean?
            holder.emojiText.visibility = View.GONE
            emoji?.showInImageView(holder.emojiImage)
            holder.emojiImage.visibility = View.VISIBLE
        } else {
            holder.emojiText.visibility = View.VISIBLE
            holder.emojiImage.visibility = View.GONE
            holder.emojiText.text = (if (emojiPack == null) emojiList[position] else emojiPack.emojiList[position] as EmojiBean).unicode
        }
        val finalEmoji = emoji
        holder.itemView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                // Purchase takes priority over selection: the listener is not called and nothing
                // is redrawn.
                if (isVip && VipHelper.canUseVip() && !VipHelper.getVip()) {
                    VipHelper.openPurchase(context)
                    return
                }
                if (emojiPack == null) {
                    listener.onEmojiSelected(emojiList[position], false)
                }else{
                    if (!TextUtils.isEmpty(finalEmoji?.iconName))
                        finalEmoji?.iconName!!
                    val emojiId = emojiPack.emojiList[position] as EmojiBean
                    listener.onEmojiSelected(emojiId, true)
                }

                // Rebinds every cell, which also re-creates each click listener with its current
                // position.
                notifyDataSetChanged()
            }
        })
    }

    interface OnEmojiSelectListener {
        /**
         * z is false for picks from emojiList and true for picks from a pack.
         */
        fun onEmojiSelected(emojiId: EmojiBean ,z: Boolean)
    }
}
