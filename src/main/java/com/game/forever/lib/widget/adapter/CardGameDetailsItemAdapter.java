/*
 * Renders a flat list of currency entries, one row per entry, as three label and value pairs. The
 * labels are localized strings; the values are the entry's currency id, one reason string shared
 * by every row, and the entry's currency amount behind the prefix from
 * ReqRetrofitClientFinal.getMark(). setBaseDataList swaps the list and forces a full rebind, and a
 * null list shows no rows. Only one view type exists, so every row uses the same layout.
 */
package com.game.forever.lib.widget.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.game.forever.lib.R;
import com.game.forever.lib.base.GameAccountCurrencyBo;
import com.game.forever.lib.retrofit.ReqRetrofitClientFinal;
import com.game.forever.lib.util.LanguageUtil;

import java.util.List;

/***
 * 游戏奖励适配器
 *
 */
public class CardGameDetailsItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public static String TAG = "CardGameDetailsItemAdapter";

    private Context context;
    private List<GameAccountCurrencyBo> baseDataList;
    private boolean isResultType;

    /**
     * One reason shared by every row, shown in item_reason_value; a null value is displayed as the
     * text "null" because it is joined with an empty string.
     */
    private String reason;

    //游戏item类型
    //公共列表类型
    public final int adapterType = 1;

    /**
     * Keeps the given list reference as is, so later changes to that list show up after the next
     * rebind.
     */
    public CardGameDetailsItemAdapter(Context context, boolean isResultType, List<GameAccountCurrencyBo> baseDataList, String reason) {
        this.context = context;
        this.baseDataList = baseDataList;
        this.reason = reason;
        this.isResultType = isResultType;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view;

        // getItemViewType returns adapterType only, so this case is the one taken; the trailing
        // null return is not reached through this adapter's own type.
        switch (viewType) {

            case adapterType:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.card_game_details_item_layout, parent, false);
                return new ViewHolder(view);

        }

        return null;

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        if (holder instanceof ViewHolder) {

            ViewHolder viewHolder = (ViewHolder) holder;
            // position comes from RecyclerView and stays below getItemCount(), so it indexes
            // baseDataList directly.
            GameAccountCurrencyBo gameAccountCurrencyBo = baseDataList.get(position);
            viewHolder.item_type.setText(LanguageUtil.getString(context, R.string.tp_game_bonus_type_end));
            // Appending "" hands setText a String whatever type the id has, so it is shown as
            // text.
            viewHolder.item_type_value.setText(gameAccountCurrencyBo.getCurrencyId() + "");

            viewHolder.item_reason.setText(LanguageUtil.getString(context, R.string.tp_game_bonus_reason_end));
            viewHolder.item_reason_value.setText(reason + "");

            viewHolder.item_bonus_amount.setText(LanguageUtil.getString(context, R.string.tp_game_bonus_amount_end));
            // The amount is the mark text directly followed by the currency value; a mark of "₹"
            // and a currency of 12.5 give "₹12.5".
            viewHolder.item_bonus_amount_value.setText(ReqRetrofitClientFinal.getMark() + gameAccountCurrencyBo.getCurrency());

        }

    }

    /**
     * Replaces the list reference and calls notifyDataSetChanged, so every visible row is bound
     * again.
     */
    public void setBaseDataList(List<GameAccountCurrencyBo> properties) {
        this.baseDataList = properties;
        notifyDataSetChanged();
    }

    public List<GameAccountCurrencyBo> getBaseDataList() {
        return this.baseDataList;
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows instead of throwing.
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

        private TextView item_type;
        private TextView item_type_value;
        private TextView item_reason;
        private TextView item_reason_value;
        private TextView item_bonus_amount;
        private TextView item_bonus_amount_value;

        /**
         * Looks up the six TextViews once per holder, so onBindViewHolder only sets their text.
         */
        public ViewHolder(View view) {
            super(view);

            item_type = (TextView) view.findViewById(R.id.item_type);
            item_type_value = (TextView) view.findViewById(R.id.item_type_value);

            item_reason = (TextView) view.findViewById(R.id.item_reason);
            item_reason_value = (TextView) view.findViewById(R.id.item_reason_value);

            item_bonus_amount = (TextView) view.findViewById(R.id.item_bonus_amount);
            item_bonus_amount_value = (TextView) view.findViewById(R.id.item_bonus_amount_value);
        }
    }
}
