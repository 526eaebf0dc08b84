package com.quanorio.client.been.jsonbeen

/**
 * Dates, amounts and states are all kept as text and start empty.
 */
class AnalysisRechargeBeen {
    var RechargeDate:String="" //充值日期
    var RechargeMoney:String="" //充值金额
    var RankMoney:String="" //排定金额
    var RechargeType:String="" //充值类型
    var RechargeState:String="" //充值状态
}
