/*
 * Shows one product's detail page. It loads the product by id from the server and fills the
 * banner, price, provider, source badge, tags, purchase notices, spec tags and delivery area from
 * it. It then lets the user pick a quantity and spec and either add to the cart or go to order
 * creation, asking for login first where needed. Network calls go through doGetRequest with the
 * REQUEST_* codes, and their results come back to onRequestSucceed and onRequestError, which
 * switch on the same codes. Screens started for a result come back to onActivityResult, which
 * switches on a second set of codes. The shared state is entity (null until the product data
 * arrives), num, and the tag checked in tagviewtype.
 */
package com.baidu.mami.ui.product.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.mami.R;
import com.baidu.mami.base.BaseActivity;
import com.baidu.mami.config.Configuration;
import com.baidu.mami.db.CartDb;
import com.baidu.mami.entity.Params;
import com.baidu.mami.injectview.InjectView;
import com.baidu.mami.injectview.ViewId;
import com.baidu.mami.netframework.ResponseEntity;
import com.baidu.mami.ui.cart.activity.CartActivity;
import com.baidu.mami.ui.cart.entity.CartLocalEntity;
import com.baidu.mami.ui.cart.entity.CartLocalSkuEntity;
import com.baidu.mami.ui.cart.entity.SkuItemEntity;
import com.baidu.mami.ui.cart.jsonparser.CartAddParser;
import com.baidu.mami.ui.order.activity.CreateOrderActivity;
import com.baidu.mami.ui.order.entity.AreaSelectEntity;
import com.baidu.mami.ui.order.entity.ProviderEntity;
import com.baidu.mami.ui.product.entity.DeliverableEntity;
import com.baidu.mami.ui.product.entity.ProductInfoEntity;
import com.baidu.mami.ui.product.entity.PurchaseInfoEntity;
import com.baidu.mami.ui.product.entity.SuperTagEntity;
import com.baidu.mami.ui.product.jsonparser.CartAmountParser;
import com.baidu.mami.ui.product.jsonparser.DeliverableParser;
import com.baidu.mami.ui.product.jsonparser.ProductInfoParser;
import com.baidu.mami.ui.product.view.ProductInfoBrannerView;
import com.baidu.mami.ui.product.view.ProductInfoView;
import com.baidu.mami.ui.product.view.ProductPicDetailView;
import com.baidu.mami.ui.sapi.utils.SapiManager;
import com.baidu.mami.utils.FastJson;
import com.baidu.mami.utils.LocationHelper;
import com.baidu.mami.utils.LogHelper;
import com.baidu.mami.utils.ParamBuilder;
import com.baidu.mami.utils.SPHelper;
import com.baidu.mami.utils.Sa;
import com.baidu.mami.utils.StringHelper;
import com.baidu.mami.utils.SystemHelper;
import com.baidu.mami.view.MyScrollView;
import com.baidu.mami.view.NoticeDialog;
import com.baidu.mami.view.RemoteImageView;
import com.baidu.mami.view.TitleView;
import com.baidu.mami.view.focusview.BannerView;
import com.baidu.mami.view.tagview.SingleTagView;
import com.baidu.mami.view.tagview.TagEntity;
import com.garnotix.GarnoTix;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public class ProductDetailActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Counts live instances for logging only: the constructor increments it and finalize
     * decrements it. It is an AtomicInteger because finalize runs on the finalizer thread, not the
     * main thread.
     */
    private static final AtomicInteger instanceCount = new AtomicInteger();
    @ViewId
    private TitleView titleview;
    @ViewId
    private RemoteImageView ivprovidericon;
    @ViewId
    private TextView tvnum, tvpriceold, tvtitle, tvprice, tvdesc, tvdetailstrip, tvdgzy,
            tvbuycar, tvpoststate, tvprovidername, tvzp, tvarea, tvproductinfo, tvproductinfostrip,
            tvfloatproductinfo, tvempty;
    @ViewId
    private ImageView ivdgzy, ivadd, ivdown;
    @ViewId
    private FrameLayout switcherlayout;
    @ViewId
    private View floatswitchlayout, floatdetaillayout, detaillayout, productinfolayout, switchlayout,
            buycarlayout, loading, addbuycarlayout, tobuylayout, buttomlayout, dgzylayout, nowifi, emptylayout,
            unemptylayout, buynoticelayout, arealayout, providerlayout, zptaglayout, floatproductinfolayout, typelayout,
            tvfloatdetailstrip, tvfloatproductinfostrip;
    private String mProductid;
    @ViewId
    private LinearLayout tagcontent, supertagscontent, buynoticecontent;
    @ViewId
    private MyScrollView sv;
    @ViewId
    private ProductInfoBrannerView bannerview;
    private LocationHelper mLocalHelper;
    private LocationHelper.OnLocationListener lis;
    private ProductPicDetailView mPicDetailView;
    private ProductInfoView mProductInfoView;
    @ViewId
    private SingleTagView tagviewtype;
    /**
     * Quantity for the single sku line sent to the cart or order. It starts at 1, ivdown never
     * takes it below 1, and nothing here caps it.
     */
    private int num = 1;
    /**
     * Null until the first REQUEST_DATA success, and replaced on each later reload. The
     * add-to-cart and buy handlers check it for null before use.
     */
    private ProductInfoEntity entity;
    /**
     * Codes passed to doGetRequest and matched in onRequestSucceed and onRequestError.
     */
    private final static int REQUEST_DATA = 0;
    private final static int REQUEST_ADD_CAR = 1;
    private final static int REQUEST_CART_AMOUNT = 2;
    private final static int REQUEST_DELIVER_ABLE = 3;
    /**
     * Codes passed to startActivityForResult and matched in onActivityResult. They are a separate
     * numbering from the network codes, so both sets can start at 0.
     */
    private final static int LOGIN_TO_CREATE_ORDER = 0;
    private final static int LOGIN_TO_BUYCAR = 1;
    private final static int AREA_SELCET = 2;
    private final static int TO_CART_ACTIVITY = 3;
    private final static int TO_CREATE_ORDER = 4;

    public ProductDetailActivity() {
        super();
        LogHelper.i(this, "create:" + instanceCount.incrementAndGet());
    }

    @Override
    protected void finalize() throws Throwable {
        LogHelper.i(this, "finalize:" + instanceCount.decrementAndGet());
        super.finalize();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The product id is read before setContentView, which injects the @ViewId fields and then
        // calls fillStaticUI, and fillStaticUI reads mProductid.
        mProductid = super.getIntent().getStringExtra("productid");
        setContentView(R.layout.product_detail_layout);
        super.onCreate(savedInstanceState);
        Sa.e("viewProductDetail");

    }

    @Override
    protected void fillStaticUI() {
        // The share button's click handler is set only in the REQUEST_DATA success branch, because
        // sharing reads fields of entity.
        titleview.setTitle(this, true, "商品详情", 0, R.drawable.share_icon);
        detaillayout.setOnClickListener(this);
        productinfolayout.setOnClickListener(this);
        floatdetaillayout.setOnClickListener(this);
        floatproductinfolayout.setOnClickListener(this);
        ivadd.setOnClickListener(this);
        ivdown.setOnClickListener(this);
        buycarlayout.setOnClickListener(this);
        addbuycarlayout.setOnClickListener(this);
        tobuylayout.setOnClickListener(this);
        arealayout.setOnClickListener(this);
        // 初始化图文详情页面的控件
        mPicDetailView = new ProductPicDetailView(getBaseContext());
        mProductInfoView = new ProductInfoView(getBaseContext());
        // The picture-detail view is shown first. The info view replaces it on a tab click, or at
        // once when the product has no supplier_desc.
        switcherlayout.addView(mPicDetailView);
        setHight();
        // The floating copy of the tab bar appears once the scroll offset reaches the top of the
        // inline tab bar, so the tabs stay reachable while the detail content scrolls.
        sv.setOnScrollListener(new MyScrollView.OnScrollChangedListener() {

            @Override
            public void onScrollChanged(int x, int y, int oldxX, int oldY) {
                floatswitchlayout.setVisibility(y >= switchlayout.getTop() ? View.VISIBLE : View.GONE);
            }
        });
        nowifi.setOnClickListener(this);
        loading.setVisibility(View.VISIBLE);
        // The product request and the cart badge update start together; the badge does not depend
        // on the product data.
        requestData();
        toUpdateBuyCarAmount();
    }

    /**
     * When logged in, the badge comes later from REQUEST_CART_AMOUNT. Otherwise it is set at once
     * from the local CartDb count.
     */
    private void toUpdateBuyCarAmount() {
        if (SapiManager.isLogin()) {
            requestCartAmount();
        } else {
            int count = CartDb.getInstance().getCount();
            updateBuyCarAmountToUI(count);
        }

    }

    /**
     * Gives the detail switcher a minimum height of the screen height minus three 50dp bars and
     * the status bar. For example, a 1920 px screen where dip2px(50) gives 150 and the status bar
     * is 72 px yields 1920 - 450 - 72 = 1398 px.
     */
    private void setHight() {
        WindowManager manager = this.getWindowManager();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        manager.getDefaultDisplay().getMetrics(displayMetrics);
        int mScreenHight = displayMetrics.heightPixels;// 获取屏幕高度
        int h = mScreenHight - SystemHelper.dip2px(this, 50.0F) * 3 - SystemHelper.getStatusBarHeight(this);
        switcherlayout.setMinimumHeight(h);
    }

    /**
     * 服务端请求商品数据
     */
    private void requestData() {
        String url = Configuration.getUrl("getProductinfo");
        // The product id goes out as parameter "id". The "" + concatenation turns it into a String
        // whatever it holds.
        super.doGetRequest(REQUEST_DATA, url,
                ParamBuilder.ks("id").vs("" + mProductid), ProductInfoParser.class);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        // Going above 1 always re-enables the decrease icon, so it is set to the active drawable
        // without a check.
        case R.id.ivadd:
            num++;
            tvnum.setText(num + "");
            ivdown.setImageResource(R.drawable.num_down);
            Sa.e("clickProductDetailAdd");
            break;
        case R.id.nowifi:
            loading.setVisibility(View.VISIBLE);
            requestData();
            // Retry also reloads the cart badge, from the server or the local cart as at start.
            toUpdateBuyCarAmount();
            break;
        // At 1 the count stays put and the icon switches to the disabled drawable; above 1 it
        // keeps the active one.
        case R.id.ivdown:
            if (num > 1) {
                num--;
            }
            tvnum.setText(num + "");
            ivdown.setImageResource(num == 1 ? R.drawable.num_down_unable : R.drawable.num_down);
            Sa.e("clickProductDetailDown");
            break;
        // Logged-out users go to login first, and a RESULT_OK from it under LOGIN_TO_BUYCAR opens
        // the cart.
        case R.id.buycarlayout:
            if (SapiManager.isLogin()) {
                toBuyCarActivity();
            } else {
                SapiManager.toLoginActivity(this, LOGIN_TO_BUYCAR);
            }
            Sa.e("clickProductDetailBuycart");
            break;
        case R.id.addbuycarlayout:
            addToBuyCar();
            Sa.e("clickProductDetailAddToCart");

            break;
        case R.id.tobuylayout:
            // As with adding to the cart, taps before the product data arrives do nothing.
            if (entity == null) {
                break;
            }
            // A spec must be picked only when the tag view holds tags. fillTypeTag adds none for
            // products whose only size is SINGLE.
            if (tagviewtype.getTags().size() != 0) {
                if (!tagviewtype.checked()) {
                    toast("请选择商品！");
                    break;
                }
            }
            // 去购买
            if (SapiManager.isLogin()) {
                toCteateOrderActivity();
            } else {
                SapiManager.toLoginActivity(this, LOGIN_TO_CREATE_ORDER);
            }
            Sa.e("clickProductDetailBuyBtn");
            break;
        // Dims the background while the area chooser is open; onActivityResult clears it for any
        // result code. The currently shown area text is passed in as "oldaddress".
        case R.id.arealayout:
            SystemHelper.darkBackground(this, true);
            Intent intent = new Intent(this, AreaChooseActivity.class);
            intent.putExtra("oldaddress", tvarea.getText().toString());
            startActivityForResult(intent, AREA_SELCET);
            break;
        // Both the inline and the floating strips are recoloured so the two tab bars always agree.
        // The switcher then swaps in the matching content view.
        case R.id.detaillayout:
        case R.id.floatdetaillayout:
            tvdetailstrip.setBackgroundResource(R.color.red_txt);
            tvfloatdetailstrip.setBackgroundResource(R.color.red_txt);
            tvproductinfostrip.setBackgroundResource(R.color.white_bg);
            tvfloatproductinfostrip.setBackgroundResource(R.color.white_bg);
            switcherlayout.removeAllViews();
            switcherlayout.addView(mPicDetailView);
            break;
        case R.id.productinfolayout:
        case R.id.floatproductinfolayout:
            tvdetailstrip.setBackgroundResource(R.color.white_bg);
            tvproductinfostrip.setBackgroundResource(R.color.red_txt);
            tvfloatdetailstrip.setBackgroundResource(R.color.white_bg);
            tvfloatproductinfostrip.setBackgroundResource(R.color.red_txt);
            switcherlayout.removeAllViews();
            switcherlayout.addView(mProductInfoView);
            break;
        }

    }

    /**
     * When logged in, the item goes to the server, and the badge is refreshed only after that
     * request succeeds. When logged out, it goes to the local CartDb and the badge updates at
     * once.
     */
    private void addToBuyCar() {
        if (entity != null) {
            if (tagviewtype.getTags().size() != 0) {
                if (!tagviewtype.checked()) {
                    toast("请选择商品！");
                    return;
                }
            }
            String sku = getSku();
            if (SapiManager.isLogin()) {
                requestAddToBuyCar(sku);// 请求服务端加入购物车
            } else {// 未登录加入本地购物车
                CartDb.getInstance().add(
                        new CartLocalEntity(entity.getStoreroom_id(), getProviderId(), getSkuList()));
                int count = CartDb.getInstance().getCount();
                updateBuyCarAmountToUI(count);
            }

        }
    }

    /**
     * 请求服务端加入购物车
     * 
     * @param sku
     */
    private void requestAddToBuyCar(String sku) {
        // Sends the JSON sku list with the provider and storeroom ids of the loaded product.
        String url = Configuration.getUrl("addCart");
        Params p = ParamBuilder.ks("sku", "provider_id", "storeroom_id").vs(sku,
                getProviderId(), entity.getStoreroom_id());
        super.doGetRequest(REQUEST_ADD_CAR, url, p, CartAddParser.class);
    }

    /** The provider id that the cart and the order get; empty for a product without a provider. */
    private String getProviderId() {
        return entity.getProvider() == null ? "" : entity.getProvider().getId() + "";
    }

    /**
     * Serialises the one-line sku list to a JSON string for the cart request and the order screen.
     */
    private String getSku() {
        return FastJson.toJson(getSkuList());
    }

    /**
     * Uses the title of the first checked tag as the size, or "SINGLE" when none is checked.
     * "SINGLE" is the item_size that fillTypeTag leaves out. For example, tags "S" and "M" with M
     * checked give showsize "M".
     */
    private List<CartLocalSkuEntity> getSkuList() {
        String showsize = "SINGLE";
        for (TagEntity tag : tagviewtype.getTags()) {
            if (tag.isChecked()) {
                showsize = tag.getTitle();
                break;
            }
        }
        List<CartLocalSkuEntity> list = new ArrayList<CartLocalSkuEntity>();
        // The list always holds exactly one line with the current num.
        CartLocalSkuEntity skuEntity = new CartLocalSkuEntity(num, entity.getId(), showsize);
        list.add(skuEntity);
        return list;
    }

    @Override
    protected void onRequestSucceed(int requestCode, ResponseEntity response, Object[] objs) {
        // Every successful request hides both the loading and the no-network views, whatever its
        // code.
        loading.setVisibility(View.GONE);
        nowifi.setVisibility(View.GONE);
        switch (requestCode) {
        case REQUEST_DATA:
            // The result is the object built by ProductInfoParser for this request code.
            entity = (ProductInfoEntity) response.getResult();
            final List<String> imgs = entity.getDetail_pics();
            bannerview.addDataAndStart(imgs);
            bannerview.setOnItemClickListener(new BannerView.OnItemClickListener() {

                @Override
                public void onItemClick(int position) {
                    LogHelper.i(ProductDetailActivity.this, "position:" + position);
                    ArrayList<String> imgss = new ArrayList<String>();
                    imgss.addAll(imgs);
                    Intent intent = new Intent(ProductDetailActivity.this, BigImageActivity.class);
                    intent.putExtra("imgs", imgss);
                    // The banner position is reduced modulo the image count before being passed
                    // on. For example, position 7 with 3 images opens index 1.
                    intent.putExtra("imgindex", position % imgs.size());
                    startActivity(intent);
                }
            });
            tvprice.setText(StringHelper.floatToString(entity.getPrice()));
            // The original price shows only when it is strictly higher than the current price.
            // INVISIBLE keeps its space in the layout.
            if (entity.getPrice() < entity.getPrice_origin()) {
                tvpriceold.setVisibility(View.VISIBLE);
                tvpriceold.setText(StringHelper.floatToString(entity.getPrice_origin()) + "元");
            } else {
                tvpriceold.setVisibility(View.INVISIBLE);
            }
            tvtitle.setText(entity.getBrand() + " " + entity.getDetail_title());
            tvdesc.setText(entity.getDetail_desc());
            // 供应商信息填充
            ProviderEntity providerEntity = entity.getProvider();
            // Provider details show only when the provider exists and its show flag is "1".
            if (providerEntity != null && "1".equals(providerEntity.getShow())) {
                LogHelper.i(this, "providerid:" + entity.getProvider().getId() + " roomID:" + entity.getStoreroom_id());
                ivprovidericon.load(providerEntity.getIcon_url());
                tvprovidername.setText(providerEntity.getName() + "供货");
                providerlayout.setVisibility(View.VISIBLE);
            } else {
                providerlayout.setVisibility(View.GONE);
            }
            // 海外代购/直邮标识
            String source = entity.getSource();
            // Source "3" or "4" picks the badge text and icon; any other value hides the badge.
            if ("3".equals(source)) {
                tvdgzy.setText("海外代购");
                ivdgzy.setImageResource(R.drawable.productdetail_dg_icon);
                dgzylayout.setVisibility(View.VISIBLE);
            } else if ("4".equals(source)) {
                tvdgzy.setText("海外直邮");
                ivdgzy.setImageResource(R.drawable.productdetail_zy_icon);
                dgzylayout.setVisibility(View.VISIBLE);
            } else {
                dgzylayout.setVisibility(View.GONE);
            }
            // 超级标签
            supertagscontent.removeAllViews();
            for (SuperTagEntity t : entity.getSuperTags()) {
                TagHolder tagholder = new TagHolder();
                View view = InjectView.inject(tagholder, R.layout.productinfo_supertag);

                tagholder.tvtag.setText(t.getText());
                supertagscontent.addView(view);
            }
            // 常规标签
            tagcontent.removeAllViews();
            // A tag equal to "正品保障" is kept out of the regular row and shown in zptaglayout
            // instead. The provider name is put in front of it when there is a provider.
            String zp = null;
            for (String tagstr : entity.getTags()) {
                if ("正品保障".equals(tagstr)) {
                    zp = tagstr;
                } else {
                    TagHolder tagholder = new TagHolder();
                    View view = InjectView.inject(tagholder, R.layout.productinfo_tag);
                    tagholder.tvtag.setText(tagstr);

                    tagcontent.addView(view);
                }
            }
            // 正品保障
            if (zp == null) {
                zptaglayout.setVisibility(View.GONE);
            } else {
                if (entity.getProvider() != null)
                    tvzp.setText(entity.getProvider().getName() + "供货·" + zp);
                zptaglayout.setVisibility(View.VISIBLE);
            }

            // Without supplier_desc, the picture-detail tabs are hidden and the info tabs stop
            // responding to clicks. The info tabs are aligned to the left and the switcher shows
            // the info view.
            if (this.entity.getSupplier_desc() == null || this.entity.getSupplier_desc().size() == 0) {
                floatdetaillayout.setVisibility(View.GONE);
                detaillayout.setVisibility(View.GONE);
                floatproductinfolayout.setClickable(false);
                productinfolayout.setClickable(false);
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) tvproductinfo.getLayoutParams();
                params.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
                tvproductinfo.setLayoutParams(params);

                RelativeLayout.LayoutParams floatParams = (RelativeLayout.LayoutParams) tvfloatproductinfo.getLayoutParams();
                floatParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
                tvfloatproductinfo.setLayoutParams(floatParams);

                switcherlayout.removeAllViews();
                switcherlayout.addView(mProductInfoView);
            }
            mPicDetailView.setData(entity.getSupplier_desc()); // 添加服务图文详情数据
            mPicDetailView.fillGvMore(entity.getRecommend());// 底部商品推荐
            mProductInfoView.setData(entity.getSupplier_info_ary());// 产品信息
            // Uses the product's own stock, with delivery assumed possible. A later delivery check
            // result calls this again with the area's values.
            updateBuyUIState(entity.getStock(), true);
            fillBuyNotice(entity);
            titleview.setOnClick(new TitleView.BtnOnClickListener() {

                @Override
                public void OnBtnOneClick() {// 返回

                }

                @Override
                public void OnBtnTwoClick() {
                    // Shares the product's source, title, description, H5 link and home picture.
                    GarnoTix.share(ProductDetailActivity.this, entity.getSource(), entity.getDetail_title(),
                            entity.getDetail_desc(), entity.getH5link(), entity.getHome_pic());
                }
            });
            // 填充类型tag
            fillTypeTag(entity.getSku_items());
            // Only products that need an address check show the area row. The last saved area is
            // used when all three parts are stored; otherwise the current location is looked up.
            if (entity.isNeed_check_address()) {
                arealayout.setVisibility(View.VISIBLE);
                // Kept in a field so onDestroy can stop location updates with the same listener.
                lis = new LocationHelper.OnLocationListener() {

                    @Override
                    public void onSuccess(String province, String city, String area) {
                        tvarea.setText(province + " " + city + " " + area);
                        requestDeliverAble(province, city, area);

                    }

                    @Override
                    public void onFailed() {
                        tvarea.setText("点击选择区域");
                    }

                };
                mLocalHelper = new LocationHelper(getApplicationContext());
                if (getLocalArea() == null) {
                    mLocalHelper.startLocation(lis);
                } else {
                    AreaSelectEntity savedArea = getLocalArea();
                    tvarea.setText(savedArea.getAddress());
                    requestDeliverAble(savedArea.getProvince(), savedArea.getCity(), savedArea.getCountry());
                }
            } else {
                arealayout.setVisibility(View.GONE);
            }
            break;
        case REQUEST_ADD_CAR:
            // The parser's Boolean result is true when the cart is at its limit, which shows a
            // toast. The count is re-read from the server either way.
            boolean overflow = (Boolean) response.getResult();
            if (overflow) {
                SystemHelper.toast("购物车物品数量已达上限！");
            }
            requestCartAmount();
            break;
        case REQUEST_CART_AMOUNT:
            int amount = (Integer) response.getResult();
            updateBuyCarAmountToUI(amount);
            break;
        case REQUEST_DELIVER_ABLE:
            // There are three outcomes: in stock, deliverable but sold out, and not deliverable.
            // For example, deliverable with remain 0 shows "缺货" here, and updateBuyUIState(0,
            // true) then shows the empty bar with "已抢光".
            DeliverableEntity e = (DeliverableEntity) response.getResult();
            if (e != null) {
                if (e.isDeliverable() && e.getRemain_quantity() > 0) {// 有货
                    tvpoststate.setText("现货");
                } else if (e.isDeliverable() && e.getRemain_quantity() <= 0) {// 售罄
                    tvpoststate.setText("缺货");
                } else {// 不支持配送
                    tvpoststate.setText("该地区暂不支持配送");
                }
                // Lets the buy bar follow the stock and delivery state for the chosen area, not
                // the product-wide stock.
                updateBuyUIState(e.getRemain_quantity(), e.isDeliverable());
            }
            break;
        }

    }

    /**
     * Any stock above 0 shows the buy buttons. Otherwise the empty bar shows, with its text chosen
     * by canpost; for example, stock 0 with canpost false gives the no-delivery text.
     */
    private void updateBuyUIState(int stock, boolean canpost) {
        if (stock > 0) {
            emptylayout.setVisibility(View.GONE);
            unemptylayout.setVisibility(View.VISIBLE);
        } else {
            // 缺货或不配送
            emptylayout.setVisibility(View.VISIBLE);
            unemptylayout.setVisibility(View.GONE);
            tvempty.setText(canpost ? "已抢光" : "该地区暂不支持配送");
        }
    }

    /**
     * Sends the product id as "cid" along with the three area parts.
     */
    private void requestDeliverAble(String province, String city, String county) {
        String url = Configuration.getUrl("checkSendto");
        Params p = ParamBuilder.ks("cid", "province", "city", "county").vs(mProductid, province, city,
                county);
        super.doGetRequest(REQUEST_DELIVER_ABLE, url, p, DeliverableParser.class);
    }

    /**
     * The badge hides for counts of 0 or less.
     */
    private void updateBuyCarAmountToUI(int amount) {
        if (amount > 0) {
            tvbuycar.setText(amount + "");
            tvbuycar.setVisibility(View.VISIBLE);
        } else {
            tvbuycar.setVisibility(View.GONE);
        }
    }

    /**
     * Makes one tag per sku item whose size is not "SINGLE", with the item's stock as the tag
     * value. Checking a tag shows or hides the buy bar by that sku's stock.
     */
    private void fillTypeTag(List<SkuItemEntity> skuItems) {
        List<TagEntity> tags = new ArrayList<TagEntity>();
        // The loop variable shadows the entity field inside this method.
        for (SkuItemEntity entity : skuItems) {
            if (!"SINGLE".equals(entity.getItem_size())) {
                TagEntity tag = new TagEntity();
                tag.setTitle(entity.getItem_size());
                tag.setValue(entity.getStock());
                tags.add(tag);
            }
        }
        if (tags.size() > 0) {
            typelayout.setVisibility(View.VISIBLE);
            tagviewtype.setTags(tags);
            tagviewtype.setOnTagCheckedChangedListener(new SingleTagView.OnTagCheckedChangedListener() {

                @Override
                public void onTagCheckedChanged(CheckBox tagView, TagEntity tag) {
                    updateBuyUIState(tag.getValue(), true);
                    Sa.e("clickProductDetailSku");
                }
            });
        } else {
            typelayout.setVisibility(View.GONE);
        }

    }

    /**
     * Builds one row per purchase-info entry and hides the whole section when there are none. The
     * info icon and its dialog appear only for entries that have content.
     */
    private void fillBuyNotice(ProductInfoEntity e) {
        List<PurchaseInfoEntity> ps = e.getPurchase_info_ary();
        if (ps == null || ps.size() == 0) {
            buynoticelayout.setVisibility(View.GONE);
            return;
        }
        // Cleared first so that a reload of the product data does not duplicate the rows.
        buynoticecontent.removeAllViews();
        for (final PurchaseInfoEntity pe : ps) {
            PHolder holder = new PHolder();
            View v = InjectView.inject(holder, R.layout.buy_notice_sub);
            holder.tvkey.setText(pe.getKey() + "：");
            holder.tvdesc.setText(pe.getDesc());
            if (!empty(pe.getContent())) {
                holder.ivnotice.setVisibility(View.VISIBLE);
                holder.ivnotice.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        new NoticeDialog(ProductDetailActivity.this, pe.getKey(), pe.getContent()).show();
                    }
                });
            }
            buynoticecontent.addView(v);
        }
        buynoticelayout.setVisibility(View.VISIBLE);
    }

    /**
     * Holds the views of one notice row; InjectView.inject fills them when the row layout is
     * inflated.
     */
    private class PHolder {
        @ViewId
        TextView tvkey, tvdesc;
        @ViewId
        View ivnotice;
    }

    /**
     * Holds the text view of one tag row, filled the same way from the tag layouts.
     */
    private class TagHolder {
        @ViewId
        TextView tvtag;
    }

    private void requestCartAmount() {
        String url = Configuration.getUrl("getCartAmount");
        // Takes no parameters; the parser turns the reply into an Integer count.
        super.doGetRequest(REQUEST_CART_AMOUNT, url, CartAmountParser.class);
    }

    @Override
    protected void onRequestError(int requestCode, int returnCode, String message, Object[] objs) {
        // Only a failed product load shows the retry view. A failed add to cart is only logged,
        // and other codes are ignored.
        switch (requestCode) {
        case REQUEST_DATA:
            loading.setVisibility(View.GONE);
            nowifi.setVisibility(View.VISIBLE);
            break;
        case REQUEST_ADD_CAR:
            LogHelper.i(this, "添加到购物车失败！");
            break;
        }
    }

    private void toCteateOrderActivity() {
        // Passes the one-line sku JSON, with the storeroom and provider ids, so the order screen
        // can build the order from this product.
        String commoditylist = getSku();
        Intent intent = new Intent(this, CreateOrderActivity.class);
        intent.putExtra("from", CreateOrderActivity.From.PRODUCT_DETAIL);
        intent.putExtra("commoditylist", commoditylist);
        intent.putExtra("storeroomId", entity.getStoreroom_id());
        intent.putExtra("providerId", getProviderId());
        startActivityForResult(intent, TO_CREATE_ORDER);
    }

    private void toBuyCarActivity() {
        Intent intent = new Intent(this, CartActivity.class);
        startActivityForResult(intent, TO_CART_ACTIVITY);
    }

    @Override
    protected void onDestroy() {
        // Stops the banner and, if location was started, location updates, before the activity
        // goes away.
        bannerview.onDestroy();
        if (mLocalHelper != null)
            mLocalHelper.stopLocation(lis);
        super.onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
        case LOGIN_TO_CREATE_ORDER:
            // After a successful login, the order screen opens and the badge is re-read from the
            // server, since the logged-in cart count comes from there.
            if (resultCode == RESULT_OK) {// 去创建订单
                toCteateOrderActivity();
                requestCartAmount();
            }
            break;
        case LOGIN_TO_BUYCAR:
            // Same as above, but the cart screen opens instead.
            if (resultCode == RESULT_OK) {// 去购物车
                toBuyCarActivity();
                requestCartAmount();
            }
            break;
        case AREA_SELCET:
            // Undoes the dimming from the area click whether or not an area was picked.
            SystemHelper.darkBackground(this, false);
            if (resultCode == RESULT_OK) {
                // The picked area is checked for delivery, shown, and saved so later product pages
                // start from it through getLocalArea.
                AreaSelectEntity e = (AreaSelectEntity) data.getSerializableExtra("area");
                requestDeliverAble(e.getProvince(), e.getCity(), e.getCountry());
                tvarea.setText(e.getAddress());
                saveArea(e);
            }
            break;
        case TO_CART_ACTIVITY:
            if (resultCode == RESULT_OK) {
                // Refreshes the badge only when the cart screen reports RESULT_OK.
                toUpdateBuyCarAmount();
            }
            break;
        case TO_CREATE_ORDER:
            // Reloads the product on any return from order creation, so stock and state are fresh.
            requestData();
            break;
        }
    }

    /**
     * Returns null unless all three stored parts are non-empty. The address passed to the entity
     * is an empty string.
     */
    private AreaSelectEntity getLocalArea() {
        String province = SPHelper.getInstance().getString("STRING_DELIVER_PROVINCE");
        String city = SPHelper.getInstance().getString("STRING_DELIVER_CITY");
        String county = SPHelper.getInstance().getString("STRING_DELIVER_COUNTY");
        if (TextUtils.isEmpty(province) || TextUtils.isEmpty(city) || TextUtils.isEmpty(county)) {
            return null;
        }
        return new AreaSelectEntity(province, city, county, "");
    }

    /**
     * Writes the same three keys that getLocalArea reads.
     */
    private void saveArea(AreaSelectEntity e) {
        SPHelper.getInstance()
                .commitString("STRING_DELIVER_PROVINCE", e.getProvince());
        SPHelper.getInstance().commitString("STRING_DELIVER_CITY", e.getCity());
        SPHelper.getInstance()
                .commitString("STRING_DELIVER_COUNTY", e.getCountry());
    }

}
