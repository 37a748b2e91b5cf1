/*
 * Saves a PNG of the whole window for each tab. The GraphicsMode NATIVE annotation lets
 * Robolectric draw real pixels, which its legacy mode does not.
 */
package com.valriria.liketask.forinsta;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.design.widget.TabLayout;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

/**
 * Not a test: the app's start under Robolectric, its host here (see README). It starts the launcher
 * activity, shows each tab in turn and saves what the screen shows to target/screens/TAB.png.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScreenRun extends AppTestBase {

    @Test
    public void run() throws Exception {
        File folder = new File("target/screens");
        // mkdirs also creates target if needed. It returns false when the folder already exists,
        // and that result is ignored.
        folder.mkdirs();
        TabLayout tabs = activity.findViewById(R.id.tab_layout);
        for (int i = 0; i < tabs.getTabCount(); i++) {
            tabs.getTabAt(i).select();
            idle();
            View screen = activity.getWindow().getDecorView();
            // The decor view has a laid-out size only because setup() made the window visible. A
            // width or height of 0 would make createBitmap throw.
            Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
            screen.draw(new Canvas(bitmap));
            File file = new File(folder, tabs.getTabAt(i).getText() + ".png");
            try (FileOutputStream out = new FileOutputStream(file)) {
                // PNG is lossless, so the quality value of 100 has no effect.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("saved " + file);
        }
    }
}
