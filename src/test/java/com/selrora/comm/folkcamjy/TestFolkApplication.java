package com.selrora.comm.folkcamjy;

import android.support.v4.content.FileProvider;

import com.karumi.dexter.Dexter;
import com.selrora.comm.folkcamjy.app.DownloadState;
import com.selrora.comm.folkcamjy.app.FolkApplication;

import org.greenrobot.eventbus.EventBus;

import java.lang.reflect.Field;
import java.util.Map;

/**
 * The application of the app's tests (named in src/test/resources/com/selrora/comm/folkcamjy/robolectric.properties):
 * the app's own, started as in a new process. Robolectric makes a new application for each test but keeps one
 * class loader, so what the app and its libraries keep in static fields for the process would pass from one
 * test to the next: ButterKnife's click guard (re-armed by a runnable that dies with the test's looper), Dexter's
 * instance (the first test's application, with a request no permission screen answered), FileProvider's roots
 * (the first test's files dir), EventBus's default bus (with the screens of earlier tests on it), and the app's
 * own flags. Here they start as a new process has them.
 */
public class TestFolkApplication extends FolkApplication {

    @Override
    public void onCreate() {
        try {
            set(butterknife.internal.DebouncingOnClickListener.class, "enabled", true);
            set(Dexter.class, "instance", null);
            set(EventBus.class, "defaultInstance", null);
            Field roots = FileProvider.class.getDeclaredField("sCache");
            roots.setAccessible(true);
            ((Map<?, ?>) roots.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        FolkApplication.isInitialized = false;
        DownloadState.downloadInProgress = false;
        super.onCreate();
    }

    private static void set(Class<?> type, String name, Object value) throws ReflectiveOperationException {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }
}
