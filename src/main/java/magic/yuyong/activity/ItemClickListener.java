/*
 * Handles taps on the home list's rows by opening the comment screen for the tapped tweet. Other
 * rows are ignored.
 */
package magic.yuyong.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import magic.yuyong.model.Twitter;

/**
 * A tweet opens the comment screen; an hour marker (id 0) or the footer does nothing.
 */
class ItemClickListener implements OnItemClickListener {
	private final TwitterListActivity activity;

	ItemClickListener(TwitterListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		// getItemAtPosition goes through the list's adapter, so the footer row counts as a
		// position; the null test covers rows with no item.
		Object item = parent.getItemAtPosition(position);
		if (item != null && ((Twitter) item).getId() != 0) {
			Intent intent = new Intent(activity, CommentActivity.class);
			// The tweet travels as a Parcel extra, and writeToParcel leaves out any commented
			// status.
			intent.putExtra("twitter", (Twitter) item);
			activity.startActivity(intent);
		}
	}
}
