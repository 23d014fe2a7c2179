/*
 * Shows one alarm's details on a Baidu map screen. onCreate initialises the map SDK, loads the
 * layout and reads the alarm JSON from the intent extra "alarm". It then wires the views, sets up
 * the map and location client, and finally fills the screen. setAlarmDetail depends on both
 * earlier steps: it writes to the text views from initView, animates the baiduMap from initMap and
 * adds a marker to it. ChEnUi switches the field labels between Chinese and English from the Lang
 * value, on creation and again on restart. The MapView is kept in step with the activity's pause,
 * resume and destroy callbacks.
 */
package io.dcloud.uniplugin;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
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

import io.dcloud.uniplugin.cls.AlarmDetail;
import io.dcloud.uniplugin.cls.Utility;

import uni.dcloud.io.uniplugin_module.R;

/**
 * The activity is also the click listener for the back arrow, so onClick tells sources apart by
 * view id.
 */
public class NativeAlarmActivity extends BasicActivity implements View.OnClickListener {
    private ImageView ivBack;
    public View markerView;
    private MapView mapView;
    public BaiduMap baiduMap;
    public Marker marker;
    public LocationClient locationClient;
    /**
     * Raw alarm JSON from the launching intent; when it is null or empty, the details and the map
     * are left untouched.
     */
    String alarmJson;
    /**
     * Position of the most recently drawn marker, set by drawMarker.
     */
    private LatLng point;
    private double lastZoom = 0;
    private double zoom = 0;
    private TextView tvStation;
    private TextView tvNo;
    private TextView tvBroken;
    private TextView tvtype;
    private TextView tvLevel;
    private TextView tvStatus;
    private TextView tvOccurtime;
    private TextView tvLangOccurReason;
    private TextView tvLangAdvice;
    private EditText etOccurReason;
    private EditText etAdvice;
    private TextView tvLangTitle;
    private TextView tvLangno;
    private TextView tvLangType;
    private TextView tvLangBroken;
    private TextView tvLangLevel;
    private TextView tvLangStatus;
    private TextView tvLangOccurtime;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The Baidu map SDK is initialised before setContentView because the layout inflates a
        // MapView.
        SDKInitializer.initialize(getApplication());
        fullScreen(this);
        setContentView(R.layout.activity_nativealarm);
        //获取从上个页面传递过来的数据
        alarmJson = getIntent().getStringExtra("alarm");
        // The order matters: initView and initMap create the views and the map controller that
        // setAlarmDetail writes to.
        initView();
        initMap();
        setAlarmDetail();
    }

    private void initMap() {
        // Inflated without a parent so that drawMarker can render it into a bitmap icon instead of
        // placing it in the layout.
        markerView = LayoutInflater.from(BMapManager.getContext()).inflate(R.layout.mapmarker, null);
        mapView = findViewById(R.id.bmapview);
        //初始化定位ＳＤＫ
        locationClient = new LocationClient(getApplicationContext());
        LocationClientOption option = new LocationClientOption();
        option.setPriority(2);
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);//优先高精度模式
        option.setOpenGps(true);//打开GPS
        option.setCoorType("bd09ll");//百度经纬度坐标系统
        locationClient.setLocOption(option);
        //获取地图API控制对象
        baiduMap = mapView.getMap();
    }

    /**
     * 组件初始化：为页面上所有元素初始化：其实就是位置定义一下
     */
    private void initView() {
        tvLangTitle = findViewById(R.id.tv_alarm_langtitle);
        tvLangno = findViewById(R.id.tv_alarm_langno);
        tvLangType = findViewById(R.id.tv_alarm_langtype);
        tvLangBroken = findViewById(R.id.tv_alarm_langbroken);
        tvLangLevel = findViewById(R.id.tv_alarm_langlevel);
        tvLangStatus = findViewById(R.id.tv_alarm_langstatus);
        tvLangOccurtime = findViewById(R.id.tv_alarm_langoccurtime);
        tvLangOccurReason = findViewById(R.id.tv_alarm_langoccureason);
        tvLangAdvice = findViewById(R.id.tv_alarm_langadvice);
        ivBack = findViewById(R.id.iv_alarm_back);
        ivBack.setOnClickListener(this);
        tvStation = findViewById(R.id.tv_alarm_station);
        tvNo = findViewById(R.id.tv_alarm_no);
        tvBroken = findViewById(R.id.tv_alarm_broken);
        tvtype = findViewById(R.id.tv_alarm_type);
        tvLevel = findViewById(R.id.tv_alarm_level);
        tvStatus = findViewById(R.id.tv_alarm_status);
        tvOccurtime = findViewById(R.id.tv_alarm_occurtime);
        etOccurReason = findViewById(R.id.et_alarm_occureason);
        etAdvice = findViewById(R.id.et_alarm_advice);
        //设置界面语言
        ChEnUi(Lang);
    }

    /**
     * 点击返回按钮时关闭页面
     *
     * @param v
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_alarm_back) {
            finish();
        }
    }

    //设置地图显示缩放级别
    private void updateMapStatus(LatLng point) {
        //定义地图状态
        MapStatus newMapStatus = new MapStatus.Builder()
                .target(point)
                .zoom(15)
                .build();
        //定义MapStatusUpdate对象，以便描述地图状态将要发生的变化
        MapStatusUpdate mMapStatusUpdate = MapStatusUpdateFactory.newMapStatus(newMapStatus);
        // The first update jumps to the target at zoom 15 with a 1 ms animation, so the camera is
        // placed almost at once; the second animation below then tilts from that position.
        baiduMap.animateMapStatus(mMapStatusUpdate, 1);
        //设置40度仰角:0度为下视，-90度为平视
        float overlook = -40f;
        //地图操作的中心点
        MapStatus mapStatus = new MapStatus.Builder(newMapStatus).overlook(overlook).build();
        MapStatusUpdate update = MapStatusUpdateFactory.newMapStatus(mapStatus);
        baiduMap.animateMapStatus(update);
    }

    //绘制地图Marker:自己传入经纬度：
    private void drawMarker(double lat, double lng) {
        //获取用于描述Marker视图的ImageView
        ImageView markerImg = markerView.findViewById(R.id.markerimg);
        //设置图标或者其他Drawable，如神马文字。
        markerImg.setImageResource(R.mipmap.marker);
        //设置布局对齐方式
        LinearLayout.LayoutParams layout = new LinearLayout.LayoutParams(80, 80);
        layout.gravity = Gravity.CENTER;
        markerImg.setLayoutParams(layout);
        //Marker坐标点
        point = new LatLng(lat, lng);
        //创建一个用于描述Marker的视图的BitmapDescriptor
        BitmapDescriptor bitmapDescriptor = BitmapDescriptorFactory.fromView(markerView);
        // MarkerOption类
        MarkerOptions overlayOptions = new MarkerOptions()
                .position(point)//设置经纬度
                .icon(bitmapDescriptor) //设置图标
                .draggable(true)//可拖拽
                .animateType(MarkerOptions.MarkerAnimateType.grow);//grow : 图标动画类型为由小变大;drop : 图标动画类型为落下
        // 在地图上添加Marker，并显示
        marker = (Marker) baiduMap.addOverlay(overlayOptions);
    }

    //解析传入的告警数据并显示告警详情
    private void setAlarmDetail() {
        // Without an alarm, the value labels and the map keep their initial state.
        if (alarmJson != null && !alarmJson.isEmpty()) {
            //调用解析方法得到告警详情
            AlarmDetail result = Utility.handleAlarmResponse(alarmJson);
            //更新地图展示的上标点
            updateMapStatus(new LatLng(result.getLat(), result.getLng()));
            //绘制需要展示的Marker地图标点
            drawMarker(result.getLat(), result.getLng());
            //设置alarm参数
            tvStation.setText(result.getStationName());
            // Each value is copied straight from AlarmDetail with no formatting; for example,
            // getUtc is shown exactly as returned.
            tvNo.setText(result.getSerialNo());
            tvtype.setText(result.getModel());
            tvBroken.setText(result.getAlarmType());
            tvLevel.setText(result.getLevelWord());
            tvStatus.setText(result.getState());
            tvOccurtime.setText(result.getUtc());
            //如果暂时没有数据就用--来显示
            if (result.getReason().length() == 0) {
                etOccurReason.setText("--");
            } else {
                etOccurReason.setText(result.getReason());
            }
            if (result.getSolution().length() == 0) {
                etAdvice.setText("--");
            } else {
                etAdvice.setText(result.getSolution());
            }
        }
    }

    /**
     * 设置语言
     */
    private void ChEnUi(int lang) {
        // Only 1 (Chinese) and 2 (English) change the labels; any other value keeps the text from
        // the layout.
        switch (lang) {
            case 1:
                tvLangTitle.setText("故障详情");
                tvLangno.setText("设备序列号:");
                tvLangType.setText("设备类型:");
                tvLangBroken.setText("故障名称:");
                tvLangLevel.setText("故障级别:");
                tvLangStatus.setText("故障状态:");
                tvLangOccurtime.setText("发生时间:");
                tvLangOccurReason.setText("发生原因:");
                tvLangAdvice.setText("排查建议:");
                break;
            case 2:
                tvLangTitle.setText("Alarm detail");
                tvLangno.setText("Device SN:");
                tvLangType.setText("Device type:");
                tvLangBroken.setText("Fault name:");
                tvLangLevel.setText("Fault level:");
                tvLangStatus.setText("Fault condition:");
                tvLangOccurtime.setText("Occurence time:");
                tvLangOccurReason.setText("Cause of occurence:");
                tvLangAdvice.setText("Suggetions for investigation:");
                break;
            default:
                break;
        }
    }

    /**
     * 销毁的时候处理的情况：
     */
    @Override
    public void onDestroy() {
        //停止定位，释放资源
        locationClient.stop();
        // MapView needs the activity's lifecycle callbacks; destroying it here releases the map
        // when the screen closes.
        mapView.onDestroy();
        // 关闭定位图层
        baiduMap.setMyLocationEnabled(false);
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Forwarded so the map pauses its rendering together with the activity; onResume below
        // restarts it.
        mapView.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        mapView.onResume();
    }


    //重新回到页面时刷新界面语言
    @Override
    public void onRestart() {
        // Labels are reapplied so they follow the current Lang value when the activity returns
        // from the stopped state.
        super.onRestart();
        //设置语言
        ChEnUi(Lang);
    }
}
