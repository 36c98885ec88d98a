/*
 * Launches MainActivity on the prepared device and reports the main screen: the title, each list
 * row's name, date and size, and the selected-apps and size totals. It then draws the window's
 * decor view into a bitmap and writes it out as a PNG. NATIVE graphics mode makes the drawing
 * produce real pixels.
 */
package control.smart.bluetoothappsendmodernreducedsize;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * The start: launches MainActivity on the stand-in phone, prints the main screen and saves it as
 * target/main-screen.png. Run it with: mvn -q test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        StandInPhone.setUp();
        MainActivity activity = StandInPhone.startMain();

        ListView list = activity.findViewById(R.id.installed_apps_listview);
        System.out.println("== " + activity.getTitle());
        for (int i = 0; i < list.getCount(); i++) {
            ApkItem item = (ApkItem) list.getItemAtPosition(i);
            System.out.println(item.ApplicationName + " | " + item.AppDateString + " | " + item.AppSizeString);
        }
        System.out.println("apps " + ((TextView) activity.findViewById(R.id.selectedappstotal)).getText()
                + "  size " + ((TextView) activity.findViewById(R.id.selectedsizetotal)).getText());

        View decor = activity.getWindow().getDecorView();
        // Uses the decor view's size after setup's layout. A width or height of zero would make
        // createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        // The path is relative to the working directory, and the target folder must already exist
        // for the stream to open.
        try (FileOutputStream out = new FileOutputStream("target/main-screen.png")) {
            // PNG is lossless, so the quality value of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: target/main-screen.png");
    }
}
