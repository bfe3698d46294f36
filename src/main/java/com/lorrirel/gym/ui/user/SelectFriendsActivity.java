/*
 * Lets the user pick friends from the locally stored chat contacts and passes the picked ids back
 * to the calling screen. onCreate reads the pre-selected ids from the EXTRA_IDS extra. It builds
 * the list with the current user at position 0, followed by each ChatUser from ChatUserDao, and
 * marks rows whose uid is already selected. Selection is kept in two places that must stay in
 * step: each User's flag, and the position-keyed checkedStates map shared with SelectUserAdapter.
 * Select-all, invert and discarding changes go through confirmation dialogs, and the back key
 * returns the checked rows' ids with result code 7.
 */
package com.lorrirel.gym.ui.user;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.image.loader.core.ImageManager;
import com.lorrirel.gym.R;
import com.lorrirel.gym.adapter.global.SelectUserAdapter;
import com.lorrirel.gym.beans.ChatUser;
import com.lorrirel.gym.beans.User;
import com.lorrirel.gym.db.chat.ChatUserDao;
import com.lorrirel.gym.db.table.cache.CacheManager;
import com.lorrirel.gym.db.table.cache.GymCache;
import com.lorrirel.gym.dialog.CacheUtils;
import com.lorrirel.gym.ui.base.SystemGeneralBaseListActivity;
import com.lorrirel.gym.widget.LoadingDialog;
import com.cyrevia.app.widget.StatedButton;
import com.cyrevia.app.widget.list.slide.ListViewCompat;
import com.cyrevia.app.widget.xlist.PullToRefreshView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 选择好友
 */
public class SelectFriendsActivity extends SystemGeneralBaseListActivity implements View.OnClickListener {

    private Context context;

    /**
     * Created with this activity during field initialisation; initViews attaches it to the confirm
     * button.
     */
    private View.OnClickListener confirmListener = new SelectFriendsConfirmListener(this); //确定按钮的点事件实现

    /**
     * The same key is read for the incoming pre-selected ids and written for the returned
     * selection.
     */
    public static String EXTRA_IDS = "getIds"; //要传回去的id的key值

    private TextView titleView; //标题视图

    private String title = "选择好友"; //标题名称

    private String friendListUrl = "http://app.example/sport/androidFriend/friendList.do";

    private final int mode = 2;

    private ListViewCompat listView; //列表

    SelectUserAdapter adapter = null;

    List<User> users = new ArrayList<User>();

    /**
     * Seeded from the incoming ids in onCreate and rebuilt from checkedStates in
     * finishWithSelection.
     */
    Set<String> selectedIds = new HashSet<String>(); //所有的已经选择的id

    /**
     * Keys are list positions, not uids, so key 0 is the current user's row; buildCheckedMap
     * replaces the whole map, and refreshList hands the same map object to the adapter.
     */
    Map<Integer, Boolean> checkedStates = new HashMap<Integer, Boolean>();//是否选中的状态

    private User currentUser = new User();

    private boolean loaded = false;

    private ChatUserDao chatUserDao;

    private TextView backView; //返回键

    private CacheManager cacheManager;

    private GymCache cache = null;

    private LoadingDialog loadingDialog; //加载界面

    private StatedButton selectAllButton; //全选

    private StatedButton deselectAllButton; //全不选

    /**
     * These ids are passed to showDialog and matched in onCreateDialog, so each must stay
     * distinct.
     */
    private final int dialogBack = 1; //点击返回弹框取消弹框

    private final int dialogSelectAll = 2; //点击选中确定  弹出框

    private final int dialogInvert = 3; //点反选确定

    private final int dialogCancel = 4; //取消

    private AlertDialog giveUpDialog;  //返回弹框

    private AlertDialog selectAllDialog;  //点击全选按钮弹出的对话框

    private AlertDialog invertDialog;  //点击反选按钮弹出的对话框

    /**
     * Left as received after onCreate, so isSelectionUnchanged can compare the current flags
     * against what the screen opened with.
     */
    private List<String> initialIds = new ArrayList<String>(); //保留进来界面时已经选择的id

    PullToRefreshView refreshView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        cacheManager = CacheManager.getInstance(context);
        // The logged-in user becomes the first row of the list.
        currentUser = application.getUserPrefs();
        // Uses the small head image as the row image when one exists.
        if (currentUser.getHeadImage() != null && currentUser.getHeadImage().getMinImg() != null) {
            currentUser.setHead_image(currentUser.getHeadImage().getMinImg());
        }
        cache = cacheManager.getGymCache(GymCache.TYPE_USER_MYFRIENDS, currentUser.getUid());
        setContentView(R.layout.activity_select_friends);
        Intent intent = this.getIntent();
        initialIds = intent.getStringArrayListExtra(EXTRA_IDS);
        // The pre-selected ids seed the set that loadFriends uses to mark rows.
        selectedIds.addAll(initialIds);
        chatUserDao = new ChatUserDao(context);
        // Views must exist before loadFriends, because refreshList attaches the adapter to the
        // list.
        initViews();
        loadFriends();
    }

    /**
     * Maps each list position to whether that row's uid is in the given set. Example: users [me
     * u0, u1, u2] with the set {u2} gives {0:false, 1:false, 2:true}.
     */
    private Map<Integer, Boolean> buildCheckedMap(Set<String> eventIds) {
        Map<Integer, Boolean> checks = new HashMap<Integer, Boolean>();
        for (int i = 0; i < users.size(); i++) {
            if (eventIds.contains(users.get(i).getUid())) {
                checks.put(i, true);
            } else {
                checks.put(i, false);
            }
        }
        return checks;
    }

    /**
     * Fills users from the local contact table for the logged-in user, then builds the checked
     * map, so the map has one entry per row. The current user is inserted at position 0 before any
     * friends; with no stored friends the list holds only that row.
     */
    private void loadFriends() {
        List<ChatUser> chatUsers = chatUserDao.getByLoginId(currentUser.getUid());
        currentUser.setDisplay_name(currentUser.getDisplay_name());
        users.add(0, currentUser);
        if (chatUsers != null && chatUsers.size() > 0) {
            for (ChatUser chatUser : chatUsers) {
                User user = new User();
                user.setUid(chatUser.getId());
                user.setLogin_name(chatUser.getAccount());
                user.setDisplay_name(chatUser.getName());
                user.setHead_image(chatUser.getImg());
                // The flags and checkedStates are both derived from selectedIds, so row state and
                // map agree at the start.
                user.setFlag(selectedIds.contains(user.getUid()));
                users.add(user);
            }
        }
        checkedStates = buildCheckedMap(selectedIds);
        refreshList();
    }


    /**
     * Looks up the views, wires the select-all, invert and back buttons to this activity, and
     * wires the confirm button to its own listener.
     */
    private void initViews() {
        loadingDialog = CacheUtils.createTipDialog(this, getString(R.string.data_loading));
        TextView confirmButton = (TextView) findViewById(R.id.sbtn_confirm);
        titleView = (TextView) findViewById(R.id.tv_title);
        // Fills the title template from resources with this screen's title.
        titleView.setText(String.format(String.format(getResources().getString(R.string.title), title)));
        backView = (TextView) findViewById(R.id.tv_back);
        backView.setOnClickListener(this);
        selectAllButton = (StatedButton) findViewById(R.id.sbtn_selectall);
        deselectAllButton = (StatedButton) findViewById(R.id.sbtn_noselectall);

        listView = (ListViewCompat) findViewById(R.id.listview);

        selectAllButton.setOnClickListener(this);
        deselectAllButton.setOnClickListener(this);
        confirmButton.setOnClickListener(confirmListener);
    }



    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_back:
                // Asks for confirmation only when the flagged ids differ from the incoming ids;
                // otherwise it closes directly without setting a result.
                if (!isSelectionUnchanged()) {
                    showDialog(dialogBack);
                } else {
                    finish();
                }
                break;
            case R.id.sbtn_selectall: //全选
                // The select-all prompt is skipped when every row is already flagged.
                if (!isAllSelected()) {
                    showDialog(dialogSelectAll);
                }
                break;
            case R.id.sbtn_noselectall: //反选
                showDialog(dialogInvert);
                break;
            // Clears the id set, every flag and every map entry together, so flags and
            // checkedStates stay in step.
            case R.id.sbtn_cancle: //取消选择
                if (users != null && users.size() > 0) {
                    selectedIds.clear();
                    for (int i = 0; i < users.size(); i++) {
                        users.get(i).setFlag(false);
                        checkedStates.put(i, false);
                    }
                }
                break;
        }
    }

    /**
     * Returns true when no row in the adapter's list has its flag off; an empty list also counts
     * as all selected.
     */
    private boolean isAllSelected() {
        List<Boolean> sameArray = new ArrayList<Boolean>();
        List<User> listU = adapter.getUsers();
        for (User user : listU) {
            if (!user.getFlag()) {
                sameArray.add(false);
            }
        }
        if (sameArray.size() == 0) {
            return true;
        }
        return false;
    }

    /**
     * The framework calls this on the first showDialog for each id and reuses the dialog
     * afterwards. Each positive button runs a separate listener bound to this activity; each
     * negative button only closes the dialog.
     */
    @Override
    protected Dialog onCreateDialog(int id) {
        Dialog dialog = null;
        AlertDialog.Builder builder = null;
        switch (id) {
            case dialogBack: //点击返回按钮
                builder = new AlertDialog.Builder(this);
                builder.setTitle("温馨提示");
                builder.setMessage("确认放弃修改吗？");
                builder.setPositiveButton("确定", new SelectFriendsCancelListener(this));
                builder.setNegativeButton("取消", null);
                dialog = builder.create();
                break;
            case dialogSelectAll: //选中按钮
                builder = new AlertDialog.Builder(this);
                builder.setTitle("温馨提示");
                builder.setMessage("确认选择全部吗？");
                builder.setPositiveButton("确定", new SelectAllFriendsListener(this));
                builder.setNegativeButton("取消", null);
                dialog = builder.create();
                break;
            case dialogInvert: //反选按钮
                builder = new AlertDialog.Builder(this);
                builder.setTitle("温馨提示");
                builder.setMessage("确认选择反选吗？");
                builder.setPositiveButton("确定", new ToggleFriendsSelectionListener(this));
                builder.setNegativeButton("取消", null);
                dialog = builder.create();
                break;
        }
        return dialog;
    }

    /**
     * 放弃修改判定
     */
    private boolean isSelectionUnchanged() {
        // Collects the uids of flagged rows and checks containment in both directions, which
        // amounts to set equality ignoring order and duplicates. Example: initial [a] and current
        // [a, b] pass the first check but fail the second, so the selection counts as changed.
        List<String> idsCurrent = new ArrayList<String>();
        List<User> cureentLineUser = adapter.getUsers();
        for (User user : cureentLineUser) {
            if (user.getFlag()) {
                idsCurrent.add(user.getUid());
            }
        }
        boolean same_1 = sameIds(initialIds, idsCurrent);
        boolean same_2 = sameIds(idsCurrent, initialIds);
        if (same_1 && same_2) {
            return true;
        }
        return false;
    }

    /**
     * 新老信息对比判定
     */
    private boolean sameIds(List<String> listA, List<String> listB) {
        // True when every id in listA appears in listB, or when both lists are empty. If listA is
        // empty and listB is not, the result is false.
        List<Boolean> sameArray = new ArrayList<Boolean>();
        if (listA.size() == 0 && listB.size() == 0) {
            return true;
        } else {
            if (listA.size() > 0) {
                for (String idString : listA) { //判断是否有增加 控制是否显示对话框
                    if (!containsId(idString, listB)) {
                        sameArray.add(false);
                    }
                }
                if (sameArray.size() == 0) { //新信息完全包含老信息
                    return true;
                } else { //新信息不完全包含老信息，有部分老信息被取消导致 或者部分或者全部被取消
                    return false;
                }
            } else {
                if (anyFlagged()) {
                    return false; //老信息为空，新信息不为空
                }
            }
        }
        return false;
    }

    /**
     * True if any row in users has its flag set.
     */
    private boolean anyFlagged() {
        boolean isFlag = false;
        for (User user : users) {
            isFlag = user.getFlag() ? true : isFlag;
        }
        return isFlag;
    }

    private boolean containsId(String oldIds, List<String> newIds) {
        // Linear equals search; an empty list never contains the id.
        if (newIds.size() > 0) {
            for (String idNew : newIds) {
                if (oldIds.equals(idNew)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 刷新填充界面
     */
    private void refreshList() {
        // The adapter is created and attached only once; later calls swap in the current list and
        // map and then redraw.
        if (adapter == null) {
            adapter = new SelectUserAdapter(context, users, checkedStates);
            setListAdapter(adapter);
        }
        adapter.users = users;
        adapter.checkedStates = checkedStates;
        adapter.notifyDataSetChanged();
    }

    /**
     * 当某项被选中的时候
     */
    @Override
    protected void onListItemClick(ListView l, View v, int position, long id) {
        super.onListItemClick(l, v, position, id);
        // Toggles the row's flag and its position entry together, so finishWithSelection, which
        // reads the map, sees the same state as the check box.
        User user = (User) adapter.getItem(position);
        CheckBox checkBox = (CheckBox) v.findViewById(R.id.cbx_item);
        if (user.getFlag()) {
            user.setFlag(false);
            adapter.checkedStates.put(position, false);
        } else {
            user.setFlag(true);
            adapter.checkedStates.put(position, true);
        }
        // Updates the visible check box directly instead of redrawing the whole list.
        checkBox.setChecked(user.getFlag());
        adapter.users.set(position, user);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back returns the selection without asking about unsaved changes. super is not called, so
        // the default back handling does not also run.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finishWithSelection();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Rebuilds selectedIds from every position marked true in the adapter's map, reading each uid
     * from the adapter's list at that position, so the map and the list must cover the same rows.
     * The ids go back under EXTRA_IDS with result code 7, in HashSet order, which is not fixed.
     */
    final void finishWithSelection() {
        if (selectedIds != null && selectedIds.size() > 0) {
            selectedIds.clear();
        }
        if (selectedIds == null) {
            selectedIds = new HashSet<String>();
        }
        for (Integer keyTag : adapter.checkedStates.keySet()) {
            if (adapter.checkedStates.get(keyTag)) {
                selectedIds.add(adapter.users.get(keyTag).getUid());
            }
        }
        // The intent only carries the result extra; setResult does not start the named activity.
        final Intent intent9 = new Intent(context, AddPlanTaskActivity.class);
        List<String> arrayIds = new ArrayList<String>();
        arrayIds.addAll(selectedIds);
        intent9.putStringArrayListExtra(EXTRA_IDS, (ArrayList<String>) arrayIds);
        setResult(7, intent9);
        finish();
    }

    @Override
    public void onDestroy() {
        // Releases cached images and closes the loading dialog so it does not outlive the window.
        ImageManager.getInstance().clearCache();
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        super.onDestroy();
    }

}
