/*
 * Serializable holder of five bank card strings; with no declared serialVersionUID, changing the
 * fields changes the computed one.
 */
package com.quanorio.client.been.jsonbeen

import java.io.Serializable

class PSBankBeen:Serializable {
    var  bankName:String=""  //银行卡名
    var  bankAccountNo:String=""  //银行卡号
    var  bindMobile:String=""  //银行卡绑定手机号
    var  bankCardType:String=""  //银行卡类型
    var  bankCardTypeStr:String=""  //银行卡类型名
}
