package com.quanorio.client.been.jsonbeen

/**
 * Money, rate and percent values are strings that start empty, so parse them before doing
 * arithmetic.
 */
class DirectListBeen {
    var Id: String = ""
    var GlobalId: String = ""//标识
    var Title: String = ""//标题
    var LoanMoney: String = ""//贷款总金额
    var Lv: String = ""//利率
    var IncreaseLv: String = ""//加息利率
    var State: String = ""//状态
    var Percent: String = ""//百分比
    var RemainMoney: String = ""//剩余可投资金额
    var RepayMode: String = ""//还款方式
    var Units: String = ""//单位
    var Unit: String = ""//单位
    var TypeName:String="" //贷款种类
}
