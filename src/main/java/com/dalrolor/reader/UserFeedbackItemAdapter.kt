/*
 * Shows the UserFeedback screen's userFeedbackItems in a RecyclerView, one row per entry. The item
 * count and each bind both read that same list directly, with no copy. A row pairs the submission
 * time and message in one view with the reply in a second view.
 */
package com.dalrolor.reader

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

class UserFeedbackItemAdapter(val activityUserFeedback: UserFeedback): RecyclerView.Adapter<UserFeedbackItemAdapter.ViewHolder>() {
    inner class ViewHolder(view: View): RecyclerView.ViewHolder(view){
        val userFeedbackSend: TextView = view.findViewById(R.id.user_feedback_item_send)
        val userFeedbackReply: TextView = view.findViewById(R.id.user_feedback_item_reply)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.user_feedback_item, parent, false)
        val holder = ViewHolder(view)
        // Text sizes are set only here, when a holder is created, not on bind, so recycled rows
        // keep the global sizes read when they were inflated.
        viewInitialization(holder)
        holder.itemView.setOnClickListener {

        }
        return holder
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // Time and message share one view, split by a newline.
        holder.userFeedbackSend.text = (activityUserFeedback.userFeedbackItems[position].submitTime + "\n"
                + activityUserFeedback.userFeedbackItems[position].userFeedback)
        holder.userFeedbackReply.text = activityUserFeedback.userFeedbackItems[position].reply

    }

    override fun getItemCount(): Int {
        return activityUserFeedback.userFeedbackItems.size
    }

    fun viewInitialization(viewHolder: ViewHolder) {
        viewHolder.userFeedbackSend.textSize       = globalTextSizeTitle
        viewHolder.userFeedbackReply.textSize      = globalTextSizeAnnotation
    }
}
