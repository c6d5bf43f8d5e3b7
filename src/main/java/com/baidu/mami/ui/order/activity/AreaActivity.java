/*
 * Walks the user through a four-level place picker (province, city, county, area) and returns the
 * picked place to the calling activity. Provinces are fetched with one request, and the chosen
 * province's cities with a second. Counties and areas are then read from each city's nested lists,
 * with no more network calls. currType holds the level now on screen, and each item tap moves it
 * one step forward. Each choice is stored in mAreaSelect, and its combined address is shown in
 * tvcity. After the final tap the activity finishes with RESULT_OK and the selection under the
 * "area" extra.
 */
package com.baidu.mami.ui.order.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.mami.R;
import com.baidu.mami.base.BaseActivity;
import com.baidu.mami.config.Configuration;
import com.baidu.mami.entity.Params;
import com.baidu.mami.injectview.ViewId;
import com.baidu.mami.netframework.ResponseEntity;
import com.baidu.mami.ui.order.adapter.AreaAdapter;
import com.baidu.mami.ui.order.entity.AreaSelectEntity;
import com.baidu.mami.ui.order.entity.CityEntity;
import com.baidu.mami.ui.order.entity.CountyEntity;
import com.baidu.mami.ui.order.jsonparser.CitysParser;
import com.baidu.mami.ui.order.jsonparser.ProvinceParser;
import com.baidu.mami.utils.ParamBuilder;
import com.baidu.mami.view.TitleView;

import java.util.ArrayList;
import java.util.List;

public class AreaActivity extends BaseActivity implements View.OnClickListener,
        AdapterView.OnItemClickListener {
    /**
     * Request codes that onRequestSucceed switches on to tell the province response from the city
     * response.
     */
    private static final int REQUEST_PROVINCES = 0x00;
    private static final int REQUEST_CITYS = 0x01;
    @ViewId
    private ListView listview;
    @ViewId
    private View loading;
    @ViewId
    private View nowifi;
    @ViewId
    private View citylayout;
    @ViewId
    private TextView tvcity;
    @ViewId
    private TitleView titleview;
    private AreaAdapter mAdapter;

    /**
     * Level of the items now in the list; onItemClick reads it to decide what a tap means, and the
     * retry view reads it to decide which request to repeat.
     */
    private CurrType currType = CurrType.province;
    /**
     * Collects the province, city, county and area as they are picked; its getAddress text is what
     * tvcity shows.
     */
    private AreaSelectEntity mAreaSelect = new AreaSelectEntity();

    private enum CurrType {
        province, city, country, area
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.area_layout);
    }

    @Override
    protected void fillStaticUI() {
        titleview.setTitle(this, true, "选择城市");
        // An address passed in by the caller is shown until the user's first pick replaces it.
        String oldAddress = getIntent().getStringExtra("oldaddress");
        if (oldAddress != null) {
            tvcity.setText(oldAddress);
            tvcity.setVisibility(View.VISIBLE);
        } else {
            tvcity.setVisibility(View.GONE);
        }
        mAdapter = new AreaAdapter(this);
        listview.setAdapter(mAdapter);
        nowifi.setOnClickListener(this);
        listview.setOnItemClickListener(this);
        // Showing the loading view before the first request also blocks list taps, because
        // onItemClick ignores taps while it is visible.
        loading.setVisibility(View.VISIBLE);
        requestProvince();
    }

    /**
     * 请求省份
     */
    public void requestProvince() {
        String url = Configuration.getUrl("getProvinces");
        doGetRequest(REQUEST_PROVINCES, url, null, ProvinceParser.class);
    }

    /**
     * 省份下的市
     */
    public void requestCity(String province) {
        String url = Configuration.getUrl("getProvinceData");
        // Sends the chosen province's name as the "province" query parameter.
        Params params = ParamBuilder.ks("province")
                .vs(province);
        doGetRequest(REQUEST_CITYS, url, params, CitysParser.class);
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void onRequestSucceed(int requestCode, ResponseEntity response, Object[] objs) {
        switch (requestCode) {
            case REQUEST_PROVINCES:
                List<String> provinces = (List<String>) response.getResult();
                mAdapter.setList(provinces);
                mAdapter.notifyDataSetChanged();
                break;
            case REQUEST_CITYS:
                // Kept in the field so a later city tap can fetch that city's counties by list
                // position; the names are added in list order, so position N in the adapter
                // matches mCitys.get(N).
                mCitys = (List<CityEntity>) response.getResult();
                if (mCitys != null) {
                    List<String> citystrs = new ArrayList<String>();
                    for (CityEntity e : mCitys) {
                        citystrs.add(e.getCity());
                    }
                    mAdapter.setList(citystrs);
                    mAdapter.notifyDataSetChanged();
                } else {
                    // A null result shows the retry view as a failed request does; its tap asks for
                    // the province's cities again.
                    onRequestError(requestCode, 0, null, objs);
                    // Returning here skips the hiding below, so the retry view that onRequestError
                    // just showed stays on screen.
                    return;
                }
                break;
        }
        // Reached only after a usable result, so both the spinner and any earlier retry view are
        // cleared.
        loading.setVisibility(View.GONE);
        nowifi.setVisibility(View.GONE);
    }

    @Override
    protected void onRequestError(int requestCode, int returnCode, String message, Object[] objs) {
        loading.setVisibility(View.GONE);
        // The retry view stays until a later success hides it; tapping it calls onClick.
        nowifi.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.nowifi:
                loading.setVisibility(View.VISIBLE);
                // Only the province and city levels load data over the network, so only they have
                // a request to repeat.
                switch (currType) {
                    case province:
                        requestProvince();
                        break;
                    case city:
                        // Uses the province saved in mAreaSelect, since the tap that chose it is
                        // not repeated.
                        requestCity(mAreaSelect.getProvince());
                        break;
                }
                break;
        }
    }

    /**
     * City entities from the last city response; null until one arrives, and the city-level tap
     * does nothing while it is null.
     */
    private List<CityEntity> mCitys;

    @SuppressWarnings("unchecked")
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Taps are ignored while a request shown by the loading view is in flight, so the level
        // cannot move past data that has not arrived.
        boolean idle = loading.getVisibility() != View.VISIBLE;
        if (!idle) {
            return;
        }
        switch (currType) {
            case province:
                // The level moves to city before the request goes out, so a failure's retry tap
                // asks for this province's cities again.
                currType = CurrType.city;
                String province = mAdapter.getItem(position);
                requestCity(province);

                mAreaSelect.setProvince(province);
                tvcity.setText(mAreaSelect.getAddress());
                tvcity.setVisibility(View.VISIBLE);
                break;
            case city:
                if (mCitys != null) {
                    // Without city data the level stays at city, so the next tap is handled as a
                    // city tap again.
                    currType = CurrType.country;
                    CityEntity cityEntity = mCitys.get(position);
                    List<CountyEntity> counties = cityEntity.getList();
                    List<String> countyNames = new ArrayList<String>();
                    for (CountyEntity e : counties)
                        countyNames.add(e.getCounty());
                    // The list's tag holds the county entities behind the shown names, so the next
                    // tap can reach the chosen county's area list by position.
                    listview.setTag(counties);
                    mAdapter.setList(countyNames);
                    mAdapter.notifyDataSetChanged();

                    mAreaSelect.setCity(cityEntity.getCity());
                    tvcity.setText(mAreaSelect.getAddress());
                }
                break;
            case country:
                currType = CurrType.area;
                // The tag now holds the county entities stored by the previous city tap.
                List<CountyEntity> countyEntities = (List<CountyEntity>) listview.getTag();
                if (countyEntities != null) {
                    CountyEntity countyEntity = countyEntities.get(position);
                    List<String> areas = countyEntity.getList();
                    // The area strings replace the counties in the tag, and the same list also
                    // feeds the adapter.
                    listview.setTag(areas);
                    mAdapter.setList(areas);
                    mAdapter.notifyDataSetChanged();

                    mAreaSelect.setCountry(countyEntity.getCounty());
                    tvcity.setText(mAreaSelect.getAddress());
                }
                break;
            case area:
                // Reset to the first level before finishing the pick.
                currType = CurrType.province;
                List<String> areas = (List<String>) listview.getTag();
                if (areas != null) {
                    String area = areas.get(position);
                    mAreaSelect.setArea(area);
                    tvcity.setText(mAreaSelect.getAddress());

                    Intent data = new Intent();
                    // The whole AreaSelectEntity goes back to the caller under the "area" key.
                    data.putExtra("area", mAreaSelect);
                    setResult(RESULT_OK, data);
                    finish();
                }
                break;
        }
    }
}
