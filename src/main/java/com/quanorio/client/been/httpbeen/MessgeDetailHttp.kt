/*
 * Mutable holder of a message id and a user id, both empty by default.
 */
package com.quanorio.client.been.httpbeen

class MessgeDetailHttp {
    var MsgId:String=""
    var UserGlobalId:String=""
}
