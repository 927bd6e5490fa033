package com.beltebex.nine.view.lottery

import android.app.ProgressDialog
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AlertDialog
import app.ViewIds
import app.ads.RewardedAdManager
import com.beltebex.nine.base.BaseActivity
import com.beltebex.nine.base.dialog.setupToolbar
import com.beltebex.nine.entity.bookshelf.SurpriseEntity
import com.beltebex.nine.entity.lottery.EntityResReward
import com.beltebex.nine.entity.lottery.EntityReward
import com.beltebex.nine.utils.ToastUtils
import com.beltebex.nine.view.book.BookInfoActivity
import com.beltebex.nine.widget.turntable.TurntableView
import com.modyolo.nine.R

/**
 * The lucky wheel, opened from the bookshelf's small gift. The prizes come from public/reward/; each spin uses one
 * of the spins TurntableView keeps and ends with the prize shown. With none left it offers a rewarded video that
 * earns one: the prizes are drawn again and the wheel starts. The button below opens a random book (elite/random/).
 */
class ActivityLottery : BaseActivity(), LotteryView, TurntableView.TurntableListener,
    RewardedAdManager.AdListener, View.OnClickListener {

    /**
     * Starts a spin as a tap on the wheel's start button does.
     */
    object LotteryCallback {
        @JvmStatic
        fun startLottery(activity: ActivityLottery) {
            activity.findViewById<View>(ViewIds.iv_start).performClick()
        }
    }

    private var presenter: LotteryPresenter? = null
    private lateinit var turntable: TurntableView
    private lateinit var progressDialog: ProgressDialog

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_lottery)
        setupToolbar(findViewById(R.id.custom_toolbar), getString(R.string.lottery_title), true)
        progressDialog = ProgressDialog(this)
        progressDialog.setMessage(getString(R.string.progress_dialog_message_waiting))
        turntable = findViewById(R.id.turntable)
        turntable.setTurntableListener(this)
        findViewById<View>(R.id.random_book).setOnClickListener(this)
        LotteryPresenterImpl(this)
        presenter?.requestPublicReward()
    }

    override fun setPresenter(presenter: LotteryPresenter) {
        this.presenter = presenter
    }

    override fun showError(message: String) {
        ToastUtils.getInstance().showShortMessage(message)
    }

    override fun setLoading(loading: Boolean) {
        if (loading) progressDialog.show() else progressDialog.dismiss()
    }

    override fun onPublicReward(entityResReward: EntityResReward?) {
        turntable.setAward(entityResReward?.list)
    }

    /**
     * A spin earned by a video: the prizes as drawn now, one more spin, and the wheel starts.
     */
    override fun onDrawReward(entityResReward: EntityResReward?) {
        turntable.setAward(entityResReward?.list)
        turntable.addLotteryTimes()
        turntable.post(LotteryStartRunnable(this))
    }

    override fun onSurprise(surpriseEntity: SurpriseEntity?) {
        startActivity(Intent(this, BookInfoActivity::class.java).putExtra("book_id", surpriseEntity?.book_id))
    }

    override fun lotteryResult(reward: EntityReward?) {
        AlertDialog.Builder(this)
            .setMessage(getString(R.string.lottery_prize, reward?.title?.replace("\\n", " ")))
            .setPositiveButton(android.R.string.ok, null)
            .show()
    }

    override fun pleaseGetOpportunity() {
        AlertDialog.Builder(this)
            .setMessage(R.string.lottery_no_times)
            .setPositiveButton(R.string.lottery_watch) { _, _ -> RewardedAdManager.getInstance().showAd(this, 7) }
            .setNegativeButton(android.R.string.cancel, null)
            .show()
    }

    override fun onRewarded() {
        runOnUiThread { presenter?.requestDrawReward() }
    }

    override fun onAdUnavailable() {
        runOnUiThread { ToastUtils.getInstance().showShortToast(R.string.lottery_no_video) }
    }

    override fun onAdClosed() {
    }

    override fun onClick(v: View) {
        presenter?.requestRandomSurprise()
    }

    override fun onSupportNavigateUp(): Boolean {
        finish()
        return true
    }

    override fun onDestroy() {
        presenter?.destroy()
        super.onDestroy()
    }
}
