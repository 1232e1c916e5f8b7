/*
 * Sits between the category screen and ClassificationModel. It shows a wait dialog and starts the
 * query, and on success or failure it hides the dialog; success also hands the list to the UI.
 * Each step first checks isUIDestoryed so nothing touches a closed screen, and the error text is
 * not shown.
 */
package com.ixmebex.netreader.classification;

import android.content.Context;

import com.ixmebex.netreader.base.BasePresenter;
import com.ixmebex.netreader.bean.CatsBean;

import java.util.List;

public class ClassificationPresenter extends BasePresenter<ClassificationUI,ClassificationModel> {
    protected ClassificationPresenter(Context context) {
        super(context);
    }

    @Override
    public void init() {
        model = new ClassificationModel(this);
    }

    void getClassificationData(){
        if(getUI().isUIDestoryed()){
            return;
        }
        getUI().showWaitDialog();
        getModel().queryData();
    }

    void getDataSuccess(List<CatsBean.CatInfo> catInfo){
        if(getUI().isUIDestoryed()){
            return;
        }
        getUI().hideWaitDialog();
        getUI().getDataSuccess(catInfo);
    }

    void getDataFailed(String error){
        if(getUI().isUIDestoryed()){
            return;
        }
        getUI().hideWaitDialog();
    }
}
