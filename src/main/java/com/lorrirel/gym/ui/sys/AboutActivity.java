/*
 * Shows the app's about screen: a title, the app name with the installed version name, a back
 * button, and a contact row that opens a web page in a browser.
 */
package com.lorrirel.gym.ui.sys;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.lorrirel.gym.R;
import com.lorrirel.gym.ui.base.SystemGeneralBaseActivity;
import com.cyrevia.app.widget.StatedButton;

public class AboutActivity extends SystemGeneralBaseActivity implements View.OnClickListener {

    private TextView titleView;
    private StatedButton navBackButton;
    private TextView nameView;
    private String title = "关于我们";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sys_about);
        initViews();
    }

    private void initViews() {
        View layout = findViewById(R.id.contactlayout);
        titleView = (TextView) findViewById(R.id.tv_title);
        // R.string.title is used as a format pattern, with the fixed title as its single argument.
        titleView.setText(String.format(
                String.format(getResources().getString(R.string.title), title)));
        nameView = (TextView) findViewById(R.id.sys_name);
        // The version name is looked up from the package manager using this app's own package
        // name.
        String pName = getPackageName();
        String versionName = null;
        try {
            PackageInfo pInfo = getPackageManager().getPackageInfo(pName, 0);
            versionName = pInfo.versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        nameView.setText("运动有约 (" + versionName + ")");
        navBackButton = (StatedButton) findViewById(R.id.sbtn_navback);
        navBackButton.setOnClickListener(this);
        layout.setOnClickListener(this);
    }

    public void onClick(View v) {
        // The back button closes the activity. The contact row sends an ACTION_VIEW intent for a
        // fixed web address, so the system picks an app that can open it.
        if (v.getId() == com.lorrirel.gym.R.id.sbtn_navback) {
            finish();
        } else if (v.getId() == R.id.contactlayout) {
            Uri uri = Uri.parse("http://www.sportapp.example");
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(intent);
        }
    }
}
