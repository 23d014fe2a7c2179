/*
 * Binds a list of PlaceDetail items to RecyclerView rows, each showing a place name and address.
 * setList swaps in the list that getItemCount and onBindViewHolder read. A caller registers an
 * OnItemClickListener to learn which row was tapped; taps on a row's llPlace layout are forwarded
 * with the row's view and position.
 */
package io.dcloud.uniplugin.apater;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taobao.weex.ui.view.listview.WXRecyclerView;

import io.dcloud.uniplugin.cls.PlaceDetail;

import java.util.ArrayList;
import java.util.List;

import uni.dcloud.io.uniplugin_module.R;

public class PlaceAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {
    public int totalItems = 0; //总共的数据条数

    private List<PlaceDetail> list = new ArrayList<>();
    public OnItemClickListener onItemClickListener;
    private WXRecyclerView wxRecyclerView;
    private Context context;
    private LayoutInflater mInflater;
    public PlaceAdapter(Context context) {
        mInflater = LayoutInflater.from(context);
        this.context = context;
    }

    public void setList(List<PlaceDetail> list) {
        // The list is stored by reference, so the adapter reads whatever the caller's list holds
        // when rows are bound.
        this.list = list;
    }

    //创建viewHolder
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = mInflater.inflate(R.layout.palce,viewGroup,false);
        //通过选择控制在适配器中的使用激活
        view.setOnClickListener(this);
        RecyclerView.ViewHolder viewHolder = new DataViewHolder(view);
        return viewHolder;
    }
    @Override
    public int getItemCount() {
        return list.size();
    }

    //对布局数据进行填充

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof DataViewHolder) {
            DataViewHolder dataViewHolder = (DataViewHolder) holder;
            PlaceDetail placeItem = list.get(position);
            dataViewHolder.tvPlaceName.setText(placeItem.getName());
            dataViewHolder.tvPlaceAddr.setText(placeItem.getAddress());
            //设置选项激活事件
            dataViewHolder.llPlace.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Taps are ignored until setOnItemClickListener has been called.
                    if (onItemClickListener != null){
                        onItemClickListener.onItemClick(holder.itemView,position);
                    }
                }
            });
        }
    }

    @Override
    public void onClick(View view) {
    }

    //对选项定制一个onclick事件的接口回调函数。然后在实例化对象的时候定义这个方法
    public interface OnItemClickListener{
        void onItemClick(View view, int position);
    }
    public  void  setOnItemClickListener(OnItemClickListener onItemClickListener){
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * This overload takes a WXRecyclerView, so it does not override the RecyclerView callback; it
     * keeps the reference in wxRecyclerView, which onDetachedFromRecyclerView clears.
     */
    public void onAttachedToRecyclerView(WXRecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        wxRecyclerView = recyclerView;
    }

    public void onDetachedFromRecyclerView(WXRecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        wxRecyclerView = null;
    }

    //创建内部类，以便定义里面的元素组件,通过findviewbyid方式

    public  class DataViewHolder extends RecyclerView.ViewHolder{
        TextView tvPlaceName,tvPlaceAddr;
        LinearLayout llPlace;
        /**
         * Looks up the three views once per inflated row so that binding can reuse them.
         */
        DataViewHolder(View view){
            super(view);
            tvPlaceName = view.findViewById(R.id.tv_adpter_placename);
            tvPlaceAddr = view.findViewById(R.id.tv_adpter_placeaddr);
            llPlace = view.findViewById(R.id.ll_adapter_place);
        }
    }
}
