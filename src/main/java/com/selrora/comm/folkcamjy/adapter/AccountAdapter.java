/*
 * Binds a list of AccountBean bill records to rows of item_account_rec_package through a recycled
 * ViewHolder. Each row shows the record's end time, its amount, a selection checkbox and a label
 * for its bill type. setSelectMode redraws at once so that every row shows or hides its checkbox.
 * setAccounts only swaps the list reference, so the caller must trigger the refresh. getView
 * formats the time, picks a colour by the amount's sign, rounds the amount to one decimal, and
 * maps billType through getBillTypeText.
 */
package com.selrora.comm.folkcamjy.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;

import com.selrora.comm.folkcamjy.R;
import com.selrora.comm.folkcamjy.adapter.base.ViewHolder;
import com.selrora.comm.folkcamjy.api.bean.AccountBean;
import com.selrora.comm.folkcamjy.api.http.HttpUtil;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.List;

/**
 * Description 账单适配器
 */
public class AccountAdapter extends BaseAdapter {

    private static final int TYPE_ONE = 1;
    private static final int TYPE_TWO = 2;
    List<AccountBean> accounts;
    private boolean selectMode;

    public AccountAdapter(List<AccountBean> accountList) {
        super();
        accounts = accountList;
    }

    /**
     * Replaces the backing list without calling notifyDataSetChanged, so the list keeps showing
     * the old rows until the caller refreshes it.
     */
    public void setAccounts(List<AccountBean> accounts) {
        this.accounts = accounts;
    }

    public void setSelectMode(boolean selectMode) {
        this.selectMode = selectMode;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {

        // A null list reports zero rows. getItem and getView index the list directly, so they must
        // only be reached when it is non-null.
        return accounts != null ? accounts.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return accounts.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions, so an id follows the slot, not the record, when the list
        // changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AccountBean account = accounts.get(position);
        // endTime is read as epoch milliseconds in a decimal string and formatted in the device's
        // default time zone. A non-numeric value throws NumberFormatException.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        ViewHolder holder = ViewHolder.get(convertView, parent, R.layout.item_account_rec_package, position);
        // An empty or null endTime clears the time text.
        if (!"".equals(HttpUtil.nullToEmpty(account.endTime))) {
            holder.setText(R.id.item_account_time, format.format(Long.valueOf(Long.parseLong(account.endTime))));
        } else {
            holder.setText(R.id.item_account_time, "");
        }
        CheckBox ckbSelect = (CheckBox) holder.getView(R.id.item_ckb_select);
        ckbSelect.setVisibility(selectMode ? View.VISIBLE : View.GONE);
        ckbSelect.setChecked(account.isSelected);
        String amt = account.amt;
        // The sign test looks for any "-" in the text, so "-3.5" gets the red colour and "12" the
        // orange one. The "" prefix turns a null amt into the text "null", which has no dash.
        if (("" + amt).indexOf("-") != -1) {
            holder.setTextColor(R.id.item_account_atm, 0xFFFF3B3B);
        }else{
            holder.setTextColor(R.id.item_account_atm, 0xFFFF6E0D);
        }

        double v = Double.valueOf(amt);
        // The "0.0" pattern keeps one decimal with half-even rounding: 12.25 becomes "12.2", 7
        // becomes "7.0" and -3.46 becomes "-3.5".
        DecimalFormat decimalFormat = new DecimalFormat("0.0");
        holder.setText(R.id.item_account_atm, decimalFormat.format(v) + "玩豆");
        // billType is turned into text here and parsed back to an int inside getBillTypeText.
        holder.setText(R.id.item_account_content, getBillTypeText("" + account.billType));
        return holder.getConvertView();
    }

    /**
     * Codes 0 to 14, 16 and 101 each map to a fixed label. Any other number, such as 15, gives an
     * empty string. Text that is not an integer throws NumberFormatException.
     */
    private String getBillTypeText(String type) {
        int index = Integer.valueOf(type);
        String result = "";
        switch (index) {
            case 0:
                result = "注册有礼";
                break;
            case 1:
                result = "邀请看";
                break;
            case 2:
                result = "抢看";
                break;
            case 3:
                result = "请求看";
                break;
            case 4:
                result = "抢单";
                break;
            case 5:
                result = "收到红包";
                break;
            case 6:
                result = "发出红包";
                break;
            case 7:
                result = "充值";
                break;
            case 8:
                result = "充值余额提现";
                break;
            case 9:
                result = "提现通过";
                break;
            case 10:
                result = "提现申请";
                break;
            case 11:
                result = "提现不通过";
                break;
            case 12:
                result = "收益兑换成玩豆";
                break;
            case 13:
                result = "私信支出";
                break;
            case 14:
                result = "私信收入";
                break;
            case 16:
                result = "分享有奖";
                break;
            case 101:
                result = "没收玩豆";
                break;
            default:
                break;
        }
        return result;
    }
}
