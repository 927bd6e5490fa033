/*
 * Collects credentials, or a sign-in token from the SignIn helper, and hands them to the
 * presenter, which reports back through setLoading, showError, showLoginError and showLoginResult.
 * A login is stored through saveLogin, which also posts an EventBus event telling the bookshelf to
 * refresh. The "041" answer leads on to ActivityBindEmail. The progress dialog is the only loading
 * indicator, and cancelling it drops the request under way.
 */
package com.beltebex.nine.view.login

import android.app.ProgressDialog
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.EditText
import app.config.ConfigKeys
import com.beltebex.nine.base.BaseActivity
import com.beltebex.nine.base.dialog.setClickListeners
import com.beltebex.nine.base.dialog.setupToolbar
import com.beltebex.nine.entity.bookshelf.EventBusRefreshBookshelf
import com.beltebex.nine.entity.common.LoginResponseEntity
import com.beltebex.nine.utils.SharedPrefs
import com.beltebex.nine.utils.ToastUtils
import com.beltebex.nine.view.bind.email.ActivityBindEmail
import com.beltebex.nine.view.find.password.ForgetPasswordActivity
import com.beltebex.nine.view.register.ActivityRegister
import com.modyolo.nine.R
import org.greenrobot.eventbus.EventBus
import signin.SignIn

/**
 * Log in with e-mail and password, Google or Facebook; links to register and forgot-password.
 * Started with no extras; closes itself once a session is stored.
 */
class ActivityLogin : BaseActivity(), LoginView, View.OnClickListener {

    companion object {
        /**
         * Keeps the session the other screens read and has the bookshelf fetch the user's books.
         */
        @JvmStatic
        fun saveLogin(data: LoginResponseEntity) {
            // Each value is written under the key other screens read; key_token is also what
            // onResume checks to decide that a user is logged in.
            val prefs = SharedPrefs.getInstance()
            prefs.putString2("key_token", data.token)
            prefs.putString2("key_user_id", data.user_id)
            prefs.putString2("key_user_name", data.user_name)
            prefs.putString2("key_user_head_pic", data.head_pic)
            prefs.putString2("key_user_pic_time", data.pic_time)
            prefs.putString2("email", data.email)
            prefs.putInt2(ConfigKeys.KEY_USER_IS_VIP, data.is_vip)
            EventBus.getDefault().post(EventBusRefreshBookshelf(false))
        }
    }

    private var presenter: LoginPresenter? = null
    /**
     * It is made in onCreate after the presenter; setLoading and onDestroy both touch it, so it
     * has to exist before either runs.
     */
    private lateinit var progressDialog: ProgressDialog

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_login)
        LoginPresenterImpl(this)
        setupToolbar(findViewById(R.id.custom_toolbar), getString(R.string.login_title), true)
        progressDialog = ProgressDialog(this)
        progressDialog.setMessage(getString(R.string.progress_dialog_message_waiting))
        // Backing out of the dialog drops the login under way.
        progressDialog.setOnCancelListener { presenter?.cancelLogin() }
        setClickListeners(
            findViewById(R.id.login), findViewById(R.id.google_login), findViewById(R.id.facebook_login),
            findViewById(R.id.forget_password), findViewById(R.id.register)
        )
    }

    override fun onResume() {
        super.onResume()
        // Back from a registration that logged the user in.
        if (SharedPrefs.getInstance().getString2("key_token").isNotBlank()) {
            finish()
        }
    }

    override fun onClick(v: View) {
        when (v.id) {
            // No checking happens here; the fields are passed as typed, empty text included.
            R.id.login -> presenter?.login(
                findViewById<EditText>(R.id.email).text.toString(),
                findViewById<EditText>(R.id.password).text.toString()
            )
            R.id.google_login -> presenter?.loginWithGoogle(SignIn.googleIdToken())
            R.id.facebook_login -> presenter?.loginWithFacebook(SignIn.facebookAccessToken())
            R.id.forget_password -> startActivity(Intent(this, ForgetPasswordActivity::class.java))
            R.id.register -> startActivity(Intent(this, ActivityRegister::class.java))
        }
    }

    /**
     * The toolbar's up arrow simply closes the screen.
     */
    override fun onSupportNavigateUp(): Boolean {
        finish()
        return true
    }

    override fun setPresenter(presenter: LoginPresenter) {
        this.presenter = presenter
    }

    override fun setLoading(loading: Boolean) {
        if (loading) {
            progressDialog.show()
        } else {
            progressDialog.dismiss()
        }
    }

    override fun showError(message: String) {
        ToastUtils.getInstance().showShortMessage(message)
    }

    override fun showLoginError() {
        ToastUtils.getInstance().showShortToast(R.string.login_error)
    }

    override fun showBindAccount() {
        startActivity(Intent(this, ActivityBindEmail::class.java))
        finish()
    }

    override fun showLoginResult(loginResponseEntity: LoginResponseEntity) {
        // The session is stored before the error code is looked at, so in the "041" case the user
        // stays logged in while the bind screen opens and this one closes.
        setLoading(false)
        saveLogin(loginResponseEntity)
        if ("041" == loginResponseEntity.error_code) {
            showBindAccount()
        } else {
            finish()
        }
    }

    override fun onDestroy() {
        // Dismissing the dialog first keeps it from outliving the activity's window; then the
        // presenter is released.
        progressDialog.dismiss()
        presenter?.destroy()
        super.onDestroy()
    }
}
