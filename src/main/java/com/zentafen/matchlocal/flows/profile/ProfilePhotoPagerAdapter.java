package com.zentafen.matchlocal.flows.profile;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.zentafen.android.networklib.model.ProfilePhoto;
import com.zentafen.matchlocal.util.ImageLoader;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

/**
 * The pages of a profile's photo pager (daily match, my profile): one image a photo. A tap on a
 * page posts a PhotoTappedEvent for its photo, on which the screen opens the gallery; while
 * `showSkeleton` is set the pages show the photo but take no taps (as ProfilePhotoAdapter).
 */
public class ProfilePhotoPagerAdapter extends PagerAdapter {
    private final Context context;
    private final List<ProfilePhoto> photos;
    private final boolean showSkeleton;

    public ProfilePhotoPagerAdapter(Context context, List<ProfilePhoto> photos, boolean showSkeleton) {
        this.context = context;
        this.photos = photos;
        this.showSkeleton = showSkeleton;
    }

    @Override
    public int getCount() {
        return photos.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object item) {
        return view == item;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ProfilePhoto photo = photos.get(position);
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        ImageLoader.INSTANCE.load(photo.getUrl(), imageView);
        if (!showSkeleton) {
            imageView.setOnClickListener(v -> EventBus.getDefault().post(new PhotoTappedEvent(photo.getPhotoImageId(), photo.getUrl())));
        }
        container.addView(imageView);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object item) {
        container.removeView((View) item);
    }
}
