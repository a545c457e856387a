/*
 * Lists withdrawal methods in a RecyclerView. It shows a balance row with the total, then one
 * expandable row per method whose form fields come from that method's DealInfoDataBo list and are
 * shown by a nested SdkWithdrawlInfoItemAdapter. Tapping a method's header opens it and collapses
 * the rest. Its submit button checks the typed fields and, outside test mode, first asks
 * GameManager to create the withdrawal. withdrawCreate then checks the fields again, sends them as
 * JSON keyed by each field's oneParam through ReqRetrofitClient, and reports the outcome to
 * GameManager.withdrawCreateListener.
 */
package com.game.forever.lib.widget.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.game.forever.lib.R;
import com.game.forever.lib.base.DealInfoDataBo;
import com.game.forever.lib.base.PublicBaseDealBo;
import com.game.forever.lib.listener.OnForeignMultiClickListener;
import com.game.forever.lib.listener.OnForeignTxMultiClickListener;
import com.game.forever.lib.listener.OnWithdrawinfoCreateListener;
import com.game.forever.lib.listener.kys.OnForeignPostKYCListener;
import com.game.forever.lib.retrofit.ReqRetrofitClient;
import com.game.forever.lib.retrofit.ReqRetrofitClientFinal;
import com.game.forever.lib.util.AppInfoUtils;
import com.game.forever.lib.util.LanguageUtil;
import com.game.forever.lib.util.LogUtil;
import com.game.forever.lib.util.ToastUtils;
import com.game.forever.lib.widget.CollectMoneyActivity;
import com.game.forever.lib.widget.ProgressDialog;
import com.game.forever.lib.widget.WithdrawInfoActivity;
import com.game.sdk.GameConfigure;
import com.game.sdk.GameManager;

import java.math.BigDecimal;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The context passed in must be an Activity, because the error toasts, the request call and the
 * error handler all cast it. Only a WithdrawInfoActivity host moves on after a successful request.
 */
public class SdkWithdrawlInfoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


  public static String TAG = "WithdrawlInfoAdapter";
  //余额类型
  public final static int blance=0;
  //提现类型
  public final static int withdraw=1;
  /**
   * Total shown in the balance row after the currency mark; only the balance row reads it.
   */
  private BigDecimal withdrawalAllAmount;
  /**
   * Amount and type (next field) go to both GameManager.withdrawCreate and
   * ReqRetrofitClient.withdrawCreate, and are echoed in the success JSON.
   */
  private BigDecimal  withdrawalAmount;
  private int withdrawalType;
  /**
   * Only echoed back as withdrawalId in the success JSON handed to GameManager.
   */
  private String withdrawalId;
  private List<PublicBaseDealBo> baseDataList;
  private Context context;
  /**
   * Position of the last tapped method row; -1 means no tap yet, so every row binds collapsed.
   */
  private int selectIndex=-1;
  /**
   * Both fields are replaced on every method-row bind, so they hold the objects made for whichever
   * row was bound last.
   */
  private LinearLayoutManager linearLayoutManager;
  private  SdkWithdrawlInfoItemAdapter sdkWithdrawlInfoItemAdapter;
  /**
   * Sent as the currency id with the request; stays 0 until setCurrencyId is called.
   */
  private int currencyId;

  /**
   * The item's own type picks the row layout: blance (0) gives the balance row and withdraw (1) a
   * method row, so each PublicBaseDealBo in the list has to carry one of these two values.
   */
  @Override
  public int getItemViewType(int position) {
    return baseDataList.get(position).getType();
  }

  /**
   * The list is kept by reference, and binding and clicks change its items' open flags in place.
   */
  public SdkWithdrawlInfoAdapter(Context context, List<PublicBaseDealBo> baseDataList, BigDecimal withdrawalAllAmount, BigDecimal  withdrawalAmount, int withdrawalType, String  withdrawalId) {
    this.context = context;
    this.baseDataList=baseDataList;
    this.withdrawalAllAmount=withdrawalAllAmount;
    this.withdrawalAmount=withdrawalAmount;
    this.withdrawalType=withdrawalType;
    this.withdrawalId=withdrawalId;
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    View view=null;
    switch (viewType){
      case blance:
        view = LayoutInflater.from(parent.getContext()).inflate(R.layout.withdrwal_balance_item, parent, false);
        return new BlanceViewHolder(view);

      case withdraw:
        view = LayoutInflater.from(parent.getContext()).inflate(R.layout.withdrwal_layout_get_info_item, parent, false);
        return new ViewHolder(view);

      default:
        break;

    }

    return null;
  }



  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {


    // The balance row shows the string from ReqRetrofitClientFinal.getMark() followed by the
    // total. For example, a mark of "$" and a total of 120.50 show "$120.50".
    if (holder instanceof BlanceViewHolder) {
      BlanceViewHolder itemHolder = (BlanceViewHolder) holder;
      itemHolder.item_name.setText("" + LanguageUtil.getString(context, R.string.tp_game_record_withdrawal_amount_end));
      itemHolder.item_tips.setText(""+ReqRetrofitClientFinal.getMark()+withdrawalAllAmount);
    }else if (holder instanceof ViewHolder) {
    ViewHolder itemHolder = (ViewHolder) holder;

    final PublicBaseDealBo publicBaseDealBo=baseDataList.get(position);
      AppInfoUtils.loadFrescoPic(publicBaseDealBo.getIcon() , itemHolder.item_image);
     itemHolder.item_name.setText(""+publicBaseDealBo.getName());
      itemHolder.item_tips.setText(""+publicBaseDealBo.getDescription());
      // Each bind builds a fresh nested adapter over this method's field list. Values typed into
      // the fields therefore live in those DealInfoDataBo objects, not in the views.
      sdkWithdrawlInfoItemAdapter = new SdkWithdrawlInfoItemAdapter(context,publicBaseDealBo.getDealInfoList());
      linearLayoutManager = new LinearLayoutManager(context, RecyclerView.VERTICAL, false);
      itemHolder.recycler_view.setLayoutManager(linearLayoutManager);
      itemHolder.recycler_view.setAdapter(sdkWithdrawlInfoItemAdapter);
      // Only the last tapped row follows its open flag; every other row is forced closed and its
      // flag cleared, so at most one method is expanded. For example, tapping row 2 while row 1 is
      // open sets selectIndex to 2, and the rebind closes row 1 and clears its flag.
      if (selectIndex==position){
        if(publicBaseDealBo.isOpen()){
          itemHolder.info_layout.setVisibility(View.VISIBLE);
          itemHolder.imps_back.setBackgroundResource(R.drawable.res_tt_dre_rr_imps_back_down);
        }else{
          itemHolder.info_layout.setVisibility(View.GONE);
          itemHolder.imps_back.setBackgroundResource(R.drawable.res_tt_dre_rr_imps_back_up);
        }
      }else{
        if(publicBaseDealBo.isOpen()){
          publicBaseDealBo.setOpen(false);
          baseDataList.set(position,publicBaseDealBo);
        }
        itemHolder.info_layout.setVisibility(View.GONE);
        itemHolder.imps_back.setBackgroundResource(R.drawable.res_tt_dre_rr_imps_back_up);
      }
      // A header tap flips this row's open flag and rebinds everything, so tapping the same row
      // twice opens it and then closes it.
      itemHolder.info_layout_w.setOnClickListener(new OnForeignMultiClickListener() {
        @Override
        public void onMultiClick(View v) {
          selectIndex=position;
          boolean dataOpen=publicBaseDealBo.isOpen();
          publicBaseDealBo.setOpen(!dataOpen);
          baseDataList.set(position,publicBaseDealBo);
          notifyDataSetChanged();
        }
      });

      itemHolder.withdrawal_bottom.setText(""+LanguageUtil.getString(context, R.string.tp_game_collect_money_end));
      itemHolder.withdrawal_bottom.setOnClickListener(new OnForeignTxMultiClickListener() {
        @Override
        public void onMultiClick(View v) {

          // In test mode no create call is made. A fake create result, with the current time in
          // milliseconds as orderId and the test expense as actualAmount, goes straight to
          // withdrawCreate.
          if(GameConfigure.isOpenTest){

            if (isWithdrawCreate(publicBaseDealBo)){
              String orderId=System.currentTimeMillis()+"";
              String actualAmount = ReqRetrofitClientFinal.withdrawal_expense_test;
              JSONObject jsonObject = new JSONObject();
              try {
                jsonObject.put("actualAmount", actualAmount);
                jsonObject.put("orderId", orderId);
              }catch (Exception   e){}
              withdrawCreate(publicBaseDealBo,jsonObject.toString());
            }

          }else{
            // Fields are checked before the create call so failing input never reaches
            // GameManager. withdrawCreate checks them again because it needs the JSON the checks
            // build.
            if (isWithdrawCreate(publicBaseDealBo)){
              // The progress dialog stays up until the create listener answers, through either
              // onSuccess or onError.
              ProgressDialog.getInstance().show(context);
              GameManager.getInstance().withdrawCreate(withdrawalAmount, withdrawalType,
                new OnWithdrawinfoCreateListener() {
                  @Override
                  public void onSuccess(String result) {
                    Log.d("withdrawCreate:","onSuccess");

                    // The create result carries actualAmount, orderId and currencySymbol, which
                    // withdrawCreate reads.
                    withdrawCreate(publicBaseDealBo,result);
                    ProgressDialog.getInstance().dismiss(context);
                  }
                  @Override
                  public void onError(int errorCode, String msg) {
                    ToastUtils.show((Activity)context,msg+" :1");
                    ProgressDialog.getInstance().dismiss(context);
                  }
                });


            }

          }

        }
      });

    }

  }

  /**
   * Returns false for a null method, or at the first field that fails after a toast with that
   * field's error message; otherwise returns true. Only this pass or fail answer leaves the
   * method, and the JSON built along the way is discarded.
   */
  public boolean isWithdrawCreate(PublicBaseDealBo publicBaseDealBo){
    Log.d("withdrawCreate:","withdrawCreate withdrawCreate");
    if(publicBaseDealBo==null){
      return  false;
    }
    // Stays 1 while all fields so far have passed. It is set to 0 and the loop broken on the first
    // failure, so only one toast is shown.
    int mustPass = 1;

    JSONObject jsonBuild = new JSONObject();
    try {
      List<DealInfoDataBo> dealInfoDataBos=publicBaseDealBo.getDealInfoList();  //下面数据

      for(int i = 0; i<dealInfoDataBos.size(); i++ ){
        DealInfoDataBo dealInfoDataBo = dealInfoDataBos.get(i);
        // A types of 0 marks the main value as required; an empty data fails at once, whatever the
        // prefix or pattern.
        if (dealInfoDataBo.getTypes()!=null){
          if (dealInfoDataBo.getTypes()==0){//必填
            if (dealInfoDataBo.getData().equals("")){
              ToastUtils.show((Activity) context,dealInfoDataBo.getErrorMessage()+" :3");
              mustPass=0;
              break;
            }
          }
        };

        // The value checked and sent is the prefix plus data for preType 0, data alone for preType
        // 1 or no preType, and empty for other preType values. For example, preData "AB" and data
        // "123" with preType 0 give "AB123".
        String fieldValue = "";
        if (dealInfoDataBo.getPreType()!=null){
          if (dealInfoDataBo.getPreType()==0){//必填
            if (dealInfoDataBo.getPreData().equals("")){
              ToastUtils.show((Activity) context,dealInfoDataBo.getErrorMessage()+" :3");
              mustPass=0;
              break;
            }
          }
          if (dealInfoDataBo.getPreType()==0){//输入类型
            fieldValue = dealInfoDataBo.getPreData()+dealInfoDataBo.getData();
          }
          if (dealInfoDataBo.getPreType()==1){//输入类型
            fieldValue = dealInfoDataBo.getData()+"";
          }
        }else{
          fieldValue = dealInfoDataBo.getData()+"";
        }

        // With no pattern, or an empty one, any non-empty value is accepted as is. An empty value
        // falls through to the pattern check below, as does every value whose field has a
        // non-empty pattern.
        if(dealInfoDataBo.getRegularExpression()==null){
          if (!fieldValue.equals("")){
            jsonBuild.put(dealInfoDataBo.getOneParam(),fieldValue);
            continue;
          }
        }else{
          if(dealInfoDataBo.getRegularExpression().equals("")){
            if (!fieldValue.equals("")){
              jsonBuild.put(dealInfoDataBo.getOneParam(),fieldValue);
              continue;
            }
          }
        }

        // A value matching the pattern is stored under the field's oneParam key; a mismatch fails
        // the whole form.
        if (AppInfoUtils.regexCorrect(fieldValue,dealInfoDataBo.getRegularExpression())){
          jsonBuild.put(dealInfoDataBo.getOneParam(),fieldValue);
          continue;
        }else{
          ToastUtils.show((Activity)context,dealInfoDataBo.getErrorMessage()+" :3");
          mustPass = 0;
          break;
        }
      }

    } catch (JSONException e) {
      e.printStackTrace();
    }

    boolean flag = true;
    Log.d("withdrawCreate:","mustPass start");
    if(mustPass == 0){
      flag = false;
    }
    return flag;
  }

  /**
   * Repeats the same field checks as isWithdrawCreate and keeps each passing value under its
   * oneParam key, so the two loops must stay in step. createResult is the create result, read
   * for actualAmount, orderId and currencySymbol.
   */
  public void withdrawCreate(PublicBaseDealBo publicBaseDealBo,String createResult){
    Log.d("withdrawCreate:","withdrawCreate withdrawCreate");
    if(publicBaseDealBo==null){
      return;
    }
    int mustPass = 1;

    JSONObject jsonBuild = new JSONObject();
    try {
      List<DealInfoDataBo> dealInfoDataBos=publicBaseDealBo.getDealInfoList();  //下面数据

      for(int i = 0; i<dealInfoDataBos.size(); i++ ){
        DealInfoDataBo dealInfoDataBo = dealInfoDataBos.get(i);
        if (dealInfoDataBo.getTypes()!=null){
          if (dealInfoDataBo.getTypes()==0){//必填
            if (dealInfoDataBo.getData().equals("")){
              ToastUtils.show((Activity) context,dealInfoDataBo.getErrorMessage()+" :3");
              mustPass=0;
              break;
            }
          }
        };

        String fieldValue = "";
        if (dealInfoDataBo.getPreType()!=null){
          if (dealInfoDataBo.getPreType()==0){//必填
            if (dealInfoDataBo.getPreData().equals("")){
              ToastUtils.show((Activity) context,dealInfoDataBo.getErrorMessage()+" :3");
              mustPass=0;
              break;
            }
          }
          if (dealInfoDataBo.getPreType()==0){//输入类型
            fieldValue = dealInfoDataBo.getPreData()+dealInfoDataBo.getData();
          }
          if (dealInfoDataBo.getPreType()==1){//输入类型
            fieldValue = dealInfoDataBo.getData()+"";
          }
        }else{
          fieldValue = dealInfoDataBo.getData()+"";
        }

        if(dealInfoDataBo.getRegularExpression()==null){
          if (!fieldValue.equals("")){
            jsonBuild.put(dealInfoDataBo.getOneParam(),fieldValue);
            continue;
          }
        }else{
          if(dealInfoDataBo.getRegularExpression().equals("")){
            if (!fieldValue.equals("")){
              jsonBuild.put(dealInfoDataBo.getOneParam(),fieldValue);
              continue;
            }
          }
        }

        if (AppInfoUtils.regexCorrect(fieldValue,dealInfoDataBo.getRegularExpression())){
          jsonBuild.put(dealInfoDataBo.getOneParam(),fieldValue);
          continue;
        }else{
          ToastUtils.show((Activity)context,dealInfoDataBo.getErrorMessage()+" :3");
          mustPass = 0;
          break;
        }
      }

    } catch (JSONException e) {
      e.printStackTrace();
    }

    Log.d("withdrawCreate:","mustPass start");
    // A failed check stops here, before the result is parsed or any request is made.
    if(mustPass == 0){

      return;
    }

    // Keys that are missing or null keep an empty value, and a result that is not valid JSON
    // leaves all three empty; the request is still sent.
    String actualAmount="",orderId="",currencySymbol = "";
    try {
      JSONObject resultJson = new JSONObject(createResult);
      if(!resultJson.isNull("actualAmount")){
        actualAmount=resultJson.getString("actualAmount");
      }
      if(!resultJson.isNull("orderId")){
        orderId=resultJson.getString("orderId");
      }
      if(!resultJson.isNull("currencySymbol")){
        currencySymbol=resultJson.getString("currencySymbol");
      }
    }catch (   Exception  e){
      e.printStackTrace();
    }

    final String info = "成功";
    final String  finalGameOrderNum=orderId;
    final String  finalActualAmount=actualAmount;
    // mDealInfo holds the checked fields keyed by oneParam, for example {"acct":"AB123"} for one
    // field whose oneParam is "acct".
    String mDealInfo = jsonBuild.toString();

    // The method's ident is sent as the withdrawal way, next to the fields that belong to it.
    String withdrawalWays=publicBaseDealBo.getIdent();

    Log.d("withdrawCreate:","withdrawCreate call");
    final String  finalCurrencySymbol=currencySymbol;
    // currencyId here is whatever setCurrencyId last stored, or 0.
    ReqRetrofitClient.getInstance().withdrawCreate((Activity)context,  currencyId,  finalGameOrderNum,   finalActualAmount,   mDealInfo,   withdrawalAmount,  withdrawalType,   withdrawalWays,
      new OnForeignPostKYCListener(){
        @Override
        public void onSuccess(String result) {
          LogUtil.e("payCreate", "" + result);

          // Every value is sent as a string, serviceCharge carries actualAmount from the create
          // result, and message is a fixed text.
          JSONObject jsonObject = new JSONObject();
          try {
            jsonObject.put("gameOrderNum", ""+finalGameOrderNum);
            jsonObject.put("message", "" + info);
            jsonObject.put("withdrawalAmount",""+String.valueOf(withdrawalAmount));
            jsonObject.put("serviceCharge",""+finalActualAmount);

            jsonObject.put("withdrawalType",""+withdrawalType);
            jsonObject.put("withdrawalId", "" + withdrawalId);
            jsonObject.put("currencySymbol", ""+finalCurrencySymbol);
          }
          catch (Exception e) {
          }
          // Status 200 reports success to the game's listener before the screen changes.
          GameManager.getInstance().withdrawCreateListener(200, jsonObject.toString());

          // Only a WithdrawInfoActivity host moves on to CollectMoneyActivity and is closed; any
          // other host stays as it is.
          if (context instanceof WithdrawInfoActivity) {
            WithdrawInfoActivity activity = (WithdrawInfoActivity) context;
            activity.startActivity(new Intent(activity,CollectMoneyActivity.class));
            activity.finish();
          }
        }
        @Override
        public void onError(int errorCode, String errorMsg) {
          // Errors go to the same listener as success, so the listener tells them apart by the
          // code.
          GameManager.getInstance().withdrawCreateListener(errorCode, errorMsg);
          Activity activity = (Activity) context;
          // runOnUiThread lets the toast show whatever thread delivers this callback.
          activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {

              Toast.makeText(activity, errorMsg + " :2", Toast.LENGTH_LONG).show();
            }
          });

        }
      });

  }


  /**
   * Only the next request reads the new id. The rebind redraws all rows and keeps selectIndex and
   * the open flags, so the expanded row stays expanded.
   */
  public void setCurrencyId(int currencyId) {
    this.currencyId = currencyId;
    notifyDataSetChanged();
  }

  public int getCurrencyId() {
    return currencyId;
  }

  /**
   * Replacing the list keeps selectIndex, so the row at that position in the new list opens if its
   * own open flag is set.
   */
  public void setBaseDataList(List<PublicBaseDealBo> baseDataList) {
    this.baseDataList = baseDataList;
    notifyDataSetChanged();
  }


  @Override
  public int getItemCount() {
    if (baseDataList != null) {
      return baseDataList.size();
    }
    return 0;
  }

  public List<PublicBaseDealBo> getBaseDataList() {
    return baseDataList;
  }


  /**
   * Method row: a header with icon, name and description, a collapsible info_layout holding the
   * nested field list, and the submit button found by the id withdrawal_bottom_okay.
   */
  public class ViewHolder extends RecyclerView.ViewHolder {

    private SimpleDraweeView item_image;
    private TextView item_name;
    private TextView item_tips;
    private View item_line;
    private TextView item_withdraw;
    private ImageView imps_back;
    private RecyclerView recycler_view;
    private LinearLayout info_layout;
    private TextView withdrawal_bottom;
    private RelativeLayout info_layout_w;

    public ViewHolder(View itemView) {
      super(itemView);
      item_image =  itemView.findViewById(R.id.item_image);
      item_name =  itemView.findViewById(R.id.item_name);
      item_tips =  itemView.findViewById(R.id.item_tips);
      item_line =  itemView.findViewById(R.id.item_line);
      item_withdraw =  itemView.findViewById(R.id.item_withdraw);
      imps_back =  itemView.findViewById(R.id.imps_back);
      recycler_view =  itemView.findViewById(R.id.recycler_view);
      info_layout =  itemView.findViewById(R.id.info_layout);
      withdrawal_bottom =  itemView.findViewById(R.id.withdrawal_bottom_okay);
      info_layout_w =  itemView.findViewById(R.id.info_layout_w);
    }
  }

  /**
   * Balance row with only a caption and the amount text.
   */
  public class BlanceViewHolder extends RecyclerView.ViewHolder {

    private TextView item_name;
    private TextView item_tips;

    public BlanceViewHolder(View itemView) {
      super(itemView);
      item_name =  itemView.findViewById(R.id.item_name);
      item_tips =  itemView.findViewById(R.id.item_tips);
    }
  }




}
