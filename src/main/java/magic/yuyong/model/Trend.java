package magic.yuyong.model;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 可选的话题（或好友），选中的会被插入评论。
 * 
 */
public class Trend {
	private String name;
	private boolean selected;

	public Trend(String name) {
		this.name = name;
	}

	/**
	 * An hourly trends answer gives its trends' names. A friends answer ("users") gives "@" and
	 * each friend's name, so the picker returns them ready to insert.
	 */
	public static List parseTrendList(String json) {
		List list = new ArrayList();
		try {
			JSONObject obj = new JSONObject(json);
			JSONArray users = obj.optJSONArray("users");
			if (users != null) {
				for (int i = 0; i < users.length(); i++) {
					list.add(new Trend("@" + users.getJSONObject(i).getString("screen_name")));
				}
				return list;
			}
			JSONObject trends = obj.getJSONObject("trends");
			Iterator keys = trends.keys();
			while (keys.hasNext()) {
				JSONArray hour = trends.getJSONArray((String) keys.next());
				for (int i = 0; i < hour.length(); i++) {
					list.add(new Trend(hour.getJSONObject(i).getString("name")));
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return list;
	}

	public String getName() {
		return name;
	}

	public boolean isSelected() {
		return selected;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}
}
