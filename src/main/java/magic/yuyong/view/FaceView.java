/*
 * Adds one clickable TextView per entry of R.array.faces, with this view as every face's listener.
 * setInputEdit has to be called before any face is clicked, because onClick writes into that
 * EditText.
 */
package magic.yuyong.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import magic.yuyong.R;

/**
 * 表情面板：点击一个表情，把它的文字代码插入输入框的光标处。
 * 
 */
public class FaceView extends LinearLayout implements View.OnClickListener {
	private EditText inputEdit;

	public FaceView(Context context, AttributeSet attrs) {
		super(context, attrs);
		String[] faces = getResources().getStringArray(R.array.faces);
		for (int i = 0; i < faces.length; i++) {
			TextView face = new TextView(context);
			face.setText(faces[i]);
			face.setPadding(8, 8, 8, 8);
			face.setOnClickListener(this);
			addView(face);
		}
	}

	public final void setInputEdit(EditText inputEdit) {
		this.inputEdit = inputEdit;
	}

	/**
	 * A page below 0 closes the panel; the face button opens it again.
	 */
	public final void setPage(int page) {
		// A page of 0 or more leaves the visibility unchanged.
		if (page < 0) {
			setVisibility(GONE);
		}
	}

	@Override
	public void onClick(View v) {
		// getSelectionStart is -1 when the field has no cursor; Math.max turns that into 0, so the
		// code goes to the start.
		inputEdit.getText().insert(Math.max(0, inputEdit.getSelectionStart()),
				((TextView) v).getText());
	}
}
