/*
 * Serializable holder for five recharge strings, each defaulting to empty.
 */
package com.quanorio.client.been.jsonbeen

import java.io.Serializable

class PSRechargeBeen : Serializable {
    var UserGlobalId = ""
    var Amount = ""
    var BankAccount = ""
    var BindMobile = ""
    var TerminalInfo = ""
}
