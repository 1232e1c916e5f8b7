/*
 * Shows the category screen. onCreateInit sets the title, builds a three-column grid whose span
 * lookup lets headers fill a row, and asks the presenter for data, which returns through
 * getDataSuccess into the adapter. Tapping a category cell opens ClsInfoActivity with that entry's
 * name and gender, and the title-bar icons open search or go back.
 */
package com.ixmebex.netreader.classification;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.ixmebex.netreader.R;
import com.ixmebex.netreader.base.BaseMVPActivity;
import com.ixmebex.netreader.bean.CatsBean;
import com.ixmebex.netreader.classification.Info.ClsInfoActivity;
import com.ixmebex.netreader.search.SearchActivity;

import java.util.List;

public class ClassificationActivity extends BaseMVPActivity<ClassificationPresenter>
            implements ClassificationUI ,ClassifiationAdapter.OnClick {

    @Bind(R.id.classification_recyclerView)
    RecyclerView recyclerView;
    @Bind(R.id.title_text)
    TextView textView;

    private ClassifiationAdapter mAdapter;
    @Override
    protected int getLayoutRes() {
        return R.layout.activity_classification;
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected ClassificationPresenter createPresenter() {
        return new ClassificationPresenter(this);
    }

    @Override
    protected void onCreateInit(Bundle savedInstanceState) {
        textView.setText("分类");
        mAdapter = new ClassifiationAdapter(this);
        mAdapter.setClickListener(this);
        recyclerView.setAdapter(mAdapter);
        // Category cells get a third of this span count, so three share each row.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this,3);

        gridLayoutManager.setSpanSizeLookup(
                new ClassifiationGridviewSpan(mAdapter, gridLayoutManager.getSpanCount()));
        recyclerView.setLayoutManager(gridLayoutManager);
        // Runs after the adapter is attached, so the result can be loaded straight into it.
        getPresenter().getClassificationData();
    }



    @Override
    public String getPageName() {
        return "ClassificationActivity";
    }

    @Override
    public void getDataSuccess(List<CatsBean.CatInfo> catInfo) {
        // Replaces the whole list, so a repeated load does not duplicate entries.
        mAdapter.reLoadDataList(catInfo);
    }

    @Override
    public void onClick(int position) {
        // position comes from a category cell's click, so it indexes an item entry, not a header.
        Intent intent = new Intent(this, ClsInfoActivity.class);
        intent.putExtra("name",mAdapter.getItemList().get(position).getName());
        intent.putExtra("sex",mAdapter.getItemList().get(position).getGender());
        startActivity(intent);
    }

    @OnClick(R.id.image_search)
    void search(){
        startActivity(new Intent(ClassificationActivity.this, SearchActivity.class));
    }

    @OnClick(R.id.image_back)
    void back(){
        super.onBackPressed();
    }
}
