/*
 * Edit screen for a display-name note: the back and memo buttons both close the keyboard and
 * return the edited text as "content" with RESULT_OK, and a tap on the parent layout only closes
 * the keyboard.
 */
package com.lorrirel.gym.ui.global;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorrirel.gym.R;
import com.lorrirel.gym.ui.base.SystemGeneralBaseActivity;
import com.cyrevia.app.widget.CustomEditText;
import com.cyrevia.app.widget.StatedButton;

public class RenameDisplayNameActivity extends SystemGeneralBaseActivity implements View.OnClickListener{
	private StatedButton          backButton;	
	private StatedButton          memoButton;
	private TextView              titleView;
	private CustomEditText        renameEdit;
	private LinearLayout          parentLayout;
	/**
	 * Passed as the argument of the title format string in initViews.
	 */
	private String                title = "修改备注";
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_rename_user_displayname);
		initViews();
	}

	private void initViews() 
	{
		titleView  = (TextView)     this.findViewById(R.id.tv_title);
		titleView.setText(String.format(String.format(getResources().getString(R.string.title), title)));
		backButton = (StatedButton) this.findViewById(R.id.sbtn_navback);			
		backButton.setOnClickListener(this);
		
		renameEdit = (CustomEditText) this.findViewById(R.id.cedt_rename);		
		
		memoButton= (StatedButton) this.findViewById(R.id.sbtn_memo);		
		memoButton.setOnClickListener(this);
		
		parentLayout = (LinearLayout) this.findViewById(R.id.ll_parent);
		// Taps on the background layout reach onClick, which closes the keyboard for them.
		parentLayout.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) 
	{
		// The intent is built for every click, but only the two button cases put it into a result.
		Intent intent = new Intent();
		switch (v.getId()) 
		{
			case R.id.sbtn_navback:
			// Back does not cancel: it returns the current text exactly like the memo button, with
			// no check for empty text.
			case R.id.sbtn_memo:
				closeInputMethod(parentLayout);
				intent.putExtra("content", renameEdit.getText().toString());
				this.setResult(RESULT_OK, intent);
				this.finish();
				// falls through: the keyboard is closed once more
			case R.id.ll_parent:
				closeInputMethod(parentLayout);
				break;
		}
	}
}
