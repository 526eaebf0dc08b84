/*
 * Contract for a paged loan list screen: it exposes its page number, page size, share type and
 * current list, and receives untyped results back.
 */
package com.quanorio.client.fragment.loan;

import com.quanorio.client.been.jsonbeen.LoanShareListBeen;
import com.quanorio.client.mvp.base.ObjectSubscriber;

import java.util.ArrayList;

public interface LoanShareView extends ObjectSubscriber {
    void showShareList(Object loanShareResult);

    ArrayList<LoanShareListBeen> getShareList();

    int getPageSize();

    String getShareType();

    int getPageNum();

}
