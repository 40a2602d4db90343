package folkserver;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selrora.comm.folkcamjy.R;
import com.selrora.comm.folkcamjy.activities.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;


import java.util.concurrent.TimeUnit;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the program here: the server replacement, then the app's launcher activity under
 * Robolectric (its host on this machine). It follows the screens the app opens by itself,
 * taps the guide's button as a new user would, and prints what each screen shows.
 * Run: mvn -B test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false (see README).
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        FolkServer server = FolkServer.start();
        try {
            Activity screen = Robolectric.buildActivity(SplashActivity.class).setup().get();
            for (int step = 0; step < 4 && screen != null; step++) {
                show(screen);
                ViewPager guide = (ViewPager) screen.findViewById(R.id.guide_view);
                if (guide != null) {
                    // swipe to the last page, where the guide's button is, and tap it
                    guide.setCurrentItem(guide.getAdapter().getCount() - 1, false);
                    ShadowLooper.idleMainLooper();
                    screen.findViewById(R.id.btn_guide).performClick();
                }
                int[] tabs = {R.id.rlayout_one_to_one, R.id.rlayout_trinidad_eye, R.id.rlayout_mine};
                for (int i = 0; screen.findViewById(tabs[0]) != null && i < tabs.length; i++) {
                    screen.findViewById(tabs[i]).performClick();
                    ShadowLooper.idleMainLooper(1000, TimeUnit.MILLISECONDS);
                    System.out.println("-- tab " + i);
                    show(screen);
                }
                ShadowLooper.idleMainLooper(3000, TimeUnit.MILLISECONDS);
                Intent next = shadowOf(screen).getNextStartedActivity();
                if (next == null) break;
                screen = (Activity) Robolectric.buildActivity(classOf(next), next).setup().get();
            }
        } finally {
            server.stop();
        }
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> classOf(Intent intent) {
        try {
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void show(Activity screen) {
        System.out.println("== screen: " + screen.getClass().getSimpleName());
        StringBuilder texts = new StringBuilder();
        collect(screen.getWindow().getDecorView(), texts);
        System.out.println("   shows: " + texts);
    }

    private static void collect(View view, StringBuilder texts) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.length() > 0) texts.append('[').append(text).append("] ");
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) collect(group.getChildAt(i), texts);
        }
    }
}
