/*
 * View contract for bank card deletion; it adds nothing to ObjectSubscriber.
 */
package com.quanorio.client.mefragment.bank.deletecard;

import com.quanorio.client.mvp.base.ObjectSubscriber;

public interface BankCardDeleteView extends ObjectSubscriber{
}
