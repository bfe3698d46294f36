/*
 * Stand-in for the map SDK's UiSettings (2014 API): remembers whether zoom controls are wanted
 * (the placeholder map draws none).
 */
package com.amap.api.maps;

public class UiSettings {

	private boolean zoomControlsEnabled = true;

	public void setZoomControlsEnabled(boolean enabled) {
		zoomControlsEnabled = enabled;
	}

	public boolean isZoomControlsEnabled() {
		return zoomControlsEnabled;
	}
}
