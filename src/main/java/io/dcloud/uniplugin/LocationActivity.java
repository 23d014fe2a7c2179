/*
 * Lets the user pick a place on a Baidu map and hands it back to the caller that launched it.
 * onCreate reads an optional start point from the "lat"/"lng" extras, then builds the views and
 * the map. Once fine-location permission is held, goLocating either starts device positioning or
 * centres on the given point. Whenever the map stops moving, a marker is drawn at its centre and a
 * reverse geocode refills the shared place list with nearby POIs. Typing in the search box refills
 * the same list with keyword suggestions. Tapping a row moves the map and remembers that place,
 * which the confirm button returns under "placeDtl".
 */
package io.dcloud.uniplugin;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.location.e.j;
import com.baidu.mapapi.BMapManager;
import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.baidu.mapapi.search.sug.OnGetSuggestionResultListener;
import com.baidu.mapapi.search.sug.SuggestionResult;
import com.baidu.mapapi.search.sug.SuggestionSearch;
import com.baidu.mapapi.search.sug.SuggestionSearchOption;
import com.taobao.weex.ui.view.listview.WXRecyclerView;

import io.dcloud.uniplugin.apater.PlaceAdapter;
import io.dcloud.uniplugin.cls.PlaceDetail;

import java.util.ArrayList;
import java.util.List;

import uni.dcloud.io.uniplugin_module.R;

public class LocationActivity extends BasicActivity implements View.OnClickListener {
    private MapView mapView;
    private BaiduMap baiduMap;
    private Marker marker;
    /**
     * A single inflated view is reused for every marker. drawMarker reconfigures it and turns it
     * into a bitmap each time.
     */
    public View markerView;
    /**
     * Last marker position, written by drawMarker and by the map status listener.
     */
    private LatLng point;
    private SuggestionSearch mSuggestionSearch;
    private GeoCoder geoCoder;
    private ReverseGeoCodeOption reverseGeoCodeOption;
    private LocationClient locationClient;
    /**
     * Shared by the suggestion and reverse-geocode callbacks. Each callback clears it before
     * refilling it, so the list shows whichever result arrived last. The same instance is given to
     * the adapter and indexed by the row click handler.
     */
    private List<PlaceDetail> ryLst = new ArrayList<PlaceDetail>();
    WXRecyclerView wxRecyclerView;
    private PlaceAdapter adapter;
    private double lastZoom = 0, zoom = 0;

    ImageView ivBack,  ivClear, ivLook;
    EditText etLook;
    String placeDetailResult;
    /**
     * Stays null until a list row is tapped. The confirm button returns whatever it holds.
     */
    PlaceDetail placeDtl ;
    /**
     * Filled by ChEnUi for languages 1 and 2, otherwise null. It is restored as the hint when the
     * box loses focus, and afterTextChanged compares against it.
     */
    String hint;
    /**
     * -1 when the launcher passed no coordinate, which is the default used in onCreate.
     */
    double defLat,defLng;

    TextView tvLangSure ,tvLangTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before setContentView, which inflates the layout holding the MapView.
        SDKInitializer.initialize(getApplication());
        fullScreen(this);
        setContentView(R.layout.activity_location);
        defLat = getIntent().getDoubleExtra("lat",-1);
        defLng = getIntent().getDoubleExtra("lng",-1);
        initView();
        initMap();
    }


    private void initView(){
        ivBack = findViewById(R.id.iv_station_locationback);
        ivBack.setOnClickListener(this);
        tvLangSure =  findViewById(R.id.tv_station_langsure);
        tvLangSure.setOnClickListener(this);
        tvLangTitle = findViewById(R.id.tv_station_langlocationtitle);
        etLook = findViewById(R.id.et_station_look);
        etLook.setOnFocusChangeListener(new TextView.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // The hint is hidden while typing and shown again when focus leaves, for example
                // after the clear button calls clearFocus.
                if (!hasFocus) {
                    etLook.setHint(hint);
                }else{
                    etLook.setHint("");
                }
            }
        });
        etLook.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs after every edit, including setText from a row tap or the clear button. So
                // those also send a suggestion request, and clearing sends one with an empty
                // keyword.
                String bdadr = etLook.getText().toString();
                // The clear icon shows only for real input. It stays hidden for empty text or text
                // equal to the hint.
                if(bdadr.length() > 0 && !bdadr.equals(hint)){
                    ivClear.setVisibility(View.VISIBLE);
                }else {
                    ivClear.setVisibility(View.GONE);
                }
                if(bdadr.length() >= 0) {//多点查询点高POI
                    getSugPOI(bdadr);
                }
            }
        });
        ivClear = findViewById(R.id.iv_station_lookclear);
        ivClear.setOnClickListener(this);
        ivLook = findViewById(R.id.iv_station_look);
        // Must run after the title, confirm button and search box are looked up, because ChEnUi
        // writes to all three.
        ChEnUi(Lang);
        wxRecyclerView = findViewById(R.id.rv_station_places);
        initwxRcyview();
    }

    private void initwxRcyview(){
        adapter = new PlaceAdapter(this);
        wxRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter.setOnItemClickListener(new PlaceAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int i) {
                // The position is read from ryLst, the same list the adapter shows. The setText
                // below starts a new suggestion search, and the map move starts a reverse geocode;
                // both replace the list afterwards.
                final PlaceDetail pdl = ryLst.get(i);
                updateMapStatus(new LatLng(pdl.getLat(),pdl.getLng()));
                // Draws the marker at the tapped place at once. When the move finishes, the status
                // listener redraws it at the map centre.
                drawMarker(pdl.getLat(), pdl.getLng());
                etLook.setText(pdl.getName());
                placeDtl = pdl;
            }
        });
        wxRecyclerView.setAdapter(adapter);
    }

    /**
     * 初始化地图
     */
    private void initMap(){
        //覆盖物视图
        markerView = LayoutInflater.from(BMapManager.getContext()).inflate(R.layout.mapmarker, null);
        mapView = findViewById(R.id.bmapview_location);
        baiduMap = mapView.getMap();
        baiduMap.setOnMapStatusChangeListener(new mMapStatuChangeListen());
        mSuggestionSearch = SuggestionSearch.newInstance();
        reverseGeoCodeOption = new ReverseGeoCodeOption();
        geoCoder = GeoCoder.newInstance();
        //查询POI沒有地域限制
        OnGetSuggestionResultListener listener = new OnGetSuggestionResultListener() {
            @Override
            public void onGetSuggestionResult(SuggestionResult suggestionResult) {
                // A missing result leaves the current list as it is.
                if (suggestionResult == null || suggestionResult.getAllSuggestions() == null) {
                    return;
                }
                List<SuggestionResult.SuggestionInfo> resl = suggestionResult.getAllSuggestions();
                ryLst.clear();
                for (SuggestionResult.SuggestionInfo sugItem : resl) {
                    final PlaceDetail placeDetail = new PlaceDetail();
                    placeDetail.setAddress(sugItem.getAddress());
                    placeDetail.setName(sugItem.getKey());
                    placeDetail.setLat(sugItem.pt.latitude);
                    placeDetail.setLng(sugItem.pt.longitude);
                    placeDetail.setCity(sugItem.city);
                    placeDetail.setDistrict(sugItem.district);
                    ryLst.add(placeDetail);
                }
                adapter.setList(ryLst);
                adapter.notifyDataSetChanged();
            }
        };
        mSuggestionSearch.setOnGetSuggestionResultListener(listener);
        //设置反地理编码
        geoCoder.setOnGetGeoCodeResultListener(new OnGetGeoCoderResultListener() {
            @Override
            public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {

            }

            @Override
            public void onGetReverseGeoCodeResult(ReverseGeoCodeResult reverseGeoCodeResult) {
                // ryLst is cleared and the adapter refreshed even when no POIs come back, so no
                // stale row is left to tap.
                ryLst.clear();
                List<PoiInfo> poiInfoyLst = reverseGeoCodeResult.getPoiList();
                ReverseGeoCodeResult.AddressComponent addr = reverseGeoCodeResult.getAddressDetail();
                // The address component is required as well, because every entry copies its
                // country, province, city, district and town from it.
                if(poiInfoyLst != null && !poiInfoyLst.isEmpty() && addr != null){
                    for(PoiInfo poiInfo:poiInfoyLst){
                        final PlaceDetail placeDetail = new PlaceDetail();
                        placeDetail.setAddress(poiInfo.getAddress());
                        placeDetail.setName(poiInfo.getName());
                        placeDetail.setLat(poiInfo.getLocation().latitude);
                        placeDetail.setLng(poiInfo.getLocation().longitude);
                        placeDetail.setCountryName(addr.countryName);
                        placeDetail.setProvince(addr.province);
                        placeDetail.setCity(addr.city);
                        placeDetail.setDistrict(addr.district);
                        placeDetail.setTown(addr.town);
                        ryLst.add(placeDetail);
                    }
                }
                adapter.setList(ryLst);
                adapter.notifyDataSetChanged();
            }
        });
        //定位
        List<String> permissionList = new ArrayList<String>();
        // Only fine location is checked. Request code 1 is matched in onRequestPermissionsResult.
        if(ContextCompat.checkSelfPermission(this,Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED){
            permissionList.add(Manifest.permission.ACCESS_FINE_LOCATION);
        }
        if(!permissionList.isEmpty()){
            String[] permissions = permissionList.toArray(new String[permissionList.size()]);
            ActivityCompat.requestPermissions(this,permissions,1);
        }else{
            goLocating();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,String[] permissions,int[] grantResults){
        switch (requestCode){
            case 1:
                // An empty result array closes the activity. Any denied permission shows a toast
                // but keeps the screen open without positioning.
                if(grantResults.length > 0){
                    for(int result:grantResults){
                        if (result != PackageManager.PERMISSION_GRANTED){
                            IToast.showTextToast(this,"必须同意所有权限才能使用本程序");
                            return;
                        }
                    }
                    goLocating();
                }else{
                    IToast.showTextToast(this,"发生系统错误");
                    finish();
                }
                break;
            default:
        }
    }

    /**
     * 定位
     */
    private void goLocating(){
        locationClient = new LocationClient(getApplicationContext());
        locationClient.registerLocationListener(new MLocationListener());
        LocationClientOption option = new LocationClientOption();
        option.setPriority(2);
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        option.setOpenGps(true);//打开Gps
        // bd09ll gives Baidu map coordinates, so the location can be placed on this map without
        // conversion.
        option.setCoorType("bd09ll");
        option.setIsNeedLocationPoiList(true);
        locationClient.setLocOption(option);
        // Device positioning starts only when both extras were absent. Otherwise the passed point
        // is shown and reverse geocoded directly, and locationClient is never started.
        if(defLng == -1 && defLat ==-1) {
            locationClient.start();
        }else{
            updateMapStatus(new LatLng(defLat, defLng));//移动到中心
            drawMarker(defLat, defLng); //中心点打覆盖物
            reverseCode(new LatLng(defLat, defLng)); //按照中心点进行反编码返回地址信息
        }
    }


    /**
     * 移动地图到指定位置
     * @param point
     */
    private void updateMapStatus(LatLng point){
        // Zoom 15 is applied on every move, whether it comes from a row tap, a location fix or the
        // start point.
        com.baidu.mapapi.map.MapStatus mMapStatus = new MapStatus.Builder()
                .target(point)
                .zoom(15)
                //设置地图中心点
                .build();
        //定义MapStatusUpdate对象，以便描述地图状态将要发生的变化
        com.baidu.mapapi.map.MapStatusUpdate mMapStatusUpdate = com.baidu.mapapi.map.MapStatusUpdateFactory.newMapStatus(mMapStatus);
        //改变地图状态
        baiduMap.animateMapStatus(mMapStatusUpdate, 1);

        //设置地图的显示模式
        float overlook = -40f;
        // The -40 tilt is built from the new status as a second update, because the map's current
        // status still holds the old centre while the move runs.
        com.baidu.mapapi.map.MapStatus mapStatus = new MapStatus.Builder(mMapStatus).overlook(overlook).build();
        com.baidu.mapapi.map.MapStatusUpdate mapStatusUpdate = com.baidu.mapapi.map.MapStatusUpdateFactory.newMapStatus(mapStatus);
        baiduMap.animateMapStatus(mapStatusUpdate);
    }

    /**
     * 在手势变化的时候打覆盖物
     */
    class mMapStatuChangeListen implements  BaiduMap.OnMapStatusChangeListener{

        @Override
        public void onMapStatusChangeStart(MapStatus mapStatus) {}

        @Override
        public void onMapStatusChangeStart(com.baidu.mapapi.map.MapStatus mapStatus, int i) {

        }

        @Override
        public void onMapStatusChange(com.baidu.mapapi.map.MapStatus mapStatus) {}

        @Override
        public void onMapStatusChangeFinish(MapStatus mapStatus) {
            // Runs for user gestures and also for the moves made by updateMapStatus. So every move
            // ends with a marker at the centre and a fresh reverse geocode.
            LocationActivity.this.point = baiduMap.getMapStatus().target;
            drawMarker(point.latitude,point.longitude);
            reverseCode(point);
        }
    }
    /**
     * 绘制覆盖物
     * @param lat
     * @param lon
     */
    private void drawMarker(double lat, double lon) {
        // Removing the old marker keeps at most one marker on the map.
        if(marker!=null) {
            marker.remove();
        }
        ImageView markerImg = markerView.findViewById(R.id.markerimg);
        //设置图片
        markerImg.setImageResource(R.mipmap.poi);
        // Layout params here are in pixels, giving an 80×80 icon centred in the marker view.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(80, 80);
        lp.gravity = Gravity.CENTER;
        markerImg.setLayoutParams(lp);
        point = new LatLng(lat, lon);
        // The view is rendered as it stands at this moment, so the image and size must be set
        // before this call.
        BitmapDescriptor bitmapDescriptor =  BitmapDescriptorFactory.fromView(markerView);
        MarkerOptions overlayOptions = new MarkerOptions().position(point).icon(bitmapDescriptor).draggable(true)
            .animateType(MarkerOptions.MarkerAnimateType.grow);
        marker = (Marker) (baiduMap.addOverlay(overlayOptions));
    }

    /**
     * 获取关键字附近POI
     * @param keyS
     */
    private void getSugPOI(String keyS){
        // Also called with an empty string when the box is cleared.
        SuggestionSearchOption option = new SuggestionSearchOption();
        keyS += j.s;
        option.keyword(keyS).city("苏州").citylimit(false);
        mSuggestionSearch.requestSuggestion(option);
    }

    /**
     * 反编码
     * @param point
     */
    private void reverseCode(LatLng point){
        // One option object is reused and updated with the new location on each request.
        reverseGeoCodeOption.location(point);
        geoCoder.reverseGeoCode(reverseGeoCodeOption);
    }

    /**
     * 定位回调
     */
    public class MLocationListener extends BDAbstractLocationListener{
        @Override
        public void onReceiveLocation(final BDLocation location){
            // Map, marker and geocode calls are posted to the UI thread, whatever thread delivers
            // the location.
            LocationActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    LatLng latLng = new LatLng(location.getLatitude(),location.getLongitude());
                    updateMapStatus(latLng);//移动到中心
                    drawMarker(location.getLatitude(), location.getLongitude()); //中心点打覆盖物
                    reverseCode(latLng); //按照中心点进行反编码返回地址信息
                }
            });
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_station_locationback) {
            // Finishing without setResult leaves the caller with no result data.
            finish();
        } else if (id == R.id.tv_station_langsure) {
            Intent intent = new Intent();
            // InvokeModule reads this back under the same key with getSerializableExtra.
            intent.putExtra("placeDtl",placeDtl);
            setResult(RESULT_OK,intent);
            finish();
        } else if (id == R.id.iv_station_lookclear) {
            // Emptying the text hides the clear icon through afterTextChanged. clearFocus then
            // brings the hint back through the focus listener.
            etLook.setText("");
            etLook.clearFocus();
        }
    }

    /**
     * 切换语言
     * @param whichLang
     */
    private void ChEnUi(int whichLang){
        // 1 sets Chinese labels and 2 sets English labels. 0 or any other value keeps the layout's
        // own texts and leaves hint unchanged.
        switch (whichLang) {
            case 0: break;
            case 1:
                tvLangTitle.setText("获取位置");
                tvLangSure.setText("确认");
                hint = "查找位置";
                etLook.setHint("查找位置");
                break;
            case 2:
                tvLangTitle.setText("Location");
                tvLangSure.setText("Sure");
                hint = "Search for a place";
                etLook.setHint("Search for a place");
                break;
            default:
                break;
        }
    }
    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        // The location client exists only once location permission was granted.
        if (locationClient != null) {
            locationClient.stop();
        }
        // geoCoder and mSuggestionSearch are created unconditionally in initMap during onCreate,
        // so they exist here.
        geoCoder.destroy();
        mSuggestionSearch.destroy();
        mapView.onDestroy();
        super.onDestroy();
    }

    @Override
    public void onRestart() {
        super.onRestart();
        // Labels and hint are set again from the current Lang whenever the activity comes back
        // from being stopped.
        ChEnUi(Lang);
    }
}
