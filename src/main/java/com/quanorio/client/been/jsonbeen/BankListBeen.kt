/*
 * Mutable holder of five string fields for one card entry, each empty by default.
 */
package com.quanorio.client.been.jsonbeen

class BankListBeen {
    var bankCardId:String=""
    var bankName:String=""
    var bankCardNo:String=""
    var bankPic:String=""
    var addDate:String=""
}
