/*
 * Builds one viewer page from its argument bundle. newInstance stores the path, the texts and the
 * captions flag there and hands over the shared cache. onCreateView reads these back to fill the
 * views and load the photo, and setCaptionsVisible updates both the bundle and the views. Because
 * the flag is written back into the arguments, a re-created page shows what the viewer last chose.
 */
package com.mivorio.dev637672.app711622;

import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

/**
 * One page of the viewer: the photo, its title and its caption. The captions state lives in the
 * arguments, so it is saved and restored with the fragment.
 */
public class PhotoViewerFragment extends Fragment {
    private static final String ARG_PATH = "path";
    private static final String ARG_TITLE = "title";
    private static final String ARG_CAPTION = "caption";
    private static final String ARG_CAPTIONS_VISIBLE = "captionsVisible";

    private ImageCache imageCache;
    private TextView titleView;
    private TextView captionView;

    public static PhotoViewerFragment newInstance(String path, String title, String caption,
                                                  boolean captionsVisible, ImageCache imageCache) {
        PhotoViewerFragment fragment = new PhotoViewerFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PATH, path);
        args.putString(ARG_TITLE, title);
        args.putString(ARG_CAPTION, caption);
        args.putBoolean(ARG_CAPTIONS_VISIBLE, captionsVisible);
        fragment.setArguments(args);
        // The cache is a plain field, not an argument, so it is lost when the system re-creates
        // the fragment.
        fragment.imageCache = imageCache;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle args = getArguments();
        View view = inflater.inflate(R.layout.photo_page, container, false);
        titleView = view.findViewById(R.id.title);
        captionView = view.findViewById(R.id.caption);
        titleView.setText(args.getString(ARG_TITLE));
        captionView.setText(args.getString(ARG_CAPTION));
        showCaptions(args.getBoolean(ARG_CAPTIONS_VISIBLE));

        // A page that the pager re-creates after a restore was not handed a cache.
        if (imageCache == null) {
            imageCache = ImageCache.getInstance(getActivity());
        }
        String path = args.getString(ARG_PATH);
        Glide.with(this)
                .load(Uri.parse("file:///android_asset/" + path))
                .placeholder(imageCache.getDrawable(path, null))
                .into((ImageView) view.findViewById(R.id.photo));
        // A long press on the page opens the viewer's context menu.
        registerForContextMenu(view);
        return view;
    }

    /**
     * Forced, the views take the state at once; unforced, only a change of state is applied.
     */
    public void setCaptionsVisible(boolean visible, boolean force) {
        Bundle args = getArguments();
        // The bundle is updated before the views, so a page whose views don't exist yet still
        // picks the state up in onCreateView.
        if (force || visible != args.getBoolean(ARG_CAPTIONS_VISIBLE)) {
            args.putBoolean(ARG_CAPTIONS_VISIBLE, visible);
            showCaptions(visible);
        }
    }

    private void showCaptions(boolean visible) {
        // Before onCreateView has run, titleView is null and only the bundle holds the state.
        if (titleView != null) {
            int visibility = visible ? View.VISIBLE : View.GONE;
            titleView.setVisibility(visibility);
            captionView.setVisibility(visibility);
        }
    }
}
