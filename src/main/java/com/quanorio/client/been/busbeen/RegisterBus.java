package com.quanorio.client.been.busbeen;

/**
 * 广播注册情况
 */

public class RegisterBus {
}
