/*
 * Holds the app's process-wide settings and runtime state as top-level variables, with functions
 * that fill them from three SharedPreferences files and from the local pay-order table. The
 * variable initializers are only defaults until one of the initialization functions overwrites
 * them. commonSettingInitialization should run before runtimeParamInitialization and
 * expirationTimeInitialization, because those two read currentDateTrialMinutes and
 * serverIpsString. settingInitialization derives theme shades and text sizes from the stored theme
 * colour and main text size. Small helpers for reading intent extras and hashing strings are also
 * kept here.
 */
package com.dalrolor.reader

import android.app.Activity
import android.content.Context
import android.database.Cursor
import android.os.Build
import android.util.Log
import java.io.Serializable
import java.security.MessageDigest
import java.time.Duration
import java.time.Instant
import java.time.LocalDate
import kotlin.math.ceil

// 全局变量初始化/重置
fun expirationTimeInitialization(dbHelper: DalroLorDatabaseHelper) {
    Log.d("Global","expirationTimeInitialization")

    // The overall expiration time is set before any unconfirmed order is retried.
    val wxPayOrder = WxPayOrder(dbHelper)
    globalExpirationTime = wxPayOrder.getCurrentExpirationTime()

    // Only orders with serverConfirmed = 0 are loaded; with no such rows moveToFirst is false, the
    // list stays empty and no server call is made.
    val sql = "select * from wxPayOrders where serverConfirmed = 0"
    val db = dbHelper.readableDatabase
    val cursor: Cursor = db.rawQuery(sql, null)
    val wxPayOrders: MutableList<WxPayOrder> = mutableListOf()
    if (cursor.moveToFirst()) {
        do {
            val wxPayOrder = WxPayOrder(dbHelper)
            // getColumnIndexOrThrow throws IllegalArgumentException if the table lacks a column,
            // so these names must match the wxPayOrders schema.
            wxPayOrder.localPayRequestId = cursor.getInt(cursor.getColumnIndexOrThrow("localPayRequestId"))
            wxPayOrder.description = cursor.getString(cursor.getColumnIndexOrThrow("description"))
            wxPayOrder.outTradeNo = cursor.getString(cursor.getColumnIndexOrThrow("outTradeNo"))
            wxPayOrder.timeExpire = cursor.getString(cursor.getColumnIndexOrThrow("timeExpire"))
            wxPayOrder.orderAttach = cursor.getString(cursor.getColumnIndexOrThrow("orderAttach"))
            wxPayOrder.goodsTag = cursor.getString(cursor.getColumnIndexOrThrow("goodsTag"))
            wxPayOrder.amountTotal = cursor.getInt(cursor.getColumnIndexOrThrow("amountTotal"))
            wxPayOrder.prepayId = cursor.getString(cursor.getColumnIndexOrThrow("prepayId"))
            wxPayOrder.packageValue = cursor.getString(cursor.getColumnIndexOrThrow("packageValue"))
            wxPayOrder.nonceStr = cursor.getString(cursor.getColumnIndexOrThrow("nonceStr"))
            wxPayOrder.timeExpire = cursor.getString(cursor.getColumnIndexOrThrow("timeExpire"))
            wxPayOrder.respErrCode = cursor.getString(cursor.getColumnIndexOrThrow("respErrCode"))
            wxPayOrder.expirationTime = cursor.getString(cursor.getColumnIndexOrThrow("expirationTime"))
            wxPayOrder.serverConfirmed = cursor.getInt(cursor.getColumnIndexOrThrow("serverConfirmed")) == 1
            wxPayOrders.add(wxPayOrder)
        } while (cursor.moveToNext())
    }
    // All rows are copied into memory before the database is closed, so the confirmation loop
    // below works on plain objects and not on the cursor.
    db.close()

    for(wxPayOrder in wxPayOrders){
        // The split does not trim, so "a,b" gives ["a","b"], while "a, b" gives ["a"," b"]; an
        // empty string gives one empty entry.
        val listValue = serverIpsString.split(",") // 分割字符串为列表
        val ipList: ArrayList<String> = listValue.toCollection(ArrayList()) // 转换为 ArrayList
        wxPayOrder.confirmedWxPayOrderFromServerList(ipList)
    }
}
// 预存储动态UI 参数
var globalThemeBackgroundColor = "#66cc99"
var globalThemeBackgroundColorLight = "#66cc99"
var globalThemeBackgroundColorDark = "#66cc99"
var globalThemeBackgroundColorExtremelyDark = "#66cc99"
var globalThemeBackgroundColorVisible = "#66cc99"

var globalTextSizePageTitle: Float = 20.0F
var globalTextSizeTitle: Float = 18.0F
var defaultTextSizeMain: Float = 16.0F
var globalTextSizeMain: Float = 16.0F
var globalTextSizeAnnotation: Float = 14.0F
var globalTextSizeButton: Float = 14.0F

var defaultKeywordTextColor = "#cc0033"
var globalKeywordTextColor = "#cc0033"
var defaultKeywordBackgroundColor = "#ffffff"
var globalKeywordBackgroundColor = "#ffffff"

var globalContentsTextColor = "#000000"

fun settingInitialization(context: Context){
    Log.d("Global","SettingInitialization")
    
    val sharedPreferences = context.getSharedPreferences("dalroLorUserSetting", Context.MODE_PRIVATE)

    var defaultThemeColor = defaultThemeBackgroundColor
    // The stored value is returned when present; otherwise the default passed in is returned. That
    // default is non-null, so the !! only fails if null was saved under this key.
    globalThemeBackgroundColor = sharedPreferences.getString("globalThemeBackgroundColor", defaultThemeColor)!!
    globalThemeBackgroundColorVisible = globalThemeBackgroundColor

    // The three shade variables are set only when the theme equals one of the five user colours;
    // any other stored value makes all three fall back to defaultThemeColor, not to the stored
    // colour.
    globalThemeBackgroundColorLight = if(globalThemeBackgroundColor == userColorRed){
        userColorRedLight
    } else if(globalThemeBackgroundColor == userColorBlue){
        userColorBlueLight
    } else if(globalThemeBackgroundColor == userColorGreen){
        userColorGreenLight
    } else if(globalThemeBackgroundColor == userColorYellow){
        userColorYellowLight
    } else if(globalThemeBackgroundColor == userColorPurple){
        userColorPurpleLight
    } else {
        defaultThemeColor
    }

    globalThemeBackgroundColorDark = if(globalThemeBackgroundColor == userColorRed){
        userColorRedDark
    } else if(globalThemeBackgroundColor == userColorBlue){
        userColorBlueDark
    } else if(globalThemeBackgroundColor == userColorGreen){
        userColorGreenDark
    } else if(globalThemeBackgroundColor == userColorYellow){
        userColorYellowDark
    } else if(globalThemeBackgroundColor == userColorPurple){
        userColorPurpleDark
    } else {
        defaultThemeColor
    }

    globalThemeBackgroundColorExtremelyDark = if(globalThemeBackgroundColor == userColorRed){
        userColorRedExtremelyDark
    } else if(globalThemeBackgroundColor == userColorBlue){
        userColorBlueExtremelyDark
    } else if(globalThemeBackgroundColor == userColorGreen){
        userColorGreenExtremelyDark
    } else if(globalThemeBackgroundColor == userColorYellow){
        userColorYellowExtremelyDark
    } else if(globalThemeBackgroundColor == userColorPurple){
        userColorPurpleExtremelyDark
    } else {
        defaultThemeColor
    }

    globalTextSizeMain = sharedPreferences.getFloat("globalTextSizeMain", defaultTextSizeMain)
    // The other sizes are offsets from the main size, e.g. main 16 gives ceil(1.6) = 2, so page
    // title 18, title 16, button 14, annotation 12; main 21 gives an increment of 3.
    val increment = ceil(globalTextSizeMain/10)
    globalTextSizePageTitle = globalTextSizeMain + increment
    globalTextSizeTitle = globalTextSizeMain
    globalTextSizeAnnotation = globalTextSizeMain - increment * 2
    globalTextSizeButton = globalTextSizeMain - increment

    globalKeywordTextColor = sharedPreferences.getString("globalKeywordTextColor", defaultKeywordTextColor)!!
    // In night mode the keyword colour follows the theme when it is one of the five user colours;
    // for any other theme, the value already held is kept.
    nightModeKeywordTextColor = when (globalThemeBackgroundColor) {
        userColorRed -> userColorRed
        userColorBlue -> userColorBlue
        userColorGreen -> userColorGreen
        userColorYellow -> userColorYellow
        userColorPurple -> userColorPurple
        else -> nightModeKeywordTextColor
    }

    globalKeywordBackgroundColor = sharedPreferences.getString("globalKeywordBackgroundColor", defaultKeywordBackgroundColor)!!

    // The current in-memory values serve as defaults here and below, so a missing key keeps the
    // value set at declaration.
    readingBackgroundMode = sharedPreferences.getString("readingBackgroundMode", readingBackgroundMode)!!

    importDeduplicate = sharedPreferences.getBoolean("importDeduplicate", importDeduplicate)

    privacyPolicyAccepted = sharedPreferences.getBoolean("privacyPolicyAccepted", privacyPolicyAccepted)

}

fun commonSettingInitialization(context: Context){
    Log.d("Global","CommonSettingInitialization")

    val sharedPreferences = context.getSharedPreferences("dalroLorCommonSetting", Context.MODE_PRIVATE)

    // The value can hold several servers separated by commas, as expirationTimeInitialization
    // splits it.
    serverIpsString = sharedPreferences.getString("serverIpsString", serverIpsString)!!

    serverPort = sharedPreferences.getLong("serverPort", serverPort)

    customerServiceEmail = sharedPreferences.getString("customerServiceEmail", customerServiceEmail)!!

    freeTrialDays = sharedPreferences.getLong("freeTrialDays", freeTrialDays)
    currentDateTrialMinutes = sharedPreferences.getLong("currentDateTrialMinutes", currentDateTrialMinutes)
    payDelayTrialMinutes = sharedPreferences.getLong("payDelayTrialMinutes", payDelayTrialMinutes)

    payByMonthAmount = sharedPreferences.getInt("payByMonthAmount", payByMonthAmount)
    payByQuarterAmount = sharedPreferences.getInt("payByQuarterAmount", payByQuarterAmount)
    payByYearAmount = sharedPreferences.getInt("payByYearAmount", payByYearAmount)

}

fun runtimeParamInitialization(context: Context){
    Log.d("Global","runtimeParamInitialization")

    val sharedPreferences = context.getSharedPreferences("dalroLorRuntimeParam", Context.MODE_PRIVATE)

    firstLaunch = sharedPreferences.getBoolean("firstLaunch", firstLaunch)

    installId = sharedPreferences.getString("installId", installId)!!
    // The default here is "" rather than the variable, so on a first run the date comparison below
    // always differs and the trial window is written.
    lastRunDate = sharedPreferences.getString("lastRunDate", "")!!
    lastRunDateTrialExpirationTime = sharedPreferences.getString("lastRunDateTrialExpirationTime", lastRunDateTrialExpirationTime)!!
    val currentDateString = LocalDate.now().toString()
    val currentTime = Instant.now()
    // For example, with currentDateTrialMinutes = 10 the daily trial ends ten minutes after the
    // first launch of the day.
    val currentDateTrialExpirationTime = currentTime.plus(Duration.ofMinutes(currentDateTrialMinutes))
    // The comparison runs on ISO dates (yyyy-MM-dd) in the device's default time zone. The trial
    // expiration is reset only at the first run on a new calendar day, so later runs that day keep
    // the stored value.
    if(lastRunDate != currentDateString){
        lastRunDate = currentDateString
        lastRunDateTrialExpirationTime = currentDateTrialExpirationTime.toString()
        val editor = context.getSharedPreferences("dalroLorRuntimeParam", Context.MODE_PRIVATE).edit()
        editor.putString("lastRunDate", lastRunDate)
        editor.putString("lastRunDateTrialExpirationTime", lastRunDateTrialExpirationTime)
        // apply writes asynchronously; the global variables already hold the new values.
        editor.apply()
    }

}

// 用于根据name指定，读取intent中的SerializableExtra
fun <T : Serializable> getSerializableExtraOverride(
    activity: Activity,
    name: String,
    clazz: Class<T>
): T {
    // From API 33 the typed getter is used, and !! throws if the extra is absent or does not match
    // clazz.
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        activity.intent.getSerializableExtra(name, clazz)!!
    } else {
        // Older versions use the untyped getter and cast to T; because T is erased, a type
        // mismatch is not caught here but only where the caller uses the value.
        activity.intent.getSerializableExtra(name) as T
    }
}

fun encryptSha256(input: String): String {
    val digest = MessageDigest.getInstance("SHA-256")
    val hash = digest.digest(input.toByteArray(Charsets.UTF_8))
    // Each byte becomes two lowercase hex digits, with negative bytes taken as unsigned (-1 gives
    // "ff"), so the result is always 64 characters.
    return hash.joinToString("") { "%02x".format(it) }
}

val appStore = "all_except_vivo"

var privacyPolicyAccepted = false
var importDeduplicate = false

var firstLaunch = true
/**
 * This value is kept until a stored installId is loaded by runtimeParamInitialization.
 */
var installId = "NotInitialed"
var lastRunDate = LocalDate.now().toString()
/**
 * This is only a placeholder until runtimeParamInitialization loads the stored value, and it is
 * serialized with Instant.toString in ISO-8601 UTC form.
 */
var lastRunDateTrialExpirationTime = Instant.now().toString()

/**
 * Like the other values in this group, this default is replaced by commonSettingInitialization
 * when the common-settings file has the key.
 */
var serverIpsString = "203.0.113.10"
var serverPort = 10091L
var customerServiceEmail = "service@mail.example"
var freeTrialDays = 20L
var currentDateTrialMinutes = 10L
var payDelayTrialMinutes = 1L
var payByMonthAmount = 100
var payByQuarterAmount = 300
var payByYearAmount = 1000

var urlNotifyFirstLaunch = "firstLaunch"
var urlGetCommonSettings = "getCommonSettings"
var urlAppRequestWxPay = "wxpay/prepay"
var urlWxPayResultConfirm = "wxpay/resultConfirmV2"
var urlUserFeedback = "userFeedback"
var urlUserFeedback2 = "userFeedback2"
var urlUserFeedbackReply = "userFeedbackReply"
val wxAppId = "WX_APP_ID_PLACEHOLDER"

/**
 * This starts as the moment of class loading and is replaced in expirationTimeInitialization.
 */
var globalExpirationTime: Instant = Instant.now()

val defaultThemeBackgroundColor = "#66cc99"

val dayMode = "dayMode"
val dayModeTextColor = "#2b2b2b"
val nightMode = "nightMode"
/**
 * Holds dayMode or nightMode; settingInitialization loads the stored choice.
 */
var readingBackgroundMode = "dayMode"
/**
 * This value is reassigned by settingInitialization when the theme is one of the five user
 * colours.
 */
var nightModeKeywordTextColor = "#ffffff"
val nightModeTextColor = "#d4d4d4"
/**
 * These request codes are distinct, so activity results for importing, file access, storage
 * permission and pay choice can be told apart.
 */
val requestCodeImportBooks = 1
val requestCodeManageAllFiles = 2
val requestCodeReadExternalStorage = 3
val requestCodePayChoice = 4

val currentDatabaseVersion = 1
val userColorSilver = "#c0c0c0"
val userColorBlack = "#000000"
val userColorWhite = "#ffffff"
/**
 * Each of the five user colours has Light, Dark and ExtremelyDark variants that
 * settingInitialization picks by exact string match against the stored theme.
 */
val userColorRed = "#ffc0cb"
val userColorRedLight = "#1affc0cb"
val userColorRedMediumLight = "#FFD1DC"
val userColorRedExtremelyLight = "#FFD1DC"
val userColorRedDark = "#cc0033"
val userColorRedExtremelyDark = "#4D2630"
val userColorGrey = "#dcdcdc"
val userColorBlue = "#99ccff"
val userColorBlueLight = "#1a99ccff"
val userColorBlueMediumLight = "#CCE5FF"
val userColorBlueExtremelyLight = "#E6F2FF"
val userColorBlueDark = "#333399"
val userColorBlueExtremelyDark = "#263340"
val userColorGreen = "#66cc99"
val userColorGreenLight = "#1a66cc99"
val userColorGreenMediumLight = "#D1F0E0"
val userColorGreenExtremelyLight = "#E6F7F0"
val userColorGreenDark = "#006633"
val userColorGreenExtremelyDark = "#1F3D33"
val userColorYellow = "#f0e68c"
val userColorYellowLight = "#1af0e68c"
val userColorYellowMediumLight = "#FAF5E0"
val userColorYellowExtremelyLight = "#FDF9E6"
val userColorYellowDark = "#ff9900"
val userColorYellowExtremelyDark = "#3D3B28"
val userColorPurple = "#ccccff"
val userColorPurpleLight = "#1accccff"
val userColorPurpleMediumLight = "#E6E6FF"
val userColorPurpleExtremelyLight = "#F0F0FF"
val userColorPurpleDark = "#663399"
val userColorPurpleExtremelyDark = "#2A2A40"

/**
 * Each description has a day count and an amount with the same period in its name (month, quarter,
 * year).
 */
val descriptionPayByMonth = "文本速阅软件月度使用费"
val descriptionPayByQuarter = "文本速阅软件季度使用费"
val descriptionPayByYear = "文本速阅软件年度使用费"
val daysOfMonth = 31L
val daysOfQuarter = 92L
val daysOfYear = 366L

/**
 * These result strings are shared so that producers and consumers compare the same text.
 */
val msgSuccess = "Success"
val msgFail = "Fail"
val msgCancel = "Cancel"
