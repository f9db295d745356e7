package app.frames;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.callarex.republicdayphotoframes.ImageViewer;
import com.callarex.republicdayphotoframes.R;

import java.util.ArrayList;

/**
 * Lists package names with their app icons; an entry "more" gets no icon.
 */
public class ImageListAdapter extends BaseAdapter {
    public Context context;
    public ArrayList<String> items = new ArrayList<>();
    public int count = 0;

    public ImageListAdapter(ImageViewer context, ArrayList<String> items) {
        this.context = context;
        this.items = items;
        // The count is fixed at construction, so items added later are not shown until a new
        // adapter is made.
        count = items.size();

    }

    @Override
    public int getCount() {
        return count;
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        final TextView t;
        LayoutInflater li = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // When convertView is not null, we can reuse it directly, there is no need
        // to re-inflate it. We only inflate a new View when the view supplied by ListView is null.
        if (view == null) {
            view = li.inflate(R.layout.gridlistview, null);
        }

        // set value into textview
        t = view.findViewById(R.id.t);
        ImageView imageView = view.findViewById(R.id.i);
        // A name that is not an installed package keeps the default image and only logs the
        // failure; a reused row gets that image back first.
        imageView.setImageResource(R.mipmap.loading_image);
        if(!items.get(i).equals("more")) {

            try {
                Drawable icon = context.getPackageManager().getApplicationIcon(items.get(i));
                imageView.setImageDrawable(icon);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }
        t.setText(items.get(i));


        return view;

    }
}
