// Stand-in for the Baidu map's marker image. The stand-in map draws no markers, so it holds nothing.
package com.baidu.mapapi.map;

public class BitmapDescriptor {
}
