package com.quanorio.client.been.jsonbeen

import java.io.Serializable

/**
 * Every field defaults to an empty string, so an unset field reads as "" rather than null.
 */
class PSBindBankQueryBeen : Serializable {
    var BankAccountLatterNo = ""
    var BankName = ""
    var BankCode = ""
    var AccountProvince = ""
    var AccountCity = ""
    var BankCardType = ""
    var UserName = ""
    var UserIdNo = ""
    var UserBindMobile = ""
    var BankAccountNo = ""
}
