/*
 * Hosts the friends ranking screen as an action bar in tab mode with four tabs: walking, running,
 * cycling and energy. TabFragmentListener supplies each tab's fragment. Those fragments cast their
 * activity to this class to reach its application, image loader, options and network helpers. The
 * home button closes the screen.
 */
package com.lorrirel.gym.ui.gyms.rank;

import android.app.ActionBar;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.lorrirel.gym.R;
import com.lorrirel.gym.ui.base.SystemGeneralBaseActivity;
import com.lorrirel.gym.ui2.TabFragmentListener;

public class RankMainActivity extends SystemGeneralBaseActivity {
	
    private ActionBar actionBar;
    private ActionBar.Tab walkTab;
    private ActionBar.Tab runTab;
    private ActionBar.Tab bikeTab;
    private ActionBar.Tab heatTab;
    
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rank_main);
        
    	actionBar = getActionBar();
    	setupActionBar();
    	
    }
    
    /**
     * 
     * @Title: setupActionBar
     * @Description: 设置actionbar
     */
    private void setupActionBar(){	
    	// Tab navigation mode is what makes the tabs added at the end of setupActionBar appear.
    	actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_TABS);// 导航模式
        actionBar.setDisplayOptions(0, ActionBar.DISPLAY_SHOW_TITLE);// 不显示title或其他
        actionBar.setHomeButtonEnabled(true);// 返回键
        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setDisplayUseLogoEnabled(false);// 图标
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setIcon(R.drawable.btn_top_menu_default);// 使用此图代替系统toplogo
        actionBar.setBackgroundDrawable(getResources().getDrawable(
                R.drawable.nav_bg_null));
		
        getLayoutInflater();
        LayoutInflater inflater2 = LayoutInflater.from(this);
		// The custom head view is given MATCH_PARENT in both directions before being set as the
		// action bar's custom view.
		View v2 = inflater2.inflate(R.layout.block_rank_friends_head_back, null);
		ViewGroup.LayoutParams lp2 = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		v2.setLayoutParams(lp2);
        actionBar.setDisplayShowCustomEnabled(true);
        actionBar.setCustomView(v2);

        walkTab = actionBar.newTab().setText("走路");// 选项卡
        runTab = actionBar.newTab().setText("跑步");
        bikeTab = actionBar.newTab().setText("骑车");
        heatTab = actionBar.newTab().setText("消耗能量");
        
        // Each listener is given the fragment class for its tab. FragmentPage3 and FragmentPage4
        // belong to the cycling and energy tabs.
        walkTab.setTabListener(new TabFragmentListener<FragmentPage1>(this, FragmentPage1.class));
        runTab.setTabListener(new TabFragmentListener<FragmentPage2>(this,FragmentPage2.class));
        bikeTab.setTabListener(new TabFragmentListener<FragmentPage3>(this,FragmentPage3.class));
        heatTab.setTabListener(new TabFragmentListener<FragmentPage4>(this,FragmentPage4.class));
        
        // Tabs appear in the order they are added. The first one added, walking, becomes the
        // selected tab.
        actionBar.addTab(walkTab);
        actionBar.addTab(runTab);
        actionBar.addTab(bikeTab);
        actionBar.addTab(heatTab);
    }
    
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		// The home button finishes the activity, and the item is still passed on to the superclass
		// afterwards.
		case android.R.id.home:
			finish();
			break;
		default:
			break;

		}
		return super.onOptionsItemSelected(item);
	}
}
