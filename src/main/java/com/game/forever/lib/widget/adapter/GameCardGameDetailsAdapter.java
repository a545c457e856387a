/*
 * Shows currency records as expandable rows, each holding a nested vertical list of its currency
 * entries drawn by CardGameDetailsItemAdapter. On each bind the row shows the record's remark and
 * creation time, and sums the currency of every entry with BigDecimal to show a total behind the
 * mark prefix. The total's color depends on isResultType. The nested adapter gets the record's
 * entry list and uses its remark as the shared reason. The expanded state is stored on each record
 * through isSelectOpen and setSelectOpen. Tapping the amount area flips it and rebinds the row,
 * which shows or hides the nested list.
 */
package com.game.forever.lib.widget.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.game.forever.lib.R;
import com.game.forever.lib.base.GameAccountCurrencyBo;
import com.game.forever.lib.base.GameCurrencyRecordBo;
import com.game.forever.lib.listener.OnForeignMultiClickListener;
import com.game.forever.lib.retrofit.ReqRetrofitClientFinal;

import java.math.BigDecimal;
import java.util.List;

/***
 * 游戏奖励适配器
 *
 */
public class GameCardGameDetailsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public static String TAG = "CardGameDetailsAdapter";

    private Context context;
    private List<GameCurrencyRecordBo> baseDataList;
    //游戏item类型
    //公共列表类型
    public final int adapterType = 1;
    /**
     * Holds the nested adapter made by the most recent bind; each bind replaces it, so it refers
     * only to the last bound row.
     */
    private CardGameDetailsItemAdapter cardGameDetailsItemAdapter;

    public GameCardGameDetailsAdapter(Context context, List<GameCurrencyRecordBo> baseDataList) {
        this.context = context;
        this.baseDataList = baseDataList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view;

        switch (viewType) {

            case adapterType:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.card_game_details_item, parent, false);
                return new ViewHolder(view);

        }

        return null;

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        if (holder instanceof ViewHolder) {

            ViewHolder viewHolder = (ViewHolder) holder;
            final GameCurrencyRecordBo gameCurrencyRecordBo = baseDataList.get(position);
            viewHolder.item_name.setText(gameCurrencyRecordBo.getRemark() + "");
            viewHolder.item_time.setText("" + gameCurrencyRecordBo.getCreateTime());

            // The sum starts at zero, so a record with a null entry list shows a total of 0;
            // entries of 10 and 2.5 give 12.5.
            BigDecimal totalAmount = BigDecimal.ZERO;
            List<GameAccountCurrencyBo> gameAccountCurrencyBoList = gameCurrencyRecordBo.getCurrencyBoList();
            if (gameAccountCurrencyBoList != null) {
                for (int i = 0; i < gameAccountCurrencyBoList.size(); i++) {
                    totalAmount = totalAmount.add(gameAccountCurrencyBoList.get(i).getCurrency());
                }
            }
            // Both branches show the same text and differ only in the color resource applied.
            if (gameCurrencyRecordBo.isResultType()) {
                viewHolder.item_amount.setText(ReqRetrofitClientFinal.getMark() + totalAmount);
                viewHolder.item_amount.setTextColor(context.getResources().getColor(R.color.result_type_color));
            } else {
                viewHolder.item_amount.setText(ReqRetrofitClientFinal.getMark() + totalAmount);
                viewHolder.item_amount.setTextColor(context.getResources().getColor(R.color.result_type_transport_color));
            }
            //添加数据
            cardGameDetailsItemAdapter = new CardGameDetailsItemAdapter(context, gameCurrencyRecordBo.isResultType(), gameCurrencyRecordBo.getCurrencyBoList(), gameCurrencyRecordBo.getRemark());
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
            viewHolder.recycler_view.setLayoutManager(linearLayoutManager);
            viewHolder.recycler_view.setAdapter(cardGameDetailsItemAdapter);

            // Open records show the nested list and hide the divider with the up arrow; closed
            // records do the reverse, and both branches set all three views for recycled holders.
            if (gameCurrencyRecordBo.isSelectOpen()) {
                viewHolder.recycler_view.setVisibility(View.VISIBLE);
                viewHolder.item_line.setVisibility(View.GONE);
                viewHolder.bouns_item_instruct.setBackgroundResource(R.drawable.res_tt_dre_rr_bouns_item_up);
            } else {
                viewHolder.recycler_view.setVisibility(View.GONE);
                viewHolder.item_line.setVisibility(View.VISIBLE);
                viewHolder.bouns_item_instruct.setBackgroundResource(R.drawable.res_tt_dre_rr_bouns_item_down);
            }

            //打开收起
            viewHolder.item_amount_layout.setOnClickListener(new OnForeignMultiClickListener() {
                // Flips the flag on the record and rebinds this position, so the change appears
                // through the isSelectOpen check above.
                @Override
                public void onMultiClick(View v) {
                    boolean isOpen = gameCurrencyRecordBo.isSelectOpen();
                    gameCurrencyRecordBo.setSelectOpen(!isOpen);
                    notifyItemChanged(position);
                }
            });

        }

    }

    /**
     * Replaces the list and rebinds all rows; each record's own flag decides whether it starts
     * expanded.
     */
    public void setBaseDataList(List<GameCurrencyRecordBo> properties) {
        this.baseDataList = properties;
        notifyDataSetChanged();
    }

    public List<GameCurrencyRecordBo> getBaseDataList() {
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

    /**
     * A single view type, matching the only case handled in onCreateViewHolder.
     */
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

        /**
         * Nested list that CardGameDetailsItemAdapter fills with the record's currency entries;
         * hidden while the record is collapsed.
         */
        private RecyclerView recycler_view;

        //线
        private View item_line;

        private LinearLayout item_amount_layout;

        private ImageView bouns_item_instruct;

        /**
         * Finds each child view once per holder, so binding only sets data and visibility.
         */
        public ViewHolder(View view) {
            super(view);

            item_name = (TextView) view.findViewById(R.id.item_name);
            item_time = (TextView) view.findViewById(R.id.item_time);
            item_amount = (TextView) view.findViewById(R.id.item_amount);
            recycler_view = (RecyclerView) view.findViewById(R.id.recycler_view);

            item_line = view.findViewById(R.id.item_line);

            item_amount_layout = (LinearLayout) view.findViewById(R.id.item_amount_layout);

            bouns_item_instruct = (ImageView) view.findViewById(R.id.bouns_item_instruct);
        }
    }


}
