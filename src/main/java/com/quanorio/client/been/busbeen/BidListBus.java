package com.quanorio.client.been.busbeen;

/**
 * 刷新标列表
 */

public class BidListBus {
}
