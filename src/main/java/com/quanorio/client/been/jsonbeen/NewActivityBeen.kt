package com.quanorio.client.been.jsonbeen

class NewActivityBeen {
    var EndTime:String=""//'结束时间'
    var ImgUrl:String=""//'背景图'
    var Link:String=""//'活动link'
    var StartTime:String=""//'活动开始时间'
    /**
     * State holds these codes as text, so compare it with strings, not Ints.
     */
    var State:String=""//'0为未开始,1为进行中,2为已完结'
    var Title:String=""//'活动标题'
}
