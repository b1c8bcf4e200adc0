/*
 * Holds a tweet or comment read from the Weibo API's JSON, and carries it between screens as a
 * Parcel. parse builds one object and recurses into "status" for a comment. The list parsers pick
 * the array, and any wrapper, for each kind of answer. The Parcel form writes fields in an order
 * that the Parcel constructor must read back the same way.
 */
package magic.yuyong.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 一条微博，或一条评论（评论带有它所评论的微博 status）。
 * 
 */
public class Twitter implements Parcelable {
	public static final Creator CREATOR = new TwitterCreator();

	/**
	 * A Long that writeToParcel unboxes, so every parcelled item needs an id.
	 */
	private Long id;
	/**
	 * parse has already formatted this as yyyy-MM-dd HH:mm, and TweetAdapter's hour markers rely
	 * on that form.
	 */
	private String createdAt;
	private String text;
	private String picUrl;
	private User user;
	private Twitter status;

	public Twitter() {
	}

	/**
	 * Reads the fields in the order writeToParcel writes them; status stays null.
	 */
	Twitter(Parcel in) {
		id = in.readLong();
		createdAt = in.readString();
		text = in.readString();
		picUrl = in.readString();
		// Java evaluates arguments left to right, so id, name and avatar URL are read in that
		// order.
		user = new User(in.readString(), in.readString(), in.readString());
	}

	/**
	 * created_at of the API ("Tue May 01 10:05:00 +0800 2012") becomes "yyyy-MM-dd HH:mm".
	 */
	static Twitter parse(JSONObject json) throws JSONException {
		Twitter t = new Twitter();
		t.id = json.getLong("id");
		try {
			// Reads with Locale.US so English day and month names parse on any device. The result
			// is written in the default time zone, so "Tue May 01 10:05:00 +0800 2012" gives
			// "2012-05-01 10:05" in that zone.
			t.createdAt = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new SimpleDateFormat(
					"EEE MMM dd HH:mm:ss Z yyyy", Locale.US).parse(json.getString("created_at")));
		} catch (ParseException e) {
			// A bad date fails the item as JSON; parseList then keeps the items read before it and
			// drops the rest.
			throw new JSONException(e.getMessage());
		}
		t.text = json.optString("text");
		// null, not an empty string, when there is no picture; TwitterCache tests for null.
		t.picUrl = json.has("original_pic") ? json.getString("original_pic") : null;
		t.user = User.parse(json.getJSONObject("user"));
		if (json.has("status")) {
			// A comment's commented tweet is parsed the same way.
			t.status = parse(json.getJSONObject("status"));
		}
		return t;
	}

	/**
	 * The items of the named array; with inner, each item's object of that name. An answer that
	 * can't be read gives an empty list.
	 */
	private static List parseList(String json, String name, String inner) {
		List list = new ArrayList();
		// Any JSONException ends the loop, and the items already added are kept.
		try {
			JSONArray array = new JSONObject(json).getJSONArray(name);
			for (int i = 0; i < array.length(); i++) {
				JSONObject item = array.getJSONObject(i);
				list.add(parse(inner == null ? item : item.getJSONObject(inner)));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return list;
	}

	public static List parseTwitterList(String json) {
		return parseList(json, "statuses", null);
	}

	public static List parseFavoriteList(String json) {
		return parseList(json, "favorites", "status");
	}

	public static List parseCommentList(String json) {
		return parseList(json, "comments", null);
	}

	public int describeContents() {
		return 0;
	}

	/**
	 * The commented status is not written: only tweets travel in a Parcel.
	 */
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeLong(id);
		dest.writeString(createdAt);
		dest.writeString(text);
		dest.writeString(picUrl);
		// user must be set; parse always sets it, and the Parcel constructor builds one.
		dest.writeString(user.getId());
		dest.writeString(user.getName());
		dest.writeString(user.getAvatarUrl());
	}

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public String getCreatedAt() {
		return createdAt;
	}

	public void setCreatedAt(String createdAt) {
		this.createdAt = createdAt;
	}

	public String getText() {
		return text;
	}

	public String getPicUrl() {
		return picUrl;
	}

	public User getUser() {
		return user;
	}

	public Twitter getStatus() {
		return status;
	}
}
