/*
 * Edits one body measurement (height, weight, bust, waist or hips), chosen by the "type" extra,
 * and shows only that field's row, pre-filled with the "params" extra. The plus and minus buttons
 * step the value in place: whole-number fields move by 1 and weight moves by 0.1, each with its
 * own empty-field start and wrap rules. Leaving through the nav-back button or a key press reads
 * the visible field through getContent and returns it as the "content" extra with RESULT_OK.
 * onCreate must read the extras and bind the views before showField fills the chosen row.
 */
package com.lorrirel.gym.ui.disc;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lorrirel.gym.R;
import com.lorrirel.gym.ui.base.SystemGeneralBaseActivity;
import com.lorrirel.gym.utils.ToastUtils;
import com.cyrevia.app.text.NetworkUtils2;
import com.cyrevia.app.text.StringUtils2;
import com.cyrevia.app.widget.CustomEditText;
import com.cyrevia.app.widget.StatedButton;

import java.math.BigDecimal;

import org.apache.commons.lang.StringUtils;

public class BodyHealthEditActivity extends SystemGeneralBaseActivity implements OnClickListener {
	private StatedButton navBackButton;
	// 身高加减按钮
	private StatedButton heightPlusButton;
	private StatedButton heightMinusButton;
	// 体重加减按钮
	private StatedButton weightPlusButton;
	private StatedButton weightMinusButton;
	// 腰围加减按钮
	private StatedButton waistPlusButton;
	private StatedButton waistMinusButton;
	// 胸围加减按钮
	private StatedButton bustPlusButton;
	private StatedButton bustMinusButton;
	// 臀围加减按钮
	private StatedButton hipsPlusButton;
	private StatedButton hipsMinusButton;
	
	private CustomEditText heightEdit;
	private CustomEditText weightEdit;
	private CustomEditText waistEdit;
	private CustomEditText bustEdit;
	private CustomEditText hipsEdit;
	
	private LinearLayout heightLayout;
	private LinearLayout weightLayout;
	private LinearLayout waistLayout;
	private LinearLayout bustLayout;
	private LinearLayout hipsLayout;
	
	private TextView titleView;

	/**
	 * Raw value from the "params" extra. It is shown in the chosen field, and the nav-back result
	 * echoes it back unchanged next to the edited value.
	 */
	private String params;
	/**
	 * Last value read by getContent. onKeyDown checks this field right after calling getContent,
	 * so the blank check sees the current text.
	 */
	private String content;
	/**
	 * The "type" extra. It selects which of the five rows showField reveals and which field
	 * getContent reads; any other value shows no row.
	 */
	private String dataType;
	private Double step = 0.1;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_user_health_edit);
		
		Intent intent = getIntent();
		dataType = intent.getStringExtra("type");
		params = intent.getStringExtra("params");
		
		// initViews must run first, because showField writes into views that only initViews looks
		// up.
		initViews();
		showField(dataType);
	}

	private void showField(String type) {
		// 从String.xml中加载title_text
		final String content = getResources().getString(R.string.title);
		// The "type" extra is required: a null here throws NullPointerException on equals. The
		// title resource is a format string, and the field's display name is substituted into it.
		if (type.equals("height")) {
			titleView.setText(String.format(String.format(content, "身高")));
			heightLayout.setVisibility(View.VISIBLE);
			heightEdit.setText(params);
		} else if (type.equals("weight")) {
			titleView.setText(String.format(String.format(content, "体重")));
			weightLayout.setVisibility(View.VISIBLE);
			weightEdit.setText(params);
		} else if (type.equals("bust")) {
			titleView.setText(String.format(String.format(content, "胸围")));
			bustLayout.setVisibility(View.VISIBLE);
			bustEdit.setText(params);
		} else if (type.equals("waist")) {
			titleView.setText(String.format(String.format(content, "腰围")));
			waistLayout.setVisibility(View.VISIBLE);
			waistEdit.setText(params);
		} else if (type.equals("hips")) {
			titleView.setText(String.format(String.format(content, "臀围")));
			hipsLayout.setVisibility(View.VISIBLE);
			hipsEdit.setText(params);
		} 
	}

	/**
	 * Looks up every row, field and button, and routes all button clicks to this activity's
	 * onClick, which dispatches on the view id.
	 */
	private void initViews() {
		navBackButton = (StatedButton) findViewById(R.id.sbtn_navback);
		titleView = (TextView) findViewById(R.id.tv_title);

		heightLayout = (LinearLayout) findViewById(R.id.ll_height);
		weightLayout = (LinearLayout) findViewById(R.id.ll_weight);
		waistLayout = (LinearLayout) findViewById(R.id.ll_waist);
		bustLayout = (LinearLayout) findViewById(R.id.ll_bust);
		hipsLayout = (LinearLayout) findViewById(R.id.ll_hips);
		
		heightEdit = (CustomEditText) findViewById(R.id.cedt_height);
		weightEdit = (CustomEditText) findViewById(R.id.cedt_weight);
		waistEdit = (CustomEditText) findViewById(R.id.cedt_waist);
		bustEdit = (CustomEditText) findViewById(R.id.cedt_bust);
		hipsEdit = (CustomEditText) findViewById(R.id.cedt_hips);
		
		heightPlusButton = (StatedButton) findViewById(R.id.sbtn_hjia);
		heightMinusButton =(StatedButton) findViewById(R.id.sbtn_hjian);;
		weightPlusButton = (StatedButton) findViewById(R.id.sbtn_wjia);;
		weightMinusButton = (StatedButton) findViewById(R.id.sbtn_wjian);;
		waistPlusButton = (StatedButton) findViewById(R.id.sbtn_waistjia);;
		waistMinusButton = (StatedButton) findViewById(R.id.sbtn_waistjian);;
		bustPlusButton = (StatedButton) findViewById(R.id.sbtn_bustjia);;
		bustMinusButton = (StatedButton) findViewById(R.id.sbtn_bustjian);;
		hipsPlusButton = (StatedButton) findViewById(R.id.sbtn_hipsjia);;
		hipsMinusButton = (StatedButton) findViewById(R.id.sbtn_hipsjian);;
		
		heightPlusButton.setOnClickListener(this);
		heightMinusButton.setOnClickListener(this);
		weightPlusButton.setOnClickListener(this);
		weightMinusButton.setOnClickListener(this);
		waistPlusButton.setOnClickListener(this);
		waistMinusButton.setOnClickListener(this);
		bustPlusButton.setOnClickListener(this);
		bustMinusButton.setOnClickListener(this);
		hipsPlusButton.setOnClickListener(this);
		hipsMinusButton.setOnClickListener(this);
		navBackButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.sbtn_navback:
			// The result carries both the edited text and the original params, so the caller gets
			// the old and new values together.
			Intent intent = new Intent();
			String resetContent = getContent(dataType);
			intent.putExtra("content", resetContent);
			intent.putExtra("params", params);
			
			setResult(RESULT_OK, intent);
			// The base class's closeInputMethod is given the window's decor view before finish, so
			// the soft keyboard is dismissed along with the screen.
			closeInputMethod(getWindow().peekDecorView());
			finish();
			break;
		// 身高加减
		case R.id.sbtn_hjia:
			// An empty or whitespace-only field starts at 1 rather than failing to parse. Text
			// that StringUtils2.isNumber rejects is left as it is, and only the caret moves.
			if (StringUtils.isEmpty(heightEdit.getText().toString().trim())) {
				heightEdit.setText("1");
			} else {
				if (StringUtils2.isNumber(heightEdit.getText().toString())) {
					int currentVal = Integer.valueOf(heightEdit.getText().toString());
					currentVal += 1;
					// Wraps at the top: 999 + 1 = 1000 is over 999, so the field resets to "1".
					if (currentVal > 999) {
						heightEdit.setText("1");
					} else {
						heightEdit.setText(String.valueOf(currentVal));
					}
				} 
			}
			// setText moves the caret to the start, so it is put back after the last character.
			heightEdit.setSelection(heightEdit.getText().length());
			break;
		case R.id.sbtn_hjian:
			// Stepping down from an empty field starts at the top value, 999.
			if (StringUtils.isEmpty(heightEdit.getText().toString().trim())) {
				heightEdit.setText("999");
			} else {
				if (StringUtils2.isNumber(heightEdit.getText().toString())) {
					int currentVal = Integer.valueOf(heightEdit.getText().toString());
					// Zero is the floor. 1 steps down to 0, but at 0 the value stays and a toast
					// is shown instead.
					if (currentVal != 0) {
						currentVal -= 1;
						heightEdit.setText(String.valueOf(currentVal));
					} else {
						ToastUtils.showText(this, "对不起，不能再矮了！");
					}
				} 
			}
			heightEdit.setSelection(heightEdit.getText().length());
			break;
		// 体重加减
		case R.id.sbtn_wjia:
			if (StringUtils.isEmpty(weightEdit.getText().toString().trim())) {
				// Weight starts at "0.0" (not 0.1) when the field is empty.
				weightEdit.setText("0.0");
			} else {
				if (StringUtils2.isNumber(weightEdit.getText().toString())) {
					// Weight steps by 0.1, and the sum passes through NetworkUtils2.round with 1
					// before display. A value above 999.9 wraps to "0.0", so 999.9 + 0.1 = 1000.0
					// resets.
					double currentVal = NetworkUtils2.round(Double.valueOf(weightEdit.getText().toString()) + 0.1, 1);
					if (currentVal > 999.9) {
						weightEdit.setText("0.0");
					} else {
						weightEdit.setText(String.valueOf(currentVal));
					}
					
				} else {
					// Text that isNumber rejects is first replaced by what
					// StringUtils2.extractNumber returns, and that value is then stepped up by
					// 0.1.
					weightEdit.setText(StringUtils2.extractNumber(weightEdit.getText().toString()));
					double currentVal = NetworkUtils2.round(Double.valueOf(weightEdit.getText().toString()) + 0.1, 1);
					weightEdit.setText(String.valueOf(currentVal));
				}
			}
			weightEdit.setSelection(weightEdit.getText().length());
			break;
		case R.id.sbtn_wjian:
			if (StringUtils.isEmpty(weightEdit.getText().toString().trim())) {
				// Stepping weight down from an empty field starts at its top value, 999.9.
				weightEdit.setText("999.9");
			} else {
				if (StringUtils2.isNumber(weightEdit.getText().toString())) {
					// Exactly 0 stops the step and shows a toast. Non-numeric weight text is left
					// unchanged on minus, unlike on plus.
					if (Double.valueOf(weightEdit.getText().toString()) != 0) {
						double currentVal = NetworkUtils2.round(Double.valueOf(weightEdit.getText().toString()) - 0.1, 1);
						weightEdit.setText(String.valueOf(currentVal));
					} else {
						ToastUtils.showText(this, "对不起，不能再瘦了！");
					}
				}
			}
			weightEdit.setSelection(weightEdit.getText().length());
			break;
			// 腰围加减
		case R.id.sbtn_waistjia:
			// Waist follows the same whole-number rules as height: empty starts at 1, above 999
			// wraps to 1, and minus stops at 0.
			if (StringUtils.isEmpty(waistEdit.getText().toString().trim())) {
				waistEdit.setText("1");
			} else {
				if (StringUtils2.isNumber(waistEdit.getText().toString())) {
					int currentVal = Integer.valueOf(waistEdit.getText().toString());
					currentVal += 1;
					if (currentVal > 999) {
						waistEdit.setText("1");
					} else {
						waistEdit.setText(String.valueOf(currentVal));
					}
				} 
			}
			waistEdit.setSelection(waistEdit.getText().length());
			break;
		case R.id.sbtn_waistjian:
			if (StringUtils.isEmpty(waistEdit.getText().toString().trim())) {
				waistEdit.setText("999");
			} else {
				if (StringUtils2.isNumber(waistEdit.getText().toString())) {
					int currentVal = Integer.valueOf(waistEdit.getText().toString());
					if (currentVal != 0) {
						currentVal -= 1;
						waistEdit.setText(String.valueOf(currentVal));
					} else {
						ToastUtils.showText(this, "对不起，不能再小了！");
					}
				} 
			}
			waistEdit.setSelection(waistEdit.getText().length());
			break;
			// 胸围加减
		case R.id.sbtn_bustjia:
			// Bust uses the same whole-number step, wrap and zero-floor rules as height and waist.
			if (StringUtils.isEmpty(bustEdit.getText().toString().trim())) {
				bustEdit.setText("1");
			} else {
				if (StringUtils2.isNumber(bustEdit.getText().toString())) {
					int currentVal = Integer.valueOf(bustEdit.getText().toString());
					currentVal += 1;
					if (currentVal > 999) {
						bustEdit.setText("1");
					} else {
						bustEdit.setText(String.valueOf(currentVal));
					}
				} 
			}
			bustEdit.setSelection(bustEdit.getText().length());
			break;
		case R.id.sbtn_bustjian:
			if (StringUtils.isEmpty(bustEdit.getText().toString().trim())) {
				bustEdit.setText("999");
			} else {
				if (StringUtils2.isNumber(bustEdit.getText().toString())) {
					int currentVal = Integer.valueOf(bustEdit.getText().toString());
					if (currentVal != 0) {
						currentVal -= 1;
						bustEdit.setText(String.valueOf(currentVal));
					} else {
						ToastUtils.showText(this, "对不起，不能再小了！");
					}
				} 
			}
			bustEdit.setSelection(bustEdit.getText().length());
			break;
			// 臀围加减
		case R.id.sbtn_hipsjia:
			// Hips uses the same whole-number step, wrap and zero-floor rules as the other girth
			// fields.
			if (StringUtils.isEmpty(hipsEdit.getText().toString().trim())) {
				hipsEdit.setText("1");
			} else {
				if (StringUtils2.isNumber(hipsEdit.getText().toString())) {
					int currentVal = Integer.valueOf(hipsEdit.getText().toString());
					currentVal += 1;
					if (currentVal > 999) {
						hipsEdit.setText("1");
					} else {
						hipsEdit.setText(String.valueOf(currentVal));
					}
				} 
			}
			hipsEdit.setSelection(hipsEdit.getText().length());
			break;
		case R.id.sbtn_hipsjian:
			if (StringUtils.isEmpty(hipsEdit.getText().toString().trim())) {
				hipsEdit.setText("999");
			} else {
				if (StringUtils2.isNumber(hipsEdit.getText().toString())) {
					int currentVal = Integer.valueOf(hipsEdit.getText().toString());
					if (currentVal != 0) {
						currentVal -= 1;
						hipsEdit.setText(String.valueOf(currentVal));
					} else {
						ToastUtils.showText(this, "对不起，不能再小了！");
					}
				} 
			}
			hipsEdit.setSelection(hipsEdit.getText().length());
			break;
		default:

			break;
		}

	}

	/**
	 * Reads the field that matches the type and stores it in content before returning it. For an
	 * unmatched type, content keeps its previous value, which starts as null.
	 */
	public String getContent(String type) {
		if (type.equals("height")) {
			content = heightEdit.getText().toString();
		} else if (type.equals("weight")) {
			content = weightEdit.getText().toString();
		} else if (type.equals("bust")) {
			content = bustEdit.getText().toString();
		} else if (type.equals("waist")) {
			content = waistEdit.getText().toString();
		} else if (type.equals("hips")) {
			content = hipsEdit.getText().toString();
		}
		return content;
	}

	/**
	 * Runs for every key, not only Back. If the chosen field is blank, a toast is shown and false
	 * is returned without calling super, so the screen stays open.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean flag = true;
		Intent intent = new Intent();
		String resetContent = getContent(dataType);

		if (StringUtils2.isEmpty(content.trim())) {
			Toast.makeText(BodyHealthEditActivity.this, "对不起，编辑内容不能为空！", Toast.LENGTH_LONG).show();
			flag = false;
		} else {
			// Only Back sets the result and finishes; this path returns just "content" and not
			// "params". Every non-blank key event is still passed on to super.
			if (keyCode == KeyEvent.KEYCODE_BACK) {// 监控/拦截/屏蔽返回键
				intent.putExtra("content", resetContent);
				setResult(RESULT_OK, intent);
				finish();
			}
			flag = super.onKeyDown(keyCode, event);
		}
		return flag;
	}
	// 将（step）递减，并返回计算结果。
	private double subtractStep(double value)
	{
	BigDecimal rounded = new BigDecimal(value).setScale(1, BigDecimal.ROUND_HALF_UP);
	BigDecimal stepValue = new BigDecimal(this.step.doubleValue());
	return rounded.subtract(stepValue).doubleValue();
	}
	private double addStep(double value)
	{
	BigDecimal rounded = new BigDecimal(value).setScale(1, BigDecimal.ROUND_HALF_UP);
	BigDecimal stepValue = new BigDecimal(this.step.doubleValue());
	return rounded.add(stepValue).doubleValue();
	}
}
