// Stand-in for the Baidu geocoder's forward answer, which nothing here asks for.
package com.baidu.mapapi.search.geocode;

public class GeoCodeResult {
}
