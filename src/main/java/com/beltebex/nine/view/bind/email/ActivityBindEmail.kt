/*
 * Collects an e-mail and a password and passes them to the presenter's checkEmail, blocking the
 * screen with a progress dialog while a request is in progress. Errors are shown as a short toast.
 * On success the e-mail is saved in SharedPrefs, a done toast is shown and the screen closes.
 */
package com.beltebex.nine.view.bind.email

import android.app.ProgressDialog
import android.os.Bundle
import android.view.View
import android.widget.EditText
import com.beltebex.nine.base.BaseActivity
import com.beltebex.nine.base.dialog.setClickListeners
import com.beltebex.nine.base.dialog.setupToolbar
import com.beltebex.nine.utils.SharedPrefs
import com.beltebex.nine.utils.ToastUtils
import com.modyolo.nine.R

/**
 * Binds an e-mail and a password to the logged-in account (opened by the login screen on the
 * "041" answer), so that it can also log in with them.
 */
class ActivityBindEmail : BaseActivity(), BindEmailView, View.OnClickListener {

    /**
     * Null until setPresenter runs; taps do nothing until then.
     */
    private var presenter: BindEmailPresenter? = null
    private lateinit var progressDialog: ProgressDialog

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_bind_email)
        // The new presenter isn't kept here; the field is filled only through setPresenter.
        BindEmailPresenterImpl(this)
        setupToolbar(findViewById(R.id.custom_toolbar), getString(R.string.bind_email_title), true)
        progressDialog = ProgressDialog(this)
        progressDialog.setMessage(getString(R.string.progress_dialog_message_waiting))
        // Not cancelable, so the user can't dismiss it; only setLoading(false) closes it.
        progressDialog.setCancelable(false)
        setClickListeners(findViewById(R.id.bind))
    }

    /**
     * Any click this activity receives is treated as a bind request, and the texts are passed
     * untrimmed.
     */
    override fun onClick(v: View) {
        presenter?.checkEmail(
            findViewById<EditText>(R.id.email).text.toString(),
            findViewById<EditText>(R.id.password).text.toString()
        )
    }

    override fun onSupportNavigateUp(): Boolean {
        finish()
        return true
    }

    override fun setPresenter(presenter: BindEmailPresenter) {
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

    override fun showEmail(email: String) {
        // Saved under "email" before the screen finishes.
        SharedPrefs.getInstance().putString2("email", email)
        ToastUtils.getInstance().showShortToast(R.string.bind_email_done)
        finish()
    }

    override fun onDestroy() {
        presenter?.destroy()
        super.onDestroy()
    }
}
