/*
 * Lists each keyword group's name and ties taps to the management activity's edit form. A tap
 * copies the chosen group's id, name, global, safe-locker and this-book flags and keywords into
 * the activity's binding and switches it to edit mode. A long press opens a menu whose remove item
 * deletes the group through commitDelete, takes it out of the shared list and re-syncs keywords.
 * The list belongs to the caller and is changed here, so handlers read adapterPosition when the
 * event fires.
 */
package com.dalrolor.reader

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupMenu
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

/**
 * keywordGroups is the same list the activity holds, so a removal here changes the activity's data
 * as well.
 */
class KeywordGroupItemAdapter(
    val keywordGroups:ArrayList<KeywordGroup>,
    val keywordGroupManagementActivity: KeywordGroupManagement
):
    RecyclerView.Adapter<KeywordGroupItemAdapter.ViewHolder>()
{
    private val logTag = "KeywordGroupItemAdapter"
    inner class ViewHolder(view: View): RecyclerView.ViewHolder(view) {
        val keywordGroupName: TextView = view.findViewById(R.id.keyword_group_item_keywordGroupName)
    }
    /**
     * Listeners are attached once per holder and look up the group by adapterPosition at event
     * time, so they stay correct after the holder is rebound to another row.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val itemView = LayoutInflater.from(parent.context).inflate(R.layout.keyword_group_item,parent,false)
        val viewHolder = ViewHolder(itemView)
        viewInitialization(viewHolder)
        viewHolder.itemView.setOnClickListener {
            // The id is stored before resetEditContainerForEdit runs, so the activity already
            // holds the chosen group when it switches to edit mode.
            keywordGroupManagementActivity.currentKeywordGroupId = keywordGroups[viewHolder.adapterPosition].keywordGroupId
            keywordGroupManagementActivity.binding.KeywordGroupManagementKeywordGroupNameEdit.setText(keywordGroups[viewHolder.adapterPosition].keywordGroupName)
            if(keywordGroups[viewHolder.adapterPosition].isGlobal){
                keywordGroupManagementActivity.binding.KeywordGroupManagementIsGlobal.isChecked = true
            }
            else{
                keywordGroupManagementActivity.binding.KeywordGroupManagementIsGlobal.isChecked = false
            }
            if (keywordGroups[viewHolder.adapterPosition].inSafeLocker){
                keywordGroupManagementActivity.binding.KeywordGroupManagementInSafeLocker.isChecked = true
            }
            else{
                keywordGroupManagementActivity.binding.KeywordGroupManagementInSafeLocker.isChecked = false
            }
            if (keywordGroups[viewHolder.adapterPosition].isThisBook){
                keywordGroupManagementActivity.binding.KeywordGroupManagementIsThisBook.isChecked = true
            }
            else{
                keywordGroupManagementActivity.binding.KeywordGroupManagementIsThisBook.isChecked = false
            }
            keywordGroupManagementActivity.binding.KeywordGroupManagementKeywords.setText(keywordGroups[viewHolder.adapterPosition].keywords)
            keywordGroupManagementActivity.resetEditContainerForEdit()
        }
        viewHolder.itemView.setOnLongClickListener{view->
            val menu = PopupMenu(parent.context,view)
            menu.menuInflater.inflate(R.menu.keyword_group_item_menu,menu.menu)
            menu.setOnMenuItemClickListener{item->
                when(item.itemId){
                    R.id.KeywordGroupRemove->{
                        // The group leaves the list only if commitDelete returns true. On false,
                        // the list and the view stay as they were.
                        if (keywordGroups[viewHolder.adapterPosition].commitDelete(keywordGroupManagementActivity)){
                            val removed = keywordGroups.removeAt(viewHolder.adapterPosition)
                            // If a removed group is both global and this-book, only refreshGlobal
                            // runs.
                            notifyItemRemoved(viewHolder.adapterPosition)
                            // The books that used this group's words are synced, as after an add.
                            if (removed.isGlobal) keywordGroupManagementActivity.refreshGlobal()
                            else if (removed.isThisBook) keywordGroupManagementActivity.book.syncKeywords(keywordGroupManagementActivity)
                        }
                        // Returning true marks the remove item as handled.
                        true
                    }
                    else->{false}
                }
            }
            menu.show()
            // Returning true consumes the long press, so the plain click listener does not also
            // run.
            true
        }
        return viewHolder
    }

    /**
     * Only the name is bound. The other fields are read from the list when the row is tapped.
     */
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.keywordGroupName.text = keywordGroups[position].keywordGroupName
    }
    override fun getItemCount() = keywordGroups.size
    /**
     * The size is set once, when the holder is created. It is not set again when the holder is
     * rebound.
     */
    fun viewInitialization(viewHolder:ViewHolder){
        viewHolder.keywordGroupName.textSize = globalTextSizeTitle
    }
}
