/*
 * Shows the privacy policy text in a scrolling view, styled from theme and text-size values loaded
 * by settingInitialization, and records the user's choice in the shared privacyPolicyAccepted
 * flag. Agree sets the flag to true, stores it and closes only this screen. Disagree sets it to
 * false, stores it and closes the whole task with finishAffinity. The back button and onDestroy
 * read the same flag, so leaving without acceptance also closes every activity of the task, except
 * when the activity is being recreated for a configuration change.
 */
package com.dalrolor.reader

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.method.ScrollingMovementMethod
import android.util.Log
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.dalrolor.reader.databinding.ActivityPrivacyPolicyBinding

class PrivacyPolicy : AppCompatActivity() {

    /**
     * Assigned in onCreate before viewInitialization or any click listener uses it; reading it
     * earlier throws UninitializedPropertyAccessException.
     */
    lateinit var binding: ActivityPrivacyPolicyBinding
    var logTag  =  "PrivacyPolicy"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // 设置初始化
        settingInitialization(this)

        // Only a non-white theme gets these layout flags and the tinted status bar here;
        // Color.parseColor throws IllegalArgumentException if the stored color string cannot be
        // parsed.
        if (globalThemeBackgroundColor != userColorWhite) {
            // 设置顶部边框(状态栏区域)颜色
            window.decorView.systemUiVisibility =
                    (View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                            or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN)
            window.statusBarColor = Color.parseColor(globalThemeBackgroundColor)
        }

        setContentView(R.layout.activity_privacy_policy)

        // viewBinding 初始化
        binding = ActivityPrivacyPolicyBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // 设置正文超出范围滑动
        binding.PrivacyPolicyMainText.setHorizontallyScrolling(false)
        binding.PrivacyPolicyMainText.movementMethod = ScrollingMovementMethod()

        // 视图初始化
        viewInitialization()

        // With the policy accepted, back returns to the previous screen; otherwise finishAffinity
        // closes every activity in the task, so the app cannot be reached without accepting.
        binding.PrivacyPolicyBack.setOnClickListener {
            if (privacyPolicyAccepted) {
                finish()
            } else {
                finishAffinity()
            }
        }

        // The flag is stored before the task closes, so the next launch sees the withdrawn
        // consent; apply() queues the disk write and does not block.
        binding.PrivacyPolicyDisagree.setOnClickListener {
            privacyPolicyAccepted = false
            dataPersistence()
            finishAffinity()
        }

        // Only this activity finishes here, so the user returns to the screen that opened it with
        // the flag already true.
        binding.PrivacyPolicyAgree.setOnClickListener {
            privacyPolicyAccepted = true
            dataPersistence()
            finish()
        }
    }


    override fun onDestroy() {
        super.onDestroy()
        Log.d(logTag,"onDestroy")
        // 未同意隐私政策时关闭整个应用（屏幕旋转等重建时除外）
        if (!privacyPolicyAccepted && !isChangingConfigurations){
            finishAffinity()
        }
    }


    /**
     * Settings are read again so the sizes and colors below match the current stored values; the
     * binding must already be inflated before this runs.
     */
    private fun viewInitialization(){

        // 重新读取设置并设置状态栏颜色
        settingInitialization(this)
        // Unlike the check in onCreate, this sets the status bar color for every theme, white
        // included.
        window.statusBarColor = Color.parseColor(globalThemeBackgroundColor)

        // TextView文本大小
        binding.PrivacyPolicyMainText.textSize = globalTextSizeMain
        binding.PrivacyPolicyDisagree.textSize = globalTextSizeMain
        binding.PrivacyPolicyAgree.textSize = globalTextSizeMain

        // 标题背景色
        binding.PrivacyPolicyTopContainer.setBackgroundColor(Color.parseColor(globalThemeBackgroundColor))

        // 按钮文本颜色
        binding.PrivacyPolicyDisagree.setTextColor(Color.parseColor(globalThemeBackgroundColorDark))
        binding.PrivacyPolicyAgree.setTextColor(Color.parseColor(globalThemeBackgroundColorDark))


        // The policy text is built from string literals in code rather than loaded from resources,
        // and its length depends on the vertical scrolling set up in onCreate.
        binding.PrivacyPolicyMainText.text =
            "隐私政策\n" +
                    "文本速阅（以下简称“本应用”）是一款由示例软件工作室（以下简称“我们”）提供的产品。我们尊重并保护所有使用本应用的用户的个人隐私权。我们按照本隐私政策的规定使用和披露您的个人信息。我们将以高度的勤勉、审慎义务对待这些信息。除本隐私政策另有规定外，我们不会将这些信息对外披露或向第三方提供。我们会不时更新本隐私政策。您在同意本应用服务使用协议之时，即视为您已经同意本隐私协议全部内容，另外您随时可以在本应用的隐私政策中撤回授权。\n" +
                    "1、本应用使用的第三方SDK如下：\n" +
                    "微信Open SDK（SDK名称：微信OpenSDK Android，开发者：深圳市腾讯计算机系统有限公司，SDK隐私政策链接：https://support.weixin.qq.com/cgi-bin/mmsupportacctnodeweb-bin/pages/RYiYJkLOrQwu0nb8），用于调起微信支付。该第三方SDK收集用户发起支付时本应用生成的微信支付订单标识并向微信APP传输，并在用户进行支付操作后向本应用传输支付是否成功的状态信息。\n" +
                    "2、在您使用本应用时，会被要求授予应用一定的权限，您可以随时通过手机权限管理撤回授权。本应用收集的权限如下：\n" +
                    "（1）READ_EXTERNAL_STORAGE（获取存储卡权限、存储权限、相册权限）：获取存储卡权限是为了读入手机里的文本文件。\n" +
                    "（2）MANAGE_EXTERNAL_STORAGE（所有文件访问权限）：安卓11及以上系统中，访问存储卡中的文档需要所有文件访问权限，否则APP无法获取到文档，基本功能无法使用。\n" +
                    "（3）INTERNET（使用网络权限）：用于从后台服务器获取、更新本应用中的通用参数；用于用户向后台提交意见、问题等用户反馈信息。\n" +
                    "3、信息收集和使用\n" +
                    "除以上描述的本应用使用的第三方SDK会收集、使用您的部分信息外，本应用不会收集、存储、使用您的个人信息，包括并不限于：手机号码、设备ID、设备识别符、设备名称、设备类型和版本、IP地址、地理位置、姓名、身份证件类型、身份证件号码等。本应用按您的选择操作读入设备上的文本文件，并生成本应用格式的电子书，读入的文本文件及电子书均保存在您的设备上，不会向服务器或其他第三方传递。\n" +
                    "4、信息安全\n" +
                    "本应用不具备注册和登录功能，不会保存或获取您的个人账号及身份、密码等敏感信息。\n" +
                    "5、Cookie的使用\n" +
                    "如果点击本应用中的网页链接（如ICP备案信息），将使用您手机里安装的第三方浏览器打开网页，则第三方浏览器可能会记录Cookie信息，具体是否记录需要由第三方浏览器决定，您可从相应浏览器按照浏览器的使用说明删除Cookie信息。\n" +
                    "6、本隐私政策的更改\n" +
                    "我们保留随时修改本隐私政策的权力，因此请经常查看。\n" +
                    "7、隐私授权和权限授权的撤回\n" +
                    "（1）权限授权撤回：可以通过手机权限管理撤回授权，一般该选项在手机设置菜单中，每个厂商的菜单略有差异，具体可咨询手机客服。\n" +
                    "（2）隐私协议授权撤回：如果您对该隐私协议有任何疑问并需要撤回授权，可以在应用中打开隐私协议，点击不同意，则会撤回隐私协议授权并关闭应用，下次启动应用会提示重新授权。\n" +
                    "8、投诉、举报方式\n" +
                    "请您妥善保护自己的个人信息，我们不会获取和保存您的个人账号及身份等敏感信息。如果您发现自己的个人信息泄露，请您立即联络本应用客服support@mail.example，以便我们协助您采取相应措施。\n" +
                    "隐私政策更新日期：2025/2/21\n" +
                    "隐私政策生效日期：2025/2/21"


    }


    /**
     * Writes only privacyPolicyAccepted into the "dalroLorUserSetting" file; apply() updates memory
     * at once and writes to disk in the background.
     */
    fun dataPersistence() {
        Log.d(logTag,"dataPersistence")
        val userActionSharedPreferences = getSharedPreferences("dalroLorUserSetting", Context.MODE_PRIVATE)
        val editor = userActionSharedPreferences.edit()
        editor.putBoolean("privacyPolicyAccepted", privacyPolicyAccepted)
        editor.apply()
    }


    companion object{
        /**
         * Builds a plain explicit Intent with no extras, so the screen reads all of its state from
         * the shared settings.
         */
        fun actionStart(context: Context){
            val intent = Intent(context, PrivacyPolicy::class.java)
            context.startActivity(intent)
        }
    }


}
