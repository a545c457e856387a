/*
 * Displays a grid or list of amount choices with one selected entry and reports selection changes
 * to the hosting screen. A click stores the row position in selectIndex, rebinds every row so only
 * that row is highlighted, then calls updateSelectAmount on the context if it is one of three
 * known activities. The host can then read the chosen entry through getSelectData. Rows with a
 * recharge offer and a nonzero discount also show a percentage label.
 */
package com.game.forever.lib.widget.adapter;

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
import com.game.forever.lib.base.AmountEnd;
import com.game.forever.lib.listener.OnForeignMultiClickListener;
import com.game.forever.lib.retrofit.ReqRetrofitClientFinal;
import com.game.forever.lib.widget.AddCashActivity;
import com.game.forever.lib.widget.AgentWithdrawalActivity;
import com.game.forever.lib.widget.NonAgentWithdrawalActivity;

import java.util.List;

public class SdkWithdrawAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<AmountEnd> baseDataList;
    private Context context;
    public final int adapterRecordType = 0;
    public static String TAG = "WithdrawlAdapter";
    /**
     * The position of the highlighted row. It starts at 0, so the first row appears selected
     * before any click, and setBaseDataList does not reset it.
     */
    private int selectIndex = 0;

    public SdkWithdrawAdapter(Context context, List<AmountEnd> baseDataList) {
        this.context = context;
        this.baseDataList = baseDataList;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        switch (viewType) {
            case adapterRecordType:
                View adapterRecordTypeView = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.withdrwal_layout_item, parent, false);
                return new ViewHolder(adapterRecordTypeView);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {

        if (holder instanceof ViewHolder) {
            final ViewHolder viewHolder = (ViewHolder) holder;
            AmountEnd amountEnd = baseDataList.get(position);
            // A null entry returns early, leaving whatever the recycled holder last displayed.
            if (amountEnd == null){
                return;
            }
            // Each bind sets both the color and the background, so the highlight moves correctly
            // when holders are recycled.
            if (selectIndex == position){
                viewHolder.amount_value.setTextColor(context.getResources().getColor(R.color.withdrawale_amount_select_color));
                viewHolder.amount_value.setBackgroundResource(R.drawable.withdrawale_tt_dre_rr_amount_select);
            }else {
                viewHolder.amount_value.setTextColor(context.getResources().getColor(R.color.record_unselected_color));
                viewHolder.amount_value.setBackgroundResource(R.drawable.withdrawale_tt_dre_rr_amount_unselect);
            }

            // Drops trailing zeros and avoids exponent notation: an amount of 100.00 becomes "100"
            // rather than "1E+2", and 12.50 becomes "12.5".
            viewHolder.amount_value.setText(ReqRetrofitClientFinal.getMark() + amountEnd.getAmount().stripTrailingZeros().toPlainString());
            viewHolder.item_layout.setOnClickListener(new OnForeignMultiClickListener() {
                @Override
                public void onMultiClick(View v) {
                    // Uses the position captured at bind time. The full refresh recolors both the
                    // old and the new selected rows.
                    selectIndex = position;
                    notifyDataSetChanged();


                    // The host is notified after selectIndex changes, so it reads the new
                    // selection. A context of any other type receives no callback.
                    if (context instanceof AddCashActivity){
                        ((AddCashActivity) context).updateSelectAmount();
                    }else if (context instanceof AgentWithdrawalActivity){
                        ((AgentWithdrawalActivity) context).updateSelectAmount();
                    }else if (context instanceof NonAgentWithdrawalActivity){
                        ((NonAgentWithdrawalActivity) context).updateSelectAmount();
                    }
                }
            });

            // The discount is scaled to a whole percentage and truncated by the int cast; for
            // example, 0.25 becomes "25%" after the display text. Otherwise the label is cleared,
            // so a recycled row drops an earlier label.
            if (amountEnd.isRechargeOffer() && amountEnd.getDiscount() != 0) {
                viewHolder.withdrwal_image.setBackgroundResource(R.drawable.wallet_add_tt_dre_rr_cash_win_3);
                int discount = (int) (amountEnd.getDiscount() * 100);
                viewHolder.withdrwal_add.setText(amountEnd.getDisplayText() + " " + discount + "%");
            } else {
                viewHolder.withdrwal_image.setBackgroundResource(R.drawable.wallet_add_tt_dre_rr_cash_win_3_temp);
                viewHolder.withdrwal_add.setText("");
            }
        }
    }

    /**
     * Keeps selectIndex as it is, so the same position stays highlighted in the new list.
     */
    public void setBaseDataList(List<AmountEnd> baseDataList) {
        this.baseDataList = baseDataList;
        notifyDataSetChanged();
    }

    public List<AmountEnd> getBaseDataList() {
        return baseDataList;
    }

    @Override
    public int getItemCount() {
        return baseDataList != null ? baseDataList.size() : 0;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private RelativeLayout item_layout;
        private TextView amount_value;
        private ImageView withdrwal_image;
        private TextView withdrwal_add;

        public ViewHolder(View itemView) {
            super(itemView);
            amount_value = itemView.findViewById(R.id.amount_value);
            item_layout = itemView.findViewById(R.id.item_layout);
            withdrwal_image = itemView.findViewById(R.id.withdrwal_image);
            withdrwal_add = itemView.findViewById(R.id.withdrwal_add);
        }
    }

    @Override
    public int getItemViewType(int position) {
        return adapterRecordType;
    }

    /**
     * Returns null when the list is shorter than or equal to selectIndex, for example when it is
     * empty, or when a replacement list is shorter.
     */
    public AmountEnd getSelectData(){

        if (selectIndex < baseDataList.size()){
            return baseDataList.get(selectIndex);
        }

        return null;
    }
}
