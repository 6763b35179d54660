// Stand-in for the Baidu map SDK (com.baidu.mapapi): what is put on the map.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public abstract class OverlayOptions {
	LatLng position;

	public LatLng getPosition() {
		return position;
	}
}
