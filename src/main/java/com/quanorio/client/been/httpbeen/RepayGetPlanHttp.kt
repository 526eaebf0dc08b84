/*
 * The three string fields start empty, and the page index and page size stay null until set.
 */
package com.quanorio.client.been.httpbeen

class RepayGetPlanHttp {
    var LoanId:String=""
    var UserGlobalId:String=""
    var PayType:String=""
    var PageIndex:Int?=null
    var PageSize:Int?=null
}
