/*
 * Plain holder for four string fields, each empty until assigned; not Serializable.
 */
package com.quanorio.client.been.jsonbeen

class PZHDataBeen {
    var EnableAmount = ""
    var RealName = ""
    var IdNo = ""
    var Mobile = ""
}
