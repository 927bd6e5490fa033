/*
 * A lottery wheel view that spins to a weighted-random reward and keeps the count of remaining
 * spins in SharedPrefs. setAward must be called first, to fill in the titles and the cumulative
 * weights. Tapping start checks the stored count, picks a reward and its angle, and then animates
 * the wheel. When the animation ends, the wheel rotates back, one spin is used up, and the
 * listener receives the result.
 */
package com.beltebex.nine.widget.turntable

import android.animation.Animator
import android.animation.ObjectAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.beltebex.nine.entity.lottery.EntityReward
import com.beltebex.nine.utils.FeedbackHelper
import com.beltebex.nine.utils.prefs.SharedPrefs
import com.modyolo.nine.R
import app.ViewIds
import java.util.Random

/**
 * The remaining spin count is read from and written to SharedPrefs under this key, so the count
 * outlives any single view instance.
 */
private const val KEY_LOTTERY_TIMES = "lottery_times"

/**
 * 使用的时候, 需要先设置好中奖概率
 */
class TurntableView : ConstraintLayout {

    interface TurntableListener {
        fun pleaseGetOpportunity()
        fun lotteryResult(reward: EntityReward?)
    }

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    /**
     * The two shorter constructors delegate to this one, so initView runs exactly once whichever
     * constructor is used.
     */
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initView(context, attrs, defStyleAttr)
    }

    private var turntableListener: TurntableListener? = null
    /* 基础角度 */
    private val baseAngle = 360f
    /* 转动圈数 */
    private val rotationTimes = 5
    /* 旋转时间 */
    private val animationDuration = 6000L
    /* 是否在旋转 */
    private var isRotating = false

    private val mRewardList = ArrayList<EntityReward>()
    /**
     * Runs in parallel with mRewardList: entry i holds the sum of the rand weights of rewards 0
     * through i.
     */
    private val mRandomList = ArrayList<Int>()
    private var curReward: EntityReward? = null

    private fun consumeLotteryTimes() {
        val times = getLotteryTimes() - 1
        SharedPrefs.create(context).putInt(KEY_LOTTERY_TIMES, times)
        setLotteryTimes()
    }

    private fun getLotteryTimes(): Int {
        return SharedPrefs.create(context).getIntOrDefault(KEY_LOTTERY_TIMES, 0)
    }

    private fun initView(context: Context, attrs: AttributeSet?, defStyleAttr: Int) {
        LayoutInflater.from(context).inflate(R.layout.view_turntable, this)

        setLotteryTimes()
        findViewById<ImageView>(ViewIds.iv_start).setOnClickListener {
            if (isRotating.not()) {
                start()
            }
        }
    }

    /**
     * Example: cumulative weights of 10, 30 and 100 with a roll of 25. The first bound at or above
     * 25 is 30, at index 1. With three rewards the degree is 360 / 3 × 1 = 120, so the method
     * returns 240.
     */
    private fun pickAward(): Float {

        // The roll is 0..100 inclusive (0..total when the weights sum to less, so that a reward is
        // always picked), and the first running total at or above it picks the reward.
        val random = Random().nextInt(minOf(mRandomList.lastOrNull() ?: 100, 100) + 1)
        var degree = 0f
        // mRandomList holds cumulative weights, so the first bound reaching the roll wins
        for (num in mRandomList) {
            if (num >= random) {
                curReward = kotlin.run {
                    val index = mRandomList.indexOf(num)
                    mRewardList[index]
                }
                degree = kotlin.run {
                    360f / mRewardList.size * mRandomList.indexOf(num)
                }
                break
            }
        }

        // The slice offset is counted back from a full turn, giving an angle between 0 and 360.
        return baseAngle - degree
    }

    private fun setLotteryTimes() {
        findViewById<TextView>(ViewIds.tv_lottery_times).text = getLotteryTimes().toString()
    }

    private fun start() {
        // The spin runs only while the stored count is positive; otherwise the listener is asked
        // to supply a chance.
        if (getLotteryTimes() > 0) {
            start(pickAward())
        } else {
            turntableListener?.pleaseGetOpportunity()
        }
    }

    private fun start(angle: Float) {
        FeedbackHelper.onSpinStart(context)
        // Adds five full turns of 360 to the target angle, so a target of 240 animates from 0 to
        // 2040 degrees.
        val curAngle: Float = baseAngle * rotationTimes + angle
        val animator = ObjectAnimator.ofFloat(findViewById<ConstraintLayout>(ViewIds.cl_turntable), "rotation", 0f, curAngle)
            .setDuration(animationDuration)
        // isRotating is true from the animation's start until its end, and the click handler in
        // initView uses it to ignore taps during a spin.
        animator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator?) {
                isRotating = true
            }

            override fun onAnimationEnd(animation: Animator?) {
                // After a 500 ms delay, the wheel animates from the final angle back to 0.
                val rotationAnimator = ObjectAnimator.ofFloat(findViewById<ConstraintLayout>(ViewIds.cl_turntable), "rotation", curAngle, 0f)
                rotationAnimator.startDelay = 500
                rotationAnimator.start()
                isRotating = false
                // The spin is deducted only once the animation has finished, and the listener is
                // told after the displayed count has been refreshed.
                consumeLotteryTimes()
                turntableListener?.lotteryResult(curReward)
            }

            override fun onAnimationCancel(animation: Animator?) {}
            override fun onAnimationRepeat(animation: Animator?) {}
        })
        animator.start()
    }

    /**
     * Increments the stored count by one and refreshes the displayed number.
     */
    fun addLotteryTimes() {
        val times = getLotteryTimes() + 1
        SharedPrefs.create(context).putInt(KEY_LOTTERY_TIMES, times)
        setLotteryTimes()
    }

    /**
     * A null list is ignored and the previous rewards are kept. Only the first eight titles are
     * shown, and each literal backslash-n in a title becomes a line break.
     */
    fun setAward(rewardList: List<EntityReward>?) {
        if (rewardList == null) {
            return
        }

        mRewardList.clear()
        mRewardList.addAll(rewardList)

        mRewardList.forEachIndexed { index, reward ->
            when (index) {
                0 -> findViewById<TextView>(ViewIds.tv_reward_0).text = reward.title?.replace("\\n", "\n")
                1 -> findViewById<TextView>(ViewIds.tv_reward_1).text = reward.title?.replace("\\n", "\n")
                2 -> findViewById<TextView>(ViewIds.tv_reward_2).text = reward.title?.replace("\\n", "\n")
                3 -> findViewById<TextView>(ViewIds.tv_reward_3).text = reward.title?.replace("\\n", "\n")
                4 -> findViewById<TextView>(ViewIds.tv_reward_4).text = reward.title?.replace("\\n", "\n")
                5 -> findViewById<TextView>(ViewIds.tv_reward_5).text = reward.title?.replace("\\n", "\n")
                6 -> findViewById<TextView>(ViewIds.tv_reward_6).text = reward.title?.replace("\\n", "\n")
                7 -> findViewById<TextView>(ViewIds.tv_reward_7).text = reward.title?.replace("\\n", "\n")
                else -> {}
            }
        }

        // Builds running totals for pickAward. For example, weights of 10, 20 and 70 become 10, 30
        // and 100.
        mRandomList.clear()
        var preRand = 0
        mRewardList.forEach { entityReward ->
            preRand += entityReward.rand
            mRandomList.add(preRand)
        }
    }

    fun setTurntableListener(turntableListener: TurntableListener) {
        this.turntableListener = turntableListener
    }

}
