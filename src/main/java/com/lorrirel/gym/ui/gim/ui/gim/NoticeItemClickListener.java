/*
 * Opens the tapped notice. The ChatMessage is read from the tag of the row's R.id.new_content
 * view, not looked up by position, so the row binding must have set that tag.
 */
package com.lorrirel.gym.ui.gim.ui.gim;

import android.view.View;
import android.widget.AdapterView;

import com.lorrirel.gym.R;
import com.lorrirel.gym.ui.gim.model.ChatMessage;

class NoticeItemClickListener
        implements AdapterView.OnItemClickListener {

    final MyNoticeActivity activity;

    NoticeItemClickListener(MyNoticeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ChatMessage bean = (ChatMessage) view.findViewById(R.id.new_content).getTag();
        this.activity.openNotice(bean);
    }
}
