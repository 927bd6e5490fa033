/*
 * LotteryModelImpl reports here on success with onSurprise, onPublicReward or onDrawReward, and
 * uses the inherited onError when a surprise or draw request fails.
 */
package com.beltebex.nine.view.lottery

import com.beltebex.nine.base.mvp.ErrorCallback
import com.beltebex.nine.entity.bookshelf.SurpriseEntity
import com.beltebex.nine.entity.lottery.EntityResReward

interface LotteryModelCallback: ErrorCallback {

    fun onDrawReward(entityResReward: EntityResReward)

    fun onSurprise(surpriseEntity: SurpriseEntity)

    fun onPublicReward(entityResReward: EntityResReward)
}
