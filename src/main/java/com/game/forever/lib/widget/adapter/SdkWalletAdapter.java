/*
 * Shows one row per account currency entry and wires each row's withdraw and add-cash buttons to
 * GameAPI screens for that currency. The constructor or setBaseDataList supplies the list, and
 * RecyclerView pulls rows through getItemCount, onCreateViewHolder and onBindViewHolder. Binding
 * also writes deposit and winnings currencies into the GameAPI singleton, so those values follow
 * whichever matching rows were bound most recently. The stored context must be an Activity,
 * because the click handlers cast it to one.
 */
package com.game.forever.lib.widget.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.game.forever.lib.GameAPI;
import com.game.forever.lib.R;
import com.game.forever.lib.base.GameAccountCurrencyBo;
import com.game.forever.lib.listener.OnForeignMultiClickListener;
import com.game.forever.lib.retrofit.ReqRetrofitClientFinal;
import com.game.forever.lib.util.AppInfoUtils;
import com.game.forever.lib.util.LanguageUtil;

import java.util.List;

public class SdkWalletAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * May be null, which getItemCount reports as an empty list; setBaseDataList replaces the
     * reference rather than copying entries.
     */
    private List<GameAccountCurrencyBo> baseDataList;
    private Context context;
    /**
     * The only view type: getItemViewType returns it for every position, so the switch in
     * onCreateViewHolder always inflates wallet_item and never reaches the null return.
     */
    public final int adapterRecordType = 0;
    public static String TAG = "WalletAdapter";

    public SdkWalletAdapter(Context context, List<GameAccountCurrencyBo> baseDataList) {
        this.context = context;
        this.baseDataList = baseDataList;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        switch (viewType) {
            case adapterRecordType:
                View adapterRecordTypeView = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.wallet_item, parent, false);
                return new ViewHolder(adapterRecordTypeView);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        if (holder instanceof ViewHolder) {
            final ViewHolder viewHolder = (ViewHolder) holder;

            final GameAccountCurrencyBo gameAccountCurrencyBo = baseDataList.get(position);
            // A withdraw flag of 1 shows the withdraw button and records this currency as the
            // GameAPI winnings currency. A flag of 2 hides it and records the currency as the
            // deposit currency. Any other value leaves the visibility and text the recycled holder
            // already had.
            if (gameAccountCurrencyBo.getWithdraw() == 1) {
                viewHolder.item_withdraw.setVisibility(View.VISIBLE);
                viewHolder.item_withdraw.setText("" + LanguageUtil.getString(context,R.string.tp_game_wallet_withdraw_end));
                GameAPI.getInstance().setWinningsCurrency(gameAccountCurrencyBo.getCurrency());
            } else if (gameAccountCurrencyBo.getWithdraw() == 2) {
                GameAPI.getInstance().setDepositCurrency(gameAccountCurrencyBo.getCurrency());
                viewHolder.item_withdraw.setVisibility(View.GONE);
                viewHolder.item_withdraw.setText("" + LanguageUtil.getString(context,R.string.tp_game_wallet_withdraw_end));
            }
            // Follows the same 1 = visible, 2 = gone pattern for the add-cash button, but sets no
            // GameAPI state.
            if (gameAccountCurrencyBo.getRecharge() == 1) {
                viewHolder.item_recharge.setVisibility(View.VISIBLE);
                viewHolder.item_recharge.setText("" + LanguageUtil.getString(context,R.string.tp_game_wallet_add_cash_end));
            } else if (gameAccountCurrencyBo.getRecharge() == 2) {
                viewHolder.item_recharge.setVisibility(View.GONE);
                viewHolder.item_recharge.setText("" + LanguageUtil.getString(context,R.string.tp_game_wallet_add_cash_end));
            }

            // Listeners are replaced on every bind, so a recycled holder always acts on the entry
            // it currently shows; the captured gameAccountCurrencyBo is that row's entry.
            viewHolder.item_recharge.setOnClickListener(new OnForeignMultiClickListener() {
                @Override
                public void onMultiClick(View v) {
                    GameAPI.getInstance().goAddCash((Activity) context,gameAccountCurrencyBo.getCurrencyId());
                }
            });

            viewHolder.item_withdraw.setOnClickListener(new OnForeignMultiClickListener() {
                @Override
                public void onMultiClick(View v) {
                    // Passes the current GameAPI user id together with this row's currency id and
                    // currency value.
                    GameAPI.getInstance().goNonAgentWithdrawal((Activity)context,
                            GameAPI.getInstance().getUserId(),gameAccountCurrencyBo.getCurrencyId(),gameAccountCurrencyBo.getCurrency());
                }
            });

            viewHolder.item_name.setText("" + gameAccountCurrencyBo.getName());
            // Both branches set visibility, so a recycled row whose new entry has a null or empty
            // icon does not keep showing the previous row's image.
            if (gameAccountCurrencyBo.getIcon() == null || gameAccountCurrencyBo.getIcon().equals("")) {
                viewHolder.item_image.setVisibility(View.GONE);
            } else {
                viewHolder.item_image.setVisibility(View.VISIBLE);
                AppInfoUtils.loadFrescoPic(gameAccountCurrencyBo.getIcon(),viewHolder.item_image);
            }
            // The amount text is the prefix from ReqRetrofitClientFinal.getMark() joined directly
            // to the entry's currency value.
            viewHolder.item_amount.setText(ReqRetrofitClientFinal.getMark() + gameAccountCurrencyBo.getCurrency());
            viewHolder.item_line.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Swaps in the new list and forces a full rebind, since no per-item change information is
     * available.
     */
    public void setBaseDataList(List<GameAccountCurrencyBo> baseDataList) {
        this.baseDataList = baseDataList;
        notifyDataSetChanged();
    }

    public List<GameAccountCurrencyBo> getBaseDataList() {
        return baseDataList;
    }

    @Override
    public int getItemCount() {
        return baseDataList != null ? baseDataList.size() : 0;
    }

    /**
     * Looks up the six row views once per inflated row so that binding does not search the layout
     * again.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private SimpleDraweeView item_image;
        private TextView item_name;
        private TextView item_amount;
        private View item_line;
        private TextView item_withdraw;
        private TextView item_recharge;

        public ViewHolder(View itemView) {
            super(itemView);
            item_image = itemView.findViewById(R.id.item_image);
            item_name = itemView.findViewById(R.id.item_name);
            item_amount = itemView.findViewById(R.id.item_amount);
            item_line = itemView.findViewById(R.id.item_line);
            item_withdraw = itemView.findViewById(R.id.item_withdraw);
            item_recharge = itemView.findViewById(R.id.item_recharge);
        }
    }

    @Override
    public int getItemViewType(int position) {
        return adapterRecordType;
    }


}
