package com.quanorio.client.base.event;

import com.quanorio.client.mvp.base.ObjectSubscriber;

/**
 * 描述：事件监听接口
 */

public interface EventListener extends ObjectSubscriber {

}
