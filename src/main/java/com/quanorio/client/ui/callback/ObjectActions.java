/*
 * Lists every callback a model can raise toward its presenter, which FlagInterface.attach hands to
 * the model as its listener. Nearly all callbacks take one untyped Object, so the receiver must
 * cast it to whatever the caller sent. An implementer has to provide every method, even those it
 * never uses. Several names are overloaded with different parameter lists, and tags or keys sit
 * first in some methods and last in others, so the argument order must be checked per method.
 */
package com.quanorio.client.ui.callback;

public interface ObjectActions {
    void updateA(Object obj);

    void updateB(Object obj);

    void updateC(Object obj);

    void updateD(Object obj);

    void updateE(Object obj);

    void updateF(Object obj);

    void updateG(Object obj);

    void updateH(Object obj);

    void updateI(Object obj);

    void updateJ(Object obj);

    void updateK(Object obj);

    void updateL(Object obj);

    void updateM(Object obj);

    void updateN(Object obj);

    void updateO(Object obj);

    void updateP(Object obj);

    void updateQ(Object obj);

    void updateR(Object obj);

    void updateS(Object obj);

    void updateT(Object obj);

    void notifyA(Object obj);

    /**
     * The tag comes after the object here.
     */
    void notifyAWithTag(Object obj, String tag);

    /**
     * The key comes before the object here.
     */
    void notifyAByKey(String key, Object obj);

    void notifyB(Object obj);

    void notifyBByKey(String key, Object obj);

    void notifyC(Object obj);

    void notifyD(Object obj);

    void notifyE(Object obj);

    void notifyF(Object obj);

    void notifyG(Object obj);

    void notifyH(Object obj);

    void notifyI(Object obj);

    void notifyJ(Object obj);

    void notifyK(Object obj);

    void notifyL(Object obj);

    void notifyM(Object obj);

    void notifyN(Object obj);

    void notifyO(Object obj);

    void notifyP(Object obj);

    void notifyQ(Object obj);

    void notifyR(Object obj);

    void notifyS(Object obj);

    void notifyT(Object obj);

    void notifyU(Object obj);

    void notifyV(Object obj);

    void notifyW(Object obj);

    void notifyX(Object obj);

    void notifyY(Object obj);

    void notifyZ(Object obj);

    // Descriptive callbacks: a model calls them, its presenter overrides them
    void onVersionInfo(Object obj);
    void onLoginValid(Object obj);
    void onEnableMoney(Object obj);
    void onContractResult(Object obj);
    void onDataLoaded(Object obj);
    void onBindBankResult(Object obj);
    /**
     * Tag first, object second; onResultWithTag takes the same pair in the reverse order.
     */
    void onTaggedResult(String tag, Object obj);
    void onUserInfo(Object obj);
    void onNoData(Object obj);
    /**
     * Both parameters are strings: the message, then the tag.
     */
    void onTaggedError(String msg, String tag);
    void notifyProfitInfo(Object obj);
    void notifyEnableMoney(Object obj);
    void notifyRiskScore(Object obj);
    void notifyContractQuery(Object obj);
    void notifyUserBaseInfo(Object obj);
    void notifyTypeList(Object obj);
    void notifyProfitAnalysis(Object obj);
    void notifyFailure(Object obj);
    /**
     * Overloaded by notifyError(Object) further down, which carries no tag.
     */
    void notifyError(Object obj, String tag);
    void onFailed(Object obj);
    void onResult(Object obj);
    void onMessageReceived(Object obj);
    void onAdvList(Object obj);
    void onNewLoan(Object obj);
    void onLoanTaseList(Object obj);
    void onLoanShareList(Object obj);
    void onTabsLoaded(Object obj);
    void onNotice(Object obj);
    void onEmptyResult(Object obj);
    void notifyError(Object obj);
    void notifyData(Object obj);
    void notifyEmpty(Object obj);
    void notifyMessage(Object obj);
    void onEmpty(Object obj);
    void onListLoaded(Object obj);
    void onWithdrawalTxChance(Object obj);
    void onWithdrawalFee(Object obj);
    void onWithdrawCash(Object obj);
    void onError(Object obj);
    void onAutoBidListLoaded(Object obj);
    void onAutoBidAllOpened(Object obj);
    void onAutoBidAllClosed(Object obj);
    void notifySuccess(Object obj);
    void notifyList(Object obj);
    void onSuccess(Object obj);
    void onCoinLoaded(Object obj);
    void onCoinSigned(Object obj);
    void notifyResult(Object obj);
    void onNext(Object obj);
    void notifySuccessByKey(String key, Object obj);
    void notifyBusinessError(Object obj, String tag);
    void onFormHtml(Object obj);
    void onBindBankQuery(Object obj);
    /**
     * Object first, tag second.
     */
    void onResultWithTag(Object obj, String tag);
    /**
     * Overload of onEmptyResult(Object); here the tag comes first.
     */
    void onEmptyResult(String tag, Object obj);
    void onNoResult(Object obj);
    void onBidCreated(Object obj);
    void onTasteMoney(Object obj);
    void onResultMessage(Object obj);
    /**
     * Overload of onError(Object); this form carries a message and a tag, both strings.
     */
    void onError(String msg, String tag);
    void updateLoanDetail(Object obj);
    void updateBidList(Object obj);
    void updateResetCheck(Object obj);
    void updateResetPassword(Object obj);
    void onFinish(Object obj);
}
