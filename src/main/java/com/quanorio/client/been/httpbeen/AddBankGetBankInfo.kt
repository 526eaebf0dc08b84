/*
 * Mutable holder for a user id and a card number, both empty by default.
 */
package com.quanorio.client.been.httpbeen

class AddBankGetBankInfo {
    var UserGlobalId:String=""
    var BankCardNo:String=""
}
