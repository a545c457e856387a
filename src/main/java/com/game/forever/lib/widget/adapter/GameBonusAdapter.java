/*
 * Shows bonus records as expandable rows. Each row binds the record's name, time and amount, plus
 * a detail section of localized labels with values for type (the fixed text "Get bonus"), reason,
 * bonus amount and cash amount. The open or closed state is kept on each BonusGameData through
 * isOpen and setOpen, not on the view, so it survives view recycling. Tapping the amount area
 * flips that flag and calls notifyItemChanged, which runs onBindViewHolder again to show or hide
 * the detail section, the divider line and the up or down arrow.
 */
package com.game.forever.lib.widget.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.game.forever.lib.R;
import com.game.forever.lib.base.BonusGameData;
import com.game.forever.lib.listener.OnForeignMultiClickListener;
import com.game.forever.lib.util.LanguageUtil;

import java.util.List;

/***
 * 游戏奖励适配器
 *
 */
public class GameBonusAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public static String TAG = "BonusAdapter";

    private Context context;
    /**
     * The records here also carry the expanded flag, which this adapter changes in place when a
     * row is tapped.
     */
    private List<BonusGameData> baseDataList;

    //游戏item类型
    //公共列表类型
    public final int adapterType = 1;

    public GameBonusAdapter(Context context, List<BonusGameData> baseDataList) {
        this.context = context;
        this.baseDataList = baseDataList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view;

        switch (viewType) {

            case adapterType:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.bonus_item, parent, false);
                return new ViewHolder(view);

        }

        return null;

    }

    /**
     * Sets every view of the row on each bind, including visibility and the arrow drawable,
     * because a recycled holder still holds the last row's state.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        if (holder instanceof ViewHolder) {

            ViewHolder viewHolder = (ViewHolder) holder;
            // final so the click listener below toggles this same record object.
            final BonusGameData bonusBo = baseDataList.get(position);
            viewHolder.item_name.setText(bonusBo.getName() + "");
            // Prefixing "" turns the time value into a String before it is shown.
            viewHolder.item_time.setText("" + bonusBo.getTime());
            viewHolder.item_amount.setText(bonusBo.getAmount() + "");

            viewHolder.item_type.setText(LanguageUtil.getString(context, R.string.tp_game_bonus_type_end));
            //类型
            viewHolder.item_type_value.setText("Get bonus");
            //奖励原因
            viewHolder.item_reason.setText(LanguageUtil.getString(context, R.string.tp_game_bonus_reason_end));
            viewHolder.item_reason_value.setText(bonusBo.getReason() + "");

            //奖励：
            viewHolder.item_bonus_amount.setText(LanguageUtil.getString(context, R.string.tp_game_bonus_amount_end));
            viewHolder.item_bonus_amount_value.setText(bonusBo.getBonusAmount() + "");
            //现金：
            viewHolder.item_cash_amount.setText(LanguageUtil.getString(context, R.string.tp_game_cash_amount_end));
            viewHolder.item_cash_amount_value.setText(bonusBo.getCashAmount() + "");

            // Open rows show reason_layout, hide the divider and use the up arrow; closed rows do
            // the reverse, so the two states never mix on one row.
            if (bonusBo.isOpen()) {
                viewHolder.reason_layout.setVisibility(View.VISIBLE);
                viewHolder.item_line.setVisibility(View.GONE);
                viewHolder.bouns_item_instruct.setBackgroundResource(R.drawable.res_tt_dre_rr_bouns_item_up);
            } else {
                viewHolder.reason_layout.setVisibility(View.GONE);
                viewHolder.item_line.setVisibility(View.VISIBLE);
                viewHolder.bouns_item_instruct.setBackgroundResource(R.drawable.res_tt_dre_rr_bouns_item_down);
            }

            //打开收起
            viewHolder.item_amount_layout.setOnClickListener(new OnForeignMultiClickListener() {
                // Uses the position given to this bind; notifyItemChanged(position) rebinds that
                // row, which then takes the other branch of the isOpen check above.
                @Override
                public void onMultiClick(View v) {
                    boolean isOpen = bonusBo.isOpen();
                    // The flag is flipped on the model, so the new state is what the next bind
                    // reads.
                    bonusBo.setOpen(!isOpen);
                    notifyItemChanged(position);
                }
            });

        }

    }

    /**
     * Swaps the list and rebinds all rows; each row's expanded state comes from the new records'
     * own flags.
     */
    public void setBaseDataList(List<BonusGameData> properties) {
        this.baseDataList = properties;
        notifyDataSetChanged();
    }

    public List<BonusGameData> getBaseDataList() {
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
        return adapterType;
    }

    /***
     * 项
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView item_name;
        //时间
        private TextView item_time;
        private TextView item_amount;

        //全部内容
        private LinearLayout reason_layout;

        //类型
        private TextView item_type;
        private TextView item_type_value;

        //奖励原因
        private TextView item_reason;
        private TextView item_reason_value;

        //奖励：
        private TextView item_bonus_amount;
        private TextView item_bonus_amount_value;

        //现金：
        private TextView item_cash_amount;
        private TextView item_cash_amount_value;

        //线
        private View item_line;

        /**
         * Tap target that expands or collapses the row's details.
         */
        private LinearLayout item_amount_layout;

        /**
         * Arrow whose background switches between the up and down drawables with the row's state.
         */
        private ImageView bouns_item_instruct;

        /**
         * Finds every child view once, so onBindViewHolder only fills them in.
         */
        public ViewHolder(View view) {
            super(view);

            item_name = (TextView) view.findViewById(R.id.item_name);

            item_time = (TextView) view.findViewById(R.id.item_time);
            item_amount = (TextView) view.findViewById(R.id.item_amount);

            reason_layout = (LinearLayout) view.findViewById(R.id.reason_layout);

            item_type = (TextView) view.findViewById(R.id.item_type);
            item_type_value = (TextView) view.findViewById(R.id.item_type_value);

            item_reason = (TextView) view.findViewById(R.id.item_reason);
            item_reason_value = (TextView) view.findViewById(R.id.item_reason_value);

            item_bonus_amount = (TextView) view.findViewById(R.id.item_bonus_amount);
            item_bonus_amount_value = (TextView) view.findViewById(R.id.item_bonus_amount_value);

            item_cash_amount = (TextView) view.findViewById(R.id.item_cash_amount);
            item_cash_amount_value = (TextView) view.findViewById(R.id.item_cash_amount_value);

            item_line = view.findViewById(R.id.item_line);

            item_amount_layout = (LinearLayout) view.findViewById(R.id.item_amount_layout);

            bouns_item_instruct = (ImageView) view.findViewById(R.id.bouns_item_instruct);
        }
    }
}
