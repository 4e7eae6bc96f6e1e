/*
 * Shows and edits the reader's display settings: theme color, body text size, keyword text and
 * background colors, and the import deduplication switch. It also links out to license renewal,
 * feedback, the privacy policy and a filing page. Every value lives in package-level globals.
 * onCreate copies them into the radio buttons and checkbox, while the size buttons change
 * globalTextSizeMain directly. Color and checkbox choices stay only in the widgets until
 * dataPersistence, run from onPause and onDestroy, reads them back and saves them to
 * SharedPreferences. viewInitialization, run from onCreate and every onResume, reapplies sizes and
 * colors from the globals.
 */
package com.dalrolor.reader

import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.dalrolor.reader.databinding.ActivitySettingBinding
import com.dalrolor.reader.wxapi.WXPayEntryActivity
import java.time.ZoneId
import java.time.format.DateTimeFormatter

class Setting : AppCompatActivity() {
    var logTag = "Setting"

    lateinit var binding: ActivitySettingBinding

    val dbHelper = DalroLorDatabaseHelper(this, "dalroLorDatabase.db", 1)

    companion object {
        // Launch helper that needs only a Context and passes no extras, because the screen reads
        // all of its state from the globals.
        fun actionStart(context: Context) {
            val intent = Intent(context, Setting::class.java)
            context.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Called before any global is read below, so the immersive check and the checked states
        // see whatever settingInitialization has left in them.
        settingInitialization(this)

        // 设置沉浸式导航栏
        if(globalThemeBackgroundColor != userColorWhite){
            // These flags let content draw behind the status and navigation bars, and they are
            // skipped for a white theme. viewInitialization still sets the status bar color in
            // every case.
            window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
            window.statusBarColor = Color.parseColor(globalThemeBackgroundColor)
        }

        setContentView(R.layout.activity_setting)

        // binding must be assigned before viewInitialization and the listeners run, since reading
        // an unset lateinit property throws.
        binding = ActivitySettingBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Styles the widgets first. The theme chain that follows has no white option, so a white
        // theme leaves every theme button unchecked, and dataPersistence then keeps white because
        // none of its branches fire.
        viewInitialization()

        // 将之前用户保存的设置体现在界面上
        if(globalThemeBackgroundColor == userColorGreen){binding.SettingColorOptionGreen.isChecked=true }
        else if(globalThemeBackgroundColor == userColorRed){binding.SettingColorOptionRed.isChecked=true }
        else if(globalThemeBackgroundColor == userColorBlue){binding.SettingColorOptionBlue.isChecked=true }
        else if(globalThemeBackgroundColor == userColorPurple){binding.SettingColorOptionPurple.isChecked=true }
        else if(globalThemeBackgroundColor == userColorYellow){binding.SettingColorOptionYellow.isChecked=true }

        // The label shows the current body size and, via viewInitialization, is also drawn at that
        // size as a live preview.
        binding.SettingTextSizeCurrentDisplay.text = "正文字号：$globalTextSizeMain"

        // If the global matches none of these values, no button is checked, and dataPersistence
        // leaves the global as it was.
        if(globalKeywordTextColor == userColorBlack){binding.SettingKeywordColorOptionBlack.isChecked=true }
        else if(globalKeywordTextColor == userColorGreenDark){binding.SettingKeywordColorOptionGreenDark.isChecked=true }
        else if(globalKeywordTextColor == userColorRedDark){binding.SettingKeywordColorOptionRedDark.isChecked=true }
        else if(globalKeywordTextColor == userColorBlueDark){binding.SettingKeywordColorOptionBlueDark.isChecked=true }
        else if(globalKeywordTextColor == userColorPurpleDark){binding.SettingKeywordColorOptionPurpleDark.isChecked=true }
        else if(globalKeywordTextColor == userColorYellowDark){binding.SettingKeywordColorOptionYellowDark.isChecked=true }

        if(globalKeywordBackgroundColor == userColorWhite){binding.SettingKeywordBackgroundOptionWhite.isChecked=true }
        else if(globalKeywordBackgroundColor == userColorGreen){binding.SettingKeywordBackgroundOptionGreen.isChecked=true }
        else if(globalKeywordBackgroundColor == userColorRed){binding.SettingKeywordBackgroundOptionRed.isChecked=true }
        else if(globalKeywordBackgroundColor == userColorBlue){binding.SettingKeywordBackgroundOptionBlue.isChecked=true }
        else if(globalKeywordBackgroundColor == userColorPurple){binding.SettingKeywordBackgroundOptionPurple.isChecked=true }
        else if(globalKeywordBackgroundColor == userColorYellow){binding.SettingKeywordBackgroundOptionYellow.isChecked=true }

        // The checkbox simply mirrors importDeduplicate and is read back in dataPersistence.
        if(importDeduplicate){ binding.SettingImportDeduplicate.isChecked = true }
        else{ binding.SettingImportDeduplicate.isChecked = false}

        // 返回按钮的实现
        binding.SettingBack.setOnClickListener {
            finish()
        }

        // 字号重置、增大、缩小按钮的实现
        binding.SettingTextSizeReset.setOnClickListener {
            // Reset restores defaultTextSizeMain and resizes the preview label at once; saving
            // happens later, on pause.
            globalTextSizeMain = defaultTextSizeMain
            binding.SettingTextSizeCurrentDisplay.text = "正文字号：$globalTextSizeMain"
            binding.SettingTextSizeCurrentDisplay.textSize = globalTextSizeMain
        }
        binding.SettingTextSizeEnlarge.setOnClickListener {
            // Only the value before the step is checked, in steps of 2: 28 becomes 30 and the next
            // tap shows the toast, while 29 would step to 31.
            if(globalTextSizeMain < 30) {
                globalTextSizeMain += 2
                binding.SettingTextSizeCurrentDisplay.text = "正文字号：$globalTextSizeMain"
                binding.SettingTextSizeCurrentDisplay.textSize = globalTextSizeMain
            }else{
                Toast.makeText(this,"不能再大了",Toast.LENGTH_SHORT).show()
            }
        }
        binding.SettingTextSizeShrink.setOnClickListener {
            // The lower bound works the same way: 14 becomes 12, and at 12 or below the toast is
            // shown instead.
            if(globalTextSizeMain > 12) {
                globalTextSizeMain-=2
                binding.SettingTextSizeCurrentDisplay.text = "正文字号：$globalTextSizeMain"
                binding.SettingTextSizeCurrentDisplay.textSize = globalTextSizeMain
            }else{
                Toast.makeText(this,"不能再小了",Toast.LENGTH_SHORT).show()
            }
        }

        // 点击续费时跳转到支付页面
        binding.SettingLicenseRenewal.setOnClickListener{
            // Opens the payment screen by class with no extras; nothing here reacts to its result,
            // but onResume restyles the page on return.
            val intent = Intent(this, WXPayEntryActivity::class.java)
            startActivity(intent)
        }

        // feedback按钮的实现
        binding.SettingFeedbackAdd.setOnClickListener{
            // Feedback and privacy screens are started through their own actionStart helpers, like
            // this class's.
            UserFeedback.actionStart(this)
        }

        // 隐私政策按钮的实现
        binding.SettingPrivacyPolicy.setOnClickListener{
            PrivacyPolicy.actionStart(this)
        }

        // ICP备案
        binding.SettingICPText.setOnClickListener{
            // An implicit view intent, so the system chooses which app opens the address.
            val intent = Intent(Intent.ACTION_VIEW)
            intent.data = Uri.parse("http://beian.miit.gov.cn")
            startActivity(intent)
        }

    }


    // 生命周期
    override fun onStart() {
        super.onStart()
        Log.d(logTag, "onStart")
    }

    override fun onResume() {
        super.onResume()
        Log.d(logTag, "onResume")
        // Restyles on every return to the screen, so sizes and colors match the globals after
        // another activity has been on top.
        viewInitialization()
    }

    override fun onPause() {
        super.onPause()
        Log.d(logTag, "onPause")
        // Saving on pause keeps changes even if the process is later killed without onDestroy.
        dataPersistence()
    }

    override fun onStop() {
        super.onStop()
        Log.d(logTag, "onStop")
    }

    override fun onDestroy() {
        super.onDestroy()
        Log.d(logTag, "onDestroy")
        // Runs the same save again; the widgets are unchanged since onPause, so the same values
        // are written.
        dataPersistence()
    }

    override fun onRestart() {
        super.onRestart()
        Log.d(logTag, "onRestart")
    }


    // 放需要在每次显示设置界面时都要刷新的内容，主要是各个view的样式
    private fun viewInitialization(){
        // settingInitialization runs here as well, before the globals below are read on each call.
        settingInitialization(this)
        // 设置沉浸式导航栏
        window.statusBarColor = Color.parseColor(globalThemeBackgroundColor)
        // 设置页面各组件的大小和样式
        binding.SettingColorTitle.textSize = globalTextSizeTitle
        // Titles, buttons and footer texts use fixed global sizes; only the body size,
        // globalTextSizeMain, can be changed on this screen.
        binding.SettingTextSizeTitle.textSize = globalTextSizeTitle
        binding.SettingTextSizeCurrentDisplay.textSize = globalTextSizeMain
        binding.SettingTextSizeReset.textSize = globalTextSizeButton
        binding.SettingTextSizeEnlarge.textSize = globalTextSizeButton
        binding.SettingTextSizeShrink.textSize = globalTextSizeButton
        binding.SettingKeywordFormatTitle.textSize = globalTextSizeTitle
        binding.SettingKeywordFormatColorText.textSize = globalTextSizeMain
        binding.SettingKeywordFormatBackgroundText.textSize = globalTextSizeMain
        binding.SettingImportTitle.textSize = globalTextSizeTitle
        binding.SettingImportDeduplicate.textSize = globalTextSizeMain
        binding.SettingImportDeduplicateText.textSize = globalTextSizeMain
        binding.SettingLicenseTitle.textSize = globalTextSizeTitle
        binding.SettingLicenseDisplay.textSize = globalTextSizeMain
        binding.SettingLicenseRenewal.textSize = globalTextSizeButton
        binding.SettingFeedbackTitle.textSize = globalTextSizeTitle
        binding.SettingFeedbackAdd.textSize = globalTextSizeButton
        binding.SettingAnnotationText.textSize = globalTextSizeAnnotation
        binding.SettingPrivacyPolicy.textSize = globalTextSizeAnnotation
        binding.SettingICPText.textSize = globalTextSizeAnnotation
        binding.SettingCompanyText.textSize = globalTextSizeAnnotation
        // The top bar and status bar both follow the theme color, so a new theme takes effect here
        // on the next resume.
        binding.SettingTopContainer.setBackgroundColor(Color.parseColor(globalThemeBackgroundColor))
        val timeFormat = DateTimeFormatter.ofPattern("yyyy-MM-dd")
        // The expiration time is placed in the UTC zone and only year-month-day is shown; the time
        // of day is dropped.
        val utcDateTime = globalExpirationTime.atZone(ZoneId.of("UTC"))
        binding.SettingLicenseDisplay.text = "至${utcDateTime.format(timeFormat)}"
        // 设置checkbox选中和未选中时的颜色
        val colorStateList = ColorStateList(
            arrayOf(
                intArrayOf(-android.R.attr.state_checked),
                intArrayOf(android.R.attr.state_checked)
            ),
            intArrayOf(
                binding.SettingImportDeduplicateText.currentTextColor,
                Color.parseColor(globalThemeBackgroundColor)
            )
        )
        // ColorStateList uses the first state set that matches: unchecked boxes take the label's
        // current text color and checked ones the theme color, so the tick follows the theme each
        // time this method runs.
        binding.SettingImportDeduplicate.buttonTintList = colorStateList
        // vivo渠道隐藏内购入口
        if(appStore == "vivo"){
            // GONE also removes the section's space from the layout; for any other appStore value
            // the section keeps its layout visibility.
            binding.SettingLicenseContainer.visibility = View.GONE
        }
    }

    // 将用户改动的数据持久化存储
    fun dataPersistence(){
        // Text size is not read from a widget, because the size buttons already changed
        // globalTextSizeMain directly.
        Log.d(logTag,"dataPersistence")

        // The first checked option wins; if none is checked, the global keeps its current value.
        if(binding.SettingColorOptionGreen.isChecked){ globalThemeBackgroundColor = userColorGreen }
        else if(binding.SettingColorOptionRed.isChecked){ globalThemeBackgroundColor = userColorRed }
        else if(binding.SettingColorOptionBlue.isChecked){ globalThemeBackgroundColor = userColorBlue }
        else if(binding.SettingColorOptionPurple.isChecked){ globalThemeBackgroundColor = userColorPurple }
        else if(binding.SettingColorOptionYellow.isChecked){ globalThemeBackgroundColor = userColorYellow }

        if(binding.SettingKeywordColorOptionBlack.isChecked){ globalKeywordTextColor = userColorBlack }
        else if(binding.SettingKeywordColorOptionGreenDark.isChecked){ globalKeywordTextColor = userColorGreenDark }
        else if(binding.SettingKeywordColorOptionRedDark.isChecked){ globalKeywordTextColor = userColorRedDark }
        else if(binding.SettingKeywordColorOptionBlueDark.isChecked){ globalKeywordTextColor = userColorBlueDark }
        else if(binding.SettingKeywordColorOptionPurpleDark.isChecked){ globalKeywordTextColor = userColorPurpleDark }
        else if(binding.SettingKeywordColorOptionYellowDark.isChecked){ globalKeywordTextColor = userColorYellowDark }

        if(binding.SettingKeywordBackgroundOptionWhite.isChecked){ globalKeywordBackgroundColor = userColorWhite }
        else if(binding.SettingKeywordBackgroundOptionGreen.isChecked){ globalKeywordBackgroundColor = userColorGreen }
        else if(binding.SettingKeywordBackgroundOptionRed.isChecked){ globalKeywordBackgroundColor = userColorRed }
        else if(binding.SettingKeywordBackgroundOptionBlue.isChecked){ globalKeywordBackgroundColor = userColorBlue }
        else if(binding.SettingKeywordBackgroundOptionPurple.isChecked){ globalKeywordBackgroundColor = userColorPurple }
        else if(binding.SettingKeywordBackgroundOptionYellow.isChecked){ globalKeywordBackgroundColor = userColorYellow }

        // The boolean follows the checkbox directly, so it is always written either way.
        if(binding.SettingImportDeduplicate.isChecked){ importDeduplicate = true }
        else{ importDeduplicate = false }

        // 持久化到sharedPreferences
        val editor = getSharedPreferences("dalroLorUserSetting", Context.MODE_PRIVATE).edit()
        editor.putString("globalThemeBackgroundColor", globalThemeBackgroundColor)
        editor.putFloat("globalTextSizeMain", globalTextSizeMain)
        editor.putString("globalKeywordTextColor",globalKeywordTextColor)
        editor.putString("globalKeywordBackgroundColor",globalKeywordBackgroundColor)
        editor.putBoolean("importDeduplicate",importDeduplicate)
        // apply updates the in-memory preferences at once and writes to disk in the background;
        // only these five values are stored here, under keys named after their globals.
        editor.apply()

    }

}
