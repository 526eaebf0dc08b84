/*
 * Mutable holder for ten bank-binding string fields, each starting empty; it is Serializable, so
 * instances can go through Java serialization.
 */
package com.quanorio.client.been.jsonbeen

import java.io.Serializable

class PSBindBankQueryBeen : Serializable {
    var bankAccountLatterNo = ""
    var bankName = ""
    var bankCode = ""
    var accountProvince = ""
    var accountCity = ""
    var bankCardType = ""
    var userName = ""
    var userIdNo = ""
    var userBindMobile = ""
    var bankAccountNo = ""
}
