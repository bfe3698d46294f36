/*
 * Hosts the gym comment screen: four action bar tabs, each backed by a comment fragment, plus a
 * right-hand button that opens the add-comment page. onCreate reads the Gym from the intent and
 * builds the tabs, whose labels carry that gym's counts. The static gym is what the fragments and
 * AddCommentClickListener read.
 */
package com.lorrirel.gym.ui.gyms.comment;

import android.app.ActionBar;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.lorrirel.gym.R;
import com.lorrirel.gym.beans.Gym;
import com.lorrirel.gym.ui.base.SystemGeneralBaseActivity;
import com.lorrirel.gym.ui2.TabFragmentListener;
import com.cyrevia.app.widget.StatedButton;

/**
 * 场馆公用页面 编写及管理
 */
public class MainActivity extends SystemGeneralBaseActivity {
	

	/**
	 * Static, so every fragment and listener reads the same instance; it holds whichever Gym was
	 * last read from an intent.
	 */
	public static Gym gym = new Gym();

	// 右边按钮
	private StatedButton rightButton;

	// 获取Actionbar实例
	private ActionBar actionBar;
	// 状态栏按钮
	private ActionBar.Tab allTab;
	private ActionBar.Tab averageTab;
	private ActionBar.Tab poorTab;
	private ActionBar.Tab favorableTab;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_gym_comment_main);

		// Must be read before setupTabs, because the tab labels call getAll, getFavorable,
		// getAverage and getPoor on it.
		gym = (Gym) getIntent().getSerializableExtra(
				"com.lorrirel.gym.beans.Gym");

		// 为Actionbar实例赋值
		actionBar = getActionBar();
		setupTabs();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Because gym is static, re-reading the extra on resume points it back at this activity's
		// own intent.
		gym = (Gym) getIntent().getSerializableExtra(
				"com.lorrirel.gym.beans.Gym");
		// 为Actionbar实例赋值
		actionBar = getActionBar();
	}

    private void setupTabs(){
        // Tab navigation mode is what makes the added tabs appear and drive their
        // TabFragmentListener.
        actionBar.setNavigationMode(actionBar.NAVIGATION_MODE_TABS);
        //隐藏标题
        actionBar.setDisplayOptions(0,
                ActionBar.DISPLAY_SHOW_TITLE);
        actionBar.setHomeButtonEnabled(true);
        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setDisplayUseLogoEnabled(false);
        //显示返回按钮
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setIcon(R.drawable.btn_top_menu_default);
        actionBar.setBackgroundDrawable(getResources()
                .getDrawable(R.drawable.nav_bg_null));

        //自定制actionBar布局
        getLayoutInflater();
        View view = LayoutInflater.from(this).inflate(
                R.layout.block_gym_comment_head_back, null);
        android.view.ViewGroup.LayoutParams layoutParams = new android.view.ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        view.setLayoutParams(layoutParams);
        actionBar.setDisplayShowCustomEnabled(true);
        actionBar.setCustomView(view);
        //创建标签
        ActionBar.Tab tab1 = actionBar
                .newTab()
                .setText("全部(" + gym.getAll() + ")")
                .setTabListener(
                        new TabFragmentListener<FragmentPage1>(this, FragmentPage1.class));
        // Tabs are added as all, favorable (FragmentPage3), average (FragmentPage2) and poor
        // (FragmentPage4); a favorable count of 12 gives the label 好评(12).
        actionBar.addTab(tab1);
        ActionBar.Tab tab2 = actionBar
                .newTab()
                .setText("好评(" + gym.getFavorable() + ")")
                .setTabListener(
                        new TabFragmentListener<FragmentPage3>(this, FragmentPage3.class));
        actionBar.addTab(tab2);
        ActionBar.Tab tab3 = actionBar
                .newTab()
                .setText("中评(" + gym.getAverage() + ")")
                .setTabListener(
                        new TabFragmentListener<FragmentPage2>(this, FragmentPage2.class));
        actionBar.addTab(tab3);
        ActionBar.Tab tab4 = actionBar
                .newTab()
                .setText("差评(" + gym.getPoor() + ")")
                .setTabListener(
                        new TabFragmentListener<FragmentPage4>(this, FragmentPage4.class));
        actionBar.addTab(tab4);
        // 右菜单按钮
        rightButton = (StatedButton) findViewById(R.id.sbtn_right_item);

        // 提交观点事件监听
        rightButton.setOnClickListener(new AddCommentClickListener(this));
    }

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		// The home icon, enabled as up, closes this screen.
		case android.R.id.home:
			finish();
			break;
		}
		return super.onOptionsItemSelected(item);
	}

}
