/*
 * Shows widget preview images as cards in a RecyclerView and reports taps to a callback and to
 * analytics. The caller chains setOnItemClick, setData and configure on the adapter, and configure
 * is what fills the image list, so the adapter has no items until it runs. Calling configure a
 * second time appends the images again. bindItem sizes each card from its measured width inside
 * posted blocks, then chooses its text block, margins, badge and click handling from the position,
 * widgetId and hasExtra.
 */
package notes.pro.android.notepad.ui.adapters

import android.content.Context
import android.content.res.Resources
import android.graphics.Paint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.get
import androidx.recyclerview.widget.RecyclerView


import kotlin.math.roundToInt

import qnet.note.app.R

import notes.pro.android.notepad.analytics.EventTracker
import notes.pro.android.notepad.analytics.WidgetEvents
import notes.pro.android.notepad.ui.activities.widget.setOnClick
import notes.pro.android.notepad.ui.report.WidgetFirebaseReport
import notes.pro.android.notepad.utils.ScreenUtils

class WidgetAdapter(private val context: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Drawable resource IDs, one per item. getItemCount returns its size, so positions index
     * straight into it.
     */
    private val imageList = arrayListOf<Int>()

    /**
     * Receives the tapped adapter position. While it is null, a tap only logs analytics events.
     */
    private var onItemClick: ((Int) -> Unit)? = null

    /**
     * The non-empty fields of this report decide which extra events a tap logs. When it is null,
     * none of them are logged.
     */
    private var widgetData: WidgetFirebaseReport? = null

    /**
     * A value of 1 selects the image-only layout with no text blocks. Any other value uses the
     * layout that alternates text blocks.
     */
    private var widgetId: Long = 0L

    /**
     * Also decides whether configure adds the short ninth entry.
     */
    private var hasExtra: Boolean = true

    override fun getItemCount(): Int {
        return imageList.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        bindItem(holder as ViewHolder, position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return createItemViewHolder(parent, viewType)
    }

    /**
     * Returns the live list itself, so a caller that changes it also changes the item count, and
     * the adapter is not notified.
     */
    fun getImageList(): ArrayList<Int> {
        return imageList
    }

    /**
     * Inflates without attaching so that RecyclerView can attach the view itself. viewType is
     * ignored because every item uses the same layout.
     */
    fun createItemViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
            LayoutInflater.from(context).inflate(R.layout.ge, parent, false)
        )
    }

    fun setOnItemClick(onClickListener: (Int) -> Unit): WidgetAdapter {
        onItemClick = onClickListener
        return this
    }

    /**
     * A null report is accepted. Taps then skip the report-based events.
     */
    fun setData(report: WidgetFirebaseReport?): WidgetAdapter {
        widgetData = report
        return this
    }

    /**
     * Eight previews are always added, and a ninth is added when hasExtra is true. That gives 9
     * items with the last index 8, or 8 items with the last index 7.
     */
    fun configure(hasExtra: Boolean, widgetId: Long): WidgetAdapter {
        this.hasExtra = hasExtra
        this.widgetId = widgetId
        imageList.add(R.drawable.ic_widget_19_preview)
        imageList.add(R.drawable.ic_widget_20_preview)
        imageList.add(R.drawable.adr)
        imageList.add(R.drawable.ads)
        imageList.add(R.drawable.adt)
        imageList.add(R.drawable.adu)
        imageList.add(R.drawable.adv)
        imageList.add(R.drawable.adw)

        if (hasExtra) {
            imageList.add(R.drawable.adx)
        }
        return this
    }

    fun bindItem(holder: ViewHolder, position: Int) {
        // Assigning flags replaces every existing paint flag with strike-through plus
        // anti-aliasing.
        holder.strikeThroughText.paint?.apply {
            flags = Paint.STRIKE_THRU_TEXT_FLAG or Paint.ANTI_ALIAS_FLAG
        }

        // A recycled holder may still have CENTER_INSIDE from the last entry, so the inflated
        // default is restored first.
        holder.widgetImg.scaleType = holder.defaultScaleType

        // Posting defers the work until the layout has been measured. Before that, its width would
        // still be 0.
        holder.contentLayout.post {
            val contentWidth = holder.contentLayout.width.toInt()
            // The card is made square: a content width of 300px gives a height of 300px.
            val contentHeight = contentWidth
            holder.contentLayout.layoutParams = holder.contentLayout.layoutParams.apply {
                if (widgetId == 1L) {
                    holder.textLayout1.setVisibility(View.GONE)
                    holder.textLayout2.setVisibility(View.GONE)
                    // With widgetId 1 and hasExtra, only the final entry gets the 32dp strip
                    // height.
                    height =
                        if (hasExtra && position == (imageList.size - 1)) ScreenUtils.dpToPx(32)
                        else contentHeight

                    val params: ConstraintLayout.LayoutParams
                    // Position 0 shows the white frame with its image inset by 1dp on each side.
                    // At density 2.75 each margin rounds to 3px.
                    if (position == 0) {
                        holder.whiteFrame.visibility = View.VISIBLE
                        // 1dp margin on every side
                        params = (holder.widgetImg.layoutParams as ConstraintLayout.LayoutParams).apply {
                            setMargins(
                                (Resources.getSystem().displayMetrics.density * 1).roundToInt(),
                                (Resources.getSystem().displayMetrics.density * 1).roundToInt(),
                                (Resources.getSystem().displayMetrics.density * 1).roundToInt(),
                                (1 * Resources.getSystem().displayMetrics.density).roundToInt()
                            )
                        }
                    } else {
                        // Margins are reset here because a recycled holder may still carry
                        // position 0's inset.
                        holder.whiteFrame.visibility = View.GONE
                        params = (holder.widgetImg.layoutParams as ConstraintLayout.LayoutParams).apply {
                            setMargins(0, 0, 0, 0)
                        }
                    }
                    holder.widgetImg.layoutParams = params
                } else {
                    if (hasExtra) {
                        // Even positions show the first text block and odd positions show the
                        // second. The last entry is a 32dp strip with its image centred.
                        when (position) {
                            0, 2, 4, 6 -> {
                                holder.textLayout1.setVisibility(View.VISIBLE)
                                holder.textLayout2.setVisibility(View.GONE)
                                height = contentHeight
                            }

                            1, 3, 5, 7 -> {
                                holder.textLayout1.setVisibility(View.GONE)
                                holder.textLayout2.setVisibility(View.VISIBLE)
                                height = contentHeight
                                // Only position 3 gets these two text colours.
                                if (position == 3) {
                                    holder.memoText.setTextColor(context.resources.getColor(notepad.beiwang.jishi.R.color.so))
                                    holder.goMoviesText.setTextColor(context.resources.getColor(notepad.beiwang.jishi.R.color.sk))
                                }
                            }

                            // This branch is reached only at position 8 when hasExtra is true,
                            // because positions 0–7 are matched first.
                            imageList.size - 1 -> {
                                height = ScreenUtils.dpToPx(32)
                                holder.textLayout1.setVisibility(View.GONE)
                                holder.textLayout2.setVisibility(View.GONE)
                                holder.widgetImg.scaleType = ImageView.ScaleType.CENTER_INSIDE
                            }
                        }
                    } else {
                        // Without the extra entry the list ends at position 7, and that is handled
                        // by the odd branch.
                        when (position) {
                            0, 2, 4, 6 -> {
                                holder.textLayout1.setVisibility(View.VISIBLE)
                                holder.textLayout2.setVisibility(View.GONE)
                                height = contentHeight
                            }

                            1, 3, 5, 7 -> {
                                holder.textLayout1.setVisibility(View.GONE)
                                holder.textLayout2.setVisibility(View.VISIBLE)
                                height = contentHeight
                                if (position == 3) {
                                    holder.memoText.setTextColor(context.resources.getColor(notepad.beiwang.jishi.R.color.so))
                                    holder.goMoviesText.setTextColor(context.resources.getColor(notepad.beiwang.jishi.R.color.sk))
                                }
                            }
                        }
                    }

                }
            }

            // The image is set inside the posted block, so it appears only after the first layout
            // pass.
            val imgItem1 = imageList[position]
            holder.widgetImg.setImageResource(imgItem1)

            // A second post waits until textLayout1 has been laid out at the new card height, so
            // its children's bottoms are final.
            holder.textLayout1.post {
                if (holder.textLayout1.visibility == View.VISIBLE) {
                    // Hide the rows that do not fit into the layout
                    val layoutHeight = holder.textLayout1.height
                    for (i in 0 until holder.textLayout1.childCount) {
                        // A row is hidden when its bottom reaches the layout height. For example,
                        // with a height of 240 a row ending at 240 is hidden, but one ending at
                        // 239 stays.
                        if (holder.textLayout1[i].bottom >= layoutHeight) {
                            holder.textLayout1[i].setVisibility(View.GONE)
                        }
                    }

                    (holder.textLayout1.layoutParams as? ConstraintLayout.LayoutParams)?.apply {
                        // Position 4 gets a 16dp start margin and every other visible first block
                        // gets 12dp. Assigning layoutParams back applies the change.
                        marginStart = ScreenUtils.dpToPx(if (position == 4) 16 else 12)
                        holder.textLayout1.layoutParams = this
                    }
                }
            }
        }

        (holder.cardView.layoutParams as? FrameLayout.LayoutParams)?.apply {
            // Positions 0 and 1 sit on the top row with no top margin, and later rows get an 8dp
            // gap. The extra last entry also gets 24dp at the bottom. Any other position keeps its current
            // margins.
            when (position) {
                // When hasExtra is false, the last index 7 matches the 2–7 branch first, so the
                // 24dp bottom margin is applied only at position 8.
                0,1 -> {
                    setMargins(ScreenUtils.dpToPx(4), ScreenUtils.dpToPx(0), ScreenUtils.dpToPx(4), ScreenUtils.dpToPx(0))
                    holder.cardView.layoutParams = this
                }

                2,3,4,5,6,7 -> {
                    setMargins(ScreenUtils.dpToPx(4), ScreenUtils.dpToPx(8), ScreenUtils.dpToPx(4), ScreenUtils.dpToPx(0))
                    holder.cardView.layoutParams = this
                }

                imageList.size - 1 -> {
                    setMargins(ScreenUtils.dpToPx(4), ScreenUtils.dpToPx(8), ScreenUtils.dpToPx(4), ScreenUtils.dpToPx(24))
                    holder.cardView.layoutParams = this
                }
            }
        }

        // The listener captures the position it was bound with.
        holder.cardView.setOnClick {
            onItemClick?.invoke(position)

            // Every tap logs the name found at this position, so positionNames() must have at
            // least as many entries as imageList.
            EventTracker.getInstance()
                .logEvent(WidgetEvents.instance.positionNames()[position])

            // Each non-empty report field logs its own event, in the fixed order of indices 0 to
            // 4, so a single tap can log up to five of these.
            widgetData?.let {
                if (it.homepage.isNotEmpty()) {
                    EventTracker.getInstance()
                        .logEvent(WidgetEvents.instance.eventNames()[0])
                }

                if (it.calendar.isNotEmpty()) {
                    EventTracker.getInstance()
                        .logEvent(WidgetEvents.instance.eventNames()[1])
                }

                if (it.edit.isNotEmpty()) {
                    EventTracker.getInstance()
                        .logEvent(WidgetEvents.instance.eventNames()[2])
                }

                if (it.promote.isNotEmpty()) {
                    EventTracker.getInstance()
                        .logEvent(WidgetEvents.instance.eventNames()[3])
                }

                if (it.sidebar.isNotEmpty()) {
                    EventTracker.getInstance()
                        .logEvent(WidgetEvents.instance.eventNames()[4])
                }
            }
        }

        // The badge is shown only on the first two previews and is hidden explicitly elsewhere, so
        // recycled holders do not keep it.
        if (position == 0 || position == 1) {
            holder.newImg.visibility = View.VISIBLE
        } else {
            holder.newImg.visibility = View.GONE
        }
    }


    /**
     * Looks up each child view once per inflated item.
     */
    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val cardView: CardView = itemView.findViewById(R.id.widget_layout)
        val contentLayout: ConstraintLayout = itemView.findViewById(R.id.content_layout)
        val whiteFrame: View = itemView.findViewById(R.id.white_frame_view)
        val widgetImg: ImageView = itemView.findViewById(R.id.widget_img)
        /**
         * Captured from the inflated layout so that bindItem can restore it after the last entry
         * switches to CENTER_INSIDE.
         */
        val defaultScaleType: ImageView.ScaleType = widgetImg.scaleType
        val textLayout1: LinearLayout = itemView.findViewById(R.id.text_content_layout1)
        val textLayout2: LinearLayout = itemView.findViewById(R.id.text_content_layout2)
        val strikeThroughText: TextView = itemView.findViewById(R.id.strike_through_text_view)
        val memoText: TextView = itemView.findViewById(R.id.memo_tv)
        val goMoviesText: TextView = itemView.findViewById(R.id.go_movies_tv)
        val newImg: ImageView = itemView.findViewById(R.id.new_img)
    }
}
