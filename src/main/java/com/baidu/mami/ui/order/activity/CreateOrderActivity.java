/*
 * Builds and submits an order confirmation screen. The commodity list from the intent is sent to
 * one of two endpoints. The result fills the address, the commodity list, postage, tax, discount
 * rows and, depending on the commodity sources, a real-name section with ID fields and photo
 * slots. Submitting checks the input and sends the order, then opens PayOrderActivity with the pay
 * URL and order id. Several pieces of state are shared: infoEntity holds the loaded data for
 * submit and upload, addresslayout's tag holds the chosen address, and frontCardIdPic decides
 * which ID side a picked photo belongs to until its upload result arrives.
 */
package com.baidu.mami.ui.order.activity;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mami.R;
import com.baidu.mami.base.BaseActivity;
import com.baidu.mami.config.Configuration;
import com.baidu.mami.entity.Params;
import com.baidu.mami.injectview.InjectView;
import com.baidu.mami.injectview.ListViewId;
import com.baidu.mami.injectview.ViewId;
import com.baidu.mami.netframework.ResponseEntity;
import com.baidu.mami.ui.cart.entity.CartCommodityEntity;
import com.baidu.mami.ui.order.entity.AddressEntity;
import com.baidu.mami.ui.order.entity.AuthEntity;
import com.baidu.mami.ui.order.entity.CreateOrderEntity;
import com.baidu.mami.ui.order.entity.CreateOrderInfoCartEntity;
import com.baidu.mami.ui.order.entity.CreateOrderInfoEntity;
import com.baidu.mami.ui.order.entity.FavTextEntity;
import com.baidu.mami.ui.order.entity.PayResultInfoEntity;
import com.baidu.mami.ui.order.handler.CardIdKeyListener;
import com.baidu.mami.ui.order.jsonparser.CreateOrderInfoParser;
import com.baidu.mami.ui.order.jsonparser.CreateOrderParser;
import com.baidu.mami.ui.order.jsonparser.UploadCardPicParser;
import com.baidu.mami.ui.product.adapter.CreateOrderProductAdapter;
import com.baidu.mami.utils.FileHelper;
import com.baidu.mami.utils.ImageHelper;
import com.baidu.mami.utils.LogHelper;
import com.baidu.mami.utils.ParamBuilder;
import com.baidu.mami.utils.SPHelper;
import com.baidu.mami.utils.Sa;
import com.baidu.mami.utils.StringHelper;
import com.baidu.mami.utils.SystemHelper;
import com.baidu.mami.view.HgNoticeDialog;
import com.baidu.mami.view.NoticeDialog;
import com.baidu.mami.view.PicSelecterPop;
import com.baidu.mami.view.RemoteImageView;
import com.baidu.mami.view.TitleView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 创建订单
 * <ul>
 * <li>获取收货人地址,价格等</li>
 * <li>支持实名购买</li>
 * </ul>
 */
public class CreateOrderActivity extends BaseActivity implements View.OnClickListener, PicSelecterPop.OnCallback {

    /**
     * @Fields FILE_SELECT : 选择照片
     */
    private static final int FILE_SELECT = 0;
    /**
     * @Fields TAKE_PICTURE : 拍照
     */
    private static final int TAKE_PICTURE = 1;
    /**
     * @Fields SELECT_ADDRESS : 选择地址
     */
    private static final int SELECT_ADDRESS = 2;
    /**
     * @Fields REQUEST_UPLOAD_PIC : 上传照片
     */
    private static final int REQUEST_UPLOAD_PIC = 3;
    /**
     * @Fields REQUEST_CREATE_ORDER : 请求生成订单
     */
    private static final int REQUEST_CREATE_ORDER = 4;

    /**
     * @Fields REQUEST_ADD_ORDER_FROM_CART : 请求获取订单数据
     */
    private static final int REQUEST_ADD_ORDER_FROM_CART = 6;

    /**
     * @Fields REQUEST_ADD_ORDER_FROM_INFO
     *         : 与 REQUEST_ADD_ORDER_FROM_CART 的处理相同
     */
    private static final int REQUEST_ADD_ORDER_FROM_INFO = 7;

    /**
     * @Fields mPicSelecterPop : 选择照片
     */
    private PicSelecterPop mPicSelecterPop;

    /**
     * @Fields tackPicPath : 拍照地址
     */
    private String tackPicPath;
    /**
     * @Fields infoEntity : data
     */
    private CreateOrderInfoEntity infoEntity;

    @ViewId
    private TitleView titleview;

    /**
     * The annotation names a header layout and a footer layout besides the list itself.
     */
    @ListViewId(headerView = R.layout.create_order_layout_header,
        footerView = R.layout.create_order_layout_footer)
    private ListView listview;

    /**
     * Its tag holds the AddressEntity shown, which submit and the pay screen read. It only becomes
     * visible once updateAddressToUI has an address to show.
     */
    @ViewId
    private View addresslayout;

    @ViewId
    private TextView tvtoname;

    @ViewId
    private TextView tvtophone;

    @ViewId
    private TextView tvaddress;

    @ViewId
    private TextView tvcartname;

    /**
     * The real-name block with name and ID fields. It is shown when any commodity has source "3"
     * or "4".
     */
    @ViewId
    private View haiguanlayout;

    @ViewId
    private View cardfrondlayout;

    @ViewId
    private View cardbacklayout;

    @ViewId
    private TextView tvpostage;

    @ViewId
    private TextView tvtax;

    @ViewId
    private LinearLayout favourlayout;

    /**
     * Tapping it opens the address list. updateAddressToUI hides it once an address is shown in
     * addresslayout.
     */
    @ViewId
    private View inputaddresslayout;

    /**
     * The ID photo slots. They are shown only when a commodity has source "4".
     */
    @ViewId
    private View hgpiclayout;

    @ViewId
    private View ivrightgo;

    @ViewId
    private TextView ethgname;

    @ViewId
    private TextView ethgcardid;

    // bottom 支付 按钮
    @ViewId
    private TextView tvpayprice;

    @ViewId
    private TextView tvsubmitorder;

    @ViewId
    private View bottomlayout;
    /**
     * @Fields cardloadingleft : 正面照片提交
     */
    @ViewId
    private View cardloadingleft;
    /**
     * @Fields cardloadingright : 反面照片提交
     */
    @ViewId
    private View cardloadingright;

    @ViewId
    private RemoteImageView rivcardfrond;
    /**
     * @Fields rivcardback : 反面
     */
    @ViewId
    private RemoteImageView rivcardback;

    @ViewId
    private View loading;

    @ViewId
    private View rootlayout;

    @ViewId
    private View nowifi;

    @ViewId
    private TextView tvnopostage;

    @ViewId
    private TextView tvdesc;

    @ViewId
    private ImageView ivnotice;
    @ViewId
    private TextView tvbottompostage;

    /**
     * Names the ID side the current photo pick targets: true for front, false for back. It is set
     * on tap before the picker opens. It is read again by sendingShow, uploadFile, hiddSending and
     * the upload result, so it must still name the same side when the upload returns.
     */
    private boolean frontCardIdPic;

    /** 是否上传了身份证正面照片. */
    private boolean uploadedFrontPic = false;

    /** 是否上传了身份证背面照片. */
    private boolean uploadedBackPic = false;

    /**
     * 从哪里来 From:
     */
    public static enum From {
        /**
         * requestOrderInfo chooses its endpoint by this value. If the intent carries neither
         * value, no request goes out and the loading view stays.
         */
        CART, PRODUCT_DETAIL
    }

    /**
     * @Fields from : 从哪里来
     */
    private From from;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A screen rebuilt while the camera was in front gets back the path the photo goes to.
        if (savedInstanceState != null) {
            tackPicPath = savedInstanceState.getString("tackPicPath");
        }
        // Read here because requestOrderInfo needs it to pick the endpoint.
        from = (From) getIntent().getSerializableExtra("from");
        setContentView(R.layout.create_order_layout);
        Sa.e("viewCreateOrderPage");
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The camera writes to this path. If the activity is rebuilt before the camera returns,
        // onCreate restores it so TAKE_PICTURE can find the file.
        outState.putString("tackPicPath", tackPicPath);
    }

    @Override
    protected void fillStaticUI() {
        // The activity itself is passed as the callback on show, so a choice in the popup lands in
        // onPhotoalbumalClick or onTakePicClick.
        mPicSelecterPop = new PicSelecterPop(this);
        titleview.setTitle(this, true, "提交订单");

        // 收货人信息
        ivrightgo.setVisibility(View.VISIBLE);
        // Hidden until updateAddressToUI fills it. Submit treats a hidden block as having no
        // address.
        addresslayout.setVisibility(View.GONE);
        addresslayout.setBackgroundColor(getResources().getColor(R.color.yellow_bg));
        addresslayout.setOnClickListener(this);

        inputaddresslayout.setOnClickListener(this);
        cardfrondlayout.setOnClickListener(this);
        cardbacklayout.setOnClickListener(this);
        rivcardfrond.setOnClickListener(this);
        rivcardback.setOnClickListener(this);

        tvsubmitorder.setOnClickListener(this);
        ivnotice.setOnClickListener(this);
        ethgcardid.setKeyListener(new CardIdKeyListener(this));
        ethgcardid.setOnClickListener(this);
        ethgname.setOnClickListener(this);
        nowifi.setOnClickListener(this);
        // Starts the first load. The nowifi view and some error codes call this again.
        requestOrderInfo();
    }

    /**
     * 请求获取订单数据.
     */
    private void requestOrderInfo() {

        // Only the loading view shows until the request succeeds or fails; the result paths set
        // the four views again, except the 1413 error, which closes the page.
        listview.setVisibility(View.GONE);
        bottomlayout.setVisibility(View.GONE);
        loading.setVisibility(View.VISIBLE);
        nowifi.setVisibility(View.GONE);

        // Passed through unchanged as commodity_list to both endpoints.
        String commoditylist = getIntent().getStringExtra("commoditylist");
        if (from == From.CART) {
            // 勾选购物车上面的商品
            String url = Configuration.getUrl("getAddorderFromCart");
            Params params = ParamBuilder.ks("commodity_list").vs(commoditylist);
            doGetRequest(REQUEST_ADD_ORDER_FROM_CART, url, params,
                CreateOrderInfoParser.class);
        } else if (from == From.PRODUCT_DETAIL) {
            // 商品详情直接去结算
            String url = Configuration.getUrl("getAddorderFromInfo");
            String storeroom_id = getIntent().getStringExtra("storeroomId");
            String provider_id = getIntent().getStringExtra("providerId");

            Params params = ParamBuilder.ks("commodity_list", "storeroom_id", "provider_id")
                .vs(commoditylist, storeroom_id, provider_id);
            // The product-detail path also uses REQUEST_ADD_ORDER_FROM_CART, so both loads are
            // handled by the same result case.
            doGetRequest(REQUEST_ADD_ORDER_FROM_CART, url, params,
                CreateOrderInfoParser.class);
        }

    }

    @SuppressWarnings({
        "rawtypes", "unchecked"
    })
    @Override
    protected void onRequestSucceed(int requestCode, ResponseEntity response, Object[] objs) {
        // Dispatches on the request code given when the request was made. Photo upload, order
        // creation and order info each have their own branch.
        switch (requestCode) {
            case REQUEST_UPLOAD_PIC: {
                hiddSending();
                // The result is the URL of the uploaded image. Passing null for the other side
                // means only this side's slot and uploaded flag change.
                String onlineUrl = (String) response.getResult();
                if (frontCardIdPic) {
                    updateCardPicToUI(onlineUrl, null);
                } else {
                    updateCardPicToUI(null, onlineUrl);
                }
                break;
            }
            case REQUEST_CREATE_ORDER: {
                loading.setVisibility(View.GONE);

                CreateOrderEntity e = (CreateOrderEntity) response.getResult();
                // A response can still report failure. Only success carries the pay URL and the
                // order id used below.
                if (e.isSuccess()) {
                    Intent payIn = new Intent(this, PayOrderActivity.class);
                    String name = "";
                    String mobile = "";
                    String address = "";
                    // The same address object submit checked. The empty strings only remain if no
                    // tag is set.
                    AddressEntity addressEntity = (AddressEntity) addresslayout.getTag();
                    if (addressEntity != null) {
                        name = addressEntity.getAddressee();
                        mobile = addressEntity.getMobile();
                        address = addressEntity.getAddress();
                        // Stores province, city and county of the address this order used.
                        saveAddress(addressEntity.getProvince(), addressEntity.getCity(),
                            addressEntity.getCounty());
                    }
                    // Stays 0 if the info never loaded. Example: a total of 99.5f becomes the
                    // string "99.5" for the pay screen.
                    float price = 0.0f;
                    if (infoEntity != null) {
                        price = infoEntity.getCart().getTotal_price_pay();
                    }
                    payIn.putExtra("result",
                        new PayResultInfoEntity(name, mobile, address, price + ""));
                    payIn.putExtra("url", e.getPay_url());
                    payIn.putExtra("orderid", e.getOrder_id());
                    startActivity(payIn);
                    // RESULT_OK is returned here and also when the failure dialog is dismissed, so
                    // the caller sees OK in both cases.
                    setResult(Activity.RESULT_OK);
                    finish();
                } else {
                    // The server message is shown. Dismissing the dialog, by button or back,
                    // closes the page.
                    NoticeDialog dialog = new NoticeDialog(this, "提示", e.getMsg());
                    dialog.setCanceledOnTouchOutside(false);
                    dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            setResult(Activity.RESULT_OK);
                            finish();
                        }
                    });
                    dialog.show();
                }
                break;
            }
            case REQUEST_ADD_ORDER_FROM_CART:
            case REQUEST_ADD_ORDER_FROM_INFO: {
                // Kept for submit, which reads its cart, and for uploadFile, which reads its auth
                // token and time.
                infoEntity = (CreateOrderInfoEntity) response.getResult();

                // 收货人的展现
                updateAddressToUI(infoEntity.getAddress());

                // 获得实名信息
                AuthEntity authEntity = infoEntity.getAuth();
                if (authEntity != null) {
                    // ID photos already on file mark their sides as uploaded, so submit does not
                    // ask for them again.
                    updateCardPicToUI(authEntity.getIdcard_pic_front(), authEntity.getIdcard_pic_back());
                    ethgname.setText(authEntity.getIdcard_name());
                    ethgcardid.setText(authEntity.getIdcard_number());
                }

                // 购物车数据的展现
                CreateOrderInfoCartEntity cart = infoEntity.getCart();
                if (cart != null) {
                    // The two names are joined with no separator.
                    tvcartname.setText(cart.getProvider_name() + cart.getStoreroom_name());
                    CreateOrderProductAdapter adapter = new CreateOrderProductAdapter(this);
                    adapter.setList(infoEntity.getCart().getCommodities());
                    listview.setAdapter(adapter);

                    // Commodities Layout
                    if (cart.getPostage() == 0.0f) {
                        // Postage of exactly 0 shows the no-postage label instead of an amount.
                        tvpostage.setVisibility(View.GONE);
                        tvnopostage.setVisibility(View.VISIBLE);
                    } else {
                        tvpostage.setText("¥" + StringHelper.floatToString(cart.getPostage()) + "元");
                        tvpostage.setVisibility(View.VISIBLE);
                        tvnopostage.setVisibility(View.GONE);
                    }
                    tvtax.setText("¥" + StringHelper.floatToString(cart.getTax()) + "元");

                    // The tax is struck through only when 0 < tax <= 50. For example, 30 is drawn
                    // struck; 0 and 60 are not.
                    if (cart.getTax() > 0.0f && cart.getTax() <= 50.0F) {
                        tvtax.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                        tvtax.getPaint().setAntiAlias(true);

                    }

                    tvpayprice.setText(StringHelper.floatToString(cart.getTotal_price_pay()));
                    // The postage text from the server is shown in parentheses next to the pay
                    // price.
                    tvbottompostage.setText("(" + cart.getPostage_text() + ")");
                    // For example, origin 120 and deducted 20 show "总额120元 已减免20元". A deduction of
                    // 0 hides the line.
                    if (cart.getTotal_price_decucted() > 0.0f) {
                        tvdesc.setVisibility(View.VISIBLE);
                        tvdesc.setText("总额" + StringHelper.floatToString(cart.getTotal_price_oringin())
                            + "元 已减免" + StringHelper.floatToString(cart.getTotal_price_decucted()) + "元");
                    } else {
                        tvdesc.setVisibility(View.GONE);
                    }

                    // Raw ArrayList, covered by the method's unchecked and rawtypes suppression.
                    List<String> sources = new ArrayList();
                    for (CartCommodityEntity commodity : cart.getCommodities()) {
                        sources.add(commodity.getSource());
                    }

                    // Source "4" takes precedence over "3". For example, sources ["1","3","4"]
                    // show both the fields and the photo slots.
                    if (sources.contains("4")) {
                        // 要填写真实信息和上传照片
                        haiguanlayout.setVisibility(View.VISIBLE);
                        hgpiclayout.setVisibility(View.VISIBLE);
                    } else if (sources.contains("3")) {
                        // 要填写真实信息
                        haiguanlayout.setVisibility(View.VISIBLE);
                        hgpiclayout.setVisibility(View.GONE);
                    } else {
                        // 不需要真实信息，不需要上传照片
                        haiguanlayout.setVisibility(View.GONE);
                        hgpiclayout.setVisibility(View.GONE);
                    }

                    // Clears rows from an earlier load so a reload does not add them twice.
                    favourlayout.removeAllViews();
                    if (cart.getFavers_text() != null) {
                        for (FavTextEntity e : cart.getFavers_text()) {
                            FavHolder holder = new FavHolder();
                            // The returned view is the row added below. The holder's fields are
                            // what fill it.
                            View view = InjectView.inject(holder, R.layout.createorder_fav_item);
                            holder.tvlab.setText(e.getTitle());
                            if (TextUtils.isEmpty(e.getHilight_text())) {
                                // INVISIBLE rather than GONE keeps the label's space, so row
                                // layout stays the same with or without a highlight.
                                holder.tvlabtxt.setVisibility(View.INVISIBLE);
                            } else {
                                holder.tvlabtxt.setVisibility(View.VISIBLE);
                                holder.tvlabtxt.setText(e.getHilight_text());
                            }

                            if (TextUtils.isEmpty(e.getHilight_bg_text())) {
                                holder.tvtaxnotice.setVisibility(View.INVISIBLE);
                            } else {
                                holder.tvtaxnotice.setText(e.getHilight_bg_text());
                                holder.tvtaxnotice.setVisibility(View.VISIBLE);
                            }
                            // The amount is shown as received, with "-¥" before it and "元" after.
                            holder.tvtax.setText("-¥" + e.getAmount() + "元");
                            favourlayout.addView(view);
                        }
                    }
                } else {
                    // Without cart data the real-name block and photo slots stay hidden.
                    haiguanlayout.setVisibility(View.GONE);
                    hgpiclayout.setVisibility(View.GONE);
                }

                // Content replaces the loading view only after every part is filled.
                listview.setVisibility(View.VISIBLE);
                bottomlayout.setVisibility(View.VISIBLE);
                loading.setVisibility(View.GONE);
                nowifi.setVisibility(View.GONE);
            }
            default:
                break;
        }
    }

    /**
     * Writes the three region names under fixed keys through SPHelper.
     */
    private void saveAddress(String province, String city, String county) {
        SPHelper.getInstance().commitString("STRING_DELIVER_PROVINCE", province);
        SPHelper.getInstance().commitString("STRING_DELIVER_CITY", city);
        SPHelper.getInstance().commitString("STRING_DELIVER_COUNTY", county);
    }

    @Override
    protected void onRequestError(int requestCode, int returnCode, String message, Object[] objs) {
        switch (requestCode) {
            case REQUEST_UPLOAD_PIC:
                // Hides the spinner of the side frontCardIdPic names; the photo slot is left as it
                // was.
                hiddSending();
                toast(message);
                break;
            case REQUEST_CREATE_ORDER:
                loading.setVisibility(View.GONE);
                // For 1403 (out of stock) and 1406 (delisted), a dialog is shown and the order
                // info reloads to show current data.
                if (1403 == returnCode) {
                    // 该商品库存不足// 1403
                    new NoticeDialog(this, "提示", "抱歉，此商品已抢光咯，下次要赶早哟").show();
                    requestOrderInfo();
                } else if (1406 == returnCode) {
                    // 该渠道暂时无法供货// 1406
                    new NoticeDialog(this, "提示", "抱歉，此商品已下架").show();
                    requestOrderInfo();
                } else if (1412 == returnCode || 1411 == returnCode) {
                    // 1.订单库存不足提示框
                    // 2.超限额提示框
                    NoticeDialog dialog = new NoticeDialog(this, "提示", message);
                    dialog.setCanceledOnTouchOutside(false);
                    dialog.show();
                } else {
                    toast(message);
                }

                // Set for every create-order error, even though the page stays open.
                setResult(Activity.RESULT_OK);
                break;
            case REQUEST_ADD_ORDER_FROM_CART:
            case REQUEST_ADD_ORDER_FROM_INFO:
                // A 1413 on loading means the order cannot proceed, so dismissing the dialog
                // closes the page.
                if (returnCode == 1413) {// 该渠道暂时无法供货
                    NoticeDialog dialog = new NoticeDialog(this, "提示", message);
                    dialog.setCanceledOnTouchOutside(false);
                    dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            setResult(Activity.RESULT_OK);
                            finish();
                        }
                    });
                    dialog.show();
                } else {
                    // Any other load error shows only the nowifi view. Tapping it calls
                    // requestOrderInfo again.
                    listview.setVisibility(View.GONE);
                    bottomlayout.setVisibility(View.GONE);
                    loading.setVisibility(View.GONE);
                    nowifi.setVisibility(View.VISIBLE);

                }
                break;

            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        // Dispatches on view id. Several ids share one branch, such as each ID side's layout and
        // image.
        switch (v.getId()) {
            // No break here: after its own call, the filled address block falls through and opens
            // the same address list as the empty one.
            case R.id.addresslayout:{
                Sa.e("clickCreateOrderPageAddAddress");
            }
            case R.id.inputaddresslayout: {
                Intent addIntent = new Intent(this, AddressListActivity.class);
                // The list is opened for choosing. The choice returns under SELECT_ADDRESS as the
                // "address" extra.
                addIntent.putExtra("selectable", true);
                startActivityForResult(addIntent, SELECT_ADDRESS);
                break;
            }
            case R.id.nowifi: {
                requestOrderInfo();
                break;
            }

            case R.id.ivnotice: {
                new HgNoticeDialog(this, getString(R.string.hg_notice_dialog_title),
                    getString(R.string.hg_notice_dialog_content)).show();
                break;
            }
            case R.id.tvsubmitorder: {
                Sa.e("clickCreateOrderConfirmBtn");
                String hgname = ethgname.getText().toString();
                String hgcardid = ethgcardid.getText().toString();
                // Both a visible block and a tag are required. Either alone counts as no address.
                boolean hasAddress = addresslayout.getVisibility() == View.VISIBLE ? true : false;
                AddressEntity e = (AddressEntity) addresslayout.getTag();
                if (!hasAddress || e == null) {
                    toast("请选择收货地址！");
                    saCreateFailed();
                    return;
                }

                CreateOrderInfoCartEntity cartInfo = infoEntity.getCart();
                if (cartInfo == null) {
                    saCreateFailed();
                    return;
                }

                // 首先判断买的东西是否需要实名
                List<String> sources = new ArrayList();
                for (CartCommodityEntity entity : cartInfo.getCommodities()) {
                    sources.add(entity.getSource());
                }

                // Checks stop at the first failure: name empty, name under 2 characters, ID empty,
                // then ID length not 15 or 18. For example, a 17-character ID is rejected, and so
                // is a one-character name.
                if (sources.contains("3") || sources.contains("4")) {
                    if (empty(hgname)) {
                        toast("请输入姓名!");
                        saCreateFailed();
                        return;
                    }
                    if (hgname.length() < 2) {
                        toast("请确认姓名输入正确");
                        saCreateFailed();
                        return;
                    }

                    if (empty(hgcardid)) {
                        toast("请输入身份证号码!");
                        saCreateFailed();
                        return;
                    }

                    if (hgcardid.length() != 18 && hgcardid.length() != 15) {
                        toast("请输入正确的身份证号码");
                        saCreateFailed();
                        return;
                    }

                }
                // Only source "4" needs photos. There is one message when both sides are missing
                // and one per side otherwise.
                if (sources.contains("4")) {
                    if (!uploadedFrontPic && !uploadedBackPic) {
                        toast("请上传身份证照片");
                        saCreateFailed();
                        return;
                    } else if (!uploadedFrontPic) {
                        toast("请上传正面身份证照片");
                        saCreateFailed();
                        return;
                    } else if (!uploadedBackPic) {
                        toast("请上传背面身份证照片");
                        saCreateFailed();
                        return;
                    }

                }
                // The name and ID are passed even when not required. requestCreateOrder adds them
                // only when both are non-empty.
                requestCreateOrder(e.getId(), cartInfo.getCommodities(), hgname, hgcardid);
                Sa.e("clickCreateOrderGo");
                break;
            }
            case R.id.ethgname:
                Sa.e("clickIdcardName");
                break;
            case R.id.ethgcardid:
                Sa.e("clickIdcardNum");
                break;
            case R.id.cardfrondlayout:
            case R.id.rivcardfrond:
                Sa.e("clickIdcardPicFront");
                SystemHelper.hideSoftKeybord(this, v);
                // Set before the picker opens, so the later callbacks and the upload use this
                // side.
                frontCardIdPic = true;
                mPicSelecterPop.show(v, this);
                break;
            case R.id.cardbacklayout:
            case R.id.rivcardback:
                Sa.e("clickIdcardPicBack");
                // Same as the front case, but for the back slot.
                frontCardIdPic = false;
                mPicSelecterPop.show(v, this);
                break;

            default:
                break;
        }
    }

    private void saCreateFailed() {
        Sa.e("clickCreateOrderFailed");
    }

    /**
     * 请求生成订单数据
     */
    private void requestCreateOrder(String addressId, List<CartCommodityEntity> ces,
        String hgcardname, String hgcardid) {
        // Each commodity's id, amount and item_size go to the server as one JSON string.
        String commodity = createCommodityJson(ces);
        String url = Configuration.getUrl("createOrder");
        // The user id comes from SystemHelper.getPassPortId and the address id from the chosen
        // AddressEntity.
        Params param = ParamBuilder.ks("user_id", "address_id", "commodity_list")
            .vs(SystemHelper.getPassPortId(), addressId, commodity);
        // The ID fields are added only when both are non-empty. A half-filled pair is not sent.
        if (!empty(hgcardname) && !empty(hgcardid)) {
            param.put("idcard_name", hgcardname);
            param.put("idcard_number", hgcardid);
        }
        doGetRequest(REQUEST_CREATE_ORDER, url, param, CreateOrderParser.class);
    }

    /**
     * This builds, e.g., [{"id":12,"amount":2,"item_size":"M"}] from the commodities. If
     * building throws, it returns "" and the request still goes out.
     */
    private String createCommodityJson(List<CartCommodityEntity> ces) {
        String s = "";
        try {
            JSONArray jsonArray = new JSONArray();
            for (CartCommodityEntity e : ces) {
                // One object per commodity, in list order.
                JSONObject job = new JSONObject().put("id", e.getId()).put("amount", e.getAmount())
                    .put("item_size", e.getItem_size());
                jsonArray.put(job);
            }
            s = jsonArray.toString();

        } catch (Exception e) {
            e.printStackTrace();
        }

        return s;
    }

    @Override
    // 选择照片
    public void onPhotoalbumalClick() {
        // Picks from the external image store. The chooser lets the user choose which app handles
        // it.
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);

        try {
            Intent myIntent = Intent.createChooser(intent, "选择文件");
            startActivityForResult(myIntent, FILE_SELECT);
        } catch (ActivityNotFoundException ex) {
            ex.printStackTrace();
        }
    }

    @Override
    // 拍照
    public void onTakePicClick() {
        // The file name is the current time in milliseconds plus ".jpg", inside the app's image
        // folder.
        File tackPic = new File(Configuration.getAppTakeImgSave(), System.currentTimeMillis()
            + ".jpg");
        // Stored before the camera starts, because the camera writes to EXTRA_OUTPUT and its
        // result intent is not read.
        tackPicPath = tackPic.getAbsolutePath();

        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(tackPic));
        startActivityForResult(intent, TAKE_PICTURE);

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results other than RESULT_OK are ignored, including the super call.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case FILE_SELECT:
                case TAKE_PICTURE:
                    try {
                        File file;
                        if (requestCode == FILE_SELECT) {
                            // 相册
                            File sourcefile = FileHelper.getPhoto(this, data);
                            // The picked image is copied into the app's image folder before it is
                            // checked and compressed.
                            file = FileHelper.copyFile(new File(Configuration.getAppTakeImgSave()),
                                sourcefile);
                        } else if (requestCode == TAKE_PICTURE) {
                            // 拍照
                            file = new File(tackPicPath);
                        } else {
                            return;
                        }

                        String fileName = file.getName();
                        // The check ignores case: "IMG.PNG" passes, but "a.jpeg" is rejected.
                        if (!fileName.toLowerCase().endsWith(".jpg")
                            && !fileName.toLowerCase().endsWith(".png")) {
                            toast("请选择.jpg,.png格式的图片！");
                        } else {
                            LogHelper.i(this, "图片压缩前：" + file.length());
                            // The compressed copy, written into the app folder, is what gets
                            // uploaded. The sizes before and after are logged.
                            file = ImageHelper.getSmallImage(new File(Configuration.getAppTakeImgSave()),
                                file.getAbsolutePath());// 压缩图片
                            LogHelper.i(this, "图片压缩后：" + file.length());

                            // The spinner is shown before the upload. onRequestSucceed or
                            // onRequestError hides it again.
                            sendingShow();
                            uploadFile(file);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        Toast.makeText(this, "找不到该相片", Toast.LENGTH_LONG).show();
                    }
                    // The popup closes after both gallery and camera results, whether or not the
                    // upload started.
                    mPicSelecterPop.dismiss();
                    break;
                case SELECT_ADDRESS: {
                    // The address list returns the chosen AddressEntity under "address".
                    AddressEntity e = (AddressEntity) data.getSerializableExtra("address");
                    updateAddressToUI(e);
                    break;
                }
            }
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * With null, the previous address and tag stay as they were. Otherwise the entry prompt is
     * swapped for the filled block and the tag is set for submit.
     */
    private void updateAddressToUI(AddressEntity e) {
        if (e != null) {
            tvtoname.setText("收货人：" + e.getAddressee());
            tvtophone.setText("电话：" + e.getMobile());
            tvaddress.setText("收货地址：" + e.getAddress());
            inputaddresslayout.setVisibility(View.GONE);
            addresslayout.setVisibility(View.VISIBLE);
            addresslayout.setTag(e);
        }
    }

    /**
     * Each side is handled on its own. A null or empty URL leaves that side unchanged, and the
     * uploaded flags are only ever set to true here.
     */
    private void updateCardPicToUI(String front, String back) {
        if (!empty(front)) {
            uploadedFrontPic = true;
            cardfrondlayout.setVisibility(View.INVISIBLE);
            rivcardfrond.load(front);
        }
        if (!empty(back)) {
            uploadedBackPic = true;
            cardbacklayout.setVisibility(View.INVISIBLE);
            rivcardback.load(back);
        }
    }

    /**
     * This does nothing when the order info has not loaded yet. The token and time come from the
     * auth info returned with the order data, and go empty when it has none; "side" follows
     * frontCardIdPic.
     */
    private void uploadFile(File file) {
        if (infoEntity != null) {
            AuthEntity e = infoEntity.getAuth();

            String bduss = SystemHelper.getBduss();
            // When auth is null, key and now are sent as empty strings.
            String key = e == null ? "" : e.getToken();
            String now = e == null ? "" : "" + e.getTime();
            // Tells the server which ID side this file is.
            String side = frontCardIdPic ? "front" : "back";
            String url = Configuration.getSaveCardPicUrl();

            Map<String, Object> params = new HashMap<String, Object>();
            params.put("bduss", bduss);
            params.put("key", key);
            params.put("now", now);
            params.put("file", file);
            params.put("side", side);

            doPostFile(REQUEST_UPLOAD_PIC, url, params, UploadCardPicParser.class,
                this.toString());
        }
    }

    /**
     * Shows the spinner of the side frontCardIdPic names. hiddSending hides that same side, so the
     * flag must not change in between.
     */
    private void sendingShow() {
        if (frontCardIdPic) {
            cardloadingleft.setVisibility(View.VISIBLE);
        } else {
            cardloadingright.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Pairs with sendingShow by reading the same flag.
     */
    private void hiddSending() {
        if (frontCardIdPic) {
            cardloadingleft.setVisibility(View.GONE);
        } else {
            cardloadingright.setVisibility(View.GONE);
        }
    }

    /**
     * Holds the views of one discount row. One is made for each FavTextEntity and filled right
     * after inject.
     */
    class FavHolder {
        @ViewId
        TextView tvlab;

        @ViewId
        TextView tvlabtxt;

        @ViewId
        TextView tvtax;

        @ViewId
        TextView tvtaxnotice;
    }

}
