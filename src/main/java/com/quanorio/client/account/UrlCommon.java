/*
 * More API paths, as Controller/Action strings that AccountManager posts with a version prefix.
 * They are only text and carry no behaviour, except loginPath, which AccountManager.postRequest
 * compares by value to choose ApiService.login. Several values repeat paths found here or in
 * ApiConstants under other names, so a path change must be made in every constant that holds it.
 */
package com.quanorio.client.account;

/**
 * API paths (Controller/Action), relative to ApiConstants.apiBaseUrl and posted as "v{version}/{path}".
 */
public class UrlCommon {

    // account
    /** Sent through ApiService.login as "v1/Account/Login". */
    public static final String loginPath = "Account/Login";
    /**
     * SmsCodeSender posts to this path, with a code type in the body that selects the purpose of
     * the code.
     */
    public static final String sendSmsCodePath = "Account/SendSmsCode";
    public static final String validateLoginPath = "Account/ValidateLogin";
    public static final String Logout = "Account/Logout";
    /**
     * postRequest(context, bean, 1, GetUserBaseInfo) posts to v1/Account/GetUserBaseInfo, signed
     * with the stored user's secret key.
     */
    public static final String GetUserBaseInfo = "Account/GetUserBaseInfo";
    public static final String GetEnableMoney = "Account/GetEnableMoney";
    public static final String GetUserTasteMoney = "Account/GetUserTasteMoney";
    public static final String GetProfitInfo = "Account/GetProfitInfo";
    public static final String GetProfitAnalysisInfo = "Account/GetProfitAnalysisInfo";
    public static final String GetRiskScore = "Account/GetRiskScore";
    public static final String TotalWelfarePath = "Account/GetTotalWelfare";

    // system
    public static final String webConfigPath = "System/GetWebconfigList";
    public static final String appVisionInfoPath = "System/GetAppVisionInfo";

    // loans and bids
    public static final String usedLoanTypeListPath = "Loan/GetUsedLoanTypeList";
    /**
     * Same value as ApiConstants.loanListSecondPath.
     */
    public static final String GetLoanShareList = "Loan/GetLoanShareList";
    public static final String CreateLoanBid = "Bid/CreateLoanBid";
    /**
     * Same value as ApiConstants.bidRedbagListPath and ApiConstants.redbagPath.
     */
    public static final String GetBidRedbagList = "Redbag/GetBidRedbagList";

    // auto bid
    public static final String GetAutoBidList = "AutoBid/GetAutoBidList";
    public static final String AutobidAllOpen = "AutoBid/AutobidAllOpen";
    public static final String AutobidAllClose = "AutoBid/AutobidAllClose";

    // coins
    public static final String TotalScorePath = "Score/GetTotalScore";
    public static final String SignPath = "Score/Sign";
    public static final String IsSign = "Score/IsSign";

    // bank cards
    public static final String GetAllBankCardList = "BankCard/GetAllBankCardList";
    public static final String GetBankInfo = "BankCard/GetBankInfo";
    /**
     * Same value as GetBankInfo above.
     */
    public static final String bankInfoPath = "BankCard/GetBankInfo";
    public static final String createBankCardPath = "BankCard/CreateBankCard";

    // records
    public static final String capitalListPath = "Capital/GetCapitalList";
    public static final String rechargeListPath = "Recharge/GetRechargeList";
    public static final String LoanGetRechargeList = "Loan/GetRechargeList";

    // depository
    public static final String PzhAccountAccountInfo = "PzhAccount/AccountInfo";
    /**
     * Same value as ApiConstants.contractQueryPath.
     */
    public static final String PzhAccountContractQuery = "PzhAccount/ContractQuery";
    public static final String PzhAccountOnekeyContract = "PzhAccount/OnekeyContract";
    public static final String PzhAccountContractMobileModify = "PzhAccount/ContractMobileModify";
    public static final String PzhAccountContractMobileRepeat = "PzhAccount/ContractMobileRepeat";
    public static final String PzhAccountContractMobileConfirm = "PzhAccount/ContractMobileConfirm";
    public static final String PzhBankBindBank = "PzhBank/BindBank";
    public static final String PzhBankEditBindBank = "PzhBank/EditBindBank";
    public static final String PzhBankGetBindBankList = "PzhBank/GetBindBankList";
    public static final String PzhBankFundRecord = "PzhBank/FundRecord";
    public static final String PzhBankCardBankManage = "PzhBankCard/BankManage";
    /**
     * Same value as ApiConstants.bindBankInfoPath.
     */
    public static final String PzhBankCardBindBankQuery = "PzhBankCard/BindBankQuery";
    public static final String PzhBankCardDeleteBank = "PzhBankCard/DeleteBank";
    public static final String PzhRechargeQuickRechargeSign = "PzhRecharge/QuickRechargeSign";
    public static final String PzhRechargeQuickRechargeRepeat = "PzhRecharge/QuickRechargeRepeat";
    public static final String PzhRechargeQuickRechargeConfirm = "PzhRecharge/QuickRechargeConfirm";
    public static final String PzhWithdrawWithdraw = "PzhWithdraw/Withdraw";
    public static final String PzhWithdrawGetWithdrawList = "PzhWithdraw/GetWithdrawList";
}
