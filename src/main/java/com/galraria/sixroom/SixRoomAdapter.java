/*
 * Renders live rooms two per row: each list row holds a left and a right cell, and getView fills
 * each cell with the room from getCell or hides it when that slot is empty. The cell image size is
 * derived once from the screen width. Status icons are decoded lazily and shared across all rows
 * through the enum constants. Each visible cell carries its SixRoom as its tag along with the
 * adapter's click listener, which is how RoomClickListener finds the room.
 */
package com.galraria.sixroom;

import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.galraria.adapter.BaseListAdapter;
import com.galraria.device.DisplayUtils;
import com.galraria.device.ImageLoader2;
import com.galraria.service.SLAppication;
import com.galraria.view.CustomImageView;
import com.circle.beauty.R;

public final class SixRoomAdapter extends BaseListAdapter<SixRoom> {
    
    private static final int ITEM_MARGIN = DisplayUtils.dipToPx(8f);

    /**
     * Two columns with a margin on each side and one between them make three margins; if 8 dp is
     * 24 px, a 1080 px screen gives (1080 - 72) / 2 = 504 px.
     */
    private static final int ITEM_WIDTH = (DisplayUtils.getScreenWidth() - ITEM_MARGIN * 3) / 2;

    /**
     * Keeps a 168:125 width-to-height ratio using integer division; a width of 504 gives 504 * 125
     * / 168 = 375.
     */
    private static final int ITEM_HEIGHT = ITEM_WIDTH * 125 / 168;

    enum IconType {
        OFFLINE(R.drawable.sr_offline),
        ONLINE(R.drawable.sr_online),
        ONLINE_COUNT(R.drawable.sr_online_count);

        /**
         * Decoded bitmap filled by loadIcon, shared by every adapter instance because each enum
         * constant exists only once.
         */
        Bitmap bitmap;
        int iconRes;
        
        IconType(int iconRes) {
            this.iconRes = iconRes;
        }
    }
    
    /**
     * Holds the views of both cells of one row; index 0 is the left cell and index 1 the right.
     */
    private final class ViewHolder
    {
        View[] containers;
        
        View[] onlineLayouts;
        
        TextView[] onlineCounts;
        
        ImageView[] marks;
        
        TextView[] names;
        
        ImageView[] onlineIcons;

        CustomImageView[] urlImages;
        
        public ViewHolder(View v) {
            containers = new View[2];
            onlineLayouts = new View[2];
            onlineCounts = new TextView[2];
            marks = new ImageView[2];
            names = new TextView[2];
            onlineIcons = new ImageView[2];
            urlImages = new CustomImageView[2];
            
            containers[0] = v.findViewById(R.id.left_layout);
            containers[1] = v.findViewById(R.id.right_layout);

            for (int i = 0; i < 2; i++) {
                onlineLayouts[i] = containers[i].findViewById(R.id.online_layout);
                onlineCounts[i] = (TextView)
                        containers[i].findViewById(R.id.online_count);
                marks[i] = (ImageView) containers[i].findViewById(R.id.mark);
                names[i] = (TextView) containers[i].findViewById(R.id.name);
                onlineIcons[i] = (ImageView)
                        containers[i].findViewById(R.id.online);
                urlImages[i] = (CustomImageView)
                        containers[i].findViewById(R.id.six_room_url);
                urlImages[i].setImageSize(ITEM_WIDTH, ITEM_HEIGHT);
            }
        }
    }

    public SixRoomAdapter(View.OnClickListener onClickListener) {
        super(onClickListener);
    }

    @Override
    public int getColumnCount() {
        return 2;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled view is reused only when its tag is a ViewHolder; otherwise a new row is
        // inflated.
        Object object = convertView == null ? null : convertView.getTag();
        ViewHolder holder = object instanceof ViewHolder ?
                (ViewHolder) object : null;

        if (holder == null) {
            convertView = LayoutInflater.from(SLAppication.getAppContext())
                    .inflate(R.layout.six_room_list_item, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }
        
        for (int i = 0; i < 2; i++) {
            SixRoom sixRoom = getCell(position, i);
            if (sixRoom == null) {
                // INVISIBLE keeps the cell's space in the layout; the tag is cleared because a
                // recycled view may still hold a previous room.
                holder.containers[i].setVisibility(View.INVISIBLE);
                holder.containers[i].setTag(null);
            } else {
                holder.containers[i].setVisibility(View.VISIBLE);
                holder.containers[i].setTag(sixRoom);
                holder.containers[i].setOnClickListener(getClickListener());
                // Only online == 1 shows the viewer count and mark, and any other value is drawn
                // as offline. Both branches set the icons because a recycled cell may still show
                // the other state.
                if (sixRoom.online == 1) {
                    holder.onlineLayouts[i].setVisibility(View.VISIBLE);
                    holder.onlineCounts[i].setText(String.valueOf(sixRoom.count));
                    holder.marks[i].setImageBitmap(loadIcon(IconType.ONLINE_COUNT));
                    holder.onlineIcons[i].setImageBitmap(loadIcon(IconType.ONLINE));
                } else {
                    holder.onlineIcons[i].setImageBitmap(loadIcon(IconType.OFFLINE));
                    holder.marks[i].setImageBitmap(null);
                    holder.onlineLayouts[i].setVisibility(View.GONE);
                }
                holder.names[i].setText(sixRoom.username);
                ImageLoader2.displayImage(sixRoom.picUrl, holder.urlImages[i],
                        R.drawable.icon_default);
            }
        }
        return convertView;
    }
    
    // Decodes each icon once and caches it on the enum constant
    private static Bitmap loadIcon(IconType iconType) {
        if (iconType.bitmap == null) {
            // If decoding throws, the bitmap stays null, null is returned, and the next call tries
            // again.
            try {
                iconType.bitmap = DisplayUtils.loadBitmap(iconType.iconRes);
            } catch (Exception e) {}
        }
        return iconType.bitmap;
    }
}
