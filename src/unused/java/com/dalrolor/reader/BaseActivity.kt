/*
 * Base activity that registers each created activity with ActivityCollector in onCreate and
 * removes it again in onDestroy. It logs the concrete subclass name on creation and builds a
 * gesture detector whose fling handler defers to the default behavior.
 */
package com.dalrolor.reader

import android.os.Bundle
import android.util.Log
import android.view.GestureDetector
import android.view.MotionEvent
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.GestureDetectorCompat

open class BaseActivity : AppCompatActivity() {
    private class SimpleGestureListener : GestureDetector.SimpleOnGestureListener() {
        private val minDistance = 100

        override fun onFling(e1: MotionEvent?, e2: MotionEvent, velocityX: Float, velocityY: Float): Boolean {
            return super.onFling(e1, e2, velocityX, velocityY)
        }
    }
    
    private var gestureDetector: GestureDetectorCompat? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // javaClass is the runtime class, so the log names the subclass actually created.
        Log.d("BaseActivity", javaClass.simpleName)
        ActivityCollector.addActivity(this)
        gestureDetector = GestureDetectorCompat(this, SimpleGestureListener())

    }

    override fun onDestroy() {
        super.onDestroy()
        ActivityCollector.removeActivity(this)
    }
}
