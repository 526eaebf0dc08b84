/*
 * Mutable holder of a user id, a new mobile and an order number, all empty by default.
 */
package com.quanorio.client.been.httpbeen

class PSSendChangePhoneHttp {
    var UserGlobalId:String=""
    var NewMobile:String=""
    var OrderNo:String=""
}
