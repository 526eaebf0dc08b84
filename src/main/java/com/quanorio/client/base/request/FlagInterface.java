package com.quanorio.client.base.request;

/**
 * Declares no methods, so implementing it adds no behavior.
 */
public interface FlagInterface {
}
