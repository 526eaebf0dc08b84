package com.quanorio.client.been.jsonbeen

/**
 * All fields are non-null, so a ReadState that was never set reads as empty and means unread.
 */
class MsgDetailBeen {
    var MsgTitle:String="" //消息标题
    var MsgContent:String="" //消息内容
    var SendDate:String="" //消息发送日期
    var SenderName:String="" //消息发送者
    var ReadState:String="" //消息读取状态(空白:为未读)
}
