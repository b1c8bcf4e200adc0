/*
 * Loads an image from a URL into a view; TweetAdapter uses it as an optional avatar source.
 */
package magic.yuyong.loader;

import android.view.View;

/**
 * 为列表行加载图片。
 * 
 */
public interface AvatarLoader {
	void loadImage(View imageView, String url);
}
