/*
 * Screen contract for the book-detail view, which receives the list of related-book entries on
 * success.
 */
package com.ixmebex.netreader.bookInfoShow;

import com.ixmebex.netreader.bean.ListInfoBean;
import com.ixmebex.netreader.mvp.IUI;

import java.util.List;

public interface BookShowUI extends IUI{

    public void getDataSuccessful(List<ListInfoBean.Info> info);
}
