package com.quanorio.client.been.jsonbeen

/**
 * The fields start empty, and Senddate differs in case from MsgDetailBeen.SendDate.
 */
class MessgeBeen {
    var MsgId:String=""
    var Senddate:String=""
    var MsgTitle:String=""
}
