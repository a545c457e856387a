/*
 * Shows the input fields of one deal as editable rows, each with a name, a main field and an
 * optional prefix field. Whatever is typed is written straight back into the DealInfoDataBo
 * objects of the list, and callers read the entered values through getBaseDataList.
 * onBindViewHolder swaps each row's text watchers so that a recycled row edits only the item it
 * now shows. Show codes decide whether a field starts empty, with a hint, or prefilled.
 * setBaseDataList also tracks the longest name, which every row displays.
 */
package com.game.forever.lib.widget.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.game.forever.lib.R;
import com.game.forever.lib.base.DealInfoDataBo;
import com.game.forever.lib.util.LogUtil;

import java.util.List;

public class GameRechargeInfoDialogAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public static String TAG = "RechargeInfoDialogAdapter";

    private Context context;
    public final int adapterRecordType;
    private List<DealInfoDataBo> baseDataList;

    private int selectIndex = 0;

    public GameRechargeInfoDialogAdapter(Context context, List<DealInfoDataBo> baseDataList){
        this.adapterRecordType=0;
        this.context = context;
        this.baseDataList = baseDataList;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == this.adapterRecordType)//流水记录
            return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.recharge_dialog_info_item, parent, false));
        else
        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        if (holder instanceof ViewHolder) {
            ViewHolder itemHolder = ((ViewHolder) holder);
            // Final so the watchers below can capture it; each watcher writes into this item, not
            // into whatever item the row shows later.
            final DealInfoDataBo dealInfo = baseDataList.get(position);

            itemHolder.item_name.setText(""+dealInfo.getNames());

            // A recycled row still carries the watcher of the item it showed before; it goes first,
            // so neither the text set below nor typing writes into that item.
            itemHolder.item_edit.removeTextChangedListener(itemHolder.itemWatcher);
            // Show codes: null and 1 clear the field; 0 shows params as a hint, over this item's
            // own data, and leaves data unset; 2 fills in params and stores it as data, so it
            // counts as entered without any typing.
            if (dealInfo.getShows() == null){
                itemHolder.item_edit.setText("");
            }else if (dealInfo.getShows() == 0){
                itemHolder.item_edit.setText(dealInfo.getData());
                itemHolder.item_edit.setHint(""+dealInfo.getParams());
            }else if (dealInfo.getShows() == 2){
                    itemHolder.item_edit.setText(""+dealInfo.getParams());
                    dealInfo.setData(dealInfo.getParams());
                    baseDataList.set(position,dealInfo);
            }else if (dealInfo.getShows() == 1){
                itemHolder.item_edit.setText("");
            }
            // Added only after the text above is set, so setting that text does not fire this
            // watcher. Keeping it in itemWatcher lets the next bind remove it.
            itemHolder.item_edit.addTextChangedListener(itemHolder.itemWatcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    LogUtil.d(TAG, "onTextChanged() returned: " );
                }

                @Override
                public void afterTextChanged(Editable editable) {
                    LogUtil.d(TAG, "onTextChanged() returned: 2222"  );
                    // Typed text is stored trimmed, so "  abc " is kept as "abc". set then puts
                    // the same object back at the position captured at bind time.
                    dealInfo.setData(editable.toString().trim());
                    baseDataList.set(position,dealInfo);
                }
            });

            // Every row shows the same longest name, computed by setBaseDataList. While only the
            // constructor's list has been given, it is still empty.
            itemHolder.item_temp_name.setText(""+longestName);
            // The pre type decides whether the prefix field shows: null and 1 hide it, 0 shows it,
            // and any other value keeps the visibility the reused row had.
            if (dealInfo.getPreType() == null){
                itemHolder.pre_edit.setVisibility(View.GONE);
            } else if (dealInfo.getPreType() == 0){
                itemHolder.pre_edit.setVisibility(View.VISIBLE);
            }
            else if (dealInfo.getPreType() ==1){
                itemHolder.pre_edit.setVisibility(View.GONE);
            }
            // The steps follow the same order as for the main field: the old watcher is removed
            // before the text is set, and a new one is added after.
            itemHolder.pre_edit.removeTextChangedListener(itemHolder.preWatcher);
            // Prefix show codes work like the main field's: null and 1 clear the field, 0 shows
            // pre data with pre params as the hint, and 2 fills in and stores pre params.
            if (dealInfo.getPreShow() == null){
                itemHolder.pre_edit.setText("");
            }else if (dealInfo.getPreShow() == 0){
                itemHolder.pre_edit.setText(dealInfo.getPreData());
                itemHolder.pre_edit.setHint(""+dealInfo.getPreParams());
            }else if (dealInfo.getPreShow() == 2){
                itemHolder.pre_edit.setText(""+dealInfo.getPreParams());
                dealInfo.setPreData(dealInfo.getPreParams());
                baseDataList.set(position,dealInfo);
            }else if (dealInfo.getPreShow() == 1){
                itemHolder.pre_edit.setText("");
            }
            itemHolder.pre_edit.addTextChangedListener(itemHolder.preWatcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    LogUtil.d(TAG, "onTextChanged() returned: " );
                }

                @Override
                public void afterTextChanged(Editable editable) {
                    LogUtil.d(TAG, "onTextChanged() returned: 2222"  );
                    // Stores the trimmed prefix text into the item, as the main field's watcher
                    // does for data.
                    dealInfo.setPreData(editable.toString().trim());
                    baseDataList.set(position,dealInfo);
                }
            });
        }
    }


    // longest item name seen so far, shown in every row
    String longestName = "";
    /**
     * longestName is never reset, so it holds the longest name across every list set so far. The
     * strict ">" keeps the first of several names of equal length.
     */
    public void setBaseDataList(List<DealInfoDataBo> baseDataList) {
        // The list is kept by reference, so the watchers write into the caller's own list.
        this.baseDataList = baseDataList;
        for (int i=0;i<baseDataList.size();i++){
            DealInfoDataBo dealInfoDataBo = baseDataList.get(i);
            if (dealInfoDataBo.getNames().length() > longestName.length()){
                longestName = dealInfoDataBo.getNames();
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Returns the list the watchers write into, so it carries the entered data and prefix text.
     */
    public List<DealInfoDataBo> getBaseDataList() {
        return this.baseDataList;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return baseDataList != null ? baseDataList.size() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        return this.adapterRecordType;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView item_name;
        private EditText item_edit;
        private EditText pre_edit;
        private TextView item_temp_name;
        // the watchers this row's fields carry, removed when the row is bound again
        private TextWatcher itemWatcher, preWatcher;

        public ViewHolder(View view) {
            super(view);
            item_name = (TextView) view.findViewById(R.id.item_name);
            item_edit = (EditText) view.findViewById(R.id.item_edit);
            pre_edit = (EditText) view.findViewById(R.id.pre_edit);
            item_temp_name = (TextView) view.findViewById(R.id.item_temp_name);
        }
    }




}
