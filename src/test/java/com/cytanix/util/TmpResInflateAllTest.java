package com.cytanix.util;

import android.view.LayoutInflater;
import android.widget.FrameLayout;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.lang.reflect.Field;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/* temporary: inflates every layout, writes failures to /tmp/res_inflate.txt (deleted after use) */
@RunWith(RobolectricTestRunner.class)
public class TmpResInflateAllTest {
    @Test
    public void all() throws Exception {
        LayoutInflater inf = LayoutInflater.from(RuntimeEnvironment.getApplication());
        PrintWriter w = new PrintWriter(new FileWriter("/tmp/res_inflate.txt"));
        int ok = 0, bad = 0;
        for (Field f : com.cytanix.app.R.layout.class.getFields()) {
            try {
                inf.inflate(f.getInt(null), new FrameLayout(RuntimeEnvironment.getApplication()), false);
                ok++;
            } catch (Throwable t) {
                bad++;
                Throwable c = t;
                while (c.getCause() != null) c = c.getCause();
                w.println(f.getName() + "\t" + String.valueOf(t).replace('\n', ' ') + "\t" + String.valueOf(c).replace('\n', ' '));
            }
        }
        w.println("ok " + ok + " bad " + bad);
        w.close();
    }
}
