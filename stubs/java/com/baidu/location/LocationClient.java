package com.baidu.location;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Baidu location SDK's LocationClient: a device stand-in. start() hands each
 * registered listener, on the main thread and after start() has returned, one fix built from
 * Android's LocationManager last known location (GPS, else network), or null when there is none.
 * The address comes from Android's Geocoder when it answers. stop() cancels a pending delivery.
 */
public class LocationClient {

    private final Context context;
    private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
    private final Handler handler = new Handler(Looper.getMainLooper());

    private final Runnable deliver = new Runnable() {
        @Override
        public void run() {
            BDLocation location = readLocation();
            for (BDLocationListener listener : new ArrayList<BDLocationListener>(listeners)) {
                listener.onReceiveLocation(location);
            }
        }
    };

    public LocationClient(Context context) {
        this.context = context;
    }

    public void registerLocationListener(BDLocationListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void unRegisterLocationListener(BDLocationListener listener) {
        listeners.remove(listener);
    }

    public void setLocOption(LocationClientOption option) {
        // the options change nothing here: see LocationClientOption
    }

    public void start() {
        handler.removeCallbacks(deliver);
        // This gives one fix per start(). The Baidu client, when given a scan span of 1000 ms or
        // more, keeps delivering fixes at that interval until stop().
        handler.post(deliver);
    }

    public void stop() {
        handler.removeCallbacks(deliver);
    }

    private BDLocation readLocation() {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        Location last = null;
        try {
            last = manager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
            if (last == null) {
                last = manager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
            }
        } catch (SecurityException e) {
            // no location permission: the same as no fix
        }
        // With no fix, listeners get null here. The Baidu SDK instead hands over a BDLocation
        // whose location type reports the failure.
        if (last == null) {
            return null;
        }
        return new BDLocation(last.getLatitude(), last.getLongitude(), last.getAccuracy(),
                readAddress(last.getLatitude(), last.getLongitude()));
    }

    private String readAddress(double lat, double lng) {
        try {
            List<Address> addresses = new Geocoder(context).getFromLocation(lat, lng, 1);
            if (addresses != null && !addresses.isEmpty()) {
                return addresses.get(0).getAddressLine(0);
            }
        } catch (IOException e) {
            // the geocoder did not answer
        }
        return null;
    }
}
