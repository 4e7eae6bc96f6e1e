/*
 * Shows the user's past feedback stored in the local userFeedback table and lets the user submit
 * new feedback from a dialog. Stored rows are loaded newest first into userFeedbackItems before
 * the adapter is attached. A submission is posted as JSON to each address in a comma-separated
 * server list in turn, and the next address is tried only after the previous attempt fails or gets
 * a non-success status. When the first success arrives, the row is saved locally and prepended to
 * the list on the UI thread; once every server has failed, a toast is shown.
 */
package com.dalrolor.reader

import android.app.AlertDialog
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.gson.Gson
import com.dalrolor.reader.databinding.ActivityUserFeedbackBinding

import java.io.IOException
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter

import okhttp3.Call
import okhttp3.Callback
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response

class UserFeedback : AppCompatActivity() {
    companion object {
        fun actionStart(context: Context) {
            val intent = Intent(context, UserFeedback::class.java)
            context.startActivity(intent)
        }
    }

    lateinit var binding: ActivityUserFeedbackBinding
    lateinit var userFeedbackRecyclerView: RecyclerView
    var logTag = "UserFeedback"
    /**
     * The newest entry is kept at index 0. The list is mutated only on the UI thread, both in
     * dataInitialization and inside runOnUiThread after a successful post.
     */
    var userFeedbackItems: ArrayList<UserFeedbackItem> = ArrayList()

    /**
     * The helper opens no file at construction, so passing the activity before onCreate works; the
     * database is first opened in dataInitialization.
     */
    val dbHelper = DalroLorDatabaseHelper(this, "dalroLorDatabase.db", 1)

    override fun onCreate(savedInstanceState: Bundle?) {
        Log.d(logTag, "onCreate")
        super.onCreate(savedInstanceState)

        val context = this

        settingInitialization(context)

        // For any theme other than white, content is laid out behind the status and navigation
        // bars and the status bar takes the theme colour.
        if (globalThemeBackgroundColor != userColorWhite) {
            window.decorView.systemUiVisibility = (
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
                            View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or
                            View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN)
            window.statusBarColor = Color.parseColor(globalThemeBackgroundColor)
        }

        setContentView(R.layout.activity_user_feedback)

        binding = ActivityUserFeedbackBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // viewInitialization reads binding, so it has to run after the binding is inflated and set
        // just above.
        viewInitialization()

        // The list is filled before the adapter is attached below, so the first layout already
        // shows the stored rows.
        dataInitialization()

        userFeedbackRecyclerView = findViewById(R.id.UserFeedbackRecycler)
        userFeedbackRecyclerView.layoutManager = LinearLayoutManager(context)
        userFeedbackRecyclerView.adapter = UserFeedbackItemAdapter(this)

        binding.UserFeedbackBack.setOnClickListener {
            finish()
        }

        binding.UserFeedbackAdd.setOnClickListener {
            val builder = AlertDialog.Builder(this)
            builder.setTitle("用户反馈")
            val input = EditText(builder.context)
            input.layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT)
            builder.setView(input)

            // Empty input only dismisses the dialog, and nothing is sent.
            builder.setPositiveButton("提交") { dialog, _ ->
                if (input.text.isEmpty()) {
                    dialog.cancel()
                } else {
                    val userFeedbackOrder = UserFeedbackOrder()
                    userFeedbackOrder.installId = installId
                    // The fixed-width, zero-padded pattern makes text order match time order,
                    // which the "order by submitTime desc" query depends on.
                    userFeedbackOrder.submitTime = LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"))
                    userFeedbackOrder.userFeedback = input.text.toString()
                    // split builds a fresh list that the retries consume. With "a,b", server a is
                    // tried first, then b after a failure, and the toast appears only after both
                    // fail.
                    postUserFeedbackToServerList(userFeedbackOrder, serverIpsString.split(",").toCollection(ArrayList()))
                }
            }

            builder.setNegativeButton("取消") { dialog, _ ->
                dialog.cancel()
            }

            val alertDialog = builder.create()

            alertDialog.setOnShowListener {
                alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(Color.parseColor(globalThemeBackgroundColorDark))
                alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(Color.parseColor(globalThemeBackgroundColorDark))
            }

            alertDialog.show()
        }
    }

    /**
     * Each call removes the head address, so the list shrinks by one per attempt and the retry
     * chain ends. This is also called from OkHttp callback threads, which is why the toast goes
     * through runOnUiThread.
     */
    private fun postUserFeedbackToServerList(userFeedbackOrder: UserFeedbackOrder, serverIps: ArrayList<String>) {
        Log.d(logTag, "postUserFeedbackToServerList")
        if (serverIps.size > 0) {
            postUserFeedbackToServer("${serverIps.removeFirst()}:${serverPort}", userFeedbackOrder, serverIps)
        } else {
            runOnUiThread {
                val toast = Toast.makeText(this, "提交失败", Toast.LENGTH_SHORT)
                toast.show()
            }
        }
    }

    /**
     * A new client is built for every attempt, and the request runs asynchronously through
     * enqueue. A network error and a non-success status both lead on to the next server.
     */
    private fun postUserFeedbackToServer(serverAddress: String, userFeedbackOrder: UserFeedbackOrder, serverIps: ArrayList<String>) {
        Log.d(logTag, "postUserFeedbackToServer")
        val urlString = "http://${serverAddress}/${urlUserFeedback2}"

        val okHttpClient = OkHttpClient()
        val json = Gson().toJson(userFeedbackOrder)
        val requestBody = json.toRequestBody("application/json; charset=utf-8".toMediaTypeOrNull())
        val request = Request.Builder().url(urlString).post(requestBody).build()
        val call = okHttpClient.newCall(request)

        call.enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                Log.d(logTag, "postUserFeedbackToServer.onFailure")
                e.printStackTrace()
                postUserFeedbackToServerList(userFeedbackOrder, serverIps)
            }
            override fun onResponse(call: Call, response: Response) {
                Log.d(logTag, "postUserFeedbackToServer.onResponse")
                if (response.isSuccessful) {
                    Log.d(logTag, "postUserFeedbackToServer.onResponse.isSuccessful")
                    // This runs on OkHttp's callback thread. Only submitTime and the feedback text
                    // are stored, so reply stays NULL in the new row.
                    val db = dbHelper.writableDatabase
                    val values = ContentValues()
                    values.put("submitTime", userFeedbackOrder.submitTime)
                    values.put("userFeedback", userFeedbackOrder.userFeedback)
                    db.insert("userFeedback", null, values)
                    db.close()

                    runOnUiThread {
                        // The item is inserted at 0 to keep the newest-first order, and its reply
                        // is null to match the stored row.
                        userFeedbackItems.add(0, UserFeedbackItem(userFeedbackOrder.submitTime, userFeedbackOrder.userFeedback, null))
                        userFeedbackRecyclerView.adapter!!.notifyItemInserted(0)
                        userFeedbackRecyclerView.scrollToPosition(0)
                    }

                } else {
                    Log.d(logTag, "postUserFeedbackToServer.onResponse.isNotSuccessful")
                    postUserFeedbackToServerList(userFeedbackOrder, serverIps)
                }

                // The body is closed on both branches so the connection is released, including
                // after the retry has already been enqueued.
                response.body?.close()
            }
        })
    }

    override fun onStart() {
        super.onStart()
        Log.d(logTag, "onStart")
    }

    override fun onResume() {
        super.onResume()
        Log.d(logTag, "onResume")
        // Only theme and text size are reapplied on return; the feedback list is not reloaded
        // here.
        viewInitialization()
    }

    override fun onPause() {
        super.onPause()
        Log.d(logTag, "onPause")
    }

    override fun onStop() {
        super.onStop()
        Log.d(logTag, "onStop")
    }

    override fun onDestroy() {
        super.onDestroy()
        Log.d(logTag, "onDestroy")
    }

    override fun onRestart() {
        super.onRestart()
        Log.d(logTag, "onRestart")
    }

    /**
     * Color.parseColor throws IllegalArgumentException if any of the global colour strings is
     * malformed.
     */
    private fun viewInitialization() {
        settingInitialization(this)
        window.statusBarColor = Color.parseColor(globalThemeBackgroundColor)
        binding.UserFeedbackAdd.textSize = globalTextSizeButton
        binding.UserFeedbackMain.setBackgroundColor(Color.parseColor(globalThemeBackgroundColorLight))
        binding.UserFeedbackTopContainer.setBackgroundColor(Color.parseColor(globalThemeBackgroundColor))
        binding.UserFeedbackBottomContainer.setBackgroundColor(Color.parseColor(globalThemeBackgroundColor))
    }

    /**
     * The list is cleared first so repeated calls do not duplicate rows. If the table is empty,
     * moveToFirst returns false and the list stays empty. A NULL reply column comes back as null
     * from getString.
     */
    private fun dataInitialization() {
        Log.d(logTag, "dataInitialization")
        userFeedbackItems.clear()
        val db = dbHelper.readableDatabase
        val cursor = db.rawQuery("select * from userFeedback order by submitTime desc", null)
        if (cursor.moveToFirst()) {
            do {
                val submitTime = cursor.getString(cursor.getColumnIndexOrThrow("submitTime"))
                val userFeedback = cursor.getString(cursor.getColumnIndexOrThrow("userFeedback"))
                val reply = cursor.getString(cursor.getColumnIndexOrThrow("reply"))
                val userFeedbackItem = UserFeedbackItem(submitTime, userFeedback, reply)
                userFeedbackItems.add(userFeedbackItem)
            } while (cursor.moveToNext())
        }
        cursor.close()
        db.close()
    }
}
