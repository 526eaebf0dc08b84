package com.quanorio.client.been.jsonbeen

class AnalysisRecordCashBeen {
    var currentEnableMoney:String ="" //可用余额
    /**
     * Only CurrentEnableMoney is non-null, and these four may stay null.
     */
    var logContent:String?=null //详情内容
    var logTime:String?=null //时间
    var logType:String?=null //类型
    var profitMoney:String?=null //收益
}
