package com.quanorio.client.findactivity.presenter;

import com.quanorio.client.base.request.FlagInterface;
import com.quanorio.client.been.jsonbeen.InformationBeen;

import java.util.ArrayList;

/**
 * The paging values and the list the presenter hands over before each request.
 */
public interface InformationBaseView extends FlagInterface
{
    void setPageIndex(int pageIndex);

    void setPageSize(int pageSize);

    void setTypeId(int typeId);

    void setInformations(ArrayList<InformationBeen> informations);

    void requestInformations();
}
