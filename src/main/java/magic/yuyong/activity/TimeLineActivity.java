/*
 * Hosts the timeline pages in a ViewFlow that uses the shared timeline background. One
 * TimeLineAdapter feeds both the flow and the title indicator.
 */
package magic.yuyong.activity;

import android.os.Bundle;

import magic.yuyong.R;
import magic.yuyong.adapter.TimeLineAdapter;
import magic.yuyong.drawable.TimelineBackground;
import magic.yuyong.view.TitleFlowIndicator;
import magic.yuyong.view.ViewFlow;

/**
 * 多屏切换的时间线界面容器。
 * 
 */
public class TimeLineActivity extends BaseActivity {
	private ViewFlow viewFlow;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.main);

		viewFlow = (ViewFlow) findViewById(R.id.viewFlow);
		viewFlow.setBackgroundDrawable(new TimelineBackground());
		TimeLineAdapter timeLineAdapter = new TimeLineAdapter(this);
		// The same adapter instance goes to viewFlow here and to the indicator below, and the
		// indicator is then passed to viewFlow.
		viewFlow.a(timeLineAdapter, 2);

		TitleFlowIndicator indicator = (TitleFlowIndicator) findViewById(R.id.viewFlowIndicator);
		indicator.a(timeLineAdapter);
		viewFlow.a(indicator);
	}

}
