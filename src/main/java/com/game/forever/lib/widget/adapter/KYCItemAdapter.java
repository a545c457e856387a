/*
 * Renders a KYC form as a list of rows, one per KycItemTypeBo, with each item's type choosing
 * among dropdown, text entry, date, picture upload and submit layouts. Binding fills a row's
 * title, its required asterisk and its current value or hint. User input from the dropdown popup,
 * the date popup, the text fields and taps on the picture writes into the item, puts the item back
 * at its index in baseDataList and hands the whole list to the activity through setDataList.
 * Picture taps and the submit button are passed on to the activity. The popups, the shared
 * dropdown index and the list itself are adapter-wide state.
 */
package com.game.forever.lib.widget.adapter;

import android.net.Uri;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.PopupWindowCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.game.forever.lib.R;
import com.game.forever.lib.base.KycItemTypeBo;
import com.game.forever.lib.listener.OnForeignMultiClickListener;
import com.game.forever.lib.listener.OnKYCDateListener;
import com.game.forever.lib.listener.kys.OnForeignKycRegionSelectListener;
import com.game.forever.lib.util.AppInfoUtils;
import com.game.forever.lib.util.LanguageUtil;
import com.game.forever.lib.widget.KYCActivity;
import com.game.forever.lib.widget.KYSDatePopupWindow;
import com.game.forever.lib.widget.KYSPopupWindow;

import java.io.File;
import java.util.List;

/**
 * Binding is done by holder class rather than by item type, so each holder class below must stay
 * paired with exactly one view type in onCreateViewHolder.
 */
public class KYCItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public static String TAG = "KYCItemAdapter";
    /**
     * getItemViewType returns each item's getType unchanged, so every item must carry one of these
     * five values. Any other value makes onCreateViewHolder return null.
     */
    public static final int DropDownInputType = 0;
    public static final int EditType = 1;
    public static final int UploadPic = 2;
    public static final int DataTime = 3;
    public static final int SUBMIT = 1001;
    /**
     * Edits change these item objects in place and then pass the whole list to
     * kycActivity.setDataList, so the activity sees the same data the rows show.
     */
    private List<KycItemTypeBo> baseDataList;
    /**
     * One index for the whole adapter, not one per row. The last choice made in any dropdown
     * becomes the starting selection handed to the next dropdown popup that opens.
     */
    private int selectIndex = 0;


    /**
     * Holds the most recently opened dropdown popup so that its own selection callback can dismiss
     * it.
     */
    private KYSPopupWindow mWindow;
    private KYCActivity kycActivity;

    public KYCItemAdapter(KYCActivity kycActivity,List<KycItemTypeBo> baseDataList) {
        this.kycActivity = kycActivity;
        this.baseDataList = baseDataList;
    }

    @Override
    public int getItemViewType(int position) {
        return baseDataList.get(position).getType();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        switch (viewType) {
            case DropDownInputType:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.kyc_game_item_layout, parent, false);
                return new ViewHolder(view);

            case EditType:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.kyc_edit_layout, parent, false);
                return new ViewEditHolder(view);

            case UploadPic:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.kyc_kyc_up_pc_layout, parent, false);
                return new ViewUploadPicHolder(view);

            case DataTime:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.kyc_date_layout, parent, false);
                return new ViewDateHolder(view);

            case SUBMIT:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.kyc_submit_layout, parent, false);
                return new ViewSubmitHolder(view);

            default:
                return null;
        }
    }

    /**
     * Set each time a date row is tapped, and cleared after a date is chosen so that a later tap
     * builds a fresh popup.
     */
    private KYSDatePopupWindow kysDatePopupWindow;

    /**
     * Changes the alpha of the whole activity window. It is used to dim the screen to 0.8 while
     * the date popup is open and to restore it to 1.
     */
    private void bgAlpha(float a) {
        WindowManager.LayoutParams layoutParams = kycActivity.getWindow().getAttributes();
        layoutParams.alpha = a;
        kycActivity.getWindow().setAttributes(layoutParams);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        if (holder instanceof ViewSubmitHolder) {
            ViewSubmitHolder viewSubmitHolder = (ViewSubmitHolder) holder;
            // The button label comes from LanguageUtil, and a click only calls
            // kycActivity.onSubmit, which does the submit work.
            viewSubmitHolder.submit.setText(""+ LanguageUtil.getString(kycActivity, R.string.tp_game_submit_end));
            viewSubmitHolder.submit.setOnClickListener(new OnForeignMultiClickListener() {
                @Override
                public void onMultiClick(View v) {
                    kycActivity.onSubmit();
                }
            });


            return;
        }

        if (holder instanceof ViewDateHolder) {
            KycItemTypeBo baseData = baseDataList.get(position);
            if (baseData != null) {
                ViewDateHolder viewDateHolder = (ViewDateHolder) holder;
                viewDateHolder.title.setText("" + baseData.getTitle());
                // The value is written here and again below when it is non-empty. An empty value
                // leaves empty text, so the hint set below can show.
                viewDateHolder.status_value.setText("" + (baseData.getData()));
                if (baseData.isRequired()) {
                    viewDateHolder.necessary.setText("*");
                } else {
                    viewDateHolder.necessary.setText("");
                }

                if (!baseData.getData().equals("")) {
                    viewDateHolder.status_value.setText("" + baseData.getData());
                } else if (baseData.isTips()) {
                    viewDateHolder.status_value.setHint("" + baseData.getTips());
                } else {
                    viewDateHolder.status_value.setHint("");
                }


                viewDateHolder.status_layout.setOnClickListener(new OnForeignMultiClickListener() {
                    @Override
                    public void onMultiClick(View v) {

                        // A new date popup is built on every tap, and the item's tips text is
                        // passed into it.
                        kysDatePopupWindow = new KYSDatePopupWindow(kycActivity, baseData.getTips(), new OnKYCDateListener() {
                            @Override
                            public void onSuccess(String value) {
                                // After a date is picked it is stored in the item and the list
                                // goes to the activity. notifyItemChanged then rebinds this row so
                                // that the new date appears, and the window alpha is set back.
                                baseData.setData(value);
                                baseDataList.set(position, baseData);
                                kycActivity.setDataList(baseDataList);
                                notifyItemChanged(position);
                                if (kysDatePopupWindow != null) {
                                    kysDatePopupWindow.dismiss();
                                    kysDatePopupWindow = null;
                                }
                                bgAlpha(1f);
                            }

                            @Override
                            public void onError(int code, String msg) {

                            }
                        });

                        // Opens the popup centred over the activity's decor view and then dims the
                        // window behind it.
                        kysDatePopupWindow.showAtLocation(kycActivity.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
                        bgAlpha(0.8f);


                        // Restores full alpha whenever the popup closes by any route, not only
                        // after a successful pick.
                        kysDatePopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                            @Override
                            public void onDismiss() {
                                bgAlpha(1f);
                            }
                        });

                    }
                });
            }
            return;

        }

        if (holder instanceof ViewUploadPicHolder) {
            KycItemTypeBo baseData = baseDataList.get(position);
            if (baseData != null) {
                ViewUploadPicHolder viewUploadPicHolder = (ViewUploadPicHolder) holder;
                viewUploadPicHolder.title.setText("" + baseData.getTitle());

                if (baseData.isRequired()) {
                    viewUploadPicHolder.necessary.setText("*");
                } else {
                    viewUploadPicHolder.necessary.setText("");
                }
                if (baseData.isTips()) {
                    viewUploadPicHolder.tips.setText("" + baseData.getTips());
                } else {
                    viewUploadPicHolder.tips.setText("");
                }

                // A non-empty data value marks a chosen picture. The image itself is loaded as a
                // file URI from the path in getImageFile.
                if (!baseData.getData().equals("")) {
                    viewUploadPicHolder.simpleDraweeView.setImageURI(Uri.fromFile(new File(baseData.getImageFile())));
                } else if (!baseData.getPic().equals("")) {
                    if (Integer.parseInt(baseData.getPic())==1){
                        viewUploadPicHolder.simpleDraweeView.setImageResource(R.drawable.res_tt_dre_rr_kyc_img_7);
                    }else if (baseData.isError()){
                        viewUploadPicHolder.simpleDraweeView.setImageResource(R.drawable.res_tt_dre_rr_kyc_img_5);
                    }else {
                        viewUploadPicHolder.simpleDraweeView.setImageResource(R.drawable.res_tt_dre_rr_kyc_img_6);
                    }

                }

                viewUploadPicHolder.simpleDraweeView.setOnClickListener(new OnForeignMultiClickListener() {
                    @Override
                    public void onMultiClick(View v) {
                        // Uses the same pic rule as the display: "1" opens the camera for this
                        // position, and any other value, or an empty one, opens the picture-choice
                        // dialog. The activity receives the position so that it can update the
                        // right item.
                        if (!baseData.getPic().equals("")) {
                            if (Integer.parseInt(baseData.getPic())==1){
                                kycActivity.showCamera(position);
                            }else {
                                kycActivity.showPicSeleDialog(position);
                            }
                        } else {
                            kycActivity.showPicSeleDialog(position);
                        }
                    }
                });
            }
            return;

        }


        if (holder instanceof ViewEditHolder) {
            KycItemTypeBo baseData = baseDataList.get(position);
            if (baseData != null) {
                ViewEditHolder viewEditHolder = (ViewEditHolder) holder;
                viewEditHolder.title.setText("" + baseData.getTitle());
                if (baseData.isRequired()) {
                    viewEditHolder.necessary.setText("*");
                } else {
                    viewEditHolder.necessary.setText("");
                }

                // Only the visibility of the prefix field follows isPrefixBox. Its text is filled
                // from getPrefixBoxString either way.
                if (baseData.isPrefixBox()) {
                    viewEditHolder.prefix_edit.setVisibility(View.VISIBLE);
                } else {
                    viewEditHolder.prefix_edit.setVisibility(View.GONE);
                }
                viewEditHolder.prefix_edit.setText("" + baseData.getPrefixBoxString());

                if (baseData.isTips()) {
                    viewEditHolder.name_edit.setHint("" + baseData.getTips());
                } else {
                    viewEditHolder.name_edit.setHint("");
                }

                // Unlike the date and dropdown rows, this branch also treats a null value as empty
                // and shows an empty field.
                if (baseData.getData() != null && !baseData.getData().equals("")) {
                    viewEditHolder.name_edit.setText("" + baseData.getData());
                } else {
                    viewEditHolder.name_edit.setText("");
                }


                // Stores the trimmed text of the main field as the item's data on each change and
                // passes the list to the activity. The row is not rebound, so the field keeps the
                // untrimmed text the user typed.
                TextWatcher nameWatcher = new TextWatcher() {
                    public void afterTextChanged(Editable s) {
                        Log.e("textWatcher", "" + holder.getAdapterPosition());
                        // Guards against text set from code, so only typing while the field has
                        // focus reaches the model.
                        if (viewEditHolder.name_edit.hasFocus()) {

                            baseData.setData(s.toString().trim());
                            baseDataList.set(position, baseData);
                            kycActivity.setDataList(baseDataList);

                        }

                    }


                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    public void onTextChanged(CharSequence s, int start, int before, int count) {


                    }
                };

                // The watcher is attached only while the field has focus and removed on blur, so
                // the setText calls made during binding do not write into the item. Setting this
                // listener replaces the one from an earlier bind of the same holder.
                viewEditHolder.name_edit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                    @Override
                    public void onFocusChange(View v, boolean hasFocus) {
                        if (hasFocus) {
                            viewEditHolder.name_edit.addTextChangedListener(nameWatcher);
                            Log.e("addTextChanged", "" + position);
                        } else {
                            viewEditHolder.name_edit.removeTextChangedListener(nameWatcher);
                            Log.e("removeTextChanged", "" + position);
                        }
                    }
                });


                // Same scheme as the main field, applied to the prefix: typing while focused
                // stores the trimmed text with setPrefixBoxString.
                TextWatcher prefixWatcher = new TextWatcher() {
                    public void afterTextChanged(Editable s) {
                        Log.e("textWatcher", "" + holder.getAdapterPosition());
                        if (viewEditHolder.prefix_edit.hasFocus()) {

                            baseData.setPrefixBoxString(s.toString().trim());
                            baseDataList.set(position, baseData);
                            kycActivity.setDataList(baseDataList);
                        }

                    }


                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                    }
                };


                viewEditHolder.prefix_edit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                    @Override
                    public void onFocusChange(View v, boolean hasFocus) {
                        if (hasFocus) {
                            viewEditHolder.prefix_edit.addTextChangedListener(prefixWatcher);
                            Log.e("addTextChanged", "" + position);
                        } else {
                            viewEditHolder.prefix_edit.removeTextChangedListener(prefixWatcher);
                            Log.e("removeTextChanged", "" + position);
                        }
                    }
                });


                // Clears both the data and the prefix, in the model and on screen.
                viewEditHolder.close.setOnClickListener(new OnForeignMultiClickListener() {
                    @Override
                    public void onMultiClick(View v) {
                        // Both fields are cleared on screen first. If either one has focus, its
                        // watcher stores the empty text as well. The model is then cleared
                        // directly in any case.
                        viewEditHolder.name_edit.setText("");
                        viewEditHolder.prefix_edit.setText("");
                        baseData.setPrefixBoxString("");
                        baseData.setData("");
                        baseDataList.set(position, baseData);
                        kycActivity.setDataList(baseDataList);

                    }
                });
            }
            return;

        }

        if (holder instanceof ViewHolder) {
            KycItemTypeBo baseData = baseDataList.get(position);
            if (baseData != null) {
                ViewHolder viewHolder = (ViewHolder) holder;

                viewHolder.title.setText("" + baseData.getTitle());
                viewHolder.status_value.setText("" + baseData.getData());
                if (baseData.isRequired()) {
                    viewHolder.necessary.setText("*");
                } else {
                    viewHolder.necessary.setText("");
                }

                // The options list is read once at bind time and handed unchanged to every
                // dropdown popup opened from this row.
                List dataList = baseData.getDataList();

                viewHolder.status_layout.setOnClickListener(new OnForeignMultiClickListener() {
                    @Override
                    public void onMultiClick(View v) {


                        // A new popup is built on each tap and opens with the shared selectIndex
                        // as its current choice.
                        mWindow = new KYSPopupWindow(kycActivity, selectIndex, dataList, new OnForeignKycRegionSelectListener() {
                            @Override
                            public void onIemSuccess(String value, int pos) {
                                // The picked index is remembered for the next popup, and the
                                // picked text becomes the item's data. The row is rebound so that
                                // status_value shows it, and then the popup closes.
                                selectIndex = pos;
                                baseData.setData(value);
                                baseDataList.set(position, baseData);
                                kycActivity.setDataList(baseDataList);
                                notifyItemChanged(position);
                                mWindow.dismiss();
                            }
                        });

                        // The popup is made 3 dp wider than the row's value area.
                        int width = viewHolder.status_layout.getWidth() + AppInfoUtils.dip2px(kycActivity, 3);
                        mWindow.setWidth(width);

                        // Horizontal offset is the absolute width difference divided by 3, minus
                        // 74 dp. With a measured content width of 600 px, a row width of 300 px
                        // and dip2px giving 148 for 74 dp, the result is 300 / 3 - 148 = -48,
                        // which shifts the popup 48 px toward the start.
                        int off = Math.abs(mWindow.getContentView().getMeasuredWidth() - viewHolder.status_layout.getWidth())/3 - AppInfoUtils.dip2px(kycActivity, 74);
                        // Anchors the popup below the row's value area, aligned to the start edge,
                        // with the offset worked out above.
                        PopupWindowCompat.showAsDropDown(mWindow, viewHolder.status_layout, off, 0, Gravity.NO_GRAVITY | Gravity.START);


                    }
                });
            }
            return;

        }

    }


    /**
     * Replaces the whole list and redraws every row, so row positions captured in earlier bindings
     * are set again.
     */
    public void setBaseDataList(List<KycItemTypeBo> baseDataList) {
        this.baseDataList = baseDataList;
        notifyDataSetChanged();
    }

    public List<KycItemTypeBo> getBaseDataList() {
        return baseDataList;
    }


    @Override
    public int getItemCount() {
        // Every item, including the submit item, counts as one row.
        return baseDataList.size();
    }

    /**
     * Dropdown row: the title, the required marker and the current value, inside a tappable layout
     * that anchors the popup.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView title, necessary, status_value;
        private RelativeLayout status_layout;

        public ViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.title);
            necessary = itemView.findViewById(R.id.necessary);
            status_value = itemView.findViewById(R.id.status_value);
            status_layout = itemView.findViewById(R.id.status_layout);
        }

    }

    /**
     * Text-entry row: an optional prefix field, the main field and a close icon that clears both.
     */
    public class ViewEditHolder extends RecyclerView.ViewHolder {

        private TextView title, status_value, necessary;
        private EditText prefix_edit;
        private EditText name_edit;

        private ImageView close;

        public ViewEditHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.title);
            status_value = itemView.findViewById(R.id.status_value);
            necessary = itemView.findViewById(R.id.necessary);

            prefix_edit = itemView.findViewById(R.id.prefix_edit);
            name_edit = itemView.findViewById(R.id.name_edit);
            close = itemView.findViewById(R.id.close);

        }

    }

    /**
     * Date row: the layout is the same as the dropdown row, but a tap opens the centred date
     * popup.
     */
    public class ViewDateHolder extends RecyclerView.ViewHolder {

        private TextView title, necessary, status_value;
        private RelativeLayout status_layout;

        public ViewDateHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.title);
            necessary = itemView.findViewById(R.id.necessary);

            status_value = itemView.findViewById(R.id.status_value);

            status_layout = itemView.findViewById(R.id.status_layout);

        }

    }

    /**
     * Upload row: the image view comes from the upload_front_id_card id and is both the preview
     * and the tap target.
     */
    public class ViewUploadPicHolder extends RecyclerView.ViewHolder {

        private TextView title, necessary, tips;
        private SimpleDraweeView simpleDraweeView;

        public ViewUploadPicHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.title);
            necessary = itemView.findViewById(R.id.necessary);
            tips = itemView.findViewById(R.id.tips);
            simpleDraweeView = itemView.findViewById(R.id.upload_front_id_card);
        }

    }

    /**
     * Submit row: its only view is the button that hands the form to the activity.
     */
    public class ViewSubmitHolder extends RecyclerView.ViewHolder {

        private TextView submit;

        public ViewSubmitHolder(View itemView) {
            super(itemView);

            submit = itemView.findViewById(R.id.submit);
        }

    }


}
