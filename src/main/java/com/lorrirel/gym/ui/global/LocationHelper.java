/*
 * Two ways of asking whether GPS location is available.
 */
package com.lorrirel.gym.ui.global;

import android.content.Context;
import android.location.LocationManager;
import android.provider.Settings;

public class LocationHelper
{
    
    /**
     * Reads the secure setting that lists allowed providers. A null value gives false; otherwise
     * the result is true when the list contains the GPS provider name.
     */
    public boolean isGpsAllowed(Context context) {
		String str = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.LOCATION_PROVIDERS_ALLOWED);
		if (str != null) {
		      return str.contains(LocationManager.GPS_PROVIDER);
		}
		return false;
    }
    
    public boolean isGpsProviderEnabled(Context context) {
		return ((LocationManager)context.getSystemService(Context.LOCATION_SERVICE)).isProviderEnabled(LocationManager.GPS_PROVIDER);
	}
}
