package com.quanorio.client.been.jsonbeen

class AnalysisRecordCashBeen {
    var CurrentEnableMoney:String ="" //可用余额
    /**
     * Only CurrentEnableMoney is non-null, and these four may stay null.
     */
    var LogContent:String?=null //详情内容
    var LogTime:String?=null //时间
    var LogType:String?=null //类型
    var ProfitMoney:String?=null //收益
}
