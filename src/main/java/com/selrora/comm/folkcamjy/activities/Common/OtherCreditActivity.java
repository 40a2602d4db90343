/*
 * Screen that only shows the other-credit layout, with no data or listeners set up.
 */
package com.selrora.comm.folkcamjy.activities.Common;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.selrora.comm.folkcamjy.R;

public class OtherCreditActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_other_credit);
    }
}
