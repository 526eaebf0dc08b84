package com.quanorio.client.base.presenter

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

abstract class BasePresenter<T : ObjectSubscriber, out E : FlagInterface> : ObjectActions {

    /**
     * use Reference avoid memory leak
     */
    private var viewRef: WeakReference<T>?= null
    /**
     * model created from the second type argument
     */
    protected var model : E?= null
        private set
    /**
     * subscription container
     */
    protected var compositeSubscription: CompositeSubscription? = null
        private set

    /**
     * bind presenter and view , and create model to use interface
     */
    @SuppressWarnings("unchecked")
    fun bindView(view: T) {

        // Weak so a presenter outliving its view does not keep the view alive; getView returns
        // null once the view is collected.
        this.viewRef = WeakReference<T>(view)

        val type = javaClass
                .genericSuperclass
        // Reads the second type argument of the direct superclass, so the concrete presenter must
        // extend BasePresenter directly with concrete types. For example, BasePresenter<LoginView,
        // LoginModel> yields LoginModel; otherwise the casts throw ClassCastException.
        val modelClass = (type as ParameterizedType).actualTypeArguments[1] //获取M

        try {
            // Needs a public no-argument constructor; on either caught exception model keeps its
            // previous value, which is null on the first bind.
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
        // Creates a fresh container on each attach, since an RxJava CompositeSubscription that has
        // been unsubscribed in detachView unsubscribes anything added later.
        compositeSubscription = CompositeSubscription()
        bindView(t)
    }

    /**
     * @param t views, not used
     */
    open fun detachView(vararg t: T) {

        // The vararg views are ignored; only the stored view is released.
        releaseView()

        if (model != null) {
            model = null
        }

        if (compositeSubscription != null) {
            if (compositeSubscription!!.hasSubscriptions()) {
                // The container is kept rather than nulled until the next attachView replaces it.
                compositeSubscription!!.unsubscribe()
            }
        }
    }

    /**
     * release reference to the view
     */
    fun releaseView() {
        if (viewRef != null) {
            viewRef!!.clear()
            viewRef = null
        }
    }

    fun getView(): T? {
        // Throws NullPointerException before attachView or after detachView, because viewRef is
        // null then.
        return viewRef!!.get()
    }

    /**
     * No-op defaults, so a subclass overrides only the callbacks it uses.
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

    override fun notifyAByKey(tag: String, o: Any) {}

    override fun notifyBByKey(tag: String, o: Any) {}

    override fun notifyAWithTag(o: Any, tag: String) {}

}
