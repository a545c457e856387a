/*
 * Lists recharge options as selectable rows inside a ReRechargeDialog and keeps one of them
 * selected. selectIndex is the shared state: binding draws the selected image at that position,
 * and a click moves the selection and redraws every row. The selected option's deal info list is
 * then handed to the dialog. The constructor pushes option 0's deal info at once, but the
 * setBaseDataList overloads only redraw and do not notify the dialog.
 */
package com.game.forever.lib.widget.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.game.forever.lib.R;
import com.game.forever.lib.base.PublicBaseDealBo;
import com.game.forever.lib.listener.OnForeignMultiClickListener;
import com.game.forever.lib.widget.dialog.ReRechargeDialog;

import java.util.List;

public class GameRechargeDialogAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public static String TAG = "WalletAdapter";

    private Context context;
    private ReRechargeDialog reRechargeDialog;
    public final int adapterRecordType;
    private List<PublicBaseDealBo> baseDataList;

    /**
     * Position of the selected option. It starts at 0 and is not clamped when the list changes, so
     * readers check it against the list size.
     */
    private int selectIndex = 0;

    public GameRechargeDialogAdapter(Context context, List<PublicBaseDealBo> baseDataList, ReRechargeDialog reRechargeDialog){
        this.adapterRecordType=0;
        this.context = context;
        this.baseDataList = baseDataList;
        this.reRechargeDialog = reRechargeDialog;
        // Sends the first option's deal info to the dialog so it has content before any click.
        // With an empty list nothing is sent.
        updatedealInfo(0);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == this.adapterRecordType)//流水记录
            return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.recharge_dialog_item, parent, false));
        else
        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        if (holder instanceof ViewHolder) {
            ViewHolder itemHolder = ((ViewHolder) holder);
            final PublicBaseDealBo dealBo = baseDataList.get(position);
            // a single option needs no selector
            if (baseDataList != null &&  baseDataList.size()==1){
                itemHolder.item_name.setVisibility(View.GONE);
                itemHolder.item_image_select.setVisibility(View.GONE);
            }else{
                itemHolder.item_name.setVisibility(View.VISIBLE);
                itemHolder.item_image_select.setVisibility(View.VISIBLE);
            }
            itemHolder.item_name.setText(""+dealBo.getName());
            // Only the row at selectIndex gets the selected image; every other row gets the
            // unselected one, which also resets a reused row.
            if (selectIndex == position){
                itemHolder.item_image_select.setBackgroundResource(R.drawable.res_recharge_tt_dre_rr_dialog_img_2);
            }else{
                itemHolder.item_image_select.setBackgroundResource(R.drawable.res_tt_dre_rr_recharge_dialog_img_1);
            }
            // The click captures this bind's position and item. notifyDataSetChanged redraws all
            // rows so the previously selected row loses its image, then the dialog gets the new
            // deal info.
            itemHolder.item_layout.setOnClickListener(new OnForeignMultiClickListener() {
                @Override
                public void onMultiClick(View view) {
                    selectIndex = position;
                    GameRechargeDialogAdapter.this.notifyDataSetChanged();
                    reRechargeDialog.updatedealInfo(dealBo.getDealInfoList());
                }
            });
        }
    }


    /**
     * Pushes the selected option's deal info to the dialog only when the index lies inside the
     * list and a dialog was given. For example, with three options and selectIndex 1, it sends
     * item 1's list.
     */
    public void updatedealInfo(int type){
        if (selectIndex <baseDataList.size())
            if (reRechargeDialog != null)
                reRechargeDialog.updatedealInfo(baseDataList.get(selectIndex).getDealInfoList());
    }
    /**
     * Returns the selected option, or null when selectIndex is past the end. For example, after a
     * two-item list replaces a longer one while selectIndex is 2, it returns null.
     */
    public  PublicBaseDealBo getPublicBaseDealBo(){
            if (selectIndex <baseDataList.size())
                return baseDataList.get(selectIndex);
            else
                return null;
    }



    public void setBaseDataList(List<PublicBaseDealBo> baseDataList) {
        this.baseDataList = baseDataList;
        notifyDataSetChanged();
    }


    /**
     * Sets the list and the selection together; the index is not checked against the new list's
     * size.
     */
    public void setBaseDataList(List<PublicBaseDealBo> baseDataList,int selectIndex) {
        this.baseDataList = baseDataList;
        this.selectIndex= selectIndex;
        notifyDataSetChanged();
    }

    public List<PublicBaseDealBo> getBaseDataList() {
        return this.baseDataList;
    }

    @Override
    public int getItemCount() {
        return baseDataList != null ? baseDataList.size() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        return this.adapterRecordType;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView item_name;
        private ImageView item_image_select;
        private RelativeLayout item_layout;

        public ViewHolder(View view) {
            super(view);
            item_name = (TextView) view.findViewById(R.id.item_name);
            item_image_select = (ImageView) view.findViewById(R.id.item_image_select);
            item_layout = (RelativeLayout) view.findViewById(R.id.item_layout);
        }
    }



}
