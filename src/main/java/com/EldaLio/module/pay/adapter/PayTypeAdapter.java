/*
 * Supplies a list of PayTypeDao entries to an AdapterView, one row per entry, inflated from the
 * l_item_paytype layout found by name through MResources. Each row shows the entry's value as its
 * title and a fixed description chosen by the entry id, 1 to 4. A selected entry gets a
 * highlighted background with a white title; an unselected one gets a plain background with a
 * black title. Rows are recycled, and their child views are cached in a ViewHolder stored as the
 * row's tag.
 */
package com.EldaLio.module.pay.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.EldaLio.remote.bean.PayTypeDao;
import com.EldaLio.utils.MResources;

import java.util.ArrayList;

public class PayTypeAdapter extends BaseAdapter {
    private Context mContext;
    private LayoutInflater mInflater;
    /**
     * The list is held by reference, not copied. It may be null, which getCount treats as empty.
     */
    private ArrayList<PayTypeDao> payTypes;

    public PayTypeAdapter( ArrayList<PayTypeDao> _payTypes) {
        this.payTypes = _payTypes;
    }
    @Override
    public int getCount() {
        return payTypes==null ? 0 : payTypes.size();
    }

    @Override
    public Object getItem(int position) {
        // Unlike getCount, this has no guard against a null list or a position out of range.
        return payTypes.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is just the position, so ids move when entries are inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if(convertView==null){
            holder=new ViewHolder();
            // Context and inflater are taken from the parent only when a new row is inflated.
            // Recycled rows keep using whatever was stored at that time.
            mContext=parent.getContext();
            mInflater=LayoutInflater.from(mContext);
            // The layout and view ids are resolved by name at runtime through MResources rather
            // than through R constants. The description view is found under the id name "context".
            convertView=mInflater.inflate(MResources.resourceId(mContext,"l_item_paytype","layout"),parent,false);
            holder.parent= (RelativeLayout) convertView.findViewById(MResources.getId(mContext,"l_item_payType_parent"));
            holder.image= (ImageView) convertView.findViewById(MResources.getId(mContext,"image"));
            holder.title= (TextView) convertView.findViewById(MResources.getId(mContext,"title"));
            holder.description= (TextView) convertView.findViewById(MResources.getId(mContext,"context"));
            holder.select= (ImageView) convertView.findViewById(MResources.getId(mContext,"select"));
            // Storing the holder as the tag lets a recycled convertView skip the findViewById
            // lookups.
            convertView.setTag(holder);
        }else{
            holder = (ViewHolder) convertView.getTag();
        }
        // The four cases differ only in the description text. An id outside 1 to 4 matches no
        // case, so a recycled row keeps the title, description and colours it showed before.
        switch (payTypes.get(position).getId()) {
            case 1:
                holder.title.setText(payTypes.get(position).getValue());
                holder.description.setText("推荐有支付宝账户的用户使用");
                if (payTypes.get(position).isSelect()) {
                    try {
                        // If resolving the named highlight colour throws, the platform light blue
                        // is used instead.
                        holder.parent.setBackgroundResource(MResources.getColorId(mContext, "lgame_base_key_text_of_login_color"));
                    }catch (Exception e){
                        holder.parent.setBackgroundResource(android.R.color.holo_blue_light);
                    }
                    holder.title.setTextColor(Color.WHITE);
                }else{
                    try {
                        // If resolving the named content colour throws, the row falls back to the
                        // platform white.
                        holder.parent.setBackgroundResource(MResources.getColorId(mContext, "lgame_base_content_color"));
                    }catch (Exception e){
                        holder.parent.setBackgroundResource(android.R.color.white);
                    }
                    holder.title.setTextColor(Color.BLACK);
                }
                break;
            case 2:
                holder.title.setText(payTypes.get(position).getValue());
                holder.description.setText("推荐安装微信5.0及以上版本的用户使用");
                if (payTypes.get(position).isSelect()) {
                    try {
                        holder.parent.setBackgroundResource(MResources.getColorId(mContext, "lgame_base_key_text_of_login_color"));
                    }catch (Exception e){
                        holder.parent.setBackgroundResource(android.R.color.holo_blue_light);
                    }
                    holder.title.setTextColor(Color.WHITE);
                }else{
                    try {
                        holder.parent.setBackgroundResource(MResources.getColorId(mContext, "lgame_base_content_color"));
                    }catch (Exception e){
                        holder.parent.setBackgroundResource(android.R.color.white);
                    }
                    holder.title.setTextColor(Color.BLACK);
                }
                break;
            case 3:
                holder.title.setText(payTypes.get(position).getValue());
                holder.description.setText("推荐使用银行卡的用户使用");
                if (payTypes.get(position).isSelect()) {
                    try {
                        holder.parent.setBackgroundResource(MResources.getColorId(mContext, "lgame_base_key_text_of_login_color"));
                    }catch (Exception e){
                        holder.parent.setBackgroundResource(android.R.color.holo_blue_light);
                    }
                    holder.title.setTextColor(Color.WHITE);
                }else{
                    try {
                        holder.parent.setBackgroundResource(MResources.getColorId(mContext, "lgame_base_content_color"));
                    }catch (Exception e){
                        holder.parent.setBackgroundResource(android.R.color.white);
                    }
                    holder.title.setTextColor(Color.BLACK);
                }
                break;
            case 4:
                holder.title.setText(payTypes.get(position).getValue());
                holder.description.setText("推荐用户使用");
                if (payTypes.get(position).isSelect()) {
                    try {
                        holder.parent.setBackgroundResource(MResources.getColorId(mContext, "lgame_base_key_text_of_login_color"));
                    }catch (Exception e){
                        holder.parent.setBackgroundResource(android.R.color.holo_blue_light);
                    }
                    holder.title.setTextColor(Color.WHITE);
                }else{
                    try {
                        holder.parent.setBackgroundResource(MResources.getColorId(mContext, "lgame_base_content_color"));
                    }catch (Exception e){
                        holder.parent.setBackgroundResource(android.R.color.white);
                    }
                    holder.title.setTextColor(Color.BLACK);
                }
                break;
        }
        return convertView;
    }

    /**
     * Caches a row's child views once per inflated row. image and select are looked up but not
     * changed in getView.
     */
    class ViewHolder{
        RelativeLayout parent;
        ImageView image;
        TextView title;
        TextView description;
        ImageView select;
    }
}
