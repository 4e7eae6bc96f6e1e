/*
 * Presents four plan choices, posts the chosen amount as JSON to a list of servers in turn, and
 * hands the returned PayReq to the WeChat SDK, whose result comes back through onResp. wxPayOrder
 * records each stage of the order, from reset through prepay failure to success, failure or
 * cancel. payLock is shared between the UI thread and OkHttp callback threads: wxPay sets it, and
 * every path that ends an attempt clears it. regToWx must run in onCreate before any payment or
 * onNewIntent, because both use the lateinit iWxApi.
 */
package com.dalrolor.reader.wxapi

import android.app.Activity
import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.google.gson.Gson
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.dalrolor.reader.R
import com.dalrolor.reader.DalroLorDatabaseHelper
import com.dalrolor.reader.WxPayOrder
import com.dalrolor.reader.WxPayPrePayFromApp
import com.dalrolor.reader.databinding.ActivityWxpayentryBinding
import com.dalrolor.reader.currentDatabaseVersion
import com.dalrolor.reader.currentDateTrialMinutes
import com.dalrolor.reader.descriptionPayByMonth
import com.dalrolor.reader.descriptionPayByQuarter
import com.dalrolor.reader.descriptionPayByYear
import com.dalrolor.reader.freeTrialDays
import com.dalrolor.reader.globalTextSizeMain
import com.dalrolor.reader.globalThemeBackgroundColor
import com.dalrolor.reader.globalThemeBackgroundColorDark
import com.dalrolor.reader.payByMonthAmount
import com.dalrolor.reader.payByQuarterAmount
import com.dalrolor.reader.payByYearAmount
import com.dalrolor.reader.serverIpsString
import com.dalrolor.reader.serverPort
import com.dalrolor.reader.urlAppRequestWxPay
import com.dalrolor.reader.userColorWhite
import com.dalrolor.reader.wxAppId
import com.dalrolor.reader.settingInitialization
import android.content.Intent
import java.io.IOException
import okhttp3.Call
import okhttp3.Callback
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response

/**
 * Also acts as the IWXAPIEventHandler that iWxApi.handleIntent calls back, so WeChat's payment
 * result lands in onResp of this same activity.
 */
class WXPayEntryActivity : AppCompatActivity(), IWXAPIEventHandler {
    lateinit var binding: ActivityWxpayentryBinding
    lateinit var iWxApi: IWXAPI
    /**
     * True while an order is in flight, from wxPay until a failure path in the network callbacks
     * or one of the handlePayment* methods clears it; while it is set, wxPay only shows a toast.
     */
    var payLock: Boolean = false
    var logTag = "WXPayEntryActivity"
    /**
     * Set by PayConfirm just before wxPay and read there to pick the order description; the
     * default "NoPay" matches no branch of that when.
     */
    var paymentChoice: String = "NoPay"
    val dbHelper = DalroLorDatabaseHelper(this, "dalroLorDatabase.db", currentDatabaseVersion)
    /**
     * Holds the state of the single current order; wxPay resets it before each new request, so
     * later status calls refer to that request.
     */
    var wxPayOrder = WxPayOrder(dbHelper)
    // onCreate、onStart、onResume、onPause、onStop、onDestroy、onRestart
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Log.d(logTag, "onCreate")
        settingInitialization(this)
        // Only a non-white theme goes edge-to-edge with a tinted status bar here;
        // viewInitialization sets the status bar color again on every start regardless of theme.
        if (globalThemeBackgroundColor != userColorWhite) {
            window.decorView.systemUiVisibility = (
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                            or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN)
            // 设置背景颜色
            window.statusBarColor = Color.parseColor(globalThemeBackgroundColor)
        }
        setContentView(R.layout.activity_wxpayentry)
        binding = ActivityWxpayentryBinding.inflate(layoutInflater)
        val view = binding.root
        setContentView(view)
        binding.KeepSpace.visibility = View.INVISIBLE
        binding.SettingProgressBar.visibility = View.GONE
        // Must precede any payment, since onResponse and onNewIntent dereference iWxApi.
        regToWx(wxAppId)
        binding.WxPayEntryBack.setOnClickListener {
            setResult(Activity.RESULT_CANCELED)
            finish()
        }
        // These four buttons are kept mutually exclusive by hand: checking one unchecks the other
        // three, and an uncheck event (false) does nothing, so at most one stays checked.
        binding.PayByMonth.setOnCheckedChangeListener{ _, checkedId ->
            if (checkedId) {
                binding.PayByQuarter.isChecked = false
                binding.PayByYear.isChecked = false
                binding.NoPay.isChecked = false
            }
        }
        // Tapping the text label beside an option checks that option and clears the rest, the same
        // as tapping the button.
        binding.PayByMonthShowText.setOnClickListener {
            binding.PayByMonth.isChecked = true
            binding.PayByQuarter.isChecked = false
            binding.PayByYear.isChecked = false
            binding.NoPay.isChecked = false
        }
        binding.PayByQuarter.setOnCheckedChangeListener{ _, checkedId ->
            if (checkedId) {
                binding.PayByMonth.isChecked = false
                binding.PayByYear.isChecked = false
                binding.NoPay.isChecked = false
            }
        }
        binding.PayByQuarterShowText.setOnClickListener {
            binding.PayByMonth.isChecked = false
            binding.PayByQuarter.isChecked = true
            binding.PayByYear.isChecked = false
            binding.NoPay.isChecked = false
        }
        binding.PayByYear.setOnCheckedChangeListener{ _, checkedId ->
            if (checkedId) {
                binding.PayByMonth.isChecked = false
                binding.PayByQuarter.isChecked = false
                binding.NoPay.isChecked = false
            }
        }
        binding.PayByYearShowText.setOnClickListener {
            binding.PayByMonth.isChecked = false
            binding.PayByQuarter.isChecked = false
            binding.PayByYear.isChecked = true
            binding.NoPay.isChecked = false
        }
        binding.NoPay.setOnCheckedChangeListener{ _, checkedId ->
            if (checkedId) {
                binding.PayByMonth.isChecked = false
                binding.PayByQuarter.isChecked = false
                binding.PayByYear.isChecked = false
            }
        }
        binding.NoPayShowText.setOnClickListener {
            binding.PayByMonth.isChecked = false
            binding.PayByQuarter.isChecked = false
            binding.PayByYear.isChecked = false
            binding.NoPay.isChecked = true
        }
        // Maps the single checked option to paymentChoice and its amount; NoPay leaves with
        // RESULT_CANCELED, and nothing checked only shows a toast.
        binding.PayConfirm.setOnClickListener {
            if (binding.PayByMonth.isChecked) {
                paymentChoice = "PayByMonth"
                wxPay(payByMonthAmount)
            } else if (binding.PayByQuarter.isChecked) {
                paymentChoice = "PayByQuarter"
                wxPay(payByQuarterAmount)
            } else if (binding.PayByYear.isChecked) {
                paymentChoice = "PayByYear"
                wxPay(payByYearAmount)
            } else if (binding.NoPay.isChecked) {
                setResult(Activity.RESULT_CANCELED)
                finish()
            } else {
                Toast.makeText(this, "请选择一项再点确定", Toast.LENGTH_SHORT).show()
            }
        }
    }

    override fun onStart() {
        super.onStart()
        Log.d(logTag, "onStart")
        // Runs on every start, not only the first, so settings reloaded by settingInitialization,
        // such as text size and theme colors, apply when the user comes back.
        viewInitialization()
    }

    override fun onResume() {
        super.onResume()
        Log.d(logTag, "onResume")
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
    private fun viewInitialization() {
        Log.d(logTag, "viewInitialization")
        settingInitialization(this)
        binding.WxPayEntryShowText.text = "　　感谢您的使用！\n" +
                "　　我们提供${freeTrialDays}天的免费使用期，之后每天提供${currentDateTrialMinutes}分钟的免费阅读时间，您可以支付以获得完整的使用时间。\n" +
                "　　如您有任何疑问，可通过“意见和问题”页面反馈。\n" +
                "　　使用微信支付“文本速阅”软件使用费："
        // Amounts are stored in hundredths of a yuan: 1990 gives 1990 % 100 = 90, so it shows
        // 19.9元, while 3000 takes the integer branch and shows 30元 instead of 30.0元.
        if (payByMonthAmount % 100 > 0) {
            binding.PayByMonthShowText.text = "月费用${payByMonthAmount * 1.0/100}元"
        } else {
            binding.PayByMonthShowText.text = "月费用${payByMonthAmount/100}元"
        }
        if (payByQuarterAmount % 100 > 0) {
            binding.PayByQuarterShowText.text = "季度费用${payByQuarterAmount * 1.0/100}元"
        } else {
            binding.PayByQuarterShowText.text = "季度费用${payByQuarterAmount/100}元"
        }
        if (payByYearAmount % 100 > 0) {
            binding.PayByYearShowText.text = "年度费用${payByYearAmount * 1.0/100}元"
        } else {
            binding.PayByYearShowText.text = "年度费用${payByYearAmount/100}元"
        }
        window.statusBarColor = Color.parseColor(globalThemeBackgroundColor)
        binding.WxPayEntryShowText.textSize = globalTextSizeMain
        binding.PayByMonthShowText.textSize = globalTextSizeMain
        binding.PayByQuarterShowText.textSize = globalTextSizeMain
        binding.PayByYearShowText.textSize = globalTextSizeMain
        binding.NoPayShowText.textSize = globalTextSizeMain
        binding.KeepSpace.textSize = globalTextSizeMain
        binding.PayConfirm.textSize = globalTextSizeMain
        binding.PayConfirm.setTextColor(Color.parseColor(globalThemeBackgroundColorDark))
        binding.WxPayEntryTopContainer.setBackgroundColor(Color.parseColor(globalThemeBackgroundColor))
        // Unchecked buttons take the label's current text color and checked ones the theme color;
        // the first state set is the negated state_checked, meaning not checked.
        val radioButtonColorStateList = ColorStateList(
            arrayOf(intArrayOf(-android.R.attr.state_checked), intArrayOf(android.R.attr.state_checked)),
            intArrayOf(binding.PayByMonthShowText.currentTextColor, Color.parseColor(globalThemeBackgroundColor))
        )
        binding.PayByMonth.buttonTintList = radioButtonColorStateList
        binding.PayByQuarter.buttonTintList = radioButtonColorStateList
        binding.PayByYear.buttonTintList = radioButtonColorStateList
        binding.NoPay.buttonTintList = radioButtonColorStateList
    }

    private fun wxPay(amountTotal: Int) {
        Log.d(logTag, "wxPay")
        // Guards against a second order while one is still waiting on the server or on WeChat.
        if (payLock) {
            Toast.makeText(this, "已有一个支付订单在处理中，请勿重复发起", Toast.LENGTH_SHORT).show()
        } else {
            payLock = true
            binding.SettingProgressBar.visibility = View.VISIBLE
            val client = OkHttpClient() // OkHttp是一个开源的网络库，用于发送HTTP请求和接收HTTP响应。
            val gson = Gson() // Gson是一个Java库，可用于将Java对象转换为JSON表示形式，也可用于将JSON字符串转换为等效的Java对象。
            val localWxPayRequest = WxPayPrePayFromApp()
            when (paymentChoice) {
                "PayByMonth" -> localWxPayRequest.description = descriptionPayByMonth
                "PayByQuarter" -> localWxPayRequest.description = descriptionPayByQuarter
                "PayByYear" -> localWxPayRequest.description = descriptionPayByYear
            }
            localWxPayRequest.attach = ""
            localWxPayRequest.goods_tag = ""
            // Passed through unchanged in the same hundredths-of-a-yuan unit used for display.
            localWxPayRequest.amount.total = amountTotal
            val myPost = gson.toJson(localWxPayRequest)
            val requestBody = myPost.toRequestBody("application/json; charset=utf-8".toMediaTypeOrNull())
            // Reset first, then store the new request, so the status updates made later by the
            // callbacks apply to this order only.
            wxPayOrder.reset()
            wxPayOrder.setLocalPayRequest(localWxPayRequest)
            // The comma-separated server list becomes a mutable queue: with "a,b" the request goes
            // to a:serverPort, and only on an IOException to b:serverPort.
            val tmpServerIps = serverIpsString.split(",").toCollection(java.util.ArrayList())
            requestPayToServerList(requestBody, tmpServerIps)
        }
    }

    /**
     * Takes the next server off the front of the shared list. Once the list is empty, every server
     * has failed at the transport level, so the order is marked failed without a prepay id and the
     * lock is released.
     */
    private fun requestPayToServerList(requestBody: RequestBody, serverIps: ArrayList<String>) {
        Log.d(logTag, "requestPayToServerList")
        if (serverIps.size > 0) {
            requestPayToServer(serverIps.removeFirst() + ":" + serverPort, requestBody, serverIps)
        } else {
            wxPayOrder.setWxPayOrderFailWithoutPrepayId()
            payLock = false
            // May be reached from a network callback thread
            runOnUiThread {
                binding.SettingProgressBar.visibility = View.GONE
            }
        }
    }

    /**
     * Sends an asynchronous POST to one server. Only onFailure, a transport error, moves on to the
     * next server; any HTTP response, successful or not, ends the attempt.
     */
    private fun requestPayToServer(serverAddress: String, requestBody: RequestBody, serverIps: ArrayList<String>) {
        Log.d(logTag, "requestPayToServer")
        Log.d(logTag,"requestPayToServer serverAddress: $serverAddress")
        val client = OkHttpClient() // OkHttp是一个开源的网络库，用于发送HTTP请求和接收HTTP响应。
        val fullUrl = "http://$serverAddress/" + urlAppRequestWxPay
        val request = Request.Builder()
            .url(fullUrl)
            .post(requestBody)
            .build()
        val call = client.newCall(request)
        // Both callbacks run on an OkHttp worker thread, which is why view changes here go through
        // runOnUiThread.
        call.enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                Log.d(logTag,"requestPayToServer.onFailure")
                e.printStackTrace()
                requestPayToServerList(requestBody, serverIps)
            }
            override fun onResponse(call: Call, response: Response) {
                Log.d(logTag,"requestPayToServer.onResponse")
                if (response.isSuccessful) {
                    Log.d(logTag,"requestPayToServer.onResponse.isSuccessful")
                    Log.d(logTag,"requestPayToServer.onResponse.statusCode: ${response.code}")
                    // string() consumes the body, so it is read once and the result reused below.
                    val responseString = response.body?.string()
                    // The server reports a failed prepay either with the literal "PrePayFailed" or
                    // with a blank body; both count as failure without a prepay id.
                    if (responseString == "PrePayFailed" || responseString.isNullOrEmpty() || responseString.isBlank()) {
                        Log.d(logTag,"requestPayToServer.onResponse.isSuccessful.responseStringIsEmpty")
                        wxPayOrder.setWxPayOrderFailWithoutPrepayId()
                        payLock = false
                        runOnUiThread {
                            binding.SettingProgressBar.visibility = View.GONE
                        }
                    } else {
                        Log.d(logTag,"requestPayToServer.onResponse.body: $responseString")
                        // Any other body is taken as JSON whose fields Gson maps onto the SDK's
                        // PayReq, which is stored on the order and then sent to WeChat.
                        val msg: PayReq = Gson().fromJson(responseString, PayReq::class.java)
                        wxPayOrder.updatePayReq(msg)
                        if (iWxApi.isWXAppInstalled) {
                            Log.d(logTag,"requestPayToServer.onResponse.iWxApi.sendReq")
                            // Hands control to WeChat; payLock stays set and the progress bar
                            // stays shown until onResp reports the outcome.
                            iWxApi.sendReq(msg)
                        } else {
                            Log.d(logTag,"requestPayToServer.onResponse.promptToOpenWx")
                            // WeChat not installed: the order already has its prepay data but
                            // cannot be paid, so it is marked failed and the lock is released.
                            promptToOpenWx()
                            wxPayOrder.setWxPayOrderFail()
                            payLock = false
                            runOnUiThread {
                                binding.SettingProgressBar.visibility = View.GONE
                            }
                        }
                    }
                } else {
                    Log.d(logTag,"requestPayToServer.onResponse.isNotSuccessful")
                    Log.d(logTag,"requestPayToServer.onResponse.statusCode: ${response.code}")
                    // Reads the error body only for the log.
                    Log.d(logTag,"requestPayToServer.onResponse.body: ${response.body?.string()}")
                    // 失败后的处理逻辑
                    wxPayOrder.setWxPayOrderFailWithoutPrepayId()
                    payLock = false
                    runOnUiThread {
                        binding.SettingProgressBar.visibility = View.GONE
                    }
                }
                // Closes the body on every path of onResponse, including those that already read
                // it.
                response.body?.close()
            }
        })
    }

    private fun regToWx(wxAppId: String) {
        Log.d(logTag, "regToWx")
        // The third argument, true, turns on signature checking. handleIntent lets an intent that
        // WeChat used to start this activity reach onReq or onResp.
        iWxApi =  WXAPIFactory.createWXAPI(this, wxAppId, true) // IWXAPI 是第三方app和微信通信的openapi接口
        iWxApi.handleIntent(intent, this)
        iWxApi.registerApp(wxAppId) // 将该app注册到微信
    }

    private fun promptToOpenWx() {
        Log.d(logTag, "promptToOpenWx")
        runOnUiThread {
            Toast.makeText(this, "注册到微信失败，请先打开微信", Toast.LENGTH_SHORT).show()
        }
    }

    override fun onNewIntent(intent: Intent) {
        Log.d(logTag, "onNewIntent")
        super.onNewIntent(intent)
        // Replacing the stored intent keeps getIntent consistent with the result WeChat just
        // delivered to this existing instance.
        setIntent(intent)
        iWxApi.handleIntent(intent, this)
    }

    override fun onReq(baseReq: BaseReq) {
        Log.d(logTag, "onReq")
    // 微信发送请求到app,将回调到onReq方法
    }

    /**
     * Reached through handleIntent, which this activity calls from onCreate and onNewIntent on the
     * main thread; this is why the handlers below touch views directly.
     */
    override fun onResp(baseResp: BaseResp) {
        Log.d(logTag, "onResp")
        when(baseResp.errCode) {
            0 -> {
                // 微信发送的响应结果，将回调到onResp方法
                // 0正确，-1错误，-2取消
                handlePaymentSuccess()
            }
            -1 -> {
                handlePaymentFail()
            }
            -2 -> {
                handlePaymentCancel()
            }
            else -> {
                handlePaymentElse()
            }
        }
    }
    /**
     * Marks the order paid and finishes with RESULT_OK so the calling screen can react to the
     * purchase.
     */
    private fun handlePaymentSuccess() {
        Log.d(logTag, "handlePaymentSuccess")
        wxPayOrder.setWxPayOrderSuccess ()
        payLock = false
        Toast.makeText(this, "支付成功", Toast.LENGTH_SHORT).show()
        binding.SettingProgressBar.visibility = View.GONE
        setResult(Activity.RESULT_OK)
        finish()
    }
    /**
     * Unlike success and cancel, this does not finish the activity, so the user can pick a plan
     * and try again.
     */
    private fun handlePaymentFail() {
        Log.d(logTag, "handlePaymentFail")
        wxPayOrder.setWxPayOrderFail ()
        payLock = false
        Toast.makeText(this, "微信支付失败", Toast.LENGTH_SHORT).show()
        binding.SettingProgressBar.visibility = View.GONE
    }
    /**
     * Finishes with RESULT_CANCELED, the same result the back button and the NoPay choice return.
     */
    private fun handlePaymentCancel() {
        Log.d(logTag, "handlePaymentCancel")
        wxPayOrder.setWxPayOrderCancel ()
        payLock = false
        Toast.makeText(this, "微信支付已取消", Toast.LENGTH_SHORT).show()
        binding.SettingProgressBar.visibility = View.GONE
        setResult(Activity.RESULT_CANCELED)
        finish()
    }
    /**
     * Leaves wxPayOrder unchanged and keeps the activity open; only the lock and the progress bar
     * are reset.
     */
    private fun handlePaymentElse() {
        Log.d(logTag, "handlePaymentElse")
        payLock = false
        Toast.makeText(this, "识别支付结果失败，请重启程序", Toast.LENGTH_SHORT).show()
        binding.SettingProgressBar.visibility = View.GONE
    }
}
