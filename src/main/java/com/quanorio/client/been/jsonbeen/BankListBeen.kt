package com.quanorio.client.been.jsonbeen

/**
 * The card number and date are plain text and start as empty strings.
 */
class BankListBeen {
    var BankCardId:String=""
    var BankName:String=""
    var BankCardNo:String=""
    var BankPic:String=""
    var AddDate:String=""
}
