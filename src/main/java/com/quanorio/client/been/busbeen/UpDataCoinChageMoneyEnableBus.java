/*
 * Empty class with no fields or methods; instances carry no data.
 */
package com.quanorio.client.been.busbeen;

public class UpDataCoinChageMoneyEnableBus {
}
