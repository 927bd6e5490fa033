/*
 * Relays lottery requests from LotteryView to LotteryModelImpl and sends the results back.
 * Surprise and draw requests turn loading on, and their success callbacks or onError turn it off.
 * The public reward request runs without the indicator in either direction. destroy clears the
 * view, so later callbacks fall through the null-safe calls.
 */
package com.beltebex.nine.view.lottery

import app.network2.ApiErrorModel
import com.beltebex.nine.entity.bookshelf.SurpriseEntity
import com.beltebex.nine.entity.lottery.EntityResReward

class LotteryPresenterImpl(
    private var view: LotteryView?
) : LotteryPresenter, LotteryModelCallback {

    private val model = LotteryModelImpl(this)

    /**
     * Registers itself with the view during construction.
     */
    init {
        view?.setPresenter(this)
    }

    override fun onDrawReward(entityResReward: EntityResReward) {
        view?.setLoading(false)
        view?.onDrawReward(entityResReward)
    }

    override fun onSurprise(surpriseEntity: SurpriseEntity) {
        view?.setLoading(false)
        view?.onSurprise(surpriseEntity)
    }

    override fun onError(apiErrorModel: ApiErrorModel) {
        view?.setLoading(false)
        view?.showError(apiErrorModel.message)
    }

    override fun onPublicReward(entityResReward: EntityResReward) {
        view?.onPublicReward(entityResReward)
    }

    override fun requestRandomSurprise() {
        view?.setLoading(true)
        model.requestRandomSurprise()
    }

    override fun requestPublicReward() {
        model.requestPublicReward()
    }

    override fun requestDrawReward() {
        view?.setLoading(true)
        model.requestDrawReward()
    }

    override fun destroy() {
        view = null
    }
}
