/*
 * Lists regions for a single choice, highlighting one row. selectIndex, first given to the
 * constructor, picks the row drawn with the selected background and text color; every other row
 * gets the unselected colors. Tapping a row makes it the selection, reports the region name and
 * index to the listener when one is set, and then rebinds all rows so both the old and the new
 * selection repaint.
 */
package com.game.forever.lib.widget.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.game.forever.lib.R;
import com.game.forever.lib.listener.OnForeignMultiClickListener;
import com.game.forever.lib.listener.kys.OnForeignKycRegionSelectListener;
import com.game.forever.lib.retrofit.model.bo.RegionDataBo;

import java.util.List;

/***
 * KYC_Item
 * KYC Item 为选择地区
 *
 */
public class GameKYSItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public static String TAG = "KYSItemAdapter";

    private OnForeignKycRegionSelectListener onForeignKycRegionSelectListener;
    private Context context;
    private List<RegionDataBo> baseDataList;
    /**
     * Row index into baseDataList; a value outside 0 to size minus 1, such as -1, highlights no
     * row.
     */
    private int selectIndex = 0;
    public final int adapterType = 1;

    public GameKYSItemAdapter(Context context, List<RegionDataBo> baseDataList, int selectIndex, OnForeignKycRegionSelectListener onForeignKycRegionSelectListener) {
        this.context = context;
        this.baseDataList = baseDataList;
        this.selectIndex = selectIndex;
        this.onForeignKycRegionSelectListener = onForeignKycRegionSelectListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view;

        switch (viewType) {

            case adapterType:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.kyc_popup_item, parent, false);
                return new ViewHolder(view);

        }

        return null;

    }

    /**
     * Sets both background and text color on every bind, because a recycled holder may still show
     * a previous row's highlight.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        if (holder instanceof ViewHolder) {
            ViewHolder viewHolder = (ViewHolder) holder;
            // final so the click listener reports this row's region.
            final RegionDataBo regionDataBo = baseDataList.get(position);
            viewHolder.item_name.setText(regionDataBo.getRegion() + "");
            if (selectIndex == position) {
                //选中
                viewHolder.kcy_item.setBackgroundColor(context.getResources().getColor(R.color.kyc_select_color));
                viewHolder.item_name.setTextColor(context.getResources().getColor(R.color.item_selected));
            } else {
                //未选中
                viewHolder.kcy_item.setBackgroundColor(context.getResources().getColor(R.color.kyc_un_select_color));
                viewHolder.item_name.setTextColor(context.getResources().getColor(R.color.kyc_text_select_color));
            }
            //点击选中该地区
            viewHolder.kcy_item.setOnClickListener(new OnForeignMultiClickListener() {
                @Override
                public void onMultiClick(View v) {
                    // Updated before the listener call, so the index passed along equals the
                    // tapped position.
                    selectIndex = position;
                    if (onForeignKycRegionSelectListener != null) {
                        onForeignKycRegionSelectListener.onIemSuccess(regionDataBo.getRegion(), selectIndex);
                    }
                    // A full rebind is used because the previously selected row, wherever it is,
                    // must also lose its highlight.
                    notifyDataSetChanged();
                }
            });

        }

    }

    /**
     * selectIndex is kept across a list swap, so the same position stays highlighted even if it
     * now holds a different region.
     */
    public void setBaseDataList(List<RegionDataBo> properties) {
        this.baseDataList = properties;
        notifyDataSetChanged();
    }

    public List<RegionDataBo> getBaseDataList() {
        return this.baseDataList;
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        if (baseDataList != null) {
            return baseDataList.size();
        }
        return 0;
    }

    @Override
    public int getItemViewType(int position) {
        // A single view type, matching the only case handled in onCreateViewHolder.
        return adapterType;
    }

    /***
     * 项
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView item_name;
        private RelativeLayout kcy_item;

        /**
         * Finds the name text and the row container, which is both the highlight target and the
         * click target.
         */
        public ViewHolder(View view) {
            super(view);
            item_name = (TextView) view.findViewById(R.id.item_name);
            kcy_item = (RelativeLayout) view.findViewById(R.id.kcy_item);
        }
    }
}
