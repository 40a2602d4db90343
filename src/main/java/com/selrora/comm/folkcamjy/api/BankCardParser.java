/*
 * Turns server reply bodies into beans. Each public parser builds a Gson TypeToken for the reply
 * wrapper around one bean or list type, and data or list unwraps the wrapper's data field.
 * Single-bean parsers give null when the body is null or empty or data is absent. List parsers
 * give an empty list instead, so their callers need no null check. Malformed JSON is not caught
 * and reaches the caller as a Gson exception.
 */
package com.selrora.comm.folkcamjy.api;

import com.selrora.comm.folkcamjy.api.bean.AccountBean;
import com.selrora.comm.folkcamjy.api.bean.AccountDetailBean;
import com.selrora.comm.folkcamjy.api.bean.ActualBean;
import com.selrora.comm.folkcamjy.api.bean.BankBean;
import com.selrora.comm.folkcamjy.api.bean.BankCardBean;
import com.selrora.comm.folkcamjy.api.bean.BaseUrlBean;
import com.selrora.comm.folkcamjy.api.bean.CommentPreviewBean;
import com.selrora.comm.folkcamjy.api.bean.GetShareDataBean;
import com.selrora.comm.folkcamjy.api.bean.GetUpDataBean;
import com.selrora.comm.folkcamjy.api.bean.PhoneVerBean;
import com.selrora.comm.folkcamjy.api.bean.SplashPicBean;
import com.selrora.comm.folkcamjy.api.bean.WalletBean;
import com.selrora.comm.folkcamjy.api.bean.WxPayBean;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * 解析服务器返回：参数为整个返回体 {code, message, result, data}，结果为其中的 data
 * （列表没有 data 时为空列表）。parseBankList 解析 assets/bankcard.json（BankBean 数组）。
 */
public class BankCardParser {

    /**
     * A plain decode with the caller's Gson and class; no wrapper is unwrapped.
     */
    public static <T> T parse(Gson gson, String json, Class<T> clazz) {
        return gson.fromJson(json, clazz);
    }

    public static WalletBean parseWallet(String body) {
        // The anonymous TypeToken subclass keeps the generic argument at runtime, so Gson builds a
        // WalletBean for data rather than a map.
        return data(body, new TypeToken<BaseUrlBean<WalletBean>>() {
        }.getType());
    }

    public static ArrayList<AccountBean> parseAccountList(String body) {
        return list(body, new TypeToken<BaseUrlBean<ArrayList<AccountBean>>>() {
        }.getType());
    }

    public static AccountDetailBean parseAccountDetail(String body) {
        return data(body, new TypeToken<BaseUrlBean<AccountDetailBean>>() {
        }.getType());
    }

    public static ActualBean parseActual(String body) {
        return data(body, new TypeToken<BaseUrlBean<ActualBean>>() {
        }.getType());
    }

    public static ActualBean parseActualBean(String body) {
        return parseActual(body);
    }

    public static ArrayList<BankCardBean> parseBankCards(String body) {
        return list(body, new TypeToken<BaseUrlBean<ArrayList<BankCardBean>>>() {
        }.getType());
    }

    public static ArrayList<BankCardBean> parseBankCardList(String body) {
        return parseBankCards(body);
    }

    public static ArrayList<BankBean> parseBankList(String json) {
        // A new Gson per call. The asset is a bare JSON array with no reply wrapper around it.
        ArrayList<BankBean> banks = new Gson().fromJson(json, new TypeToken<ArrayList<BankBean>>() {
        }.getType());
        // Gson gives null for empty input, so an empty list stands in.
        return banks != null ? banks : new ArrayList<BankBean>();
    }

    public static CommentPreviewBean parseCommentPreview(String body) {
        return data(body, new TypeToken<BaseUrlBean<CommentPreviewBean>>() {
        }.getType());
    }

    public static List<PhoneVerBean> parsePhoneVerList(String body) {
        return list(body, new TypeToken<BaseUrlBean<ArrayList<PhoneVerBean>>>() {
        }.getType());
    }

    public static GetShareDataBean parseShareData(String body) {
        return data(body, new TypeToken<BaseUrlBean<GetShareDataBean>>() {
        }.getType());
    }

    public static SplashPicBean parseSplashBean(String body) {
        return data(body, new TypeToken<BaseUrlBean<SplashPicBean>>() {
        }.getType());
    }

    public static ArrayList<GetUpDataBean> parseUpDataList(String body) {
        return list(body, new TypeToken<BaseUrlBean<ArrayList<GetUpDataBean>>>() {
        }.getType());
    }

    public static WxPayBean parseWxPayBean(String body) {
        return data(body, new TypeToken<BaseUrlBean<WxPayBean>>() {
        }.getType());
    }

    /**
     * T is inferred from the caller's return type. It must match the type inside the TypeToken, or
     * a ClassCastException appears at the caller.
     */
    private static <T> T data(String body, Type type) {
        BaseUrlBean<T> bean = new Gson().fromJson(body, type);
        return bean != null ? bean.data : null;
    }

    private static <T> ArrayList<T> list(String body, Type type) {
        // Goes through data, so the same null cases apply before the empty-list fallback.
        ArrayList<T> items = data(body, type);
        return items != null ? items : new ArrayList<T>();
    }
}
