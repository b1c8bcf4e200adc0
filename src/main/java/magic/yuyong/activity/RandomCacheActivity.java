/*
 * Hosts a MyRotateView opened from the cache board. The back button closes the screen, and the
 * shake button calls the view's reset().
 */
package magic.yuyong.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import magic.yuyong.R;
import magic.yuyong.view.MyRotateView;

/**
 * 随机微博浏览界面
 * 
 */
public class RandomCacheActivity extends BaseActivity implements
		View.OnClickListener {
	private MyRotateView rotateView;

	private TextView backButton;
	private TextView shakeButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.rotate);

		rotateView = (MyRotateView) this.findViewById(R.id.myRotate);

		backButton = (TextView) findViewById(R.id.backButton);
		backButton.setOnClickListener(this);
		shakeButton = (TextView) findViewById(R.id.shakeButton);
		shakeButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.backButton:
			this.finish();
			break;
		case R.id.shakeButton:
			// In this screen the button is the only trigger for reset(), and no sensor is read
			// here.
			rotateView.reset();
			break;
		}
	}
}
