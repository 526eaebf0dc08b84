/*
 * Mutable holder of a message id, send date and title, all empty by default.
 */
package com.quanorio.client.been.jsonbeen

class MessgeBeen {
    var msgId:String=""
    var senddate:String=""
    var msgTitle:String=""
}
