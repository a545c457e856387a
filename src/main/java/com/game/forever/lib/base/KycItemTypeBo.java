/*
 * Describes one KYC input item. It holds a type, id, title and required flag, optional tips and
 * picture, and an input regular expression. It also holds an optional prefix box with its own text
 * and expression, the entered data, an image file, a list of region options with their group id,
 * and an error flag. Accessors only store and return values, so any matching against the
 * expressions happens in callers.
 */
package com.game.forever.lib.base;

import com.game.forever.lib.retrofit.model.bo.RegionDataBo;

import java.util.ArrayList;
import java.util.List;

public class KycItemTypeBo {
    private int type;
    //是否必填
    private boolean required = false;

    //是否显示预置展位
    private boolean isPrefixBox = false;


    private String tips;
    /**
     * The boolean isTips and the String tips share the setter name setTips, overloaded by argument
     * type: setTips(true) sets the flag, and setTips("text") sets the text, which isTips() and
     * getTips() read back separately.
     */
    private boolean isTips = false;
    private String pic;
    private int id;
    /**
     * title, prefixBoxString, prefixRegularExpression, data, imageFile and regularExpression start
     * as "", so they are non-null until a setter passes null; tips, pic, oneParam and create_time
     * start as null.
     */
    private String title = "";

    private String prefixBoxString = "";
    private String prefixRegularExpression = "";
    private String data = "";
    private String imageFile = "";

    /**
     * Package-private and initially an empty ArrayList; setDataList replaces the reference with
     * the caller's list instead of copying it, so later changes to that list show through
     * getDataList.
     */
    List<RegionDataBo> dataList = new ArrayList<>();
    private String regularExpression = "";
    private String create_time;
    private int selectionId;//地区组ID
    /**
     * Defaults to false and is read and written only through isError and setError.
     */
    private boolean isError = false;
    private String oneParam;
    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public boolean isRequired() {
        return required;
    }

    public void setRequired(boolean required) {
        this.required = required;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public boolean isPrefixBox() {
        return isPrefixBox;
    }

    /**
     * Writes the boolean isPrefixBox flag, which is separate from the prefixBoxString text.
     */
    public void setPrefixBox(boolean prefixBox) {
        isPrefixBox = prefixBox;
    }

    /**
     * Returns the same String as getPrefixBoxString; despite the is prefix, this is not a boolean
     * check.
     */
    public String isPrefixBoxString() {
        return prefixBoxString;
    }

    public void setPrefixBoxString(String prefixBox) {
        prefixBoxString = prefixBox;
    }

	public boolean isTips() {
        return isTips;
    }

    public void setTips(boolean tips) {
        isTips = tips;
    }

    public String getTips() {
        return tips;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public String getPrefixBoxString() {
        return prefixBoxString;
    }

    public void setDataList(List<RegionDataBo> dataList) {
        this.dataList = dataList;
    }

    public List<RegionDataBo> getDataList() {
        return dataList;
    }

    public void setRegularExpression(String regularExpression) {
       this.regularExpression = regularExpression;
    }

    public String getRegularExpression() {
        return regularExpression;
    }

    public void setPrefixRegularExpression(String prefixRegularExpression) {
        this.prefixRegularExpression = prefixRegularExpression;
    }

    public String getPrefixRegularExpression() {
        return prefixRegularExpression;
    }

    /**
     * The parameter named image is stored in pic and returned by getPic.
     */
    public void setPic(String image) {
        this.pic = image;
    }

    public String getPic() {
        return pic;
    }

    public void setError(boolean error) {
        isError = error;
    }

    public boolean isError() {
        return isError;
    }

    public void setOneParam(String oneParam) {
        this.oneParam = oneParam;
    }

    public String getOneParam() {
        return oneParam;
    }

    public void setImageFile(String imageFile) {
        this.imageFile = imageFile;
    }

    public String getImageFile() {
        return imageFile;
    }

    public void setSelectionId(int selectionId) {
        this.selectionId = selectionId;
    }

    public int getSelectionId() {
        return selectionId;
    }
}
