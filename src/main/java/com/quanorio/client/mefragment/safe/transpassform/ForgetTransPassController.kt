/*
 * Links a SafeTransPassView to ForgetTransPassPresenter for changing the safe password. The
 * controller gathers the old, new and repeated passwords from the view and passes them on. It
 * relays the model's callbacks back to the view. start must follow attachView and the model's
 * creation.
 */
package com.quanorio.client.mefragment.safe.transpassform

import android.content.Context
import com.quanorio.client.base.presenter.BasePresenter

class ForgetTransPassController : BasePresenter<SafeTransPassView, ForgetTransPassPresenter>() {

    private var view: SafeTransPassView? = null
    override fun attachView(t: SafeTransPassView) {
        super.attachView(t)
        view = getView()
    }

    override fun detachView(vararg t: SafeTransPassView) {
        super.detachView(*t)
    }

    override fun start(context: Context) {
        model!!.attachSubscription(compositeSubscription!!)
        model!!.attach(context, this)
    }


    /**
     * Inside apply, the three-argument submitPass call resolves to the presenter's method, not to
     * this one. All checks happen there.
     */
    fun submitPass() {
        model!!.apply {
            val oldPass = view!!.getOldPassText()
            val newPass = view!!.getNewPassText()
            val renewPass = view!!.getReNewPassText()
            submitPass(oldPass, newPass,renewPass)
        }
    }
    override fun notifyA(o: Any) {
       view?.onNext(o)
    }

    override fun notifyB(o: Any) {
        view?.onStart(o)
    }
}
