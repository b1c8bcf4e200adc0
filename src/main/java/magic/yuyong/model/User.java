/*
 * Holds a user's id, screen name and avatar URL. parse reads them with optString, so a missing
 * field gives an empty string instead of an exception.
 */
package magic.yuyong.model;

import org.json.JSONObject;

/**
 * 微博用户。
 * 
 */
public class User {
	private String id;
	private String name;
	private String avatarUrl;

	public User(String id, String name, String avatarUrl) {
		this.id = id;
		this.name = name;
		this.avatarUrl = avatarUrl;
	}

	static User parse(JSONObject json) {
		return new User(json.optString("id"), json.optString("screen_name"),
				json.optString("profile_image_url"));
	}

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getAvatarUrl() {
		return avatarUrl;
	}
}
