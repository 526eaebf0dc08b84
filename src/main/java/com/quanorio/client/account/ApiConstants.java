/*
 * Holds the server's base address and the relative paths the app requests, all set once when the
 * class loads. siteUrl and the image urls are built by joining onto apiBaseUrl, so they follow
 * whatever base was read at that moment. Setting the system property after this class has loaded
 * changes none of them. The plain string paths are compile-time constants, which Java copies into
 * every class that uses them, so changing one means recompiling those classes too. apiBaseUrl and
 * the urls built on it are computed at run time and are not copied.
 */
package com.quanorio.client.account;

/**
 * Server addresses. API paths are relative to apiBaseUrl and posted as "v{version}/{path}"; site
 * pages are opened in the WebView as siteUrl + path.
 */
public class ApiConstants {

    /** The API server, from the setting "quanorio.apiBaseUrl"; must end in "/". */
    public static final String apiBaseUrl = System.getProperty("quanorio.apiBaseUrl", "http://127.0.0.1:8787/");
    /**
     * If apiBaseUrl is B/, this is B/site/, and noviceGuidePath opens
     * B/site/page/noviceguide.html. A base without the trailing "/" would join into "site/" with
     * no separator.
     */
    public static final String siteUrl = apiBaseUrl + "site/";
    /**
     * Sent as the "appid" parameter and part of every signed text, so a change here changes every
     * signature AccountManager computes.
     */
    public static final String appId = "quanorio-android";

    // images
    public static final String announcementImageUrl = apiBaseUrl + "img/announcement.png";
    /**
     * Like the other image urls, fixed at class load from apiBaseUrl, and pointing under its img/
     * folder rather than under siteUrl.
     */
    public static final String announcementPngUrl = apiBaseUrl + "img/register_announcement.png";
    public static final String tasteImageUrl = apiBaseUrl + "img/taste.png";

    // site pages (siteUrl + path)
    public static final String noviceGuidePath = "page/noviceguide.html";
    /**
     * Page paths have no leading "/", since siteUrl already ends in one.
     */
    public static final String depositoryArticlePath = "page/depository.html";
    public static final String safetyArticlePath = "page/safety.html";
    public static final String multipleSafeguardsPath = "page/safeguards.html";
    public static final String regRulePath = "page/regrule.html";
    public static final String rechargePath = "page/recharge.html";
    public static final String riskAssessPath = "page/riskassess.html";
    public static final String pzhBankQuotaPath = "page/pzhbankquota.html";
    public static final String bankCardAddQuotaPath = "page/bankquota.html";
    public static final String bankCardAddNoticePath = "page/bindcardnotice.html";
    public static final String autoInvestRulePath = "page/autobidrule.html";
    public static final String trendsInfoPath = "page/trendsinfo.html";
    public static final String couponsInvestInstructionsPath = "page/couponsinstructions.html";
    public static final String withdrawalsRulePath = "page/withdrawalsrule.html";
    public static final String kebiInstructionsPath = "page/kebiinstructions.html";
    /** The loan id is appended. */
    public static final String PROTOCOL_DETAIL_PATH = "page/protocol/";

    // account
    public static final String registPath = "Account/Regist";
    /**
     * For example, postRequest with checkMobilePath posts to v1/Account/CheckMobile, relative to
     * apiBaseUrl.
     */
    public static final String checkMobilePath = "Account/CheckMobile";
    public static final String RESET_LOGIN_PASS_CHECK = "Account/ResetLoginPassCheck";
    public static final String RESET_LOGIN_PASS = "Account/ResetLoginPass";
    public static final String changeLoginPassPath = "Account/ChangeLoginPass";
    public static final String changeMobilePath = "Account/ChangeMobile";
    public static final String realNamePath = "Account/RealName";
    public static final String setSecretPassPath = "Account/SetSecretPass";
    public static final String resetSecretPassByOldPassPath = "Account/ResetSecretPassByOldPass";
    public static final String resetSecretPassBySmsPath = "Account/ResetSecretPassBySms";
    public static final String uploadHeadImagePath = "Account/UploadHeadImage";

    // loans and bids
    public static final String loanListPath = "Loan/GetLoanList";
    /**
     * Holds the same text as UrlCommon.GetLoanShareList; they are separate constants, so editing
     * one leaves the other unchanged.
     */
    public static final String loanListSecondPath = "Loan/GetLoanShareList";
    public static final String newLoanPath = "Loan/GetNewLoan";
    public static final String loanInfoPath = "Loan/GetLoanInfo";
    public static final String loanDetailPath = "Loan/GetLoanDetail";
    public static final String loanDetailListPath = "Loan/GetLoanDetailList";
    public static final String bidLoanListPath = "Loan/GetLoanBidList";
    public static final String LOAN_TASTE_DETAIL = "Loan/GetTasteLoanDetail";
    public static final String BID_LOAN_TASTE_LIST = "Loan/GetTasteLoanBidList";
    public static final String LOAN_REPAY_LIST_PATH = "Loan/GetLoanRepayList";
    public static final String bidListPath = "Bid/GetBidList";
    public static final String repayListPath = "Bid/GetRepayList";
    public static final String repaiedListPath = "Bid/GetRepaiedList";

    // depository
    public static final String accountInfoPath = "PzhAccount/AccountInfo";
    /**
     * Same path as accountInfoPath and UrlCommon.PzhAccountAccountInfo.
     */
    public static final String accountFundInfoPath = "PzhAccount/AccountInfo";
    public static final String contractQueryPath = "PzhAccount/ContractQuery";
    public static final String findTradePasswordPath = "PzhAccount/FindTradePassword";
    /**
     * Same path as UrlCommon.PzhBankCardBindBankQuery.
     */
    public static final String bindBankInfoPath = "PzhBankCard/BindBankQuery";
    public static final String throwBidPath = "PzhBid/ThrowBid";
    public static final String throwBidRepeatPath = "PzhBid/ThrowBidRepeat";
    public static final String castBidConfirmPath = "PzhBid/CastBidConfirm";

    // coupons, red packets, coins
    public static final String redbagPath = "Redbag/GetBidRedbagList";
    /**
     * Same value as redbagPath and UrlCommon.GetBidRedbagList.
     */
    public static final String bidRedbagListPath = "Redbag/GetBidRedbagList";
    public static final String cashRedbagListPath = "Redbag/GetCashRedbagList";
    public static final String increstLvListPath = "IncreaseLv/GetIncreaseLvList";
    public static final String canIncreaseLvLoanBidListPath = "IncreaseLv/GetCanIncreaseLvLoanBidList";
    public static final String useIncreaseLvPath = "IncreaseLv/UseIncreaseLv";
    public static final String scoreListPath = "Score/GetScoreList";
    public static final String exchangeScorePath = "Score/ExchangeScore";
    public static final String exchangeScoreListPath = "Score/GetExchangeScoreList";

    // bank cards and withdrawal
    public static final String bankCardListPath = "BankCard/GetBankCardList";
    public static final String withdrawalTxChancePath = "Withdraw/GetWithdrawalTxChance";
    public static final String withdrawalFeePath = "Withdraw/GetWithdrawalFee";
    public static final String withdrawCashPath = "Withdraw/WithdrawCash";
    public static final String withdrawListPath = "Withdraw/GetWithdrawList";
    public static final String deleteBankCardPath = "BankCard/DeleteBankCard";
    public static final String autoBidInfoPath = "AutoBid/GetAutoBidInfo";
    public static final String saveAutoBidPath = "AutoBid/SaveAutoBid";
    public static final String deleteAutoBidPath = "AutoBid/DeleteAutoBid";
    public static final String switchAutoBidPath = "AutoBid/SwitchAutoBid";

    // news and messages
    public static final String advisePath = "News/GetAdvList";
    public static final String activityListPath = "News/GetActivityList";
    public static final String newsListPath = "News/GetNewsList";
    public static final String newsInfoPath = "News/GetNewsInfo";
    public static final String sysMsgListPath = "Message/GetSysMsgList";
    public static final String sysMsgInfoPath = "Message/GetSysMsgInfo";
    public static final String feedBackPath = "System/FeedBack";
}
