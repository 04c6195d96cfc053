package com.obnonor.videocompress;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import org.robolectric.RuntimeEnvironment;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TmpTest {
    @Test
    public void boots() {
        Application app = RuntimeEnvironment.getApplication();
        assertEquals("Video Compress", app.getString(R.string.app_name));
        new androidx.appcompat.widget.AppCompatTextView(app);
    }
}
