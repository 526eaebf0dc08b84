package com.quanorio.client.been.busbeen;

/**
 * 退回到首页
 */
public class QuiteIntentHomePage {
}
