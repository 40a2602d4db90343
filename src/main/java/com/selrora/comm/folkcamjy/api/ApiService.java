/*
 * Declares the customer-account requests the app can make: login and registration, SMS and email
 * codes, profile edits, wallet and bills, recharge and payments, red packets, feedback with files,
 * judging and replies, notification switches, and bank cards and withdrawals. Most methods take a
 * string map of request parameters, a tag and an ApiCallback. Some take typed arguments instead.
 * Two take an HttpClient.ResultListener and may throw. Every method returns void, so results come
 * only through the callback or listener.
 */
package com.selrora.comm.folkcamjy.api;

import com.selrora.comm.folkcamjy.api.bean.BaseUrlBean;
import com.selrora.comm.folkcamjy.api.bean.JudgeAllBean;
import com.selrora.comm.folkcamjy.api.bean.JudgeBean;
import com.selrora.comm.folkcamjy.api.net.HttpClient;

import java.io.File;
import java.util.Map;

/**
 * The customer endpoints of the app's server, one method each; CustomerApiImpl sends them.
 */
public interface ApiService {
    /**
     * The String callbacks receive the reply as text; the caller picks the parser, for example one
     * of BankCardParser's methods.
     */
    void login(Map<String, String> params, Object tag, ApiCallback<String> callback);
    void checkMobileExists(Map<String, String> params, Object tag, ApiCallback<String> callback);
    void sendSmsCode(Map<String, String> params, Object tag, ApiCallback<String> callback);
    void checkSmsCode(Map<String, String> params, Object tag, ApiCallback<String> callback);
    void retrievePassword(Map<String, String> params, Object tag, ApiCallback<String> callback);
    void register(Map<String, String> params, Object tag, ApiCallback<String> callback);
    void logout(Map<String, String> params, Object tag, ApiCallback<String> callback);
    /**
     * Unlike most methods here, this one reports to an HttpClient.ResultListener and declares
     * throws Exception. Callers must handle an exception raised while sending as well as what the
     * listener receives.
     */
    void saveOrUpdateAccount(Map<String, String> params, Object tag, HttpClient.ResultListener<String> listener) throws Exception;
    /**
     * Same listener-and-throws shape as saveOrUpdateAccount.
     */
    void checkPayPassword(Map<String, String> params, Object tag, HttpClient.ResultListener<String> listener) throws Exception;
    void getMyWallet(Map<String, String> params, Object tag, ApiCallback<String> callback);
    void updatePhoto(Map<String, String> params, Object tag, ApiCallback<String> callback);
    void updateNickName(Map<String, String> params, Object tag, ApiCallback<String> callback);
    void updateMotto(Map<String, String> params, Object tag, ApiCallback<String> callback);
    void updateAddress(Map<String, String> params, Object tag, ApiCallback<String> callback);
    void findPersonalInfo(Map<String, String> params, Object tag, ApiCallback<String> callback);
    void sendRedPacket(Map<String, String> params, Object tag, ApiCallback<String> callback);
    void findBillLists(Map<String, String> params, Object tag, ApiCallback<String> callback);
    void findBillDetails(Map<String, String> params, Object tag, ApiCallback<String> callback);
    void recharge(Map<String, String> params, Object tag, ApiCallback<String> callback);
    void aliPayRequest(Map<String, String> params, Object tag, ApiCallback<String> callback);
    void weChatPayRequest(Map<String, String> params, Object tag, ApiCallback<String> callback);
    void sendRedPacketOther(Map<String, String> params, Object tag, ApiCallback<String> callback);
    void findByRateOfPraise(Map<String, String> params, Object tag, ApiCallback<String> callback);
    void addSafeMail(Map<String, String> params, Object tag, ApiCallback<String> callback);
    /**
     * The only method that also takes files: a map of part name to File, sent beside the string
     * parameters.
     */
    void addRetroaction(Map<String, String> params, Map<String, File> fileParams, Object tag, ApiCallback<String> callback);
    /**
     * From here on, some callbacks are typed with a parsed wrapper or bean rather than the raw
     * string.
     */
    void addJudge(Map<String, String> map, Object tag, ApiCallback<BaseUrlBean<JudgeBean>> callback);
    void findJudgeDetails(Map<String, String> map, Object tag, ApiCallback<JudgeAllBean> callback);
    void findIsJudge(Map<String, String> map, Object tag, ApiCallback<BaseUrlBean<JudgeBean>> callback);
    void addReply(Map<String, String> map, Object tag, ApiCallback<BaseUrlBean<String>> callback);
    /**
     * The methods from here on take customerId and the separate fields directly instead of a
     * parameter map.
     */
    void sendBindingEmailCode(String customerId, String string, String code, Object tag, ApiCallback<String> callback);
    void updateMobile(String customerId, String string, Object tag, ApiCallback<String> callback);
    /**
     * The four switch methods share this shape: one customer id and one int isOnOff.
     */
    void updateLimitPrice(String customerId, int isOnOff, Object tag, ApiCallback<String> callback);
    void requestSendFlag(String customerId, int isOnOff, Object tag, ApiCallback<String> callback);
    void sendTimeFlag(String customerId, int isOnOff, Object tag, ApiCallback<String> callback);
    void acctProtectFlag(String customerId, int isOnOff, Object tag, ApiCallback<String> callback);
    /**
     * pageIndex and pageItemCount page the results.
     */
    void findPhoneModel(String customerId, int pageIndex, int pageItemCount, Object tag, ApiCallback<String> callback);
    void addWithZhiFuBao(String customerId, String type, String targetName, String account, String amount, String cashOutType, Object tag, ApiCallback<String> callback);
    void initCustomerPosition(Map<String, String> map, Object tag, ApiCallback<BaseUrlBean<String>> callback);
    void getWithDrawList(String customerId, Object tag, ApiCallback<String> callback);
    void addBankCard(String customerId, String cardNo, String cardType, String mobile, String idCard, String idNumber, String name, String openBank, String openBankAddress, Object tag, ApiCallback<String> callback);
    void addWithdraw(String customerId, String targetBank, String amount, String targetType, String targetAccount, String targetName, String cashOutType, Object tag, ApiCallback<String> callback);
    void relieveBound(String customerId, String bankCardNo, Object tag, ApiCallback<String> callback);
    void showPicture(String pictureType, String pictureSize, Object tag, ApiCallback<String> callback);
    void findMyInfo(String customerId, Object tag, ApiCallback<String> callback);
}
