package com.lorrirel.gym.ui2;

import android.app.ActionBar;
import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentTransaction;

public class TabFragmentListener<T extends Fragment> implements ActionBar.TabListener {
	private Fragment fragment;
	private final Activity activity;
	private final Class<T> fragmentClass;
	
	public TabFragmentListener(Activity activity, Class<T> fragmentClass) {
		this.activity = activity;
		this.fragmentClass = fragmentClass;
	}

	@Override
	public void onTabSelected(ActionBar.Tab tab, FragmentTransaction transaction) {
		// Check if the fragment is already initialized
		if (fragment == null) {
			// If not, instantiate and add it to the activity
			fragment = Fragment.instantiate(activity, fragmentClass.getName());
			transaction.add(android.R.id.content, fragment, null);
		}
		// Attach it in order to show it
		transaction.attach(fragment);
	}

	@Override
	public void onTabUnselected(ActionBar.Tab tab, FragmentTransaction transaction) {
		if (fragment != null) {
			// Detach the fragment, because another one is being attached
			transaction.detach(fragment);
		}
	}

	@Override
	public void onTabReselected(ActionBar.Tab tab, FragmentTransaction transaction) {
	}
}
