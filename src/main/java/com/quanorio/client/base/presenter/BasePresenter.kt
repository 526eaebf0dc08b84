/*
 * Base presenter for an MVP setup. It holds its view only through a weak reference, builds its
 * model by reflection from the second type argument of the subclass declaration, and gives that
 * model a shared CompositeSubscription. The expected order is attachView, then start, then
 * detachView. start dereferences the model and the container with !!, so calling it before
 * attachView or after detachView throws. Through start the model receives this presenter as its
 * ObjectActions listener, and the long list of empty callbacks lets each subclass override only
 * the ones its model invokes.
 */
package com.quanorio.client.base.presenter

import android.content.Context
import com.quanorio.client.base.request.FlagInterface
import com.quanorio.client.mvp.base.ObjectSubscriber
import com.quanorio.client.ui.callback.ObjectActions
import rx.subscriptions.CompositeSubscription
import java.lang.ref.WeakReference
import java.lang.reflect.ParameterizedType

/**
 * BasePresenter is binding presenter and view .
 * BasePresenter重写 ObjectActions 来处理业务数据
 * BasePresenter is your bridge with  the model , so you use it to create or destroy model.
 * Subscriptions are kept in a CompositeSubscription and unsubscribed on detach.
 * @see ObjectActions
 * @see ObjectSubscriber
 * @see FlagInterface
 */

abstract class BasePresenter<T : ObjectSubscriber, E : FlagInterface> : ObjectActions {

    /**
     * use Reference avoid memory leak
     */
    private var viewRef: WeakReference<T>?= null
    /**
     * model created from the second type argument
     */
    @JvmField protected var model : E?= null
    /**
     * subscription container
     */
    @JvmField protected var compositeSubscription: CompositeSubscription? = null

    // Function forms of the two fields above
    protected fun getModel() = model
    protected fun getCompositeSubscription() = compositeSubscription

    /**
     * bind presenter and view , and create model to use interface
     */
    @SuppressWarnings("unchecked")
    fun bindView(view: T) {

        // Replaces any view reference held before; the old WeakReference is dropped without being
        // cleared.
        this.viewRef = WeakReference<T>(view)

        // genericSuperclass is the direct superclass together with its type arguments. The cast
        // below holds only when the concrete class extends BasePresenter directly with concrete
        // arguments; a deeper subclass would see a plain Class here.
        val type = javaClass
                .genericSuperclass
        // For a subclass declared as BasePresenter<V, M>, the arguments are [V, M], so index 1
        // yields the model class M.
        val modelClass = (type as ParameterizedType).actualTypeArguments[1] //获取M

        try {
            // M needs an accessible no-argument constructor. On either caught exception the trace
            // is only printed and model keeps its earlier value, which is null on a first bind, so
            // a later start fails on model!!.
            model = (modelClass as Class<E>).newInstance()
        } catch (e: InstantiationException) {
            e.printStackTrace()
        } catch (e: IllegalAccessException) {
            e.printStackTrace()
        }
    }

    /**
     * @param t view to attach
     */
    open fun attachView(t: T) {
        // A fresh container is made on each attach because detachView unsubscribes the old one,
        // and RxJava 1 immediately unsubscribes anything added to an already unsubscribed
        // CompositeSubscription. Calling bindView alone skips this, leaving start to fail on
        // compositeSubscription!!.
        compositeSubscription = CompositeSubscription()
        bindView(t)
    }

    /**
     * Hands the model its context, this presenter as its callbacks, and the subscription container.
     */
    open fun start(context: Context) {
        // Both calls must come after attachView. BaseRequester, for one, reads the container and
        // the context with !! when it sends a request.
        model!!.attachSubscription(compositeSubscription!!)
        model!!.attach(context, this)
    }

    /**
     * @param t views, not used
     */
    open fun detachView(vararg t: T) {

        // The view goes first, so getView throws from here on rather than returning a detached
        // view.
        releaseView()

        if (model != null) {
            // Dropping the model means the next attachView builds a new instance by reflection
            // instead of reusing this one.
            model = null
        }

        if (compositeSubscription != null) {
            // Subscriptions are cancelled only if any were added. The container object itself
            // stays set until the next attachView replaces it.
            if (compositeSubscription!!.hasSubscriptions()) {
                compositeSubscription!!.unsubscribe()
            }
        }
    }

    /**
     * release reference to the view
     */
    fun releaseView() {
        if (viewRef != null) {
            // Clearing the reference and then nulling the field makes any later getView fail on
            // viewRef!!.
            viewRef!!.clear()
            viewRef = null
        }
    }

    /**
     * Returns null once the view has been garbage collected, but throws if no view was ever bound
     * or releaseView has already run.
     */
    fun getView(): T? {
        return viewRef!!.get()
    }

    /**
     * Empty defaults for the lettered update callbacks; a subclass overrides only those its model
     * reports through.
     */
    override fun updateA(o: Any) {}

    override fun updateB(o: Any) {}

    override fun updateC(o: Any) {}

    override fun updateD(o: Any) {}

    override fun updateE(o: Any) {}

    override fun updateF(o: Any) {}

    override fun updateG(o: Any) {}

    override fun updateH(o: Any) {}

    override fun updateI(o: Any) {}

    override fun updateJ(o: Any) {}

    override fun updateK(o: Any) {}

    override fun updateL(o: Any) {}

    override fun updateM(o: Any) {}

    override fun updateN(o: Any) {}

    override fun updateO(o: Any) {}

    override fun updateP(o: Any) {}

    override fun updateQ(o: Any) {}

    override fun updateR(o: Any) {}

    override fun updateS(o: Any) {}

    override fun updateT(o: Any) {}

    /**
     * Empty defaults for the lettered notify callbacks, kept separate from the update group above.
     */
    override fun notifyA(o: Any) {}

    override fun notifyB(o: Any) {}

    override fun notifyC(o: Any) {}

    override fun notifyD(o: Any) {}

    override fun notifyE(o: Any) {}

    override fun notifyF(o: Any) {}

    override fun notifyG(o: Any) {}

    override fun notifyH(o: Any) {}

    override fun notifyI(o: Any) {}

    override fun notifyJ(o: Any) {}

    override fun notifyK(o: Any) {}

    override fun notifyL(o: Any) {}

    override fun notifyM(o: Any) {}

    override fun notifyN(o: Any) {}

    override fun notifyO(o: Any) {}

    override fun notifyP(o: Any) {}

    override fun notifyQ(o: Any) {}

    override fun notifyR(o: Any) {}

    override fun notifyS(o: Any) {}

    override fun notifyT(o: Any) {}

    override fun notifyU(o: Any) {}

    override fun notifyV(o: Any) {}

    override fun notifyW(o: Any) {}

    override fun notifyX(o: Any) {}

    override fun notifyY(o: Any) {}

    override fun notifyZ(o: Any) {}

    /**
     * The keyed and tagged variants carry an extra string so one handler can tell apart results of
     * several requests.
     */
    override fun notifyAByKey(tag: String, o: Any) {}

    override fun notifyBByKey(tag: String, o: Any) {}

    override fun notifyAWithTag(o: Any, tag: String) {}

    // No-op defaults of the descriptive callbacks
    override fun onVersionInfo(obj: Any) {}
    override fun onLoginValid(obj: Any) {}
    override fun onEnableMoney(obj: Any) {}
    override fun onContractResult(obj: Any) {}
    override fun onDataLoaded(obj: Any) {}
    override fun onBindBankResult(obj: Any) {}
    override fun onTaggedResult(tag: String, obj: Any) {}
    override fun onUserInfo(obj: Any) {}
    override fun onNoData(obj: Any) {}
    override fun onTaggedError(msg: String, tag: String) {}
    override fun notifyProfitInfo(obj: Any) {}
    override fun notifyEnableMoney(obj: Any) {}
    override fun notifyRiskScore(obj: Any) {}
    override fun notifyContractQuery(obj: Any) {}
    override fun notifyUserBaseInfo(obj: Any) {}
    override fun notifyTypeList(obj: Any) {}
    override fun notifyProfitAnalysis(obj: Any) {}
    override fun notifyFailure(obj: Any) {}
    /**
     * One of two notifyError overloads; this one also takes a tag, and Kotlin picks between them
     * by parameter list.
     */
    override fun notifyError(obj: Any, tag: String) {}
    override fun onFailed(obj: Any) {}
    override fun onResult(obj: Any) {}
    override fun onMessageReceived(obj: Any) {}
    override fun onAdvList(obj: Any) {}
    override fun onNewLoan(obj: Any) {}
    override fun onLoanTaseList(obj: Any) {}
    override fun onLoanShareList(obj: Any) {}
    override fun onTabsLoaded(obj: Any) {}
    override fun onNotice(obj: Any) {}
    override fun onEmptyResult(obj: Any) {}
    override fun notifyError(obj: Any) {}
    override fun notifyData(obj: Any) {}
    override fun notifyEmpty(obj: Any) {}
    override fun notifyMessage(obj: Any) {}
    override fun onEmpty(obj: Any) {}
    override fun onListLoaded(obj: Any) {}
    override fun onWithdrawalTxChance(obj: Any) {}
    override fun onWithdrawalFee(obj: Any) {}
    override fun onWithdrawCash(obj: Any) {}
    override fun onError(obj: Any) {}
    override fun onAutoBidListLoaded(obj: Any) {}
    override fun onAutoBidAllOpened(obj: Any) {}
    override fun onAutoBidAllClosed(obj: Any) {}
    override fun notifySuccess(obj: Any) {}
    override fun notifyList(obj: Any) {}
    override fun onSuccess(obj: Any) {}
    override fun onCoinLoaded(obj: Any) {}
    override fun onCoinSigned(obj: Any) {}
    override fun notifyResult(obj: Any) {}
    override fun onNext(obj: Any) {}
    override fun notifySuccessByKey(key: String, obj: Any) {}
    override fun notifyBusinessError(obj: Any, tag: String) {}
    override fun onFormHtml(obj: Any) {}
    override fun onBindBankQuery(obj: Any) {}
    override fun onResultWithTag(obj: Any, tag: String) {}
    /**
     * Overload of onEmptyResult with the tag first. It is a separate override from the
     * single-argument version above.
     */
    override fun onEmptyResult(tag: String, obj: Any) {}
    override fun onNoResult(obj: Any) {}
    override fun onBidCreated(obj: Any) {}
    override fun onTasteMoney(obj: Any) {}
    override fun onResultMessage(obj: Any) {}
    /**
     * Overload of onError taking a message and a tag, distinct from onError(obj) above.
     */
    override fun onError(msg: String, tag: String) {}
    override fun updateLoanDetail(obj: Any) {}
    override fun updateBidList(obj: Any) {}
    override fun updateResetCheck(obj: Any) {}
    override fun updateResetPassword(obj: Any) {}
    override fun onFinish(obj: Any) {}
}
