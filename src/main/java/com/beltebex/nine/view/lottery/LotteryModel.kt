/*
 * Three lottery requests; LotteryModelImpl returns their results through LotteryModelCallback.
 */
package com.beltebex.nine.view.lottery

interface LotteryModel {
    fun requestRandomSurprise()

    fun requestPublicReward()

    fun requestDrawReward()
}
