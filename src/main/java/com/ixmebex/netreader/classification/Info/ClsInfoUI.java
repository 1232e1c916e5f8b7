/*
 * Adds success and failure callbacks, carrying the loaded rows or an error message, to the shared
 * list UI contract.
 */
package com.ixmebex.netreader.classification.Info;

import com.ixmebex.netreader.bean.ListInfoBean;
import com.ixmebex.netreader.mvp.list.IListUI;

import java.util.ArrayList;

public interface ClsInfoUI extends IListUI {
    void getDataSuccess(ArrayList<ListInfoBean.Info> infos);
    void getDataFailed(String error);
}
