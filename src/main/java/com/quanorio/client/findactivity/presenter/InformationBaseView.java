package com.quanorio.client.findactivity.presenter;

/**
 * Declares no members of its own; everything comes from FlagInterface.
 */
@kotlin.Metadata
public interface InformationBaseView extends com.quanorio.client.base.request.FlagInterface
{
}
