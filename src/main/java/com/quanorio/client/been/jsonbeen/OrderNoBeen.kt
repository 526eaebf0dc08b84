/*
 * Holds one mutable order number string, empty until assigned.
 */
package com.quanorio.client.been.jsonbeen

class OrderNoBeen {
    var orderNo:String = ""
}
