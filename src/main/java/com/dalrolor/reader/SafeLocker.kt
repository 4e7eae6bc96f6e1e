/*
 * A Bookshelf screen variant for the safe locker: it overrides the title, log tag and safe-locker
 * flag hooks, hides the safe-locker entry view, and offers actionStart to launch itself.
 */
package com.dalrolor.reader

import android.content.Context
import android.content.Intent
import android.view.View

class SafeLocker: Bookshelf() {
    override fun setTitle() { binding.BookshelfTitle.text = "保密柜" }
    override fun setLogTag() { logTag = "SafeLockerActivity" }
    override fun setInSafeLocker() { inSafeLocker = true }
    override fun setViewVisibility() { binding.BookshelfSafeLocker.visibility = View.GONE }
    companion object{
        fun actionStart(context: Context){
            context.startActivity(Intent(context, SafeLocker::class.java))
        }
    }
}
