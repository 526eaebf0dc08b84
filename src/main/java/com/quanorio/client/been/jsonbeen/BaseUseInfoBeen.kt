/*
 * Mutable holder of eleven user profile strings, including flags and levels, each starting as an
 * empty string.
 */
package com.quanorio.client.been.jsonbeen

class BaseUseInfoBeen {
    var EmailRz:String=""
    var HeadPhoto:String=""
    var IDRz:String=""
    var IsAutoBidOpen:String=""
    var IsSecretPass:String=""
    var Mobile:String=""
    var MobileRz:String=""
    var Name:String=""
    var SafetyLevel:String=""
    var UserName:String=""
    var VipLevel:String=""
}
