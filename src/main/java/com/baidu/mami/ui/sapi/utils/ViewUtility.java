/*
 * Shows a short toast with a custom two-line layout: an abstract line with an optional icon on its
 * left, and a detail line. Each call inflates a new view, so separate toasts share no views.
 */
package com.baidu.mami.ui.sapi.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mami.R;

public class ViewUtility {

    public static void showToast(Context context, Drawable icon, String abstractMsg, String detailMsg) {
        Toast toast = new Toast(context);
        View view = View.inflate(context, R.layout.layout_sapi_toast, null);
        toast.setView(view);
        TextView abstractText = (TextView) view.findViewById(R.id.toast_abstract_line);
        // A null icon leaves the abstract line without a drawable.
        abstractText.setCompoundDrawablesWithIntrinsicBounds(icon, null, null, null);
        abstractText.setText(abstractMsg);
        TextView detailText = (TextView) view.findViewById(R.id.toast_detail_line);
        detailText.setText(detailMsg);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.show();
    }
}
