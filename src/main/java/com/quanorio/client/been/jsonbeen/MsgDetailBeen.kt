package com.quanorio.client.been.jsonbeen

/**
 * All fields are non-null, so a ReadState that was never set reads as empty and means unread.
 */
class MsgDetailBeen {
    var msgTitle:String="" //消息标题
    var msgContent:String="" //消息内容
    var sendDate:String="" //消息发送日期
    var senderName:String="" //消息发送者
    var readState:String="" //消息读取状态(空白:为未读)
}
