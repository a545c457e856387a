/*
 * Shows a popup holding a vertical RecyclerView of region entries. The list, the request type and
 * the selection listener are all handed to GameKYSItemAdapter. Item layout and selection callbacks
 * therefore belong to the adapter. Nothing in this class dismisses the popup once an item is
 * chosen.
 */
package com.game.forever.lib.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.game.forever.lib.R;
import com.game.forever.lib.listener.kys.OnForeignKycRegionSelectListener;
import com.game.forever.lib.retrofit.model.bo.RegionDataBo;
import com.game.forever.lib.widget.adapter.GameKYSItemAdapter;

import java.util.List;

public class KYSPopupWindow extends PopupWindow {

    private RecyclerView recyclerView;
    private GameKYSItemAdapter gameKysItemAdapter;
    private OnForeignKycRegionSelectListener onForeignKycRegionSelectListener;
    private LinearLayoutManager linearLayoutManager;

    public KYSPopupWindow(Context ctx, int reqDataType, List<RegionDataBo> data, OnForeignKycRegionSelectListener onForeignKycRegionSelectListener) {
        super(ctx);

        setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
        setWidth(LinearLayout.LayoutParams.WRAP_CONTENT);
        // Outside-touchable and focusable together let a tap outside the popup dismiss it.
        setOutsideTouchable(true);
        setFocusable(true);

        // A PopupWindow needs a non-null background for outside-touch dismissal; this one is
        // transparent, so only the layout is drawn.
        ColorDrawable dw = new ColorDrawable(Color.TRANSPARENT);
        setBackgroundDrawable(dw);

        // Inflated with no parent, so the size comes from the WRAP_CONTENT values set above.
        View view = LayoutInflater.from(ctx).inflate(R.layout.layout_popup_kys, null, false);

        setContentView(view);

        this.onForeignKycRegionSelectListener = onForeignKycRegionSelectListener;
        // reqDataType is passed to the adapter untouched; this class never reads it.
        this.gameKysItemAdapter = new GameKYSItemAdapter(ctx, data, reqDataType, onForeignKycRegionSelectListener);
        this.recyclerView = view.findViewById(R.id.recycler_view);

        // The list is vertical and not reversed, so the first entry in the data is drawn at the
        // top.
        this.linearLayoutManager = new LinearLayoutManager(ctx, RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);

        recyclerView.setAdapter(gameKysItemAdapter);

    }

}
