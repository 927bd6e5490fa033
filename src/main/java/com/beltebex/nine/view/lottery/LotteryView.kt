/*
 * Lottery screen results. The parameters are declared nullable, though LotteryPresenterImpl passes
 * the non-null values it receives from LotteryModelCallback.
 */
package com.beltebex.nine.view.lottery

import com.beltebex.nine.base.mvp.BaseView
import com.beltebex.nine.entity.bookshelf.SurpriseEntity
import com.beltebex.nine.entity.lottery.EntityResReward

interface LotteryView: BaseView<LotteryPresenter> {

    fun onSurprise(surpriseEntity: SurpriseEntity?)

    fun onPublicReward(entityResReward: EntityResReward?)

    fun onDrawReward(entityResReward: EntityResReward?)
}
