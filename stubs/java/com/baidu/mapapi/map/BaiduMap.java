package com.baidu.mapapi.map;

import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Baidu map SDK's BaiduMap: a renderer stand-in. It belongs to its MapView; each
 * marker shows as a clickable child view of the MapView that calls the marker listener, and the info
 * window shows as a clickable child view that calls the info window's listener. No map is drawn, so
 * the location settings and moves are not kept.
 */
public class BaiduMap {

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    private final MapView mapView;
    private final List<View> markerViews = new ArrayList<View>();
    private OnMarkerClickListener markerClickListener;
    private View infoWindowView;

    BaiduMap(MapView mapView) {
        this.mapView = mapView;
    }

    public void setMyLocationConfigeration(MyLocationConfiguration configuration) {
    }

    public void setMyLocationEnabled(boolean enabled) {
    }

    public void setMyLocationData(MyLocationData data) {
    }

    public void animateMapStatus(MapStatusUpdate update) {
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        this.markerClickListener = listener;
    }

    public Overlay addOverlay(OverlayOptions options) {
        // Any OverlayOptions other than MarkerOptions throws ClassCastException here, while
        // Baidu's BaiduMap also draws polylines, circles and other overlays.
        MarkerOptions markerOptions = (MarkerOptions) options;
        final Marker marker = new Marker(markerOptions.position, markerOptions.title);
        TextView view = new TextView(mapView.getContext());
        view.setText(marker.getTitle());
        view.setGravity(Gravity.CENTER_HORIZONTAL);
        if (markerOptions.icon != null && markerOptions.icon.resId != 0) {
            view.setCompoundDrawablesWithIntrinsicBounds(0, markerOptions.icon.resId, 0, 0);
        }
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (markerClickListener != null) {
                    markerClickListener.onMarkerClick(marker);
                }
            }
        });
        markerViews.add(view);
        mapView.addView(view);
        return marker;
    }

    public void showInfoWindow(final InfoWindow infoWindow) {
        hideInfoWindow();
        infoWindowView = infoWindow.descriptor.view;
        infoWindowView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (infoWindow.listener != null) {
                    infoWindow.listener.onInfoWindowClick();
                }
            }
        });
        mapView.addView(infoWindowView);
    }

    public void hideInfoWindow() {
        if (infoWindowView != null) {
            mapView.removeView(infoWindowView);
            infoWindowView = null;
        }
    }

    void clear() {
        hideInfoWindow();
        for (View view : markerViews) {
            mapView.removeView(view);
        }
        markerViews.clear();
    }
}
