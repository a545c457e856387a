/*
 * Builds a wrap-content dropdown that lists GameBonusDataBo entries in a vertical RecyclerView.
 * The caller's listener and this window are both handed to GameBonusItemAdapter, so picking an
 * entry is handled there, and the caller only positions and shows the popup.
 */
package com.game.forever.lib.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.game.forever.lib.R;
import com.game.forever.lib.base.GameBonusDataBo;
import com.game.forever.lib.listener.bonus.OnForeignBonusListener;
import com.game.forever.lib.widget.adapter.GameBonusItemAdapter;

import java.util.List;

public class BonusPopupWindow extends PopupWindow {

    private OnForeignBonusListener onForeignBonusListener;

    private GameBonusItemAdapter bonusAdapter;

    private RecyclerView recyclerView;

    private LinearLayoutManager linearLayoutManager;

    public BonusPopupWindow(Context context, List<GameBonusDataBo> datas, OnForeignBonusListener onForeignBonusListener) {
        super(context);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        // A non-null background lets outside touches dismiss the popup on older Android versions;
        // being transparent, it leaves the inflated layout's look as it is.
        setOutsideTouchable(true);
        setFocusable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        View contentView = LayoutInflater.from(context).inflate(R.layout.layout_popup_bonus, null, false);
        setContentView(contentView);
        this.onForeignBonusListener = onForeignBonusListener;
        // The adapter gets this window as well as the listener, so item clicks can act on the
        // popup directly.
        bonusAdapter = new GameBonusItemAdapter(context, datas, onForeignBonusListener, this);
        recyclerView = contentView.findViewById(R.id.recycler_view);
        linearLayoutManager = new LinearLayoutManager(context, RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(bonusAdapter);
    }
}
