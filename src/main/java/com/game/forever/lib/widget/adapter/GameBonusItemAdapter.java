/*
 * Lists bonus options inside a popup, each row showing only the option's name. Tapping a row
 * reports the choice to the OnForeignBonusListener: an option of type 3 goes to OnListener with
 * its name only, and any other type goes to OnIemListener with name and type. After reporting, the
 * given BonusPopupWindow is dismissed. Without a listener a tap does nothing, and the popup stays
 * open.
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
import com.game.forever.lib.base.GameBonusDataBo;
import com.game.forever.lib.listener.OnForeignMultiClickListener;
import com.game.forever.lib.listener.bonus.OnForeignBonusListener;
import com.game.forever.lib.widget.BonusPopupWindow;

import java.util.List;

/***
 * 游戏奖励适配器
 *
 */
public class GameBonusItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public static String TAG = "BonusAdapter";

    private Context context;
    private List<GameBonusDataBo> baseDataList;
    /**
     * Receives the chosen option; may be null, and every use is guarded.
     */
    private OnForeignBonusListener onForeignBonusListener;
    /**
     * Popup closed after a choice is reported; may be null.
     */
    private BonusPopupWindow bonusPopupWindow;

    //游戏item类型
    //公共列表类型
    public final int adapterType = 1;

    public GameBonusItemAdapter(Context context, List<GameBonusDataBo> baseDataList,
                                OnForeignBonusListener onForeignBonusListener, BonusPopupWindow bonusPopupWindow) {
        this.context = context;
        this.baseDataList = baseDataList;
        this.onForeignBonusListener = onForeignBonusListener;
        this.bonusPopupWindow = bonusPopupWindow;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        // getItemViewType returns adapterType only, so this case always applies and the null below
        // is not reached through this adapter.
        switch (viewType) {
            case adapterType:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.bonus_popup_item, parent, false);
                return new ViewHolder(view);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ViewHolder) {
            ViewHolder viewHolder = (ViewHolder) holder;
            // final so the click listener reports this row's option.
            final GameBonusDataBo gameBonusDataBo = baseDataList.get(position);
            viewHolder.item_name.setText(gameBonusDataBo.getName() + "");
            viewHolder.item_layout.setOnClickListener(new OnForeignMultiClickListener() {
                @Override
                public void onMultiClick(View v) {
                    if (onForeignBonusListener != null) {
                        // Type 3 options report just the name; for example, type 1 instead calls
                        // OnIemListener(name, 1).
                        if (gameBonusDataBo.getType() == 3) {
                            onForeignBonusListener.OnListener(gameBonusDataBo.getName());
                        } else {
                            onForeignBonusListener.OnIemListener(gameBonusDataBo.getName(), gameBonusDataBo.getType());
                        }
                        // The dismiss sits inside the listener check, so the popup closes only
                        // when a listener received the choice.
                        if (bonusPopupWindow != null) {
                            bonusPopupWindow.dismiss();
                        }
                    }
                }
            });
        }
    }

    /**
     * Replaces the list and rebinds every row.
     */
    public void setBaseDataList(List<GameBonusDataBo> properties) {
        this.baseDataList = properties;
        notifyDataSetChanged();
    }

    public List<GameBonusDataBo> getBaseDataList() {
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
        private RelativeLayout item_layout;

        /**
         * Finds the name text and the clickable row container once per holder.
         */
        public ViewHolder(View view) {
            super(view);
            item_name = (TextView) view.findViewById(R.id.item_name);
            item_layout = (RelativeLayout) view.findViewById(R.id.item_layout);
        }
    }
}
