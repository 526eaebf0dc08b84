package com.quanorio.client.findactivity.presenter;

/**
 * The paging values and the list the presenter hands over before each request.
 */
@kotlin.Metadata
public interface InformationBaseView extends com.quanorio.client.base.request.FlagInterface
{
    void setPageIndex(int pageIndex);

    void setPageSize(int pageSize);

    void setTypeId(int typeId);

    void setInformations(java.util.ArrayList<com.quanorio.client.been.jsonbeen.InformationBeen> informations);

    void requestInformations();
}
