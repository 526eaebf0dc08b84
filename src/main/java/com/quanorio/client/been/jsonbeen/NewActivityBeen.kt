package com.quanorio.client.been.jsonbeen

class NewActivityBeen {
    var endTime:String=""//'结束时间'
    var imgUrl:String=""//'背景图'
    var link:String=""//'活动link'
    var startTime:String=""//'活动开始时间'
    /**
     * State holds these codes as text, so compare it with strings, not Ints.
     */
    var state:String=""//'0为未开始,1为进行中,2为已完结'
    var title:String=""//'活动标题'
}
