package magic.yuyong.activity;

import android.util.Log;
import android.view.View;

import java.io.IOException;

import magic.yuyong.util.UrlLoader;

/**
 * Downloads one avatar and hands its bytes on. It puts itself in the view's tag, so a newer
 * request for the same view can cancel it and an older avatar never lands there.
 */
class AvatarTask implements Runnable {
	private final GetAvatarActivity activity;
	final View view;
	private final String url;
	private volatile boolean cancelled;

	AvatarTask(GetAvatarActivity activity, View view, String url) {
		this.activity = activity;
		this.view = view;
		this.url = url;
		view.setTag(this);
	}

	final void cancel() {
		cancelled = true;
	}

	@Override
	public final void run() {
		try {
			byte[] data = UrlLoader.load(url);
			if (!cancelled) {
				onLoaded(data);
			}
		} catch (IOException e) {
			Log.e("magic", "IOException : " + e.getMessage());
		}
	}

	void onLoaded(byte[] data) {
		activity.onAvatarDecoded(data, view);
	}
}
