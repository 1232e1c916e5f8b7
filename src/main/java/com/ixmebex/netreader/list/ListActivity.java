/*
 * Shows the ranking screen. On creation it asks ListPresenter for the ranking data, and
 * getListDataSucess then flattens the male and female lists into one group list for an
 * ExpandableListView. Each section starts with a type-0 header; visible rankings become type-1
 * groups, and collapsed rankings are moved under one extra type-1 group per section, whose
 * children are kept in dataSet. Clicking a plain type-1 group or any child opens ListInfoActivity
 * for that ranking. The adapter receives parentList and dataSet themselves, so the two must stay
 * in step.
 */
package com.ixmebex.netreader.list;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.ixmebex.netreader.R;
import com.ixmebex.netreader.adapter.OrderListAdapter;
import com.ixmebex.netreader.base.BaseMVPActivity;
import com.ixmebex.netreader.bean.ListBean;
import com.ixmebex.netreader.list.info.ListInfoActivity;
import com.ixmebex.netreader.search.SearchActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ListActivity extends BaseMVPActivity<ListPresenter> implements ListUI {

    @Bind(R.id.header_layout)
    RelativeLayout headerLayout;
    @Bind(R.id.image_back)
    ImageView backImage;
    @Bind(R.id.image_search)
    ImageView searchImage;
    @Bind(R.id.title_text)
    TextView titleText;
    @Bind(R.id.list_expand)
    ExpandableListView expandableListView;

    private OrderListAdapter listAdapter;
    /**
     * Only the extra collapsed-rankings groups are put in as keys, so containsKey tells a group
     * that has children apart from a plain one.
     */
    private Map<ListBean.ListInfo, List<ListBean.ListInfo>> dataSet = new HashMap<>();
    /**
     * Group order as displayed: male header, male groups, female header, female groups; the list
     * view's group positions index straight into it.
     */
    private List<ListBean.ListInfo> parentList = new ArrayList<>();
    /**
     * The same list object is stored in dataSet, so entries added here appear under the male extra
     * group.
     */
    private List<ListBean.ListInfo> childMaleList = new ArrayList<>();
    private List<ListBean.ListInfo> childFemaleList = new ArrayList<>();

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_list;
    }

    @Override
    protected ListPresenter createPresenter() {
        return new ListPresenter(this);
    }

    @Override
    protected void onCreateInit(Bundle savedInstanceState) {
        // getListDataSucess uses listAdapter, so it depends on the result arriving after this
        // method has assigned the adapter.
        getPresenter().getList();
        listAdapter = new OrderListAdapter();
        expandableListView.setAdapter(listAdapter);
        titleText.setText("排行榜");
    }

    @Override
    protected void initListener() {
        expandableListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView expandableListView, View view, int groupPosition, long l) {
                // Groups with children return false so the list view expands and collapses them
                // itself.
                if (dataSet.containsKey(parentList.get(groupPosition)))
                    return false;
                if (parentList.get(groupPosition).getType() == 1) {
                    jumpList(parentList.get(groupPosition).getTitle(), parentList.get(groupPosition).getId(), parentList.get(groupPosition).getMonthRank(), parentList.get(groupPosition).getTotalRank());
                    return false;
                }
                // Section headers (type 0) consume the click, so nothing happens.
                return true;
            }
        });
        expandableListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView expandableListView, View view, int groupPosition, int childPosition, long l) {
                // The lookup expects the clicked group to be a dataSet key, which holds for the
                // extra groups built in getListDataSucess; for example, the second collapsed male
                // ranking is childMaleList.get(1).
                ListBean.ListInfo info = dataSet.get(parentList.get(groupPosition)).get(childPosition);
                jumpList(info.getTitle(), info.getId(), info.getMonthRank(), info.getTotalRank());
                return true;
            }
        });
    }

    /**
     * ListInfoActivity must read these same extra keys: id, monthRank, totalRank and title.
     */
    private void jumpList(String title, String id, String monthRank, String totalRank) {
        Intent intent = new Intent(this, ListInfoActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("monthRank", monthRank);
        intent.putExtra("totalRank", totalRank);
        intent.putExtra("title", title);
        startActivity(intent);
    }

    @OnClick(R.id.image_back)
    void back() {
        super.onBackPressed();
    }

    @OnClick(R.id.image_search)
    void search() {
        startActivity(new Intent(this, SearchActivity.class));
    }

    @Override
    public void getListDataFailed(String msg) {
        // The msg argument is not shown; the user always sees the same fixed toast.
        Toast.makeText(this, "网络不稳定,请稍后再试", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void getListDataSucess(ListBean bean) {
        // The section header is built here, not taken from the response.
        ListBean.ListInfo titleMale = new ListBean.ListInfo();
        titleMale.setId("0");
        titleMale.setType(0);
        titleMale.setTitle(getString(R.string.list_male));
        parentList.add(titleMale);
        ArrayList<ListBean.ListInfo> male = bean.getMale();
        if (male != null && male.size() > 0) {
            int sizeMale = male.size();
            // first makes sure the extra group is added once, at the position of the first
            // collapsed entry; later collapsed entries only grow childMaleList. Example: male =
            // [A, B collapsed, C, D collapsed] gives groups header, A, extra, C, and the extra
            // group's children are [B, D].
            boolean first = true;
            for (int i = 0; i < sizeMale; i++) {
                if (!male.get(i).isCollapse()) {
                    // setType overwrites the type on the response object itself.
                    male.get(i).setType(1);
                    parentList.add(male.get(i));
                } else {
                    // collapsed entries are grouped under one extra header
                    if (first) {
                        ListBean.ListInfo maleTitle = new ListBean.ListInfo();
                        maleTitle.setId("00");
                        maleTitle.setType(1);
                        maleTitle.setTitle("别人家的排行榜");
                        parentList.add(maleTitle);
                        // The child list is registered before it holds anything; because the map
                        // keeps the same object, the later adds are visible through dataSet.
                        dataSet.put(maleTitle, childMaleList);
                        first = false;
                    }
                    male.get(i).setType(2);
                    childMaleList.add(male.get(i));
                }
            }
        }

        ListBean.ListInfo titleFemale = new ListBean.ListInfo();
        titleFemale.setId("1");
        titleFemale.setType(0);
        titleFemale.setTitle(getString(R.string.list_female));
        parentList.add(titleFemale);
        ArrayList<ListBean.ListInfo> female = bean.getFemale();
        // Same grouping as the male section, with its own extra group and childFemaleList.
        if (female != null && female.size() > 0) {
            int sizeFemale = female.size();
            boolean first = true;
            for (int i = 0; i < sizeFemale; i++) {
                if (!female.get(i).isCollapse()) {
                    female.get(i).setType(1);
                    parentList.add(female.get(i));

                } else {
                    if (first) {
                        ListBean.ListInfo femaleTitle = new ListBean.ListInfo();
                        femaleTitle.setId("11");
                        femaleTitle.setType(1);
                        femaleTitle.setTitle("别人家的排行榜");
                        parentList.add(femaleTitle);
                        dataSet.put(femaleTitle, childFemaleList);
                        first = false;
                    }
                    female.get(i).setType(2);
                    childFemaleList.add(female.get(i));
                }
            }
        }
        // The adapter gets these same map and list objects, not copies, and notifyDataSetChanged
        // then redraws the groups.
        listAdapter.setData(getApplicationContext(), dataSet, parentList);
        listAdapter.notifyDataSetChanged();
    }

    @Override
    public String getPageName() {
        return "ListActivity";
    }
}
