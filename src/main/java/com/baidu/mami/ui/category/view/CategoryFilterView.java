/*
 * Builds the filter panel shown inside the category filter popup. request fetches filter groups
 * for a category id from the getCateFilters endpoint. On success it adds one row per group: a
 * label and a CategoryCheckTagView of options, tagged with the group name. The page-state view
 * shows loading, no-data or error while a request runs or fails. Back and enter clicks go to a
 * Listener, clear unchecks every row, and getCheckedTags collects the current choices keyed by
 * group name.
 */
package com.baidu.mami.ui.category.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.mami.R;
import com.baidu.mami.base.BaseView;
import com.baidu.mami.config.Configuration;
import com.baidu.mami.injectview.InjectView;
import com.baidu.mami.injectview.ViewId;
import com.baidu.mami.netframework.ResponseEntity;
import com.baidu.mami.ui.category.entity.CateFilterEntity;
import com.baidu.mami.ui.category.jsonparser.CateFilterParser;
import com.baidu.mami.view.PageState;
import com.baidu.mami.view.PageStateView;
import com.baidu.mami.view.tagview.CategoryCheckTagView;
import com.baidu.mami.view.tagview.TagEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CategoryFilterView extends BaseView implements View.OnClickListener {

    /**
     * Request code sent with the filter request; the success and error callbacks receive it back.
     */
    private static final int REQUEST_DATA = 0;
    @ViewId
    private TextView tvtitle;
    @ViewId
    private View backlayout;
    @ViewId
    private LinearLayout tagviewcontent;
    @ViewId
    private View tvclear;
    @ViewId
    private View tventer;
    @ViewId
    private PageStateView pagestate;
    /**
     * One check-tag view per filter group, in response order; getCheckedTags and the clear button
     * walk it, and each successful load appends to it.
     */
    private List<CategoryCheckTagView> ctvs = new ArrayList<CategoryCheckTagView>();
    /**
     * Starts as the no-op NULL listener, so clicks before setListener call nothing instead of
     * dereferencing null.
     */
    private Listener mListener = Listener.NULL;
    /** True once the last filter request failed, so that CategoryFilter asks again on its next show. */
    boolean failed;

    public CategoryFilterView(Context context) {
        super(context);
        init();
    }

    public CategoryFilterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CategoryFilterView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public void init() {
        View view = InjectView.inject(this, R.layout.category_filter_layout);
        addView(view);

        tvtitle.setText("商品筛选");
        backlayout.setOnClickListener(this);
        tventer.setOnClickListener(this);
        tvclear.setOnClickListener(this);
    }

    public void setListener(Listener listener) {
        mListener = listener;
    }

    /**
     * Groups with nothing checked are left out, so an empty map means no filter was chosen. For
     * example, if only one of three rows has two options checked, the map holds one key with a
     * two-item list.
     */
    public Map<String, List<TagEntity>> getCheckedTags() {
        Map<String, List<TagEntity>> maps = new HashMap<String, List<TagEntity>>();
        for (CategoryCheckTagView t : ctvs) {
            List<TagEntity> tags = t.getCheckedTags();
            if (tags.size() > 0) {
                maps.put((String) t.getTag(), tags);
            }
        }
        return maps;
    }

    public void request(String cateId) {
        // Cleared before sending, so a retry starts fresh; onRequestError sets it again if this
        // attempt fails too.
        failed = false;
        pagestate.setState(PageState.loading);
        String url = Configuration.getUrl("getCateFilters");
        Map<String, String> params = new HashMap<String, String>();
        // Concatenating with an empty string turns a null cateId into the text "null" rather than
        // failing.
        params.put("cateid", cateId + "");
        doGetRequest(REQUEST_DATA, url, params, CateFilterParser.class);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.backlayout:
                mListener.onClose();
                break;
            case R.id.tventer:
                mListener.onEnter();
                break;
            case R.id.tvclear:
                for (CategoryCheckTagView ctv : ctvs) {
                    ctv.uncheckedAll();
                }
                break;
        }
    }

    public static interface Listener {
        /**
         * Shared no-op instance used as the default listener.
         */
        Listener NULL = new Listener() {
            @Override
            public void onEnter() {
            }

            @Override
            public void onClose() {
            }
        };

        void onEnter();

        void onClose();
    }


    @Override
    protected void onRequestSucceed(int requestCode,
                                    ResponseEntity response, Object[] objs) {
        List<CateFilterEntity> list = (List<CateFilterEntity>) response
                .getResult();
        // An empty list shows the no-data state and adds no rows.
        if (list.size() == 0) {
            pagestate.setState(PageState.nodata);
        } else {
            pagestate.setState(PageState.dismiss);
            // Rows are appended without clearing earlier ones; CategoryFilter requests again only
            // after a failure, and a failed load adds none.
            for (CateFilterEntity e : list) {
                TagsHolder holder = new TagsHolder();
                View view = InjectView.inject(holder,
                        R.layout.category_filter_item);
                holder.typename.setText(e.getLabel());
                holder.ctvview.setTags(getTags(e.getOptions()));
                // The group name stored as the view tag becomes this row's key in getCheckedTags.
                holder.ctvview.setTag(e.getName());
                ctvs.add(holder.ctvview);
                tagviewcontent.addView(view);
            }
        }
    }

    /**
     * Ids are positions within one group, starting at zero: options [S, M, L] become tags 0:S,
     * 1:M, 2:L.
     */
    private List<TagEntity> getTags(List<String> options) {
        List<TagEntity> tags = new ArrayList<TagEntity>();
        int i = 0;
        for (String option : options) {
            TagEntity tagEntity = new TagEntity();
            tagEntity.setId(i++);
            tagEntity.setTitle(option);
            tags.add(tagEntity);
        }
        return tags;
    }

    @Override
    protected void onRequestError(int requestCode, int returnCode,
                                  String message, Object[] objs) {
        // Marks the load as failed, so the next show in CategoryFilter requests again.
        failed = true;
        pagestate.setState(PageState.error);
    }

    /**
     * Holder whose fields InjectView fills for one inflated filter row.
     */
    private class TagsHolder {
        @ViewId
        private TextView typename;
        @ViewId
        private CategoryCheckTagView ctvview;
    }

}
