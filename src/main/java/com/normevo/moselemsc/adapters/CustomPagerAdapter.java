/*
 * Feeds a ViewPager with one inflated banner page per Event, held in the adapter's own copy of the
 * list. clearList and addAllItems are used together to refill it. Because getItemPosition always
 * answers POSITION_NONE, the pager drops and re-instantiates every page after each
 * notifyDataSetChanged. Each page view is its own key: instantiateItem returns the view it added,
 * and destroyItem removes that same view.
 */
package com.normevo.moselemsc.adapters;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.normevo.moselemsc.R;
import com.normevo.moselemsc.callbacks.OnItemClickCallback;
import com.normevo.moselemsc.model.event.Event;
import com.normevo.moselemsc.utils.Utilities;

import java.util.ArrayList;

/**
 * Home banner pages: one page per event or announcement, showing its picture and name. A tap on a
 * page hands its Event to the callback.
 */
public class CustomPagerAdapter extends PagerAdapter {

    private final Context context;
    /**
     * The adapter's own copy, so later changes to the constructor's list do not reach the pager.
     */
    private final ArrayList<Event> events = new ArrayList<>();
    private final OnItemClickCallback onItemClickCallback;

    public CustomPagerAdapter(Context context, ArrayList<Event> events, OnItemClickCallback onItemClickCallback) {
        this.context = context;
        this.onItemClickCallback = onItemClickCallback;
        if (events != null) {
            this.events.addAll(events);
        }
    }

    public void clearList() {
        events.clear();
        notifyDataSetChanged();
    }

    /**
     * Appends rather than replaces; call clearList first to refill the banner.
     */
    public void addAllItems(ArrayList<Event> items) {
        if (items != null) {
            events.addAll(items);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return events.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // This matches because instantiateItem returns the page view itself as the key.
        return view == object;
    }

    /**
     * Pages are rebuilt on every data change, so a refilled list never shows stale pages.
     */
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // final so that the click listener below captures this page's event.
        final Event event = events.get(position);
        View page = LayoutInflater.from(context).inflate(R.layout.item_home_banner, container, false);
        ImageView imgBanner = (ImageView) page.findViewById(R.id.imgBanner);
        TextView txtBannerTitle = (TextView) page.findViewById(R.id.txtBannerTitle);
        txtBannerTitle.setText(event.getEventName());
        // The picture loads only when there is a non-empty URL and Utilities.picasso returns a
        // loader; otherwise the image view is left as inflated.
        if (event.getImageUrl() != null && !event.getImageUrl().isEmpty() && Utilities.picasso(context) != null) {
            Utilities.picasso(context).load(event.getImageUrl()).placeholder(R.color.colorAccentA).into(imgBanner);
        }
        page.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickCallback != null) {
                    onItemClickCallback.onItemClicked(event);
                }
            }
        });
        // The page must be attached to the container here; destroyItem removes it again.
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
