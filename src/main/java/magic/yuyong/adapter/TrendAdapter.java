/*
 * Lists trends, or friends, as checkboxes. Each tick is kept in its Trend, so the selection lives
 * in the shared list and not in the rows.
 */
package magic.yuyong.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;

import java.util.ArrayList;
import java.util.List;

import magic.yuyong.model.Trend;

/**
 * 话题（或好友）列表，每行一个复选框，勾选即选中。
 * 
 */
public class TrendAdapter extends BaseAdapter implements OnCheckedChangeListener {
	private final Context context;
	/**
	 * setTrends keeps the caller's list itself, without copying it.
	 */
	private List trends = new ArrayList();

	public TrendAdapter(Context context) {
		this.context = context;
	}

	public final void setTrends(List trends) {
		this.trends = trends;
	}

	@Override
	public int getCount() {
		return trends.size();
	}

	@Override
	public Object getItem(int position) {
		return trends.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Trends have no ids, so row ids are positions.
		return position;
	}

	/**
	 * The row's tag is its trend, so a tick selects the trend shown there now.
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CheckBox row = convertView != null ? (CheckBox) convertView : new CheckBox(context);
		Trend trend = (Trend) trends.get(position);
		row.setTag(trend);
		row.setText(trend.getName());
		// setChecked runs before this bind's listener is set. On a recycled row the adapter is
		// still the listener, and the tag already names the new trend, so the trend is only set to
		// its own value.
		row.setChecked(trend.isSelected());
		row.setOnCheckedChangeListener(this);
		return row;
	}

	/**
	 * Writes the new state back into the trend named by the row's tag; rows are drawn from these
	 * flags.
	 */
	@Override
	public void onCheckedChanged(CompoundButton button, boolean checked) {
		((Trend) button.getTag()).setSelected(checked);
	}
}
