package magic.yuyong.activity;

import android.content.Intent;
import android.view.View;

/**
 * 选择好友界面：与选择话题界面相同，列出当前用户关注的人。
 * 
 */
public class GetFriendsActivity extends GetTrendsActivity {
	/**
	 * Returns the ticked friends as "@" extra, "@name " each.
	 */
	@Override
	public void onClick(View v) {
		Intent intent = new Intent(getApplicationContext(),
				GetFriendsActivity.class);
		intent.putExtra("@", getSelectedTrends());
		setResult(1, intent);
		this.finish();
	}
}
