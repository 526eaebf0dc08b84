package com.quanorio.client.been.jsonbeen

import java.io.Serializable

/**
 * Implements Serializable, so every field must stay serializable; all fields are Strings.
 */
class PSBankBeen:Serializable {
    var  BankName:String=""  //银行卡名
    var  BankAccountNo:String=""  //银行卡号
    var  BindMobile:String=""  //银行卡绑定手机号
    var  BankCardType:String=""  //银行卡类型
    var  BankCardTypeStr:String=""  //银行卡类型名
}
