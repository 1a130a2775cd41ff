/*
 * Lists reminder times in a RecyclerView and reports taps to an OnAlarmActionListener. Each entry
 * of alarmTimes is an epoch-millisecond value stored as a string and shown as a date label
 * followed by a clock time. Deleting goes through a confirmation dialog. The adapter then redraws
 * but never edits alarmTimes itself, so a row disappears only if the listener removed it from that
 * same list.
 */
package com.galtetix.notelist.ui.page.adapter

import android.content.Context
import android.text.format.DateUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.galtetix.notelist.R
import com.galtetix.notelist.ui.page.helper.CalendarUtils
import notelist.dialogs.DialogUtils

class AlarmAdapter(private val context: Context, private val alarmTimes: List<String>, private val listener: OnAlarmActionListener?) : RecyclerView.Adapter<AlarmAdapter.ViewHolder>() {
    interface OnAlarmActionListener {
        fun onAlarmClicked(timeAlarm: String?)

        fun onAlarmDeleted(timeAlarm: String?)
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val timeLayout: View
        val timeText: TextView
        val deleteIcon: ImageView


        init {
            // The item layout must contain all three ids, since a missing view throws here when
            // the holder is built.
            timeLayout = itemView.findViewById<View>(R.id.time_layout)!!
            timeText = itemView.findViewById<TextView>(R.id.alarm_time)!!
            deleteIcon = itemView.findViewById<ImageView>(R.id.alarm_delete)!!
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view: View = LayoutInflater.from(context).inflate(R.layout.item_alarm_adapter, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val timeAlarm = alarmTimes.get(position)
        // Throws NumberFormatException if the stored string is not a whole number.
        val timeText: Long = timeAlarm.toLong()
        val timeFormatted = DateUtils.formatDateTime(context, timeText, DateUtils.FORMAT_SHOW_TIME)
        val dateLabel = CalendarUtils.formatDate(timeText)
        // Two spaces separate the date label from the time shown in the device's clock format.
        holder.timeText.setText(dateLabel + "  " + timeFormatted)

        holder.timeLayout.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                if (listener != null) {
                    listener.onAlarmClicked(timeAlarm)
                }
            }
        })

        holder.deleteIcon.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                showRemoveDialog(this@AlarmAdapter, timeAlarm)
            }
        })
    }

    override fun getItemCount(): Int {
        return alarmTimes.size
    }

    /**
     * 显示删除对话框
     */
    fun showRemoveDialog(context: AlarmAdapter, timeAlarm: String?) {
        // The parameter named context is the adapter itself, and its context and listener are read
        // through it.
        DialogUtils.showDeleteConfirm(context.context, R.string.remove_reminder, object : View.OnClickListener {
            override fun onClick(v: View) {
                if (context.listener != null) {
                    context.listener.onAlarmDeleted(timeAlarm)
                }
                // The redraw is requested even when there is no listener to remove anything.
                context.notifyDataSetChanged()
            }
        })
    }
}
