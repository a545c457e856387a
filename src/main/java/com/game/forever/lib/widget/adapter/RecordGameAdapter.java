/*
 * Shows a list of recharge records, one card per RecordGameBaeBo, with every row using the same
 * layout. For each record it shows the amount with the currency mark from
 * ReqRetrofitClientFinal.getMark(), the change as a signed amount, the balance before and after,
 * the order id and the update time. The after balance is worked out here by adding the amount to
 * the balance before. The status text and colour are fixed, not read from the record. The list can
 * be replaced through setBaseDataList, and a null list shows no rows.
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
import com.game.forever.lib.base.RecordGameBaeBo;
import com.game.forever.lib.retrofit.ReqRetrofitClientFinal;
import com.game.forever.lib.util.LanguageUtil;

import java.math.BigDecimal;
import java.util.List;

public class RecordGameAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public static String TAG = "RecordAdapter";
    /**
     * The only view type. getItemViewType always returns it, so onCreateViewHolder never reaches
     * its null default.
     */
    public final int adapterRecordType = 0;
    private Context context;
    private List<RecordGameBaeBo> baseDataList;

    public RecordGameAdapter(Context context,List<RecordGameBaeBo> baseDataList) {
        this.context = context;
        this.baseDataList = baseDataList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        switch (viewType) {
            case adapterRecordType:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.record_item, parent, false);
                return new ViewHolder(view);

            default:
                return null;
        }

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ViewHolder) {
            ViewHolder viewHolder = (ViewHolder) holder;

            // Labels come from LanguageUtil on every bind, so they follow the current language
            // even when a holder is reused.
            RecordGameBaeBo recordBaeBo =  baseDataList.get(position);

            viewHolder.withdrawal_amount.setText(""+LanguageUtil.getString(context, R.string.tp_game_recharge_amount_end));
            // The amount keeps its fraction, so 150.75 shows as 150.75, as before and after do.
            viewHolder.amount.setText(""+ReqRetrofitClientFinal.getMark() + recordBaeBo.getAmount());
            // Every row shows the "succeed" text and its colour, whatever the record contains.
            viewHolder.status.setText(""+LanguageUtil.getString(context, R.string.tp_game_withdrawal_succeed_end));
            viewHolder.status.setTextColor(context.getResources().getColor(R.color.record_status_succeed_color));

            // The withdrawal type block is hidden, because this layout is reused for recharge
            // records.
            viewHolder.withdrawal_type_layout.setVisibility(View.GONE);

            viewHolder.change_amount.setText(""+LanguageUtil.getString(context, R.string.tp_game_record_change_amount_end));
            // The change is always shown with a leading "+", since a recharge only adds to the
            // balance.
            viewHolder.change_amount_value.setText("+"+recordBaeBo.getAmount());

            viewHolder.before.setText(""+LanguageUtil.getString(context, R.string.tp_game_record_before_end));
            viewHolder.before_value.setText(""+ recordBaeBo.getBeforeAmount());

            viewHolder.after.setText(""+LanguageUtil.getString(context, R.string.tp_game_record_after_end));
            // With before 100 and amount 50.75, the row shows +50.75 and after 150.75.
            BigDecimal after = recordBaeBo.getBeforeAmount().add(recordBaeBo.getAmount());
            // BigDecimal.add keeps the larger of the two scales, so a before value of 100.00 plus
            // an amount of 50.5 shows as 150.50.
            viewHolder.after_value.setText("" + after);

            viewHolder.withdrawal_id.setText(""+LanguageUtil.getString(context, R.string.tp_game_recharge_id_end));
            viewHolder.withdrawal_id_value.setText(""+recordBaeBo.getOrderId());

            // The update time is shown exactly as the record holds it, with no formatting here.
            viewHolder.time.setText(""+recordBaeBo.getUpdateTime());


        }

    }

    /**
     * Replaces the whole list and redraws every row. Passing null is allowed and empties the list.
     */
    public void setBaseDataList(List<RecordGameBaeBo> baseDataList) {
        this.baseDataList = baseDataList;
        notifyDataSetChanged();
    }

    public List<RecordGameBaeBo> getBaseDataList() {
        return baseDataList;
    }

    @Override
    public int getItemViewType(int position) {
        return adapterRecordType;
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows instead of failing.
        if (baseDataList != null) {
            return baseDataList.size();
        }
        return 0;
    }

    /**
     * Holds the label and value views of one record card. withdrawal_type_layout is hidden during
     * binding.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView withdrawal_amount, amount, status;

        private TextView change_amount, change_amount_value;
        private TextView before, before_value;
        private TextView after, after_value;
        private TextView withdrawal_id,withdrawal_id_value;
        private TextView time;

        private RelativeLayout withdrawal_type_layout;
        private RelativeLayout after_layout;

        public ViewHolder(View itemView) {
            super(itemView);

            after_layout = itemView.findViewById(R.id.after_layout);
            withdrawal_amount = itemView.findViewById(R.id.withdrawal_amount);
            amount = itemView.findViewById(R.id.amount);
            status = itemView.findViewById(R.id.status);

            change_amount = itemView.findViewById(R.id.change_amount);
            change_amount_value = itemView.findViewById(R.id.change_amount_value);
            before = itemView.findViewById(R.id.before);
            before_value = itemView.findViewById(R.id.before_value);
            after = itemView.findViewById(R.id.after);
            after_value = itemView.findViewById(R.id.after_value);
            withdrawal_id = itemView.findViewById(R.id.withdrawal_id);
            withdrawal_id_value = itemView.findViewById(R.id.withdrawal_id_value);
            time = itemView.findViewById(R.id.time);

            withdrawal_type_layout = itemView.findViewById(R.id.withdrawal_type_layout);


        }

    }

}
