/*
 * Puts a gate screen in front of SafeLocker that runs in one of three modes: first-time setup,
 * entry without a password, or entry with a password. The mode comes from flags stored in the
 * "dalroLorUserSetting" preferences. onCreate builds the binding and calls viewInitialization,
 * which loads the three stored values into fields and sets the title and widget visibility to
 * match. The Enter listener checks input against those fields, updates them, then calls
 * dataPersistence to write them back before starting SafeLocker and finishing. Passwords are
 * compared and stored as hex strings produced by md5.
 */
package com.dalrolor.reader

import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.dalrolor.reader.databinding.ActivityAuthenticationBinding
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException

class Authentication : AppCompatActivity() {

    private lateinit var binding: ActivityAuthenticationBinding
    /**
     * True once the user chose to enter without a password; only consulted when
     * firstTimeUsingSafeLockerAuthentication is false.
     */
    private var safeLockerNoPasswordVisit = false
    private val logTag = "Authentication"
    /**
     * Becomes false after the first successful Enter; viewInitialization overwrites it from
     * preferences, falling back to true when the key is absent.
     */
    private var firstTimeUsingSafeLockerAuthentication = true
    /**
     * Held in safeLockerPassword instead of a hash whenever no password is set, both as the
     * preferences default and when the user switches to password-free entry.
     */
    private val defaultSafeLockerPassword = "SafelockerPasswordIsNotSet!"
    private var safeLockerPassword = defaultSafeLockerPassword

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        settingInitialization(this)
        // Layout flags are applied only for non-white theme backgrounds, letting content draw
        // under the status and navigation bars.
        if (globalThemeBackgroundColor != userColorWhite) {
            window.decorView.systemUiVisibility = (View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN)
            window.statusBarColor = Color.parseColor(globalThemeBackgroundColor)
        }
        setContentView(R.layout.activity_authentication)
        // The binding's root replaces the layout set just above; viewInitialization must come
        // after this because it reads binding and loads the stored state the Enter handler relies
        // on.
        binding = ActivityAuthenticationBinding.inflate(layoutInflater)
        setContentView(binding.root)
        viewInitialization()

        // Switches from the password-free layout to the set-password form: the input and repeat
        // fields are shown, and the new-password field is hidden.
        binding.AuthenticationUsePassword.setOnClickListener {
            binding.AuthenticationShowText.text = "设置访问保密柜的密码"
            binding.AuthenticationInputPassword.visibility = View.VISIBLE
            binding.AuthenticationNewPassword.visibility = View.GONE
            binding.AuthenticationRepeatPassword.visibility = View.VISIBLE
            binding.AuthenticationNoPassword.visibility = View.VISIBLE
            binding.AuthenticationNoPassword.isChecked = false
            binding.AuthenticationUsePassword.visibility = View.GONE
            binding.AuthenticationChangePassword.visibility = View.GONE
        }

        // Shows all three fields, so the current password can be verified in the Enter handler's
        // last branch before a new one is accepted.
        binding.AuthenticationChangePassword.setOnClickListener {
            binding.AuthenticationShowText.text = "修改访问保密柜的密码"
            binding.AuthenticationInputPassword.visibility = View.VISIBLE
            binding.AuthenticationNewPassword.visibility = View.VISIBLE
            binding.AuthenticationRepeatPassword.visibility = View.VISIBLE
            binding.AuthenticationNoPassword.visibility = View.VISIBLE
            binding.AuthenticationNoPassword.isChecked = false
            binding.AuthenticationUsePassword.visibility = View.GONE
            binding.AuthenticationChangePassword.visibility = View.GONE
        }

        binding.AuthenticationBack.setOnClickListener {
            finish()
        }

        // Branches on the modes in the same order viewInitialization uses to pick the layout. Any
        // validation failure shows a toast and returns early, so nothing is saved and the screen
        // stays open.
        binding.AuthenticationEnter.setOnClickListener {
            if (firstTimeUsingSafeLockerAuthentication) {
                // Example on first run: with the checkbox ticked, the flags become false and true,
                // no hash is stored, and the password fields are ignored entirely.
                if (binding.AuthenticationNoPassword.isChecked) {
                    firstTimeUsingSafeLockerAuthentication = false
                    safeLockerNoPasswordVisit = true
                } else {
                    // Empty input is refused, and the repeat must match exactly, so "abc" against
                    // "abc " fails.
                    if (binding.AuthenticationInputPassword.text.toString() == "") {
                        Toast.makeText(this, "请设置密码", Toast.LENGTH_SHORT).show()
                        return@setOnClickListener
                    } else if (binding.AuthenticationInputPassword.text.toString() != binding.AuthenticationRepeatPassword.text.toString()) {
                        Toast.makeText(this, "两次输入的密码不一致", Toast.LENGTH_SHORT).show()
                        return@setOnClickListener
                    } else {
                        firstTimeUsingSafeLockerAuthentication = false
                        // Only the hash is kept in the field and later in preferences; the typed
                        // text is not stored.
                        safeLockerPassword = md5(binding.AuthenticationInputPassword.text.toString())
                        safeLockerNoPasswordVisit = false
                    }
                }
            } else if (safeLockerNoPasswordVisit) {
                // Even with the checkbox ticked, control falls through to saving and opening
                // SafeLocker, with all three fields unchanged.
                if (binding.AuthenticationNoPassword.isChecked) {  //保持默认设置
                } else {
                    if (binding.AuthenticationInputPassword.text.toString() == "") {
                        Toast.makeText(this, "请设置密码", Toast.LENGTH_SHORT).show()
                        // Resets to the set-password form, as the UsePassword button does, so the
                        // repeat field is visible for the next attempt.
                        binding.AuthenticationShowText.text = "设置访问保密柜的密码"
                        binding.AuthenticationInputPassword.visibility = View.VISIBLE
                        binding.AuthenticationNewPassword.visibility = View.GONE
                        binding.AuthenticationRepeatPassword.visibility = View.VISIBLE
                        binding.AuthenticationNoPassword.visibility = View.VISIBLE
                        binding.AuthenticationNoPassword.isChecked = false
                        binding.AuthenticationUsePassword.visibility = View.GONE
                        binding.AuthenticationChangePassword.visibility = View.GONE
                        return@setOnClickListener
                    } else if (binding.AuthenticationInputPassword.text.toString() != binding.AuthenticationRepeatPassword.text.toString()) {
                        Toast.makeText(this, "两次输入的密码不一致", Toast.LENGTH_SHORT).show()
                        return@setOnClickListener
                    } else {
                        firstTimeUsingSafeLockerAuthentication = false
                        safeLockerPassword = md5(binding.AuthenticationInputPassword.text.toString())
                        safeLockerNoPasswordVisit = false
                    }
                }
            } else {
                // Password mode checks the current password first; the checkbox and new-password
                // field are only read after it matches.
                if (safeLockerPassword != md5(binding.AuthenticationInputPassword.text.toString())) {
                    Toast.makeText(this, "密码错误", Toast.LENGTH_SHORT).show()
                    return@setOnClickListener
                } else {
                    if (binding.AuthenticationNoPassword.isChecked) {
                        // Ticking the checkbox here switches to password-free entry and drops the
                        // stored hash by restoring the default marker.
                        safeLockerPassword = defaultSafeLockerPassword
                        safeLockerNoPasswordVisit = true
                    } else {
                        // A non-empty matching new password replaces the hash. An empty new
                        // password keeps the current hash, so a correct password alone just opens
                        // SafeLocker.
                        if ((binding.AuthenticationNewPassword.text.toString() != "")
                            && (binding.AuthenticationNewPassword.text.toString() ==
                                    binding.AuthenticationRepeatPassword.text.toString()))
                            safeLockerPassword = md5(binding.AuthenticationNewPassword.text.toString())
                        else if ((binding.AuthenticationNewPassword.text.toString() != "") &&
                            (binding.AuthenticationNewPassword.text.toString() !=
                                    binding.AuthenticationRepeatPassword.text.toString())) {
                            Toast.makeText(this, "两次输入的新密码不一致", Toast.LENGTH_SHORT).show()
                            return@setOnClickListener
                        }
                    }
                }
            }
            // Reached only after a successful path through one of the branches. State is saved
            // before SafeLocker starts, so the next launch of this screen sees the new mode.
            Log.d(logTag, "safeLockerPassword updated")
            dataPersistence()
            SafeLocker.actionStart(this)
            finish()
        }
    }

    /**
     * Called from onCreate once the binding is set. It loads the three stored values, tints the
     * checkbox and picks one of three layouts from those values.
     */
    private fun viewInitialization() {
        settingInitialization(this)
        window.statusBarColor = Color.parseColor(globalThemeBackgroundColor)
        binding.AuthenticationShowText.setTextSize(globalTextSizeTitle)
        binding.AuthenticationInputPassword.setTextSize(globalTextSizeMain)
        binding.AuthenticationNewPassword.setTextSize(globalTextSizeMain)
        binding.AuthenticationRepeatPassword.setTextSize(globalTextSizeMain)
        binding.AuthenticationNoPassword.setTextSize(globalTextSizeMain)
        binding.AuthenticationUsePassword.setTextSize(globalTextSizeMain)
        binding.AuthenticationChangePassword.setTextSize(globalTextSizeMain)
        binding.AuthenticationEnter.setTextSize(globalTextSizeButton)
        binding.AuthenticationTopContainer.setBackgroundColor(
            Color.parseColor(globalThemeBackgroundColor))

        //获取上次保存的设置
        val sharedPreferences = getSharedPreferences("dalroLorUserSetting",
            Context.MODE_PRIVATE)
        // Missing keys yield first-time mode: first-time true, the default password marker, and
        // password-free false.
        firstTimeUsingSafeLockerAuthentication =
            sharedPreferences.getBoolean("firstTimeUsingSafeLockerAuthentication",
            true)
        safeLockerPassword = sharedPreferences.getString("safeLockerPassword",
            defaultSafeLockerPassword)!!
        safeLockerNoPasswordVisit = sharedPreferences.getBoolean("safeLockerNoPasswordVisit", false)

        //NoPassword CheckBox Initialization
        val states = arrayOf(intArrayOf(-android.R.attr.state_checked),
            intArrayOf(android.R.attr.state_checked)
        )
        val colors = intArrayOf(
            binding.AuthenticationNoPassword.currentTextColor,
            Color.parseColor(globalThemeBackgroundColor)
        )

        // 将颜色状态列表设置为按钮的着色
        val colorStateList = ColorStateList(states, colors)
        binding.AuthenticationNoPassword.buttonTintList = colorStateList

        //设置保密柜标题、控件可见性
        if (firstTimeUsingSafeLockerAuthentication) {
            binding.AuthenticationShowText.text = "设置访问保密柜的密码"
            binding.AuthenticationInputPassword.visibility = View.VISIBLE
            binding.AuthenticationNewPassword.visibility = View.GONE
            binding.AuthenticationRepeatPassword.visibility = View.VISIBLE
            binding.AuthenticationNoPassword.visibility = View.VISIBLE
            binding.AuthenticationNoPassword.isChecked = false
            binding.AuthenticationUsePassword.visibility = View.GONE
            binding.AuthenticationChangePassword.visibility = View.GONE
        } else if (safeLockerNoPasswordVisit) {
            // Password-free mode hides every field and leaves the checkbox checked, so Enter
            // passes straight through; only the UsePassword button is offered.
            binding.AuthenticationShowText.text = "免密进入"
            binding.AuthenticationInputPassword.visibility = View.GONE
            binding.AuthenticationNewPassword.visibility = View.GONE
            binding.AuthenticationRepeatPassword.visibility = View.GONE
            binding.AuthenticationNoPassword.visibility = View.GONE
            binding.AuthenticationNoPassword.isChecked = true
            binding.AuthenticationUsePassword.visibility = View.VISIBLE
            binding.AuthenticationChangePassword.visibility = View.GONE
        } else {
            // Password mode shows only the input field, the checkbox and the ChangePassword
            // button; ChangePassword reveals the new and repeat fields.
            binding.AuthenticationShowText.text = "输入密码访问保密柜"
            binding.AuthenticationInputPassword.visibility = View.VISIBLE
            binding.AuthenticationNewPassword.visibility = View.GONE
            binding.AuthenticationRepeatPassword.visibility = View.GONE
            binding.AuthenticationNoPassword.visibility = View.VISIBLE
            binding.AuthenticationNoPassword.isChecked = false
            binding.AuthenticationUsePassword.visibility = View.GONE
            binding.AuthenticationChangePassword.visibility = View.VISIBLE
        }
    }

    /**
     * Hashes the UTF-8 bytes and joins each byte as two lowercase hex digits, giving 32 characters
     * for the 16-byte digest. A byte of -1 formats as "ff" because negative bytes are printed
     * unsigned.
     */
    fun md5(text: String): String {
        return try {
            val md = MessageDigest.getInstance("MD5")
            val bytes = md.digest(text.toByteArray())
            var hexString = ""
            for (b in bytes) {
                hexString += String.format("%02x", b)
            }
            hexString
        } catch (e: NoSuchAlgorithmException) {
            e.printStackTrace()
            text
        }
    }

    /**
     * Writes the three fields under the same keys viewInitialization reads. apply() commits in
     * memory at once and writes to disk in the background.
     */
    fun dataPersistence() {
        Log.d(logTag, "dataPersistence")
        val sharedPreferences = getSharedPreferences("dalroLorUserSetting", Context.MODE_PRIVATE)
        val edit = sharedPreferences.edit()
        edit.putBoolean("firstTimeUsingSafeLockerAuthentication", firstTimeUsingSafeLockerAuthentication)
        edit.putString("safeLockerPassword", safeLockerPassword)
        edit.putBoolean("safeLockerNoPasswordVisit", safeLockerNoPasswordVisit)
        edit.apply()
    }

    companion object {
        /**
         * Opens this screen from any context with an explicit intent that carries no extras; all
         * state comes from preferences.
         */
        fun actionStart(context: Context) {
            val intent = Intent(context, Authentication::class.java)
            context.startActivity(intent)
        }
    }

}
