/*
 * Builds list rows from a list of title strings: each row shows its title and, when the
 * title-to-image map has an entry for that exact title, that drawable. The row count and the item
 * at each position come straight from the title list. A row view is inflated only when the list
 * passes no old view to reuse.
 */
package talbelia.blogspot.com.Albakarabaset;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Map;

public class AudioAdapter extends BaseAdapter {
    private final Context context;
    private ArrayList<String> audioTitles;
    private LayoutInflater inflater;
    /**
     * Keys must equal the title strings exactly, since getView looks them up by the title text.
     */
    private Map<String, Integer> audioMap;

    public AudioAdapter(Context context, ArrayList<String> audioTitles, Map<String, Integer> audioMap) {
        this.context = context;
        this.audioTitles = audioTitles;
        this.audioMap = audioMap; // تعيين audioMap
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return audioTitles.size();
    }

    @Override
    public Object getItem(int position) {
        return audioTitles.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so an id stays tied to a title only while the list order
        // stays the same.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A non-null convertView is a recycled row, so only its text and image are reset below.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.list_item, parent, false);
        }

        TextView title = convertView.findViewById(R.id.audioTitle);
        ImageView image = convertView.findViewById(R.id.audioImage);

        // تعيين عنوان الصوت
        title.setText(audioTitles.get(position));

        // تعيين صورة الصوت بناءً على audioMap
        Integer imageRes = audioMap.get(audioTitles.get(position));
        // When a title has no map entry the image is left unchanged, so a recycled row keeps the
        // image set for its earlier title.
        if (imageRes != null) {
            image.setImageResource(imageRes);
        }

        return convertView;
    }
}
