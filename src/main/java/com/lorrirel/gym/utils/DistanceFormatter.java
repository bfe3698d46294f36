/*
 * Computes the great-circle distance in metres between two longitude/latitude points with the
 * haversine formula, and formats a metre value as "m" or "km" text.
 */
package com.lorrirel.gym.utils;

public class DistanceFormatter {
  /**
   * Earth's equatorial radius in metres, so distances come out in metres.
   */
  private final static double EARTH_RADIUS = 6378137.0;
  
  private static double toRadians(double d) {
    return d * Math.PI / 180;
  }
  //比较有规律的公式
  public static double haversineDistance(
      double longitudeFrom, 
      double latitudeFrom, 
      double longitudeTo, 
      double latitudeTo) {
    
    // The arguments come longitude first, then latitude, for each point.
    double latFrom = toRadians(latitudeFrom);
    double latTo = toRadians(latitudeTo);
    double longFrom = toRadians(longitudeFrom);
    double longTo = toRadians(longitudeTo);

    double distanceLong = longFrom - longTo;
    double distanceLat = latFrom - latTo;
    double a = Math.pow(Math.sin(distanceLat / 2), 2) + 
                  Math.cos(latFrom) * Math.cos(latTo) *  
                  Math.pow(Math.sin(distanceLong / 2), 2);
    double c = 2 * Math.asin(Math.sqrt(a));
    // 乘以半径 
    double distance = EARTH_RADIUS * c;
    // keep us under 4 decimal places of accuracy
    distance = Math.round(distance * 10000);
    return distance / 10000;
  }

  public static String format(double distance) {
    String result = "0m";;
    // Below 1000 the value is truncated to whole metres. From 1000 on it is shown in km to one
    // decimal, so 1549 gives "1.5km" and 1550 gives "1.6km".
    if (distance < 1000) {
      result = String.valueOf((int) distance) + "m";
    } else if (distance >= 1000) {
      result = String.valueOf(roundTo(distance / 1000 , 1)) + "km";
    }
    return result;
  }

  public static double roundTo(double number, int digits) {
    double multiplier = Math.pow(10, digits);
    // Math.round rounds halves upward, e.g. 15.5 becomes 16.
    return Math.round(number * multiplier) / multiplier;
  }

}
