/*
 * Collects the four registration fields and hands them to the presenter, which answers through the
 * RegisterView callbacks. setLoading shows or hides a modal progress dialog, showError toasts the
 * message, and onRegisterSuccess stores the returned login data and closes the screen. The
 * presenter is created in onCreate, arrives through setPresenter and is released in onDestroy.
 */
package com.beltebex.nine.view.register

import android.app.ProgressDialog
import android.os.Bundle
import android.view.View
import android.widget.EditText
import com.beltebex.nine.base.BaseActivity
import com.beltebex.nine.base.dialog.setClickListeners
import com.beltebex.nine.base.dialog.setupToolbar
import com.beltebex.nine.entity.common.LoginResponseEntity
import com.beltebex.nine.utils.ToastUtils
import com.beltebex.nine.view.login.ActivityLogin
import com.modyolo.nine.R

/**
 * Registers a new account (e-mail, user name, password twice) and logs it in, as a login does.
 */
class ActivityRegister : BaseActivity(), RegisterView, View.OnClickListener {

    /**
     * Null until setPresenter runs; onClick and onDestroy use safe calls, so without a presenter
     * they do nothing.
     */
    private var presenter: RegisterPresenter? = null
    private lateinit var progressDialog: ProgressDialog

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_register)
        // The instance is not kept; presenter is only set when setPresenter is called.
        RegisterPresenterImpl(this)
        setupToolbar(findViewById(R.id.custom_toolbar), getString(R.string.register_title), true)
        progressDialog = ProgressDialog(this)
        progressDialog.setMessage(getString(R.string.progress_dialog_message_waiting))
        // Not cancelable, so the user cannot close it while a request runs; only setLoading(false)
        // hides it.
        progressDialog.setCancelable(false)
        setClickListeners(findViewById(R.id.register))
    }

    /**
     * Every click the listener receives sends the four texts exactly as typed; nothing is trimmed
     * or checked here.
     */
    override fun onClick(v: View) {
        presenter?.register(
            findViewById<EditText>(R.id.email).text.toString(),
            findViewById<EditText>(R.id.user_name).text.toString(),
            findViewById<EditText>(R.id.password).text.toString(),
            findViewById<EditText>(R.id.retry_password).text.toString()
        )
    }

    override fun onSupportNavigateUp(): Boolean {
        finish()
        return true
    }

    override fun setPresenter(presenter: RegisterPresenter) {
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

    override fun onRegisterSuccess(data: LoginResponseEntity) {
        // The answer is saved by the routine the login screen uses, so the new account ends up
        // signed in.
        ActivityLogin.saveLogin(data)
        finish()
    }

    override fun onDestroy() {
        presenter?.destroy()
        super.onDestroy()
    }
}
