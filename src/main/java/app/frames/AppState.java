/*
 * Process-wide static state shared by the screens: chosen frame and font indexes, a photo URI,
 * icon ad data and an ad index.
 */
package app.frames;

import android.net.Uri;

import com.callarex.republicdayphotoframes.adds.IconAdds;

import java.util.ArrayList;
import java.util.List;

public class AppState {

    public static int selectedIndex;
    public static Uri photoUri;
    public static int selectedFont;

    public static List<IconAdds.Data> iconAds = new ArrayList<>();

    public static int adIndex = 0;
}
