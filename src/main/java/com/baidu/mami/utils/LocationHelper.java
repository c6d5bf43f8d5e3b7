/*
 * Gets one position fix and turns it into province, city and district names for a listener.
 * startLocation picks a provider and reuses the last known fix if there is one; otherwise it waits
 * for the first update on the main looper. The fix is reverse geocoded on a worker thread, and
 * deliver posts the outcome back to the main thread. mListener holds the current listener, and
 * results meant for any other listener are dropped, so either stopLocation or a newer
 * startLocation cancels delivery.
 */
package com.baidu.mami.utils;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.util.List;
import java.util.Locale;

/**
 * 用系统的 LocationManager 定位一次，再用 Geocoder 得到省、市、区
 */
public class LocationHelper {

    public interface OnLocationListener {
        void onSuccess(String province, String city, String area);

        void onFailed();
    }

    private Context mContext;

    private LocationManager mManager;

    /**
     * Bound to the main looper, so results reach the listener on the UI thread whichever thread
     * did the geocoding.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());

    /**
     * 当前在等结果的监听，stopLocation 后为 null，之后到达的结果不再回调
     */
    private OnLocationListener mListener;

    private LocationListener mLocationListener;

    public LocationHelper(Context context) {
        mContext = context;
        mManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    /**
     * 网络定位优先，其次 GPS；都不可用时直接 onFailed
     */
    public void startLocation(final OnLocationListener lis) {
        // Set before any early return, so that deliver accepts results for this listener.
        mListener = lis;
        String provider = null;
        if (mManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
            provider = LocationManager.NETWORK_PROVIDER;
        } else if (mManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            provider = LocationManager.GPS_PROVIDER;
        }
        if (provider == null) {
            // Called at once on the caller's thread, unlike the other outcomes, which are posted.
            lis.onFailed();
            return;
        }
        Location last = mManager.getLastKnownLocation(provider);
        if (last != null) {
            geocode(last, lis);
            return;
        }
        // Only this waiting path registers a listener for stopLocation to remove; the last-known
        // path registers nothing.
        mLocationListener = new LocationListener() {
            @Override
            public void onLocationChanged(Location location) {
                // With zero time and distance limits the first fix fires this callback, and
                // removing updates here keeps the work to a single geocode.
                mManager.removeUpdates(this);
                geocode(location, lis);
            }

            @Override
            public void onStatusChanged(String provider, int status, Bundle extras) {
            }

            @Override
            public void onProviderEnabled(String provider) {
            }

            @Override
            public void onProviderDisabled(String provider) {
                mManager.removeUpdates(this);
                deliver(lis, null);
            }
        };
        mManager.requestLocationUpdates(provider, 0, 0, mLocationListener, Looper.getMainLooper());
    }

    public void stopLocation(OnLocationListener lis) {
        if (mListener == lis) {
            mListener = null;
        }
        if (mLocationListener != null) {
            mManager.removeUpdates(mLocationListener);
            mLocationListener = null;
        }
    }

    /**
     * Geocoder 要联网，放到工作线程里
     */
    private void geocode(final Location location, final OnLocationListener lis) {
        new Thread() {
            @Override
            public void run() {
                Address address = null;
                try {
                    // At most one result is requested; an exception or an empty list leaves
                    // address null, and deliver reports that as onFailed.
                    List<Address> list = new Geocoder(mContext, Locale.CHINA).getFromLocation(
                            location.getLatitude(), location.getLongitude(), 1);
                    if (list != null && !list.isEmpty()) {
                        address = list.get(0);
                    }
                } catch (Exception e) {
                    LogHelper.e(LocationHelper.class, "geocode failed:" + e);
                }
                deliver(lis, address);
            }
        }.start();
    }

    private void deliver(final OnLocationListener lis, final Address address) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mListener != lis) {
                    return;
                }
                // A province is required, but city and district are passed on even when they are
                // null.
                if (address == null || address.getAdminArea() == null) {
                    lis.onFailed();
                } else {
                    lis.onSuccess(address.getAdminArea(), address.getLocality(), address.getSubLocality());
                }
            }
        });
    }
}
