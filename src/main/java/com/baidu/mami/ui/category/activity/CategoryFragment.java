/*
 * Shows a two-pane category browser: a left list of top-level categories and a grid of
 * subcategories for the selected one. fillStaticUI starts the top-level request. Its success fills
 * the list and loads the first entry's grid, and each later list tap loads another grid. Both
 * requests use the same URL key and are told apart by request code in onRequestSucceed and
 * onRequestError, each of which drives its own PageStateView. Tapping a grid cell opens
 * CategoryListActivity for that subcategory.
 */
package com.baidu.mami.ui.category.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.mami.R;
import com.baidu.mami.base.BaseFragment;
import com.baidu.mami.base.MyApplication;
import com.baidu.mami.config.Configuration;
import com.baidu.mami.injectview.ViewId;
import com.baidu.mami.netframework.ResponseEntity;
import com.baidu.mami.ui.category.adapter.CateGradeViewAdapter;
import com.baidu.mami.ui.category.adapter.CateLeftListAdapter;
import com.baidu.mami.ui.category.entity.CateGradeEntity;
import com.baidu.mami.ui.category.entity.CateMapEntity;
import com.baidu.mami.ui.category.jsonparser.CateGrideParser;
import com.baidu.mami.ui.category.jsonparser.CateMapParser;
import com.baidu.mami.utils.LogHelper;
import com.baidu.mami.utils.ParamBuilder;
import com.baidu.mami.utils.Sa;
import com.baidu.mami.view.PageState;
import com.baidu.mami.view.PageStateView;

import java.util.List;

public class CategoryFragment extends BaseFragment {

    /**
     * Request codes that route the shared success and error callbacks either to the left list or
     * to the grid pane.
     */
    private static final int REQUEST_CATE_LIST = 0x00;
    private static final int REQUEST_CATE_GRADE = 0x01;

    @ViewId
    private ListView lvcate;

    @ViewId
    private TextView tvcatename;

    @ViewId
    private GridView gvcate;

    @ViewId
    private PageStateView pagestateview;

    @ViewId
    private PageStateView gvpagestateview;

    /**
     * Last requested category id and name, kept so the grid's retry tap can repeat that request;
     * both stay null until requestCateGrade first runs.
     */
    private String currentId;

    private String currentName;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

    }

    @Override
    protected int onCreateGetLayoutId() {

        return R.layout.cate_fragment;
    }

    @Override
    protected void fillStaticUI() {

        pagestateview.setState(PageState.loading);

        pagestateview.setNeterrorClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pagestateview.setState(PageState.loading);
                requestCateList();
            }
        });

        gvpagestateview.setNeterrorClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry does nothing until some category has been requested, since before that
                // there is nothing to repeat.
                if ((currentId != null) & (currentName != null)) {
                    gvpagestateview.setState(PageState.loading);
                    requestCateGrade(currentId, currentName);
                }
            }
        });

        requestCateList();

    }

    private void requestCateList() {

        String url = Configuration.getUrl("getCateMap");
        doGetRequest(REQUEST_CATE_LIST, url, CateMapParser.class);
    }

    /**
     * Records the id and name first so that a failed request can be retried from gvpagestateview.
     * It then calls the same getCateMap endpoint as the list, this time with an id parameter.
     */
    private void requestCateGrade(String id, String cateName) {

        this.currentId = id;

        this.currentName = cateName;

        gvpagestateview.setState(PageState.loading, 800);

        String url = Configuration.getUrl("getCateMap");
        // cateName is sent as an extra argument, and onRequestSucceed expects it back in objs[0]
        // as the grid heading.
        doGetRequest(REQUEST_CATE_GRADE, url,
                ParamBuilder.ks("id").vs(id), CateGrideParser.class, cateName);

    }

    /**
     * The result type depends on the request code: a List of CateMapEntity for the left list and a
     * CateGradeEntity for the grid. Each pane's state view is dismissed before its content is
     * filled.
     */
    @Override
    protected void onRequestSucceed(int requestCode, ResponseEntity response, Object[] objs) {

        switch (requestCode) {
            case REQUEST_CATE_LIST: {
                pagestateview.setState(PageState.dismiss);
                fillCateList((List<CateMapEntity>) response.getResult());
                break;
            }
            case REQUEST_CATE_GRADE: {
                gvpagestateview.setState(PageState.dismiss);
                fillCateGv((CateGradeEntity) response.getResult(), (String) objs[0]);
                break;
            }
        }

    }

    @Override
    protected void onRequestError(int requestCode, int returnCode, String message, Object[] objs) {

        switch (requestCode) {
            case REQUEST_CATE_LIST: {
                pagestateview.setState(PageState.error);
                break;
            }
            case REQUEST_CATE_GRADE: {
                gvpagestateview.setState(PageState.error);
                break;
            }
        }
    }

    /**
     * A tap marks the row as checked, redraws the list, scrolls to the row and loads that
     * category's grid.
     */
    private void fillCateList(List<CateMapEntity> list) {

        for (CateMapEntity e : list) {
            LogHelper.i(this, "fillCateList: id:" + e.getId());
        }

        final CateLeftListAdapter adapter = new CateLeftListAdapter(MyApplication.getInstance());

        adapter.setList(list);
        lvcate.setAdapter(adapter);

        lvcate.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                CateMapEntity entity = adapter.getItem(position);
                adapter.setCheck(position);
                adapter.notifyDataSetChanged();
                lvcate.setSelection(position);

                // The numeric id is turned into a String by concatenation, because
                // requestCateGrade and the request parameters take strings.
                requestCateGrade("" + entity.getId(), entity.getName());

                Sa.e("click_category_item", entity.getName());
            }

        });

        // 默认显示第一个的内容
        if (!list.isEmpty()) {
            // Only the first entry's grid is loaded here; setCheck is not called, unlike in the
            // tap handler.
            CateMapEntity entity = adapter.getItem(0);
            requestCateGrade("" + entity.getId(), entity.getName());
        }

    }

    /**
     * Sets the heading from the name carried with the request. A tapped cell's id is passed under
     * the extra key categoryid, which CategoryListActivity reads in onCreate.
     */
    private void fillCateGv(CateGradeEntity entity, String name) {

        tvcatename.setText(name);

        final CateGradeViewAdapter adapter = new CateGradeViewAdapter(getActivity());

        adapter.setList(entity.getList());

        gvcate.setAdapter(adapter);

        gvcate.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                CateMapEntity cateMapEntity = adapter.getItem(position);
                Intent intent = new Intent(getActivity(), CategoryListActivity.class);
                intent.putExtra("categoryid", "" + cateMapEntity.getId());
                LogHelper.i(CategoryFragment.class, "categoryid:" + cateMapEntity.getId());
                startActivity(intent);

                Sa.e("click_category_sub_item", cateMapEntity.getName());
            }

        });

    }

}
