/*
 * Plain holder for seven amount strings, each starting empty; unlike PSRechargeBeen, it is not
 * Serializable.
 */
package com.quanorio.client.been.jsonbeen

class PZHBankDetailBeen {
    var EnableAmount        = ""
    var DisableBidAmount    = ""
    var DisableWithdrawAmount = ""
    var TotalRechargeAmount   = ""
    var TotalWaitingCollectBX = ""
    var TotalWaitingCollectBJ = ""
    var TotalWaitingCollectLX = ""
}
