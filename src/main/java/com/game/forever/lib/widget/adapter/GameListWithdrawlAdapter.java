/*
 * Shows a list of withdrawal records in a RecyclerView, one record_item row per WithdrawalDataBo.
 * Every position reports the same view type, so onCreateViewHolder inflates that one layout and
 * onBindViewHolder fills it. Each label comes from LanguageUtil and each value comes from the
 * record. The list is shared with callers by reference through the constructor, setBaseDataList
 * and getBaseDataList, and replacing it redraws every row. Status picks both the wording and the
 * color, withdrawal type picks the wording, and the balance after is derived from the balance
 * before and the amount.
 */
package com.game.forever.lib.widget.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.game.forever.lib.R;
import com.game.forever.lib.base.WithdrawalDataBo;
import com.game.forever.lib.retrofit.ReqRetrofitClientFinal;
import com.game.forever.lib.util.LanguageUtil;

import java.math.BigDecimal;
import java.util.List;

public class GameListWithdrawlAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public static String TAG = "ListWithdrawlAdapter";

    private Context context;
    /**
     * The only view type this adapter uses: getItemViewType returns it for every position, and
     * onCreateViewHolder inflates a row only when the type matches it.
     */
    public final int adapterRecordType;
    private List<WithdrawalDataBo> baseDataList;


    public GameListWithdrawlAdapter(Context context, List<WithdrawalDataBo> baseDataList){
        this.adapterRecordType=0;
        this.context = context;
        this.baseDataList = baseDataList;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == this.adapterRecordType)//流水记录
            return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.record_item, parent, false));
        else
        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        // Rows come from onCreateViewHolder as this ViewHolder, and position indexes baseDataList
        // directly, so the list must still hold that many items when a row is bound.
        if (holder instanceof ViewHolder) {
            ViewHolder itemHolder = ((ViewHolder) holder);
            WithdrawalDataBo bo = baseDataList.get(position);
            itemHolder.withdrawal_amount.setText(""+ LanguageUtil.getString(context,R.string.tp_game_record_withdrawal_amount_end));
            // The amount keeps its fraction, so 12.99 shows as 12.99, and it is prefixed with the
            // getMark() text.
            itemHolder.amount.setText(ReqRetrofitClientFinal.getMark()+bo.getWithdrawalAmount());
            // Status 0 gets the succeed text, 2 the processing text and 1 the fail text, each with
            // its own color. Any other value sets neither text nor color, so a reused row keeps
            // what it showed last.
            if (bo.getWithdrawalStatus() ==0){
                itemHolder.status.setText(""+LanguageUtil.getString(context,R.string.tp_game_withdrawal_succeed_end));
                itemHolder.status.setTextColor(context.getResources().getColor(R.color.record_status_succeed_color));
            }else if (bo.getWithdrawalStatus() ==2){
                itemHolder.status.setText(""+LanguageUtil.getString(context,R.string.tp_game_withdrawal_processing_end));
                itemHolder.status.setTextColor(context.getResources().getColor(R.color.record_status_pricessing_color));
            }else if (bo.getWithdrawalStatus() ==1){
                itemHolder.status.setText(""+LanguageUtil.getString(context,R.string.tp_game_withdrawal_fail_end));
                itemHolder.status.setTextColor(context.getResources().getColor(R.color.result_type_color));
            }

            // From here on, labels and values are set in pairs: a label from LanguageUtil, then
            // the record's value beside it.
            itemHolder.change_amount.setText(""+LanguageUtil.getString(context,R.string.tp_game_record_change_amount_end));
            // The same amount with a minus sign, so 12.99 shows as "-12.99".
            itemHolder.change_amount_value.setText("-"+bo.getWithdrawalAmount());

            itemHolder.before.setText(""+LanguageUtil.getString(context,R.string.tp_game_record_before_end));
            // String concatenation turns the value into text, so a null balance shows as "null"
            // instead of throwing here.
            itemHolder.before_value.setText(""+bo.getWithdrawalAccountBefore());

            itemHolder.withdrawal_type.setText(""+LanguageUtil.getString(context,R.string.tp_game_withdrawal_type_end));
            // The type is compared with == against the two ReqRetrofitClientFinal constants. A
            // type equal to neither leaves the value text as the reused row had it.
            if (bo.getWithdrawalType() == ReqRetrofitClientFinal.AgentWithdrawal)
                itemHolder.withdrawal_type_value.setText(""+LanguageUtil.getString(context,R.string.tp_game_withdrawal_agent_end));
            else if (bo.getWithdrawalType() == ReqRetrofitClientFinal.NoAgentWithdrawal)
                itemHolder.withdrawal_type_value.setText(""+LanguageUtil.getString(context,R.string.tp_game_withdrawal_non_agency_end));

            itemHolder.after.setText(""+LanguageUtil.getString(context,R.string.tp_game_record_after_end));
            BigDecimal  withdrawalAccountBefore = bo.getWithdrawalAccountBefore();
            // This is computed for every status but shown only for non-failed rows. It keeps full
            // scale, as the amount does, so 100.50 before and 20.75 withdrawn show 79.75 after.
            BigDecimal withdrawalSurplusBalance = withdrawalAccountBefore.subtract(bo.getWithdrawalAmount());
            // a failed withdrawal leaves the balance unchanged
            if (bo.getWithdrawalStatus() ==1)
                    itemHolder.after_value.setText(""+withdrawalAccountBefore );
            else
                    itemHolder.after_value.setText(""+withdrawalSurplusBalance);

            itemHolder.withdrawal_id.setText(""+LanguageUtil.getString(context,R.string.tp_game_record_withdrawal_id_end));
            // The order number and the creation time are shown in their plain string form, with no
            // formatting.
            itemHolder.withdrawal_id_value.setText(""+bo.getGameOrderNum());
            itemHolder.time.setText(""+bo.getCreateTime());
        }
    }


    /**
     * Replaces the list by reference and redraws every row. Passing null makes getItemCount report
     * zero rows.
     */
    public void setBaseDataList(List<WithdrawalDataBo> baseDataList) {
        this.baseDataList = baseDataList;
        notifyDataSetChanged();
    }

    /**
     * Returns the very list object the adapter reads, so changes made through it show only after a
     * redraw.
     */
    public List<WithdrawalDataBo> getBaseDataList() {
        return this.baseDataList;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the view shows no rows instead of failing.
        return baseDataList != null ? baseDataList.size() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        return this.adapterRecordType;
    }

    /**
     * Holds the views of one record_item row, looked up once when the row is created so that each
     * bind only sets text and colors.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        private RelativeLayout after_layout;
        private TextView withdrawal_amount;
        private TextView amount;
        private TextView status;
        private TextView change_amount;
        private TextView change_amount_value;
        private TextView before;
        private TextView before_value;
        private TextView after;
        private TextView after_value;
        private TextView withdrawal_type;
        private TextView withdrawal_type_value;
        private TextView withdrawal_id;
        private TextView withdrawal_id_value;
        private TextView time;
        public ViewHolder(View view) {
            super(view);
            after_layout = (RelativeLayout) view.findViewById(R.id.after_layout);
            withdrawal_amount = (TextView) view.findViewById(R.id.withdrawal_amount);
            amount = (TextView) view.findViewById(R.id.amount);
            status = (TextView) view.findViewById(R.id.status);
            change_amount = (TextView) view.findViewById(R.id.change_amount);
            change_amount_value = (TextView) view.findViewById(R.id.change_amount_value);
            before = (TextView) view.findViewById(R.id.before);
            before_value = (TextView) view.findViewById(R.id.before_value);
            after = (TextView) view.findViewById(R.id.after);
            after_value = (TextView) view.findViewById(R.id.after_value);
            withdrawal_type = (TextView) view.findViewById(R.id.withdrawal_type);
            withdrawal_type_value = (TextView) view.findViewById(R.id.withdrawal_type_value);
            withdrawal_id = (TextView) view.findViewById(R.id.withdrawal_id);
            withdrawal_id_value = (TextView) view.findViewById(R.id.withdrawal_id_value);
            time = (TextView) view.findViewById(R.id.time);
        }
    }


}
