/*
 * Contract the category screen meets to receive the flattened list of categories and headers.
 */
package com.ixmebex.netreader.classification;

import com.ixmebex.netreader.bean.CatsBean;
import com.ixmebex.netreader.mvp.IUI;

import java.util.List;

public interface ClassificationUI extends IUI{
    void getDataSuccess(List<CatsBean.CatInfo> catInfo);
}
