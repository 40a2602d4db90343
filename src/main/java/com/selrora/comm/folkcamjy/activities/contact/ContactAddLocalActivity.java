/*
 * Lists the phone's contacts; tapping one opens the messaging app addressed to that contact with
 * an invitation text prefilled. The contacts are read on a pooled background thread started from
 * initView and handed to the list adapter on the UI thread. The list therefore starts empty and
 * fills once loading finishes.
 */
package com.selrora.comm.folkcamjy.activities.contact;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;

import com.selrora.comm.folkcamjy.R;
import com.selrora.comm.folkcamjy.adapter.ContactAdapter;
import com.selrora.comm.folkcamjy.activities.base.BaseActivity;
import com.selrora.comm.folkcamjy.bean.ContactBean;
import com.selrora.comm.folkcamjy.pool.PoolHolder;
import com.selrora.comm.folkcamjy.util.ContactUtils;
import com.selrora.comm.folkcamjy.util.StringUtils;

import java.util.List;

public class ContactAddLocalActivity extends BaseActivity implements AdapterView.OnItemClickListener {


    private static final String LOAD_COMPLETED = "loadcompleted";
    @Bind(R.id.titlebar_imgBtn_back)
    ImageButton mTitlebarImgBtnBack;
    @Bind(R.id.txt_titlebar_title)
    TextView mTxtTitlebarTitle;
    @Bind(R.id.contact_add_local_friends)
    ListView mListView;


    private ContactAdapter adapter;
    /**
     * Kept in a field so the permission callbacks, which run later, can read the tapped position.
     */
    private int selectedPosition;
    /**
     * Null until LoadContactsTask has run; it is written on the pool thread and read on the UI
     * thread.
     */
    private List<ContactBean> contacts;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initLayout() {
        setContentView(R.layout.activity_contact_add_local);
    }

    @Override
    protected void initView() {
        super.initView();
        mTitlebarImgBtnBack.setOnClickListener(this);
        mTxtTitlebarTitle.setText("添加通讯录好友");

        // The load runs off the UI thread. Its result is posted back with runOnUiThread, where
        // adapter.setData needs the adapter that initListener creates.
        PoolHolder.getInstance().execute(new LoadContactsTask());
    }

    @Override
    protected void initListener() {
        super.initListener();
        // contacts may still be null here, since the load started in initView may not have
        // finished; the real data arrives later through setData.
        adapter = new ContactAdapter(mListView, contacts, R.layout.item_contact_loction);
        mListView.setAdapter(adapter);
        mListView.setOnItemClickListener(this);
    }

    @Override
    public void widgetClick(View v) {
        super.widgetClick(v);
        switch (v.getId()){
            case R.id.titlebar_imgBtn_back:
                finish();
                break;
        }
    }



    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes directly into contacts, the same list the adapter shows, so the tapped
        // row and the number used stay matched.
        selectedPosition = position;
        // If SEND_SMS is already granted, the messaging app opens at once. Otherwise the request
        // with code 0x40 carries two Runnables, and both of them open it.
        if (hasPermission(Manifest.permission.SEND_SMS)) {
            sendSms(contacts.get(selectedPosition).phoneNum,StringUtils.getFormattedString(ContactAddLocalActivity.this, R.string.share_contact, "http://wwww.share.example"));
        } else {
            requestPermission(0x40, new String[]{Manifest.permission.SEND_SMS},
                    new Runnable() {
                        @Override
                        public void run() {
                            sendSms(contacts.get(selectedPosition).phoneNum,StringUtils.getFormattedString(ContactAddLocalActivity.this, R.string.share_contact, "http://wwww.share.example"));
                        }
                    },
                    new Runnable() {
                        @Override
                        public void run() {
                            sendSms(contacts.get(selectedPosition).phoneNum,StringUtils.getFormattedString(ContactAddLocalActivity.this, R.string.share_contact, "http://wwww.share.example"));
                        }
                    });
        }
    }

    class LoadContactsTask implements Runnable {
        @Override
        public void run() {
            contacts = ContactUtils.getContacts(ContactAddLocalActivity.this);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    adapter.setData(contacts);
                }
            });
        }
    }

    /**
     * ACTION_SENDTO with an smsto: URI only opens a messaging app with the body prefilled; nothing
     * is sent here. Any exception, such as no app handling the intent, is reported with a toast.
     */
    public void sendSms( String phoneNumber, String message) {
        try {
            Intent smsIntent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:"+phoneNumber));
            smsIntent.putExtra("sms_body", message);
            startActivity(smsIntent);
        } catch (Exception e) {
            Toast.makeText(ContactAddLocalActivity.this, "无法打开短信应用", Toast.LENGTH_SHORT).show();
        }
    }

}
