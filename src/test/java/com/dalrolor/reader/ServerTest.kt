package com.dalrolor.reader

import android.app.Activity
import android.widget.CheckBox
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dalrolor.reader.wxapi.WXPayEntryActivity
import com.tencent.mm.opensdk.modelpay.PayResp
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf

class ServerTest : AppTest() {
    /**
     * Reaches the feedback screen through the shelf and then the settings.
     */
    private fun openFeedback(shelf: Bookshelf): UserFeedback {
        shelf.click(R.id.BookshelfSet)
        val setting = follow(shelf, Setting::class.java)
        setting.click(R.id.SettingFeedbackAdd)
        return follow(setting, UserFeedback::class.java)
    }

    private fun UserFeedback.submit(text: String) {
        click(R.id.UserFeedbackAdd)
        answerDialog(text)
    }

    private fun UserFeedback.items() = rows(findViewById<RecyclerView>(R.id.UserFeedbackRecycler), R.id.user_feedback_item_send)

    @Test
    fun feedbackIsPostedListedAndLaterAnswered() {
        acceptPrivacyPolicy()
        val feedback = openFeedback(launchBookshelf())
        // An empty text is not posted, so after both submits one item is listed.
        feedback.submit("")
        feedback.submit("第一条意见")
        waitFor { feedback.userFeedbackItems.size == 1 }
        // Times are shown to the second, so the pause gives the two items different times.
        Thread.sleep(1000)
        feedback.submit("第二条意见")
        waitFor { feedback.userFeedbackItems.size == 2 }
        assertEquals(2, server.feedbacks.size)
        val items = feedback.items()
        // Each item shows its time, then its text, newest first.
        assertTrue(items[0].matches(Regex("\\d{4}-\\d{2}-\\d{2} \\d{2}:\\d{2}:\\d{2}\n第二条意见")))
        assertTrue(items[1].endsWith("第一条意见"))

        val first = feedback.userFeedbackItems[1].submitTime
        // The stub stores a reply keyed by install id and submit time; a new launch fetches it
        // into the userFeedback table.
        server.reply(installId, first, "已修复")
        launchBookshelf()
        waitFor { query("select reply from userFeedback where reply = '已修复'").size == 1 }
        val again = openFeedback(launchBookshelf())
        val replies = rows(again.findViewById(R.id.UserFeedbackRecycler), R.id.user_feedback_item_reply)
        // The unanswered item shows a standing message, the answered one its reply.
        assertEquals(listOf("已收到您的反馈，请等待我们处理。", "已修复"), replies)
    }

    @Test
    fun feedbackWithoutAServerFails() {
        acceptPrivacyPolicy()
        val feedback = openFeedback(launchBookshelf())
        server.stop()
        feedback.submit("没有服务器")
        waitFor { lastToast() == "提交失败" }
        assertEquals(0, feedback.items().size)
    }

    private fun openPayment(shelf: Bookshelf): WXPayEntryActivity {
        shelf.click(R.id.BookshelfSet)
        val setting = follow(shelf, Setting::class.java)
        setting.click(R.id.SettingLicenseRenewal)
        return follow(setting, WXPayEntryActivity::class.java)
    }

    @Test
    fun paymentScreenAsksThePrepayOrderAndTakesTheSdkAnswer() {
        acceptPrivacyPolicy()
        val pay = openPayment(launchBookshelf())
        // The freshInstall amounts 100 and 1000 are shown divided by 100, as 1元 and 10元.
        assertEquals("月费用1元", pay.findViewById<TextView>(R.id.PayByMonthShowText).text.toString())
        assertEquals("年度费用10元", pay.findViewById<TextView>(R.id.PayByYearShowText).text.toString())
        pay.click(R.id.PayConfirm)
        assertEquals("请选择一项再点确定", lastToast())

        pay.click(R.id.PayByMonthShowText)
        // a second tap while the server has not answered yet
        synchronized(server) {
            pay.click(R.id.PayConfirm)
            pay.click(R.id.PayConfirm)
        }
        // The second confirm is refused while the first order waits.
        assertEquals("已有一个支付订单在处理中，请勿重复发起", lastToast())
        // WeChat is not installed here: the order is marked failed
        waitFor { query("select respErrCode from wxPayOrders where prepayId <> ''") == listOf("Fail") }
        assertEquals(listOf(100), server.orders.values.toList())
        waitFor { lastToast() == "注册到微信失败，请先打开微信" }

        val before = globalExpirationTime
        // A cancel answer (-2) records Cancel; a success (0) adds daysOfMonth days to the
        // expiration, returns RESULT_OK and finishes.
        pay.onResp(PayResp().apply { errCode = -2 })
        assertEquals(listOf("Cancel"), query("select respErrCode from wxPayOrders where prepayId <> ''"))
        pay.onResp(PayResp().apply { errCode = 0 })
        assertEquals(before.plus(Duration.ofDays(daysOfMonth)), globalExpirationTime)
        assertEquals(Activity.RESULT_OK, shadowOf(pay).resultCode)
        assertTrue(pay.isFinishing)
    }

    @Test
    fun noPayClosesThePaymentScreen() {
        acceptPrivacyPolicy()
        val pay = openPayment(launchBookshelf())
        // With NoPay checked, confirm closes the screen with RESULT_CANCELED.
        pay.findViewById<CheckBox>(R.id.NoPay).isChecked = true
        pay.click(R.id.PayConfirm)
        assertEquals(Activity.RESULT_CANCELED, shadowOf(pay).resultCode)
        assertTrue(pay.isFinishing)
    }

    @Test
    fun unconfirmedOrdersAreConfirmedWithTheServerOnLaunch() {
        acceptPrivacyPolicy()
        val shelf = launchBookshelf()
        val expiry = globalExpirationTime
        val pay = openPayment(shelf)
        pay.click(R.id.PayByQuarterShowText)
        pay.click(R.id.PayConfirm)
        waitFor { query("select serverConfirmed || respErrCode from wxPayOrders where prepayId <> ''") == listOf("0Fail") }
        // WeChat answers success, but the server knows the order as failed
        pay.onResp(PayResp().apply { errCode = 0 })

        // On launch the order is confirmed with the server, stays Fail, and the expiration ends
        // equal to its value from before the payment.
        launchBookshelf()
        waitFor { query("select serverConfirmed || respErrCode from wxPayOrders") == listOf("1Fail") && globalExpirationTime == expiry }
    }
}
