/*
 * Five mutable string fields describing a bank card, each empty by default.
 */
package com.quanorio.client.been.httpbeen

class AddBankHttp {
    var UserGlobalId:String=""
    var BankName:String=""
    var BankCardNo:String=""
    var OpenBankName:String=""
    var BankCardId:String=""
}
