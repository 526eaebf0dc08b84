/*
 * Mutable holder of a user id and a bank card id, both empty by default.
 */
package com.quanorio.client.been.httpbeen

class DeleteBankCardHttp {
    var UserGlobalId:String=""
    var BankCardId:String=""
}
