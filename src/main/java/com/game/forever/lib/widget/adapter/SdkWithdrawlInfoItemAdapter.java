/*
 * Shows one method's form fields, each as a title, an optional prefix field and a main field, and
 * copies every edit back into the matching DealInfoDataBo. The parent adapter later reads those
 * objects' data and preData to check and send the form, so the objects, not the views, hold what
 * the user typed. Binding first sets the shown text from the shows and preShow settings, then
 * attaches a fresh watcher to each field, so only later edits update the item.
 */
package com.game.forever.lib.widget.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.game.forever.lib.R;
import com.game.forever.lib.base.DealInfoDataBo;
import com.game.forever.lib.util.LogUtil;

import java.util.List;

/**
 * getItemViewType returns adapterRecordType for every position, so onCreateViewHolder always
 * inflates the same configuration layout.
 */
public class SdkWithdrawlInfoItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


  public static String TAG = "WithdrawlInfoItemAdapter";

  public final int adapterRecordType=0;

  private List<DealInfoDataBo> baseDataList;
  private Context context;
  private  int selectIndex=0;

  /**
   * The list is kept by reference, and both binding and typing change its items in place.
   */
  public SdkWithdrawlInfoItemAdapter(Context context, List<DealInfoDataBo> baseDataList) {
    this.context = context;
    this.baseDataList=baseDataList;
  }

  @Override
  public int getItemViewType(int position) {
    return adapterRecordType;
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    View view;
    switch (viewType) {

      case adapterRecordType:
        view = LayoutInflater.from(parent.getContext()).inflate(R.layout.withdrwal_configuration_item, parent, false);
        return new ViewHolder(view);

      default:
        break;
    }
    return null;
  }


  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

    if (holder instanceof ViewHolder) {
      ViewHolder itemHolder = (ViewHolder) holder;
      // The watchers below write into this same object, and they use the position fixed at bind
      // time to put it back into the list.
      final DealInfoDataBo dealInfoDataBo=baseDataList.get(position);
      itemHolder.name_title.setText("" + dealInfoDataBo.getNames());

      // A recycled row still carries the watcher of the item it showed before. It goes first, so
      // neither the text set below nor typing writes into that item.
      itemHolder.item_edit.removeTextChangedListener(itemHolder.itemWatcher);
      // Shows decides the main value. Null or 1 shows the stored data, and 0 shows params as a
      // hint over the stored data. 2 fills in params and also stores them as data, so the checks
      // pass without any typing.
      if(dealInfoDataBo.getShows()==null){
        if(dealInfoDataBo.getData()!=null&&!dealInfoDataBo.getData().equals("")){
          itemHolder.item_edit.setText("" + dealInfoDataBo.getData());
        }else{
          itemHolder.item_edit.setText("");
        }
      }else{
        if(dealInfoDataBo.getShows()==0){
          itemHolder.item_edit.setText(dealInfoDataBo.getData());
          itemHolder.item_edit.setHint(""+ dealInfoDataBo.getParams());
        }else if(dealInfoDataBo.getShows()==2){
          itemHolder.item_edit.setText(""+ dealInfoDataBo.getParams());
          dealInfoDataBo.setData( dealInfoDataBo.getParams());
          baseDataList.set(position,dealInfoDataBo);
        } else if(dealInfoDataBo.getShows()==1){
          if(dealInfoDataBo.getData()!=null&&!dealInfoDataBo.getData().equals("")){
            itemHolder.item_edit.setText(""+ dealInfoDataBo.getData());
          }else{
            itemHolder.item_edit.setText("");
          }
        }
      }


      // The watcher is added only after the text is set, so binding itself does not trigger it.
      // Each later change stores the trimmed text: typing " 123 " stores "123", and a cleared
      // field stores an empty string, which the parent treats as missing when types is 0.
      itemHolder.item_edit.addTextChangedListener(itemHolder.itemWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
          LogUtil.d(TAG, "onTextChanged() returned: " );
        }

        @Override
        public void afterTextChanged(Editable s) {
          LogUtil.d(TAG, "onTextChanged() returned: " + 2222);
          dealInfoDataBo.setData(s.toString().trim());
          baseDataList.set(position,dealInfoDataBo);
        }
      });

      // The prefix field and its layout are shown only for preType 0, the case in which the parent
      // requires a prefix and puts it before the main value.
      if( dealInfoDataBo.getPreType()==null){
        itemHolder.pre_edit.setVisibility(View.GONE);
        itemHolder.pre_layout.setVisibility(View.GONE);
      }else if(dealInfoDataBo.getPreType()==0){
        itemHolder.pre_edit.setVisibility(View.VISIBLE);
        itemHolder.pre_layout.setVisibility(View.VISIBLE);
      }else if( dealInfoDataBo.getPreType()==1){
        itemHolder.pre_edit.setVisibility(View.GONE);
        itemHolder.pre_layout.setVisibility(View.GONE);
      }

      // PreShow handles the prefix the way shows handles the main value: 0 is a hint over the
      // stored prefix, 2 is a fixed prefix that is also stored, and null or 1 shows the stored
      // prefix.
      itemHolder.pre_edit.removeTextChangedListener(itemHolder.preWatcher);
      if( dealInfoDataBo.getPreShow()==null){
        if( dealInfoDataBo.getPreData()!=null&&! dealInfoDataBo.getPreData().equals("")){
          itemHolder.pre_edit.setText(""+ dealInfoDataBo.getPreData());
        }else{
          itemHolder.pre_edit.setText("");
        }
      }else{
        if(dealInfoDataBo.getPreShow()==0){
          itemHolder.pre_edit.setText(dealInfoDataBo.getPreData());
          itemHolder.pre_edit.setHint("" + dealInfoDataBo.getPreParams());
        }else if(dealInfoDataBo.getPreShow()==2){
          itemHolder.pre_edit.setText("" + dealInfoDataBo.getPreParams());
          dealInfoDataBo.setPreData(dealInfoDataBo.getPreParams());
          baseDataList.set(position,dealInfoDataBo);
        } else if(dealInfoDataBo.getPreShow()==1){
          if(dealInfoDataBo.getPreData()!=null&&!dealInfoDataBo.getPreData().equals("")){
            itemHolder.pre_edit.setText(""+ dealInfoDataBo.getPreData());
          }else{
            itemHolder.pre_edit.setText("");
          }
        }
      }



      // Works like the main field's watcher but writes preData. For preType 1 or none, the prefix
      // stays hidden and the parent builds the value from data alone.
      itemHolder.pre_edit.addTextChangedListener(itemHolder.preWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
          LogUtil.d(TAG, "onTextChanged() returned: ");
        }
        @Override
        public void afterTextChanged(Editable s) {
          LogUtil.d(TAG, "onTextChanged() returned: " + 2222);
          dealInfoDataBo.setPreData(s.toString().trim());
          baseDataList.set(position,dealInfoDataBo);
        }
      });

    }

  }




  /**
   * Replacing the list rebinds every row, and the new watchers then write into the new list's
   * items.
   */
  public void setBaseDataList(List<DealInfoDataBo> baseDataList) {
    this.baseDataList = baseDataList;
    notifyDataSetChanged();
  }

  public List<DealInfoDataBo> getBaseDataList() {
    return baseDataList;
  }

  @Override
  public int getItemCount() {
    if (baseDataList != null) {
      return baseDataList.size();
    }
    return 0;
  }


  public class ViewHolder extends RecyclerView.ViewHolder {

    private TextView name_title;
    private TextView pre_edit;
    /**
     * Wraps the prefix field and is hidden or shown together with it.
     */
    private RelativeLayout pre_layout;
    private TextView item_edit;
    // the watchers this row's fields carry, removed when the row is bound again
    private TextWatcher itemWatcher, preWatcher;

    public ViewHolder(View itemView) {
      super(itemView);
      name_title =  itemView.findViewById(R.id.name_title);
      pre_edit =  itemView.findViewById(R.id.pre_edit);
      item_edit =  itemView.findViewById(R.id.item_edit);
      pre_layout =  itemView.findViewById(R.id.pre_layout);
    }
  }




}
