/*
 * Check code and order number start as null, while the other two fields start as empty strings.
 */
package com.quanorio.client.been.httpbeen

class PSRechargeConfirmHttp {
    var UserGlobalId:String=""
    var TerminalInfo:String=""
    var CheckCode:String?=null
    var OrderNo:String?=null
}
