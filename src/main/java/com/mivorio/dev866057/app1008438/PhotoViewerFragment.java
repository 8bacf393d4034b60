/*
 * Builds a page from its arguments bundle, which the framework keeps when it recreates the
 * fragment, and from the image cache. The photo comes from the cache at once, or arrives later
 * through an ImageLoadTask matched by the view's tag. The caption's visibility lives in the
 * arguments, so it outlives the view.
 */
package com.mivorio.dev866057.app1008438;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * One page of the photo screen: the photo, its title and its caption.
 */
public class PhotoViewerFragment extends Fragment {
    private static final String ASSET_PATH = "assetPath";
    private static final String TITLE = "title";
    private static final String CAPTION = "caption";
    private static final String CAPTION_VISIBLE = "captionVisible";

    private ImageCache cache;
    private TextView captionView;

    public static PhotoViewerFragment newInstance(String assetPath, String title, String caption,
                                                  boolean captionVisible, ImageCache cache) {
        PhotoViewerFragment fragment = new PhotoViewerFragment();
        Bundle args = new Bundle();
        args.putString(ASSET_PATH, assetPath);
        args.putString(TITLE, title);
        args.putString(CAPTION, caption);
        args.putBoolean(CAPTION_VISIBLE, captionVisible);
        fragment.setArguments(args);
        // The cache is not part of the arguments, so it is lost when the page is recreated.
        fragment.cache = cache;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A page that the pager recreates has no cache handed in.
        if (cache == null)
            cache = ImageCache.getInstance(getActivity());

        Bundle args = getArguments();
        View view = inflater.inflate(R.layout.photo_viewer_page, container, false);
        String assetPath = args.getString(ASSET_PATH);
        ImageView photo = view.findViewById(R.id.photo);
        // The tag is set before loading, so a task that finishes later still finds the path and
        // sets the image.
        photo.setTag(assetPath);
        BitmapDrawable drawable = cache.loadDrawable(assetPath, new ImageLoadTask(photo, assetPath));
        if (drawable != null) {
            photo.setImageDrawable(drawable);
            // With a cached image the tag is cleared, so no load still running for this view
            // replaces it.
            photo.setTag(null);
        }
        ((TextView) view.findViewById(R.id.title)).setText(args.getString(TITLE));
        captionView = view.findViewById(R.id.caption);
        captionView.setText(args.getString(CAPTION));
        // Passing false skips the fade when the page is first built.
        setCaptionVisible(args.getBoolean(CAPTION_VISIBLE), false);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // From here on, setCaptionVisible only records the choice in the arguments.
        captionView = null;
    }

    /**
     * Kept in the arguments, so a recreated page shows the caption as it was.
     */
    public void setCaptionVisible(boolean visible, boolean animate) {
        // The choice is stored first, even with no view, so a page that is off screen or destroyed
        // shows the right caption when it is next created.
        getArguments().putBoolean(CAPTION_VISIBLE, visible);
        if (captionView == null)
            return;
        captionView.setVisibility(visible ? View.VISIBLE : View.GONE);
        if (animate) {
            // Showing fades from transparent to opaque over 300 ms; hiding runs the reverse.
            AlphaAnimation fade = new AlphaAnimation(visible ? 0f : 1f, visible ? 1f : 0f);
            fade.setDuration(300);
            captionView.startAnimation(fade);
        }
    }
}
