/*
 * Lets an adapter load a row's avatar from a URL and attach the click that opens that user.
 */
package magic.yuyong.avatar;

import android.view.View;

import magic.yuyong.model.User;

/**
 * 为列表行加载头像，点击头像打开该用户的微博。
 * 
 */
public interface AvatarLoader {
	void loadAvatar(View view, String url);

	void setUserClickListener(View view, User user);
}
