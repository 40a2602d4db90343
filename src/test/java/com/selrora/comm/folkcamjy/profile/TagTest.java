/*
 * Checks that the tag screen fills its occupation field from the job picker. A click starts
 * ChooseJobActivity for a result, and the test drives that activity from the very intent it was
 * started with. It then hands the picker's result code and intent back to the tag screen through
 * Robolectric's shadow. A later cancelled result must leave the chosen text in place.
 */
package com.selrora.comm.folkcamjy.profile;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.selrora.comm.folkcamjy.R;
import com.selrora.comm.folkcamjy.activities.Mine.ChooseJobActivity;
import com.selrora.comm.folkcamjy.activities.Mine.SetTagActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class TagTest {

    @Test
    public void occupationPickedFromJobList() {
        SetTagActivity tag = Robolectric.setupActivity(SetTagActivity.class);
        tag.findViewById(R.id.edit_settag_occupation).performClick();
        ShadowActivity.IntentForResult request = shadowOf(tag).getNextStartedActivityForResult();
        assertEquals(ChooseJobActivity.class.getName(), request.intent.getComponent().getClassName());

        // Building the picker from request.intent gives it the extras the tag screen sent, so its
        // result answers that request.
        ChooseJobActivity jobs = Robolectric.buildActivity(ChooseJobActivity.class, request.intent).setup().get();
        ListView groups = (ListView) jobs.findViewById(R.id.list_job_parent);
        groups.performItemClick(null, 1, 1);
        ListView sub = (ListView) jobs.findViewById(R.id.list_job_sub);
        // The sub-job row is clicked through the view the adapter builds for position 3, not
        // through the ListView's item click.
        sub.getAdapter().getView(3, null, sub).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(jobs).getResultCode());

        Intent result = shadowOf(jobs).getResultIntent();
        shadowOf(tag).receiveResult(request.intent, shadowOf(jobs).getResultCode(), result);
        assertEquals("银行", ((TextView) tag.findViewById(R.id.edit_settag_occupation)).getText().toString());

        // backing out of the job list returns no data and keeps the pick
        shadowOf(tag).receiveResult(request.intent, Activity.RESULT_CANCELED, null);
        assertEquals("银行", ((TextView) tag.findViewById(R.id.edit_settag_occupation)).getText().toString());
    }
}
