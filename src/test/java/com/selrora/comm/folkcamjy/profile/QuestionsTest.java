/*
 * Checks that tapping the bank card row on the questions screen shows a toast naming that topic.
 */
package com.selrora.comm.folkcamjy.profile;

import static org.junit.Assert.assertEquals;

import com.selrora.comm.folkcamjy.R;
import com.selrora.comm.folkcamjy.activities.Mine.QuestionsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class QuestionsTest {

    @Test
    public void questionRowNamesItsTopic() {
        QuestionsActivity questions = Robolectric.setupActivity(QuestionsActivity.class);
        // There is no wait here: the toast is read right after the click.
        questions.findViewById(R.id.rlayout_qes_bank_card).performClick();
        assertEquals("银行卡问题", ShadowToast.getTextOfLatestToast());
    }
}
