/*
 * Four mutable string fields, among them a mobile, a code and an order number, all empty by
 * default.
 */
package com.quanorio.client.been.httpbeen

class PSContractMobileConfirmHttp {
    var UserGlobalId:String=""
    var NewMobile:String=""
    var MsgCode:String=""
    var OrderNo:String=""
}
