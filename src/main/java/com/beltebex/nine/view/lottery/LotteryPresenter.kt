/*
 * Lottery presenter contract with three requests that mirror LotteryModel; destroy comes from
 * Lifecycle.
 */
package com.beltebex.nine.view.lottery

import com.beltebex.nine.base.mvp.Lifecycle

interface LotteryPresenter : Lifecycle {
    fun requestRandomSurprise()

    fun requestPublicReward()

    fun requestDrawReward()
}
