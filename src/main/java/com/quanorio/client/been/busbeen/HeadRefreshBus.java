package com.quanorio.client.been.busbeen;

/**
 * 广播是否更换头像
 */
public class HeadRefreshBus {
}
