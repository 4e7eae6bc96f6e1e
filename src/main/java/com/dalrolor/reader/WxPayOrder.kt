/*
 * Tracks one WeChat Pay order on the device and mirrors each state change into the wxPayOrders
 * table. It also works out how long paid access lasts. A caller fills the object with
 * setLocalPayRequest, which inserts a row and keeps its row id, then updatePayReq stores the
 * PayReq values in that row. Later result methods update the row by id or by prepayId.
 * confirmedWxPayOrderFromServerList asks servers in turn for the final result and hands it to the
 * confirm methods. setWxPayOrderSuccess and every confirm method refresh globalExpirationTime from
 * getCurrentExpirationTime.
 */
package com.dalrolor.reader

import android.content.ContentValues
import android.util.Log
import com.tencent.mm.opensdk.modelpay.PayReq
import java.io.IOException
import java.io.Serializable
import java.time.Duration
import java.time.Instant
import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response

/**
 * Fields mirror wxPayOrders columns one to one; string fields use "" rather than null for "not
 * set", which the expirationTime checks in the SQL and in confirmWxPayOrderSuccess depend on.
 */
class WxPayOrder(val dbHelper: DalroLorDatabaseHelper) : Serializable {
    private val logTag = "WxPayOrder"
    /**
     * Row id returned by the insert in localPayRequestWriteDB; it stays 0 until then and becomes
     * -1 if the insert fails, and the id-keyed updates then target that value.
     */
    var localPayRequestId = 0
    var description = ""
    var outTradeNo = ""
    var timeExpire = ""
    var orderAttach = ""
    var goodsTag = ""
    var amountTotal = 0
    var prepayId = ""
    var packageValue = ""
    var nonceStr = ""
    var timeStamp = ""
    var respErrCode = ""
    var expirationTime = ""
    /**
     * Set to true only by the confirm methods after a server answer; stored in the row as 1 or 0.
     */
    var serverConfirmed = false
    /**
     * Derived by setCheckCode from other fields; it goes stale whenever those fields change until
     * setCheckCode runs again.
     */
    var checkCode = ""

    /**
     * Clears every field to its initial value without touching the database, so the object can be
     * reused for the next order while the previous row stays stored.
     */
    fun reset() {
        Log.d(logTag, "reset")
        localPayRequestId = 0
        description = ""
        outTradeNo = ""
        timeExpire = ""
        orderAttach = ""
        goodsTag = ""
        amountTotal = 0
        prepayId = ""
        packageValue = ""
        nonceStr = ""
        timeStamp = ""
        respErrCode = ""
        expirationTime = ""
        serverConfirmed = false
        checkCode = ""
    }
    /**
     * Copies the app-side request and inserts a new row at once, so calling it twice for one order
     * creates two rows; the prepay fields are still empty here and are filled later by
     * updatePayReq.
     */
    fun setLocalPayRequest(wxPayPrePayFromApp: WxPayPrePayFromApp) {
        Log.d(logTag, "setLocalPayRequest")
        description = wxPayPrePayFromApp.description
        orderAttach = wxPayPrePayFromApp.attach
        goodsTag = wxPayPrePayFromApp.goods_tag
        amountTotal = wxPayPrePayFromApp.amount.total
        localPayRequestWriteDB()
    }
    /**
     * Writes all current fields as a new row and keeps the returned row id, which updatePayReq and
     * setWxPayOrderFailWithoutPrepayId use to find the row again.
     */
    private fun localPayRequestWriteDB(): Int {
        Log.d(logTag, "localPayRequestWriteDB")
        val _sQLiteDatabase = dbHelper.writableDatabase
        val _contentValues = ContentValues().apply {
            put("description", description)
            put("outTradeNo", outTradeNo)
            put("timeExpire", timeExpire)
            put("orderAttach", orderAttach)
            put("goodsTag", goodsTag)
            put("amountTotal", amountTotal)
            put("prepayId", prepayId)
            put("packageValue", packageValue)
            put("nonceStr", nonceStr)
            put("timeStamp", timeStamp)
            put("respErrCode", respErrCode)
            put("expirationTime", expirationTime)
            put("serverConfirmed", if (serverConfirmed) 1 else 0)
            put("checkCode", checkCode)
        }
        localPayRequestId = _sQLiteDatabase
            .insert("wxPayOrders", null, _contentValues).toInt()
        _sQLiteDatabase.close()
        return localPayRequestId
    }
    /**
     * Must run after setLocalPayRequest, because the update is keyed by localPayRequestId, and
     * before the prepayId-keyed result methods, which can only find the row once prepayId is
     * stored.
     */
    fun updatePayReq(payReq: PayReq) {
        Log.d(logTag, "updatePayReq")
        prepayId = payReq.prepayId
        packageValue = payReq.packageValue
        nonceStr = payReq.nonceStr
        timeStamp = payReq.timeStamp
        updatePayReqWriteDB()
    }
    private fun updatePayReqWriteDB() {
        Log.d(logTag, "updatePayReqWriteDB")
        val _sQLiteDatabase = dbHelper.writableDatabase
        var _sqlString = "update wxPayOrders set " +
            "prepayId = ?, " +
            "packageValue = ?, " +
            "nonceStr = ?, " +
            "timeStamp = ? " +
            "where LocalPayRequestId = ?"
        _sQLiteDatabase.execSQL(_sqlString, arrayOf<Any?>(prepayId, packageValue, nonceStr, timeStamp, localPayRequestId))
        _sQLiteDatabase.close()
    }
    /**
     * Used when no prepayId was obtained, so the row can only be found by localPayRequestId.
     */
    fun setWxPayOrderFailWithoutPrepayId() {
        Log.d(logTag, "setWxPayOrderFailWithoutPrepayId")
        respErrCode = msgFail
        val _sQLiteDatabase = dbHelper.writableDatabase
        var _sqlString = "update wxPayOrders set " +
            "respErrCode = ? " +
            "where LocalPayRequestId = ?"
        _sQLiteDatabase.execSQL(_sqlString, arrayOf<Any?>(respErrCode, localPayRequestId))
        _sQLiteDatabase.close()
    }
    /**
     * Keyed by prepayId and touches only respErrCode; it neither computes a check code nor
     * refreshes globalExpirationTime.
     */
    fun setWxPayOrderCancel() {
        Log.d(logTag, "setWxPayOrderCancel")
        respErrCode = msgCancel
        val _sQLiteDatabase = dbHelper.writableDatabase
        var _sqlString = "update wxPayOrders set " +
            "respErrCode = ? " +
            "where prepayId = ?"
        _sQLiteDatabase.execSQL(_sqlString, arrayOf<Any?>(respErrCode, prepayId))
        _sQLiteDatabase.close()
    }
    /**
     * Same as setWxPayOrderCancel but stores msgFail.
     */
    fun setWxPayOrderFail() {
        Log.d(logTag, "setWxPayOrderFail")
        respErrCode = msgFail
        val _sQLiteDatabase = dbHelper.writableDatabase
        var _sqlString = "update wxPayOrders set " +
            "respErrCode = ? " +
            "where prepayId = ?"
        _sQLiteDatabase.execSQL(_sqlString, arrayOf<Any?>(respErrCode, prepayId))
        _sQLiteDatabase.close()
    }
    /**
     * Extends access from the latest expiry already stored, or from the trial end, rather than
     * from now. A renewal bought early therefore adds to the remaining time. Example: if
     * getCurrentExpirationTime returns T and description equals descriptionPayByQuarter,
     * expirationTime becomes T plus daysOfQuarter days, as ISO-8601 text. A description matching
     * none of the three leaves expirationTime unchanged.
     */
    fun setWxPayOrderSuccess() {
        Log.d(logTag, "setWxPayOrderSuccess")
        var _instantTotalExpiration = getCurrentExpirationTime()
        respErrCode = msgSuccess
        if (description == descriptionPayByMonth) {
            _instantTotalExpiration = _instantTotalExpiration
                .plus(Duration.ofDays(daysOfMonth))
            expirationTime = _instantTotalExpiration.toString()
        } else if (description == descriptionPayByQuarter) {
            _instantTotalExpiration = _instantTotalExpiration
                .plus(Duration.ofDays(daysOfQuarter))
            expirationTime = _instantTotalExpiration.toString()
        } else if (description == descriptionPayByYear)  {
            _instantTotalExpiration = _instantTotalExpiration
                .plus(Duration.ofDays(daysOfYear))
            expirationTime = _instantTotalExpiration.toString()
        }
        // Must follow the expiry and respErrCode assignments, since both feed the hash.
        setCheckCode()
        val _sQLiteDatabase = dbHelper.writableDatabase
        var _sqlString = "update wxPayOrders set " +
            "respErrCode = ?, " +
            "expirationTime = ?, " +
            "checkCode = ? " +
            "where prepayId = ?"
        _sQLiteDatabase.execSQL(_sqlString, arrayOf<Any?>(respErrCode, expirationTime, checkCode, prepayId))
        _sQLiteDatabase.close()
        // Read again after the update so this row's new expiry is included in the maximum.
        globalExpirationTime = getCurrentExpirationTime()
    }
    /**
     * A server-confirmed cancel clears the expiry in memory and in the row, so
     * getCurrentExpirationTime, which skips empty expiries, stops counting this order.
     */
    fun confirmWxPayOrderCancel() {
        Log.d(logTag, "confirmWxPayOrderCancel")
        respErrCode = msgCancel
        expirationTime = ""
        serverConfirmed = true
        val _sQLiteDatabase = dbHelper.writableDatabase
        var _sqlString = "update wxPayOrders set " +
            "respErrCode = ?, " +
            "expirationTime = ?, " +
            "serverConfirmed = 1 " +
            "where prepayId = ?"
        _sQLiteDatabase.execSQL(_sqlString, arrayOf<Any?>(respErrCode, expirationTime, prepayId))
        _sQLiteDatabase.close()
        globalExpirationTime = getCurrentExpirationTime()
    }
    /**
     * Same as confirmWxPayOrderCancel but stores msgFail; any expiry set earlier by
     * setWxPayOrderSuccess is dropped.
     */
    fun confirmWxPayOrderFail() {
        Log.d(logTag, "confirmWxPayOrderFail")
        respErrCode = msgFail
        expirationTime = ""
        serverConfirmed = true
        val _sQLiteDatabase = dbHelper.writableDatabase
        var _sqlString = "update wxPayOrders set " +
            "respErrCode = ?, " +
            "expirationTime = ?, " +
            "serverConfirmed = 1 " +
            "where prepayId = ?"
        _sQLiteDatabase.execSQL(_sqlString, arrayOf<Any?>(respErrCode, expirationTime, prepayId))
        _sQLiteDatabase.close()
        globalExpirationTime = getCurrentExpirationTime()
    }
    /**
     * Keeps an expiry already set locally by setWxPayOrderSuccess; otherwise it computes one from
     * the current maximum in the same way.
     */
    fun confirmWxPayOrderSuccess() {
        Log.d(logTag, "confirmWxPayOrderSuccess")
        respErrCode = msgSuccess
        serverConfirmed = true
        //serverConfirmed局部变量已经为1(true)了
        if (expirationTime == "") {//如果prepayId之前没在手机端设置过结束时间
            var _instantTotalExpiration = getCurrentExpirationTime()
            if (description == descriptionPayByMonth) {
                _instantTotalExpiration = _instantTotalExpiration.plus(Duration.ofDays(daysOfMonth))
                expirationTime = _instantTotalExpiration.toString()
            } else if (description == descriptionPayByQuarter) {
                _instantTotalExpiration = _instantTotalExpiration
                    .plus(Duration.ofDays(daysOfQuarter))
                expirationTime = _instantTotalExpiration.toString()
            } else if (description == descriptionPayByYear) {
                _instantTotalExpiration = _instantTotalExpiration
                    .plus(Duration.ofDays(daysOfYear))
                expirationTime = _instantTotalExpiration.toString()
            }
        }
        setCheckCode()
        var _sqlString: String = ""
        // The CASE keeps a non-empty expirationTime already in the row and fills it only when null
        // or empty, so a repeated confirmation does not extend access twice.
        _sqlString = "update wxPayOrders set " +
            "respErrCode = ?," +
            "serverConfirmed = 1," +
            "expirationTime = " +
            "(case when (expirationTime is null or expirationTime = '') " +
            "then ? else expirationTime end)," +
            "checkCode = ?" +
            "where prepayId = ?"
        val _sQLiteDatabase = dbHelper.writableDatabase
        _sQLiteDatabase.execSQL(_sqlString, arrayOf<Any?>(respErrCode, expirationTime, checkCode, prepayId))
        _sQLiteDatabase.close()
        globalExpirationTime = getCurrentExpirationTime()
    }
    /**
     * Returns the later of the trial end and the latest expiry among successful orders. The trial
     * base is installTime only when its stored check code equals the first 16 characters of
     * encryptSha256 applied to the first 16 characters of encryptSha256(installTime). A missing
     * row or mismatched code uses a fixed instant instead.
     */
    fun getCurrentExpirationTime(): Instant {
        Log.d(logTag, "getCurrentExpirationTime")
        var _instantMaxExpiration: Instant
        var _sQLiteDatabase = dbHelper.readableDatabase
        var _sqlString = "select installTime,checkCode from installTime"
        var _cursor = _sQLiteDatabase.rawQuery(_sqlString, null)
        if (_cursor.moveToFirst()) {
            var _installTimeCheckCode = _cursor.getString(_cursor.getColumnIndexOrThrow("checkCode"))
            var _installTimeHex = _cursor.getString(_cursor.getColumnIndexOrThrow("installTime"))
            if (_installTimeCheckCode == encryptSha256(encryptSha256(_installTimeHex).take(16)).take(16)) {
                var _installTime = Instant.parse(_installTimeHex)
                _instantMaxExpiration = _installTime
            } else {
                _instantMaxExpiration = Instant.parse("2024-01-01T00:00:00.000000000Z")
            }
        } else {
            _instantMaxExpiration = Instant.parse("2024-01-01T00:00:00.000000000Z")
        }
        // Trial days are added to whichever base was chosen, the fallback included.
        _instantMaxExpiration = _instantMaxExpiration.plus(Duration.ofDays(freeTrialDays))
        // Only successful orders with a stored expiry count, since confirmed cancels and failures
        // have theirs cleared. Example: rows expiring at A and at a later B, both after the trial
        // end, yield B.
        _sqlString = "select description,prepayId,expirationTime,respErrCode,serverConfirmed,checkCode from wxPayOrders " +
            "where expirationTime <> '' and respErrCode = ?"
        _cursor = _sQLiteDatabase.rawQuery(_sqlString, arrayOf(msgSuccess))
        if (_cursor.moveToFirst()) {
            do {
                var _description = _cursor.getString(_cursor.getColumnIndexOrThrow("description"))
                var _prepayId = _cursor.getString(_cursor.getColumnIndexOrThrow("prepayId"))
                var _currentOrderExpiration = _cursor.getString(_cursor.getColumnIndexOrThrow("expirationTime"))
                var _currentOrderRespErrCode = _cursor.getString(_cursor.getColumnIndexOrThrow("respErrCode"))
                var _currentOrderServerConfirmed = _cursor.getInt(_cursor.getColumnIndexOrThrow("serverConfirmed"))
                var _currentOrderCheckCode = _cursor.getString(_cursor.getColumnIndexOrThrow("checkCode"))
                // Instant.parse throws DateTimeParseException if a stored expiry is not ISO-8601
                // text.
                var _currentInstantMaxExpiration = Instant.parse(_currentOrderExpiration)
                if (_currentInstantMaxExpiration > _instantMaxExpiration) {
                    _instantMaxExpiration = _currentInstantMaxExpiration
                }
            } while (_cursor.moveToNext())
        }
        _sQLiteDatabase.close()
        return _instantMaxExpiration
    }
    /**
     * Removes the first address from the list, mutating it, and passes the rest along, so a
     * network failure or non-2xx reply moves to the next server. Example: with three addresses, at
     * most three requests are made, and it stops silently once the list is empty.
     */
    fun confirmedWxPayOrderFromServerList(serverIps: ArrayList<String>) {
        Log.d(logTag, "confirmedWxPayOrderFromServerList")
        if (serverIps.size > 0) {
            confirmedWxPayOrderFromServer(serverIps.removeFirst() + ":" + serverPort, serverIps)
        }
    }
    private fun confirmedWxPayOrderFromServer(
        _severip: String,
        _serverIpArray: ArrayList<String>
    ) {
        Log.d(logTag, "confirmedWxPayOrderFromServer")
        // prepayId is read when the URL is built, so it must already be set.
        val _request = Request.Builder()
            .url("http://$_severip/$urlWxPayResultConfirm?prepayId=$prepayId")
            .build()
        val _client = OkHttpClient()
        // enqueue runs these callbacks on an OkHttp background thread, so the confirm methods and
        // their database writes run off the caller's thread.
        _client.newCall(_request).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                Log.d(logTag, "confirmedWxPayOrderFromServer.onFailure")
                confirmedWxPayOrderFromServerList(_serverIpArray)
            }
            override fun onResponse(call: Call, response: Response) {
                Log.d(logTag, "confirmedWxPayOrderFromServer.onResponse")
                if (response.isSuccessful) {
                    // A successful reply matching none of the three messages changes nothing and
                    // does not try another server.
                    var confirmedMessage = response.body?.string()
                    if (confirmedMessage != null) {
                        Log.d(logTag, "confirmedWxPayOrderFromServer.confirmedMessage:$confirmedMessage")
                        try {
                            if (confirmedMessage == msgSuccess) {
                                confirmWxPayOrderSuccess()
                            } else if (confirmedMessage == msgFail) {
                                confirmWxPayOrderFail()
                            } else if (confirmedMessage == msgCancel) {
                                confirmWxPayOrderCancel()
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                } else {
                    Log.d(logTag, "confirmedWxPayOrderFromServer.onResponse.isNotSuccessful")
                    confirmedWxPayOrderFromServerList(_serverIpArray)
                }
                response.body?.close()
            }
        })
    }
    /**
     * Hashes description, prepayId, expirationTime, respErrCode and serverConfirmed (as "true" or
     * "false"), concatenated in that order, and keeps the first 16 characters of encryptSha256's
     * result.
     */
    fun setCheckCode() {
        checkCode = encryptSha256("$description$prepayId$expirationTime$respErrCode$serverConfirmed").take(16)
    }
}
