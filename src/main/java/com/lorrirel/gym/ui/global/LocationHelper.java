package com.lorrirel.gym.ui.global;

import android.content.Context;
import android.location.LocationManager;
import android.provider.Settings;

public class LocationHelper
{
    
    public boolean isGpsAllowed(Context context) {
		String str = Settings.Secure.getString(context.getContentResolver(), "location_providers_allowed");
		if (str != null) {
		      return str.contains("gps");
		}
		return false;
    }
    
    public boolean isGpsProviderEnabled(Context context) {
		return ((LocationManager)context.getSystemService("location")).isProviderEnabled("gps");
	}
}
