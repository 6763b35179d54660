/*
 * Contract for map items that supply a LatLng position and their BitmapDescriptor image.
 */
package com.zalletor.rf.locationmap.interfacefun;

import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.model.LatLng;

public interface ClusterItem {
    public LatLng getPosition();

    public BitmapDescriptor getBitmapDescriptor();
}
