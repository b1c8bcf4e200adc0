package magic.yuyong.activity;

import android.view.View;

/**
 * AvatarTask for the home list, which decodes in showDecodedImage.
 */
class ImageLoadTask extends AvatarTask {
	private final TwitterListActivity activity;

	ImageLoadTask(TwitterListActivity activity, View view, String url) {
		super(null, view, url);
		this.activity = activity;
	}

	@Override
	final void onLoaded(byte[] data) {
		activity.showDecodedImage(data, view);
	}
}
