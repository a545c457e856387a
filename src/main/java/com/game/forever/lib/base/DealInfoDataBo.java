/*
 * Mutable carrier for one field descriptor and the prerequisite it depends on. It holds the
 * field's own type, names, params and visibility, plus the pre-prefixed fields that describe the
 * prerequisite field. It also holds an error message, a regular expression and the current and
 * prerequisite data. The accessors only store and return values and do no validation or matching.
 */
package com.game.forever.lib.base;

public class DealInfoDataBo {
    private Integer types;
    //前置条件要求展位的值；
    private String preParams;
    /**
     * The String fields without an initializer start as null, while regularExpression, data and
     * preData start as empty strings.
     */
    private String names;
    private String params;
    //	是否显示展位
    private Integer shows;
    private String oneParam;
    //前置条件类型
    private Integer preType;
    //前置条件要求展位的缺省名
    private String preName;
    private String twoParam;

    /**
     * Like types, shows and preType, this is a boxed Integer that stays null until set, so
     * unboxing it into an int before a setter runs throws NullPointerException.
     */
    private Integer preShow;

    private String errorMessage;
    /**
     * Because these three start as "", callers can call String methods on them before any setter
     * runs; a setter can still put null back.
     */
    private String regularExpression = "";
    private String data = "";
    private String preData = "";

    public Integer getTypes() {
        return types;
    }

    public void setTypes(Integer types) {
        this.types = types;
    }

    public String getNames() {
        return names;
    }

    public void setNames(String names) {
        this.names = names;
    }

    public String getOneParam() {
        return oneParam;
    }

    public void setOneParam(String oneParam) {
        this.oneParam = oneParam;
    }

    public Integer getShows() {
        return shows;
    }

    public void setShows(Integer shows) {
        this.shows = shows;
    }

    public String getParams() {
        return params;
    }

    public void setParams(String params) {
        this.params = params;
    }

    public Integer getPreType() {
        return preType;
    }

    public void setPreType(Integer preType) {
        this.preType = preType;
    }

    public Integer getPreShow() {
        return preShow;
    }

    public void setPreShow(Integer preShow) {
        this.preShow = preShow;
    }

    public String getPreName() {
        return preName;
    }

    public void setPreName(String preName) {
        this.preName = preName;
    }

    public String getTwoParam() {
        return twoParam;
    }

    public void setTwoParam(String twoParam) {
        this.twoParam = twoParam;
    }

    public String getPreParams() {
        return preParams;
    }

    public void setPreParams(String preParams) {
        this.preParams = preParams;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public String getRegularExpression() {
        return regularExpression;
    }

    public void setRegularExpression(String regularExpression) {
        this.regularExpression = regularExpression;
    }

    public void setData(String data) {
        this.data = data;
    }

    public String getData() {
        return data;
    }

    public void setPreData(String preData) {
        this.preData = preData;
    }

    public String getPreData() {
        return preData;
    }
}
