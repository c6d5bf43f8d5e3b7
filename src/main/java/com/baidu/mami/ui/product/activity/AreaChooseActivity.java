/*
 * Lets the user pick a delivery area in three steps, province, then city, then county, all in one
 * list. Each pick records the value in mAreaSelect, advances currType, shows the address so far
 * and requests the next level's names; the county pick returns the filled AreaSelectEntity with
 * RESULT_OK and closes. Every reply replaces the adapter's list, and a failed request shows a
 * retry view that re-sends the request for the current level.
 */
package com.baidu.mami.ui.product.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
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
import com.baidu.mami.ui.order.entity.AreaSelectEntity;
import com.baidu.mami.ui.product.adapter.AreaChooseAdapter;
import com.baidu.mami.ui.product.jsonparser.StringListParser;
import com.baidu.mami.utils.ParamBuilder;
import com.baidu.mami.view.TitleView;

import java.util.List;

public class AreaChooseActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

    /**
     * Request codes for the three levels; onRequestSucceed tells the replies apart by them.
     */
    private static final int REQUEST_PROVINCES = 0;
    private static final int REQUEST_CITYS = 1;
    private static final int REQUEST_COUNTYS = 2;

    @ViewId
    private View citylayout;
    @ViewId
    private TextView tvcity;
    @ViewId
    private ListView listview;
    @ViewId
    private View nowifi;
    @ViewId
    private View loading;
    @ViewId
    private TitleView titleview;

    private AreaSelectEntity mAreaSelect = new AreaSelectEntity();
    private AreaChooseAdapter mAdapter;

    /**
     * The level the list is moving to; it is advanced on tap, before the next level's reply
     * arrives.
     */
    private CurrType currType = CurrType.province;

    private enum CurrType {
        province, city, country;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.area_choose_layout);
    }

    @Override
    protected void fillStaticUI() {
        titleview.setTitle(this, true, "配送至");

        // A previous address, if passed, is shown above the list; otherwise the line stays hidden
        // until the first pick.
        String oldAddress = getIntent().getStringExtra("oldaddress");
        if (!TextUtils.isEmpty(oldAddress)) {
            tvcity.setText(oldAddress);
            tvcity.setVisibility(View.VISIBLE);
        } else {
            tvcity.setVisibility(View.GONE);
        }

        mAdapter = new AreaChooseAdapter(this);
        listview.setAdapter(mAdapter);

        nowifi.setOnClickListener(this);
        listview.setOnItemClickListener(this);

        // Visible until the first reply, which also makes onItemClick ignore taps on the still
        // empty list.
        loading.setVisibility(View.VISIBLE);
        requestProvince();
    }

    public void requestProvince() {
        String url = Configuration.getUrl("getSendtoProvinces");
        doGetRequest(REQUEST_PROVINCES, url, StringListParser.class);
    }

    public void requestCity(String province) {
        String url = Configuration.getUrl("getSendtoCitys");
        Params params = ParamBuilder.ks("province").vs(province);
        doGetRequest(REQUEST_CITYS, url, params, StringListParser.class);
    }

    public void requestCountys(String province, String city) {
        String url = Configuration.getUrl("getSendtoCountys");
        // County lookup needs both names, sent as the province and city parameters.
        Params params = ParamBuilder.ks("province", "city").vs(province, city);
        doGetRequest(REQUEST_COUNTYS, url, params, StringListParser.class);
    }

    @Override
    protected void onRequestSucceed(int requestCode, ResponseEntity response, Object[] objs) {
        // All three levels are handled the same way: the reply's string list replaces the adapter
        // content.
        switch (requestCode) {
            case REQUEST_PROVINCES:
                List<String> provinces = (List<String>)response.getResult();
                mAdapter.setList(provinces);
                mAdapter.notifyDataSetChanged();
                break;
            case REQUEST_CITYS:
                List<String> citys = (List<String>)response.getResult();
                mAdapter.setList(citys);
                mAdapter.notifyDataSetChanged();
                break;
            case REQUEST_COUNTYS:
                List<String> countys = (List<String>)response.getResult();
                mAdapter.setList(countys);
                mAdapter.notifyDataSetChanged();
                break;
            default:
                break;
        }

        // Either reply clears the loading and retry views, which lets taps through again.
        loading.setVisibility(View.GONE);
        nowifi.setVisibility(View.GONE);
    }

    @Override
    protected void onRequestError(int requestCode, int returnCode, String message, Object[] objs) {
        // The retry view nowifi is shown and loading cleared; tapping nowifi runs onClick.
        loading.setVisibility(View.GONE);
        nowifi.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.nowifi:
                loading.setVisibility(View.VISIBLE);
                // currType was advanced when the item was tapped, so this re-sends the request
                // that failed; e.g. after picking a province, a failed city request is retried
                // with the stored province.
                switch (currType) {

                    case province:
                        requestProvince();
                        break;
                    case city:
                        requestCity(mAreaSelect.getProvince());
                        break;
                    case country:
                        requestCountys(mAreaSelect.getProvince(), mAreaSelect.getCity());
                        break;
                    default:
                        break;
                }

                break;
            default:
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // While a request is pending, the list still shows the previous level, so taps are dropped
        // rather than read as the wrong level.
        if (loading.getVisibility() == View.VISIBLE) {
            return;
        }

        switch (currType) {
            case province:
                currType = CurrType.city;
                // The item is read from the current list before the request replaces it.
                String province = mAdapter.getItem(position);
                updateState(mAdapter, province);
                mAreaSelect.setProvince(province);
                tvcity.setText(mAreaSelect.getAddress());
                tvcity.setVisibility(View.VISIBLE);
                // Shown until the cities arrive, so taps on the provinces still listed are ignored.
                loading.setVisibility(View.VISIBLE);
                requestCity(province);
                break;
            case city:
                currType = CurrType.country;
                String city = mAdapter.getItem(position);
                updateState(mAdapter, city);
                mAreaSelect.setCity(city);
                tvcity.setText(mAreaSelect.getAddress());
                tvcity.setVisibility(View.VISIBLE);
                loading.setVisibility(View.VISIBLE);
                requestCountys(mAreaSelect.getProvince(), mAreaSelect.getCity());
                break;
            case country:
                // Reset to the first level, though the activity finishes right after.
                currType = CurrType.province;
                String county = mAdapter.getItem(position);
                mAreaSelect.setCountry(county);
                updateState(mAdapter, county);
                tvcity.setText(mAreaSelect.getAddress());

                Intent data = new Intent();
                // The whole AreaSelectEntity, with province, city and county, goes back to the
                // caller under the extra key area.
                data.putExtra("area", mAreaSelect);
                setResult(RESULT_OK, data);
                finish();
                break;
            default:
                break;
        }

    }

    private void updateState(AreaChooseAdapter adapter, String select) {
        adapter.notifyDataSetChanged();
    }

}
