/*
 * Forwards account, wallet, payment, review and login requests to one CustomerApiImpl that the
 * constructor creates. Most methods pass their arguments and callback straight through. Some first
 * test a string for being empty or blank and, if it fails, answer the caller with a fixed code and
 * message without calling the delegate. Others wrap the callback in an anonymous listener that
 * reshapes the reply, either by mapping a response code or flag onto success or a fixed failure
 * code, or by parsing a JSON string with Gson. Several of those listeners reach the caller through
 * instance fields set just before the delegate call.
 */
package com.selrora.comm.folkcamjy.callback;

import com.selrora.comm.folkcamjy.api.ApiCallback;
import com.selrora.comm.folkcamjy.api.ApiService;
import com.selrora.comm.folkcamjy.api.CustomerApiImpl;
import com.selrora.comm.folkcamjy.api.bean.BaseUrlBean;
import com.selrora.comm.folkcamjy.api.bean.JudgeAllBean;
import com.selrora.comm.folkcamjy.api.bean.JudgeBean;
import com.selrora.comm.folkcamjy.api.http.HttpUtil;
import com.selrora.comm.folkcamjy.api.net.HttpClient;
import com.selrora.comm.folkcamjy.util2.InputChecker;
import com.google.gson.Gson;

import java.io.File;
import java.util.Map;

import okhttp3.Call;

/**
 * ApiService 的统一实现：对部分参数做校验后，转发给 CustomerApiImpl 发起网络请求
 */
public class UserService {

    /**
     * Assigned only in the constructor and private, so every request from one UserService goes
     * through the same delegate instance.
     */
    private CustomerApiImpl delegate;
    /**
     * Most wrapped requests keep their caller's callback in a field, and the wrapper reads that
     * field only when the reply arrives. A second call of the same kind before the first reply
     * sends both replies to the newer callback.
     */
    private ApiCallback<BaseUrlBean<String>> stringBeanCallback;
    /**
     * Set by addJudge and read by its wrapper when the reply arrives.
     */
    private ApiCallback<BaseUrlBean<JudgeBean>> judgeBeanCallback;
    /**
     * Set by saveOrUpdateAccount; its wrapper reads it through UserService.this because the method
     * parameter has the same name.
     */
    private HttpClient.ResultListener<String> resultCallback;
    /**
     * Set by verifyPassword and read by its wrapper on either outcome.
     */
    private HttpClient.ResultListener<String> passwordCallback;
    /**
     * Set by findJudgeDetails; both the success and failure paths of its wrapper report through
     * it.
     */
    private ApiCallback<JudgeAllBean> judgeAllCallback;
    /**
     * Set by checkJudgeStatus and read by every branch of its wrapper.
     */
    private ApiCallback<BaseUrlBean<JudgeBean>> judgeStatusCallback;

    public UserService() {
        delegate = new CustomerApiImpl();
    }

    /**
     * Pure pass-through: arguments and callback reach the delegate unchanged, so the delegate
     * alone decides what the caller receives.
     */
    public void addWithdraw(String accessToken, String account_id, String real_name,String nick_name, String type, String orderNo, String opendid, Object tag, ApiCallback<String> callback) {
        delegate.addWithdraw(accessToken,account_id,real_name,nick_name,type,orderNo,opendid,tag,callback);
    }

    public void addBankCard(String accessToken, String account_id, String account_name, String order_amount, String out_uid, String customer_mobile, String customer_idnum, String image,String flag,Object tag, ApiCallback<String> callback) {
        delegate.addBankCard(accessToken,account_id,account_name,order_amount,out_uid,customer_mobile,customer_idnum,image,flag,tag,callback);
    }

    public void submitWithdraw(String accessToken, String account_id, String real_name, String alipay_account, String amount, String extra, Object tag, ApiCallback<String> callback) {
        // Checks run in the order name, account, amount, and only the first empty one is reported,
        // always with code 10003. A null value is not equal to "", so it passes the check and is
        // forwarded.
        if ("".equals(real_name)) {
            callback.onFailed("10003", "姓名不能为空");
        } else if ("".equals(alipay_account)) {
            callback.onFailed("10003", "支付宝账号不能为空");
        } else if ("".equals(amount)) {
            callback.onFailed("10003", "提现金额不能为空");
        } else {
            // The caller's callback goes to the delegate unwrapped, so server replies arrive
            // unchanged.
            delegate.addWithZhiFuBao(accessToken,account_id,real_name,alipay_account,amount,extra,tag,callback);
        }
    }

    public void getWithDrawList(String accessToken,Object tag, ApiCallback<String> callback) {
        delegate.getWithDrawList(accessToken,tag,callback);
    }

    public void findMyInfo(String accessToken,Object tag, ApiCallback<String> callback) {
        delegate.findMyInfo(accessToken,tag,callback);
    }
    public void relieveBound(String accessToken,String bank_job_no,Object tag, ApiCallback<String> callback) {
        // Unlike the "".equals checks elsewhere, isBlank also rejects null and whitespace-only
        // card numbers, giving 10004.
        if (isBlank(bank_job_no)) {
            callback.onFailed("10004", "卡号不能为空");
        } else {
            delegate.relieveBound(accessToken,bank_job_no,tag,callback);
        }
    }

    public void showPicture(String accessToken, String oderNo, Object tag, ApiCallback<String> callback) {
        delegate.showPicture(accessToken,oderNo,tag,callback);
    }

    public void findPhoneModel(String accessToken, int page, int rows, Object tag, ApiCallback<String> callback) {
        delegate.findPhoneModel(accessToken,page,rows,tag,callback);
    }

    public void acctProtectFlag(String accessToken, int rows, Object tag, ApiCallback<String> callback) {
        delegate.acctProtectFlag(accessToken,rows,tag,callback);
    }

    public void sendTimeFlag(String accessToken, int page, Object tag, ApiCallback<String> callback) {
        delegate.sendTimeFlag(accessToken,page,tag,callback);
    }

    public void requestSendFlag(String accessToken, int rows, Object tag, ApiCallback<String> callback) {
        delegate.requestSendFlag(accessToken,rows,tag,callback);
    }

    public void setLimitPrice(String accessToken,int param, Object tag, ApiCallback<String> callback) {
        // The public name differs from the delegate method: the value goes to updateLimitPrice.
        delegate.updateLimitPrice(accessToken,param,tag,callback);
    }

    public void bindPhone(String accessToken,String mobile, Object tag, ApiCallback<String> callback) {
        // Only an exact empty string is rejected, so " " or null is forwarded to updateMobile.
        if ("".equals(mobile)) {
            callback.onFailed("10003", "手机号不能为空");
        } else {
            delegate.updateMobile(accessToken,mobile,tag,callback);
        }
    }

    public void sendBindingEmailCode(String accessToken,String param, String account_id, Object tag, ApiCallback<String> callback) {
        // The empty check comes first so that an empty address gets 10003 rather than the format
        // error 10004 from HttpUtil.isEmail.
        if ("".equals(param)) {
            callback.onFailed("10003", "邮箱不能为空");
        } else if (!HttpUtil.isEmail(param)) {
            callback.onFailed("10004", "您输入的邮箱格式有误，请重新输入");
        } else {
            delegate.sendBindingEmailCode(accessToken,param,account_id,tag,callback);
        }
    }

    /**
     * Same callback type as addReply, but passed through unwrapped, so any server code reaches the
     * caller as success.
     */
    public void initCustomerPosition(Map<String, String> param, Object tag, ApiCallback<BaseUrlBean<String>> callback) {
        delegate.initCustomerPosition(param, tag, callback);
    }

    public void addReply(Map<String, String> param, Object tag, final ApiCallback<BaseUrlBean<String>> callback) {
        // The wrapper below answers the captured callback parameter directly, so each call's reply
        // reaches the callback passed to that call.
        stringBeanCallback = callback;
        delegate.addReply(param, tag, new ApiCallback<BaseUrlBean<String>>() {
            @Override
            public void onSuccess(BaseUrlBean<String> data) {
                handleBean(data);
            }
            private void handleBean(BaseUrlBean<String> data){
                // Success needs a non-null body with code 0. A null body or any other code becomes
                // onFailed("10004", ""); for example, code 3 gives 10004 with an empty message.
                if(data!=null && data.code==0){
                    callback.onSuccess(data);
                }else {
                    callback.onFailed("10004","");
                }
            }
            @Override
            public void onFailed(String code, String message) {
                // The delegate's failure code is dropped and replaced by 10001; only the message
                // is kept.
                callback.onFailed("10001",message);
            }
        });

    }

    public void checkJudgeStatus(Map<String, String> param, Object tag, ApiCallback<BaseUrlBean<JudgeBean>> callback) {
        // Stored before the request so the wrapper can read it when the reply comes.
        judgeStatusCallback = callback;
        delegate.findIsJudge(param, tag, new ApiCallback<BaseUrlBean<JudgeBean>>() {
            @Override
            public void onSuccess(BaseUrlBean<JudgeBean> data) {
                handleBean(data);
            }
            private void handleBean(BaseUrlBean<JudgeBean> data) {
                // If the body or its data is null, the caller gets a network error.
                if ( data != null && data.data != null) {
                    // Only isJudge "0" yields success. "1" yields 10005 with the already-reviewed
                    // message, and any other value yields the 10001 network message.
                    if (data.data.isJudge.equals("0")) {
                        judgeStatusCallback.onSuccess(data);
                    } else if(data.data.isJudge.equals("1")) {
                        judgeStatusCallback.onFailed("10005", "您已经评价过该帖子，不能重复评价哦!");
                    }else {
                        judgeStatusCallback.onFailed("10001", "网络异常，请重试");
                    }
                } else {
                    judgeStatusCallback.onFailed("10001", "网络异常，请重试");
                }
            }

            @Override
            public void onFailed(String code, String message) {
                // Unlike the other wrappers, a delegate failure passes through with its original
                // code and message.
                judgeStatusCallback.onFailed(code, message);
            }
        });
    }

    public void findJudgeDetails(Map<String, String> param, Object tag, ApiCallback<JudgeAllBean> callback) {
        // Stored for the wrapper, which reports through this field on every path.
        judgeAllCallback = callback;
        delegate.findJudgeDetails(param, tag, new ApiCallback<JudgeAllBean>() {
            @Override
            public void onSuccess(JudgeAllBean data) {
                handleBean(data);
            }
            private void handleBean(JudgeAllBean data){
                // Both non-null branches call onSuccess, so an empty list is still a success; only
                // a null body becomes 10002.
                if(data!=null && data.JudgementList.size()>0){
                    judgeAllCallback.onSuccess(data);
                }else if(data!=null && data.JudgementList.size()==0){
                    judgeAllCallback.onSuccess(data);
                }else {
                    judgeAllCallback.onFailed("10002", "数据为空");
                }
            }

            @Override
            public void onFailed(String code, String message) {
                // A delegate code of 10002 stays a no-data failure; every other code collapses to
                // 10001 with the reload message.
                if (code.equals("10002")) {
                    judgeAllCallback.onFailed("10002", "数据为空");
                } else {
                    judgeAllCallback.onFailed("10001", "网络异常，请重新加载");
                }
            }
        });

    }

    public void addJudge(Map<String, String> param, Object tag, ApiCallback<BaseUrlBean<JudgeBean>> callback) {
        // Stored before the request; the wrapper reads the field when the reply arrives.
        judgeBeanCallback = callback;
        delegate.addJudge(param, tag, new ApiCallback<BaseUrlBean<JudgeBean>>() {
            @Override
            public void onSuccess(BaseUrlBean<JudgeBean> data) {
                handleBean(data);
            }
            private void handleBean(BaseUrlBean<JudgeBean> data){
                // Code 0 means success, -1 maps to 10001 and -2 to 10004, both keeping the server
                // message. Any other code also gives 10001 with the message, and a null body gives
                // 10001 with "". For example, code -2 with message "m" yields onFailed("10004",
                // "m").
                if (data != null && data.code == 0) {
                    judgeBeanCallback.onSuccess(data);
                } else if (data != null && data.code == -1) {
                    judgeBeanCallback.onFailed("10001", data.message);
                } else if (data != null && data.code == -2) {
                    judgeBeanCallback.onFailed("10004", data.message);
                }else {
                    judgeBeanCallback.onFailed("10001", data != null ? data.message : "");
                }
            }

            @Override
            public void onFailed(String code, String message) {
                // Any delegate failure code is replaced by 10001, keeping the message.
                judgeBeanCallback.onFailed("10001", message);
            }
        });
    }

    public void addRetroaction(Map<String, String> map, Map<String, File> fileMap, Object tag, ApiCallback<String> callback) {
        // Text fields and the file map go to the delegate together, unchanged.
        delegate.addRetroaction(map, fileMap, tag, callback);
    }

    public void addSafeMail(Map<String, String> param, Object tag, ApiCallback<String> callback) {
        delegate.addSafeMail(param,tag,callback);
    }

    public void findByRateOfPraise(Map<String, String> param, Object tag, ApiCallback<String> callback) {
        delegate.findByRateOfPraise(param,tag,callback);
    }

    public void sendRedPacketOther(Map<String, String> param, Object tag, ApiCallback<String> callback) {
        delegate.sendRedPacketOther(param,tag,callback);
    }

    /**
     * Payment, bill and red-packet requests below forward unchanged, with no checks in this class.
     */
    public void weChatPayRequest(Map<String, String> param, Object tag, ApiCallback<String> callback) {
        delegate.weChatPayRequest(param, tag, callback);
    }

    public void aliPayRequest(Map<String, String> param, Object tag, ApiCallback<String> callback) {
        delegate.aliPayRequest(param, tag, callback);
    }

    public void requestBillList(Map<String, String> param, Object tag, ApiCallback<String> callback) {
        delegate.findBillLists(param, tag, callback);
    }

    public void findBillDetails(Map<String, String> param, Object tag, ApiCallback<String> callback) {
        delegate.findBillDetails(param, tag, callback);
    }

    public void recharge(Map<String, String> param, Object tag, ApiCallback<String> callback) {
        delegate.recharge(param, tag, callback);
    }

    public void sendRedPacket(Map<String, String> param, Object tag, ApiCallback<String> callback) {
        delegate.sendRedPacket(param, tag, callback);
    }

    public void verifyPassword(Map<String, String> param, Object tag, HttpClient.ResultListener<String> callback) throws Exception {
        // Declared to throw Exception; the field is set before the delegate call so the wrapper
        // can reach it.
        passwordCallback = callback;
        delegate.checkPayPassword(param, tag, new HttpClient.ResultListener<String>() {
            @Override
            public void onSuccess2(String resp) {
                // Gson parses the raw string into a raw BaseUrlBean. Code 0 passes the server
                // message to onSuccess2; any other code calls onFailure with a null Call and a
                // fixed wrong-password exception.
                BaseUrlBean data = new Gson().fromJson(resp, BaseUrlBean.class);
                if (data.code == 0){
                    passwordCallback.onSuccess2(data.message);
                }else {
                    passwordCallback.onFailure(null, new Exception("密码错误"));
                }
            }

            @Override
            public void onFailure(Call call, Exception e) {
                // The original exception is replaced by a fixed network message; only the Call is
                // passed on.
                passwordCallback.onFailure(call, new Exception("网络连接异常，请检查网络设置"));
            }
        });
    }

    /**
     * Login and the SMS and password requests below forward without local checks.
     */
    public void login(Map<String, String> param, Object tag, ApiCallback<String> callback) {
        delegate.login(param, tag, callback);
    }

    public void checkMobileExists(Map<String, String> param, Object tag, ApiCallback<String> callback) {
        // Blank input, including a missing key, gives code "1", and a failed InputChecker.isPhone
        // gives "2". These codes differ from the 1000x codes used elsewhere.
        if (isBlank(param.get("mobile"))) {
            callback.onFailed("1", "手机号不能为空");
        } else {
            if (!InputChecker.isPhone(param.get("mobile"))) {
                callback.onFailed("2", "手机号格式错误");
            } else {
                delegate.checkMobileExists(param, tag, callback);
            }
        }
    }

    public void sendSmsCode(Map<String, String> param, Object tag, ApiCallback<String> callback) {
        delegate.sendSmsCode(param,tag,callback);
    }

    public void checkSmsCode(Map<String, String> param, Object tag, ApiCallback<String> callback) {
        delegate.checkSmsCode(param, tag, callback);
    }

    public void retrievePassword(Map<String, String> param, Object tag, ApiCallback<String> callback) {
        delegate.retrievePassword(param, tag,callback);
    }

    public void register(Map<String, String> param, Object tag, ApiCallback<String> callback) {
        // Only an empty string is rejected; a missing "sex" key gives null, which is not equal to
        // "" and is forwarded.
        if ("".equals(param.get("sex"))) {
            callback.onFailed("11000", "请选择您的性别");
        } else {
            delegate.register(param, tag, callback);
        }

    }

    public void logout(Map<String, String> param, Object tag, ApiCallback<String> callback) {
        delegate.logout(param, tag, callback);
    }

    public void getMyWallet(Map<String, String> param, Object tag, ApiCallback<String> callback) {
        delegate.getMyWallet(param,tag,callback);
    }

    public void updatePhoto(Map<String, String> param, Object tag, ApiCallback<String> callback) {
        delegate.updatePhoto(param,tag,callback);
    }

    public void updateAddress(Map<String, String> param, Object tag, ApiCallback<String> callback) {
        delegate.updateAddress(param,tag,callback);
    }

    public void findPersonalInfo(Map<String, String> param, Object tag, ApiCallback<String> callback) {
        delegate.findPersonalInfo(param,tag,callback);
    }

    public void updateNickName(Map<String, String> param, Object tag, ApiCallback<String> callback) {
        // Rejects a null, empty or whitespace-only nickname with an empty code string.
        if (isBlank(param.get("nickName"))) {
            callback.onFailed("", "昵称不能为空");
        } else {
            delegate.updateNickName(param, tag, callback);
        }
    }

    public void updateMotto(Map<String, String> param, Object tag, ApiCallback<String> callback) {
        // Same rule as updateNickName, applied to the "motto" key.
        if (isBlank(param.get("motto"))) {
            callback.onFailed("", "个性签名不能为空");
        } else {
            delegate.updateMotto(param, tag, callback);
        }
    }

    public void saveOrUpdateAccount(Map<String, String> param, Object tag, HttpClient.ResultListener<String> resultCallback) throws Exception {
        // The parameter shadows the field, so this. is needed to store it, and the wrapper reads
        // the field, not the parameter.
        this.resultCallback = resultCallback;
        delegate.saveOrUpdateAccount(param, tag, new HttpClient.ResultListener<String>() {
            @Override
            public void onSuccess2(String resp) {
                // Code 0 passes the server message to onSuccess2; any other code calls onFailure
                // with a null Call and a generic error exception.
                BaseUrlBean data = new Gson().fromJson(resp,BaseUrlBean.class);
                if (data.code == 0){
                    UserService.this.resultCallback.onSuccess2(data.message);
                }else {
                    UserService.this.resultCallback.onFailure(null,new Exception("出错了"));
                }
            }

            @Override
            public void onFailure(Call call, Exception e) {
                // The original exception is replaced by a fixed connection-error message; the Call
                // is kept.
                UserService.this.resultCallback.onFailure(call, new Exception("网络连接错误"));
            }
        });
    }

    /**
     * null、空串或只含空格、制表符、回车、换行时返回 true
     */
    public static boolean isBlank(CharSequence cs) {
        // The "".equals check only skips the loop for an empty String. An empty StringBuilder
        // still reaches the loop, runs zero times and returns true.
        if (cs != null && !"".equals(cs)) {
            for (int i = 0; i < cs.length(); i++) {
                char c = cs.charAt(i);
                // Only these four characters count as blank, so a form feed or non-breaking space
                // returns false. For example, " x" returns false at index 1.
                if ((c != ' ') && (c != '\t') && (c != '\r') && (c != '\n')) {
                    return false;
                }
            }
        }
        // Reached for null, empty or all-blank input; for example, " \t\n" yields true.
        return true;
    }
}
