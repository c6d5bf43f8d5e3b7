/*
 * Binds a list of delivery addresses, one row each showing the recipient, phone, address and
 * whether it is the default. The edit icon opens AddAddressActivity for a result with that row's
 * address. Ticking a row's box marks that address as default in the local list and redraws. It
 * then sends one GET request, through a shared HttpRequest, to record the new default on the
 * server.
 */
package com.baidu.mami.ui.order.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.mami.R;
import com.baidu.mami.base.BaseListAdapter;
import com.baidu.mami.config.Configuration;
import com.baidu.mami.entity.Params;
import com.baidu.mami.injectview.InjectView;
import com.baidu.mami.injectview.ViewId;
import com.baidu.mami.netframework.HttpRequest;
import com.baidu.mami.netframework.ResponseEntity;
import com.baidu.mami.ui.order.activity.AddAddressActivity;
import com.baidu.mami.ui.order.entity.AddressEntity;
import com.baidu.mami.ui.order.jsonparser.NoResultParser;
import com.baidu.mami.utils.ParamBuilder;
import com.baidu.mami.utils.SystemHelper;

public class AddressAdapter extends BaseListAdapter<AddressEntity> {

    /**
     * Held as an Activity rather than a plain Context because the edit icon needs
     * startActivityForResult.
     */
    private Activity mActivity;

    private HttpRequest mHttpRequest;

    public AddressAdapter(Activity context) {
        super(context);
        mActivity = context;
        // Built once and reused by every setDefault call. Success needs no handling because the
        // list was already changed before the request went out. Any failure shows the generic
        // network toast.
        mHttpRequest = new HttpRequest(context, new HttpRequest.RequestListener() {

            @Override
            public void onSucceed(int reqCode, ResponseEntity entity, Object... other) {
            }

            @Override
            public void onFailed(int reqCode, int errorCode, String errorMsg,
                    Object... other) {
                SystemHelper.toastNetException();
            }
        });
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final AddressEntity address = getItem(position);
        ViewHolder viewHolder;
        // A new row is built from address_item with a fresh holder stored in its tag, so a
        // recycled row only needs the tag read back.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = InjectView.inject(viewHolder, R.layout.address_item);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // The flag is a string, and only exactly "1" counts as default. Null, "0" or any other
        // value leaves the box unticked and hides the label.
        boolean isdefault = "1".equals(address.getIs_default());
        viewHolder.cbdefault.setChecked(isdefault);
        viewHolder.tvdefault.setVisibility(isdefault ? View.VISIBLE : View.GONE);
        viewHolder.tvname.setText("收货人：" + address.getAddressee());
        viewHolder.tvphone.setText("电话：" + address.getMobile());
        viewHolder.tvaddress.setText("收货地址：" + address.getAddress());
        // Listeners are set again on every bind, so a recycled row acts on the address captured
        // here rather than the one it showed before.
        viewHolder.ivedit.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mActivity, AddAddressActivity.class);
                intent.putExtra("address", address);
                // The result for request code 0 goes to the hosting activity's onActivityResult,
                // not to this adapter.
                mActivity.startActivityForResult(intent, 0);
            }
        });
        viewHolder.cbdefault.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Every entry is cleared first so that exactly one address holds "1". The shop can
                // only make an address the default, so a tap on the default's own box keeps it so,
                // as the shop does.
                for (AddressEntity addressEntity : getList()) {
                    addressEntity.setIs_default("0");
                }
                address.setIs_default("1");
                // The redraw comes before the request, so the tick moves at once without waiting
                // for the server.
                notifyDataSetChanged();
                setDefault(address.getId());
            }
        });
        return convertView;
    }

    private void setDefault(String id) {
        String url = Configuration.getUrl("setDefaultAddress");
        // Keys and values pair by position: passport_id gets the signed-in passport id, and id
        // gets the tapped address's id.
        Params ps = ParamBuilder.ks("passport_id", "id").vs(SystemHelper.getPassPortId(), id);
        mHttpRequest.doGetRequest(0, url, ps, NoResultParser.class, this.toString());
    }

    class ViewHolder {

        @ViewId
        TextView tvname;

        @ViewId
        TextView tvphone;

        @ViewId
        TextView tvdefault;

        @ViewId
        CheckBox cbdefault;

        @ViewId
        TextView tvaddress;

        @ViewId
        ImageView ivedit;

    }
}
