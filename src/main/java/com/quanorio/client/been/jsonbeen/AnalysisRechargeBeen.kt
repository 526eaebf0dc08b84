package com.quanorio.client.been.jsonbeen

/**
 * Dates, amounts and states are all kept as text and start empty.
 */
class AnalysisRechargeBeen {
    var rechargeDate:String="" //充值日期
    var rechargeMoney:String="" //充值金额
    var rankMoney:String="" //排定金额
    var rechargeType:String="" //充值类型
    var rechargeState:String="" //充值状态
}
