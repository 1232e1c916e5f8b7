/*
 * Callbacks the ranking screen implements to receive either the ListBean result or an error
 * message.
 */
package com.ixmebex.netreader.list;

import com.ixmebex.netreader.bean.ListBean;
import com.ixmebex.netreader.mvp.IUI;

public interface ListUI extends IUI {

    void getListDataSucess(ListBean bean);

    void getListDataFailed(String errorMsg);
}
