/*
 * Runs a single screen that edits one profile field of the user. The field is chosen by the "type"
 * extra, and the "params" extra supplies its current value. onCreate binds the views and then
 * shows only the layout for that type, filling it with the current value. The province, city and
 * district spinners form a chain through their listeners: each selection reloads the level below,
 * and the district choice writes the combined text into areaText. When the user leaves by the
 * nav-back button or the back key, collectFieldValue copies the edited value into resultValue,
 * which is returned as the "content" extra with RESULT_OK.
 */
package com.lorrirel.gym.ui.user;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.lorrirel.gym.R;
import com.lorrirel.gym.adapter.SpinnerAdapter;
import com.lorrirel.gym.beans.SpinnerItem;
import com.lorrirel.gym.db.RegionDao;
import com.lorrirel.gym.ui.base.SystemGeneralBaseActivity;
import com.lorrirel.gym.utils.ToastUtils;
import com.cyrevia.app.text.NetworkUtils2;
import com.cyrevia.app.text.StringUtils2;
import com.cyrevia.app.widget.CustomEditText;
import com.cyrevia.app.widget.SegmentedRadioGroup;
import com.cyrevia.app.widget.StatedButton;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;

public class UserEditInfoActivity extends SystemGeneralBaseActivity implements View.OnClickListener {

    private Spinner provinceSpinner = null;
    private Spinner citySpinner = null;
    private Spinner districtSpinner = null;
    private String provinceName = null;
    private String provinceId;
    private String cityName = null;
    private String cityId;
    private String districtName = null;
    private String districtId;
    /**
     * Neither counter is read or written anywhere in this class.
     */
    private int spareCountOne = 0;
    private int spareCountTwo = 0;
    private StatedButton navBackButton, heightPlusButton, heightMinusButton, weightPlusButton, weightMinusButton;
    CustomEditText nicknameEdit, professionEdit, tagEdit;
    private CustomEditText heightEdit, weightEdit;
    CustomEditText favoriteEdit;
    private LinearLayout nicknameLayout, sexLayout, areaLayout, tagLayout, heightLayout, weightLayout, favoriteLayout,
            professionLayout;
    private TextView areaText, areaIdText, titleText;
    TextView hintText;
    String editType;
    /**
     * Holds the value handed back to the caller. collectFieldValue fills it for the text and area
     * types. For "sex", setupEditorForType sets it only when the incoming value is one of the two
     * recognised options.
     */
    String resultValue;
    /**
     * originalNickname is captured once when the nickname editor opens. It is the fallback if the
     * user blanks the field.
     */
    private String editParams, originalNickname;
    private SegmentedRadioGroup sexRadioGroup;
    LinearLayout parentLayout;

    /**
     * initViews must run before setupEditorForType, because every branch there writes to views
     * that initViews looks up. A missing "type" extra leaves editType null, and the type.equals
     * call in setupEditorForType then throws.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_info_edit);
        Intent intent = getIntent();
        editType = intent.getStringExtra("type");
        editParams = intent.getStringExtra("params");
        initViews();
        setupEditorForType(editType);
    }

    /**
     * Each branch makes exactly one field layout visible; the others are left as the layout file
     * defines them. The character-limit hint shows the limit minus the starting length, and that
     * limit is 50 for nickname and profession, 250 for tag and 150 for favorite. For example, a
     * nickname param of "Tom" gives 50 - 3 = 47. A null param leaves the hint text unchanged, and
     * a type matching no branch sets no title.
     */
    private void setupEditorForType(String type) {
        String titl = getResources().getString(R.string.title);
        if (type.equals("head")) {
            // The title resource is a format string, and the branch label is substituted into it.
            titleText.setText(String.format(String.format(titl, "头像")));
            nicknameLayout.setVisibility(View.VISIBLE);
        } else if (type.equals("nickname")) {
            hintText.setVisibility(View.VISIBLE);
            if (editParams != null && editParams.length() == 0) {
                hintText.setText("最多可以输入50个字");
            } else if (editParams != null && editParams.length() > 0) {
                hintText.setText("还可以输入" + (50 - editParams.length()) + "个字");
            }
            titleText.setText(String.format(String.format(titl, "编辑昵称")));
            nicknameLayout.setVisibility(View.VISIBLE);
            nicknameEdit.setText(editParams);
            originalNickname = nicknameEdit.getText().toString();
        } else if (type.equals("sex")) {
            titleText.setText(String.format(String.format(titl, "选择性别")));
            sexLayout.setVisibility(View.VISIBLE);
            // editParams is dereferenced without a null check here, so the "sex" type needs a
            // "params" extra.
            if (editParams.equals("男")) {
                sexRadioGroup.check(R.id.radobtn_nan);
                resultValue = editParams;
            } else if (editParams.equals("女")) {
                sexRadioGroup.check(R.id.radobtn_nv);
                resultValue = editParams;
            }
        } else if (type.equals("profession")) {
            hintText.setVisibility(View.VISIBLE);
            if (editParams != null && editParams.length() == 0) {
                hintText.setText("最多可以输入50个字");
            } else if (editParams != null && editParams.length() > 0) {
                hintText.setText("还可以输入" + (50 - editParams.length()) + "个字");
            }
            titleText.setText(String.format(String.format(titl, "编辑职业")));
            professionLayout.setVisibility(View.VISIBLE);
            professionEdit.setText(editParams);
            // This watcher is attached only for this type. The nickname watcher, by contrast, is
            // attached for every type in initViews.
            professionEdit.addTextChangedListener(new ProfessionTextWatcher(this));
        } else if (type.equals("area")) {
            titleText.setText(String.format(String.format(titl, "选择地区")));
            // The spinners and area text views are looked up only in this branch. For other types
            // these fields stay null, and collectFieldValue reads areaText only when the type is
            // "area".
            provinceSpinner = (Spinner) findViewById(R.id.province_spinner);
            citySpinner = (Spinner) findViewById(R.id.city_spinner);
            districtSpinner = (Spinner) findViewById(R.id.country_spinner);
            areaText = (TextView) findViewById(R.id.tv_showselect);
            areaIdText = (TextView) findViewById(R.id.tv_showselectId);
            provinceSpinner.setPrompt("请选择省份");
            citySpinner.setPrompt("请选择城市");
            districtSpinner.setPrompt("请选择地区");
            areaText.setVisibility(View.GONE);
            areaIdText.setVisibility(View.GONE);
            // The spinners must be bound before this call, because loadProvinces and the listeners
            // it installs use them directly.
            loadProvinces();
            areaLayout.setVisibility(View.VISIBLE);
        } else if (type.equals("tag")) {
            hintText.setVisibility(View.VISIBLE);
            if (editParams != null && editParams.length() == 0) {
                hintText.setText("最多可以输入250个字");
            } else if (editParams != null && editParams.length() > 0) {
                hintText.setText("还可以输入" + (250 - editParams.length()) + "个字");
            }
            titleText.setText(String.format(String.format(titl, "个性签名")));
            tagLayout.setVisibility(View.VISIBLE);
            tagEdit.setText(editParams);
            tagEdit.addTextChangedListener(new TagTextWatcher(this));
        } else if (type.equals("height")) {
            titleText.setText(String.format(String.format(titl, "编辑身高")));
            heightLayout.setVisibility(View.VISIBLE);
            heightEdit.setText(editParams);
        } else if (type.equals("weight")) {
            titleText.setText(String.format(String.format(titl, "编辑体重")));
            weightLayout.setVisibility(View.VISIBLE);
            weightEdit.setText(editParams);
        } else if (type.equals("favorite")) {
            hintText.setVisibility(View.VISIBLE);
            if (editParams != null && editParams.length() == 0) {
                hintText.setText("最多可以输入150个字");
            } else if (editParams != null && editParams.length() > 0) {
                hintText.setText("还可以输入" + (150 - editParams.length()) + "个字");
            }
            titleText.setText(String.format(String.format(titl, "编辑兴趣爱好")));
            favoriteLayout.setVisibility(View.VISIBLE);
            favoriteEdit.setText(editParams);
            favoriteEdit.addTextChangedListener(new FavoriteTextWatcher(this));
        }
    }

    /**
     * Binds the views shared by all edit types and routes their clicks to onClick. The four step
     * buttons, the nav-back button and the parent layout all use this activity as their listener.
     */
    private void initViews() {
        hintText = (TextView) findViewById(R.id.tv_show);
        hintText.setVisibility(View.GONE);
        navBackButton = (StatedButton) findViewById(R.id.sbtn_navback);
        sexRadioGroup = (SegmentedRadioGroup) findViewById(R.id.segment_useredit);
        nicknameEdit = (CustomEditText) findViewById(R.id.cedt_usernickname);
        nicknameEdit.addTextChangedListener(new NicknameTextWatcher(this));
        tagEdit = (CustomEditText) findViewById(R.id.cedt_tag);
        titleText = (TextView) findViewById(R.id.tv_title);
        nicknameLayout = (LinearLayout) findViewById(R.id.ll_usernickname);
        sexLayout = (LinearLayout) findViewById(R.id.ll_sex);
        areaLayout = (LinearLayout) findViewById(R.id.ll_area);
        tagLayout = (LinearLayout) findViewById(R.id.ll_tag);
        professionLayout = (LinearLayout) findViewById(R.id.ll_userprofession);
        heightLayout = (LinearLayout) findViewById(R.id.ll_height);
        weightLayout = (LinearLayout) findViewById(R.id.ll_weight);
        favoriteLayout = (LinearLayout) findViewById(R.id.ll_favorite);
        heightEdit = (CustomEditText) findViewById(R.id.cedt_height);
        weightEdit = (CustomEditText) findViewById(R.id.cedt_weight);
        favoriteEdit = (CustomEditText) findViewById(R.id.cedt_favorite);
        professionEdit = (CustomEditText) findViewById(R.id.cedt_userprofession);
        heightPlusButton = (StatedButton) findViewById(R.id.sbtn_hjia);
        heightMinusButton = (StatedButton) findViewById(R.id.sbtn_hjian);
        weightPlusButton = (StatedButton) findViewById(R.id.sbtn_wjia);
        weightMinusButton = (StatedButton) findViewById(R.id.sbtn_wjian);
        heightPlusButton.setOnClickListener(this);
        heightMinusButton.setOnClickListener(this);
        weightPlusButton.setOnClickListener(this);
        weightMinusButton.setOnClickListener(this);
        navBackButton.setOnClickListener(this);
        parentLayout = (LinearLayout) findViewById(R.id.ll_parent);
        parentLayout.setOnClickListener(this);
        // The listener receives this activity, presumably so it can update the sex result; its
        // code is not in this class.
        sexRadioGroup.setOnCheckedChangeListener(new GenderCheckedListener(this));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // A tap on the background only hides the soft keyboard.
            case R.id.ll_parent:
                closeInputMethod(parentLayout);
                break;
            case R.id.sbtn_navback:
                closeInputMethod(parentLayout);
                Intent intent = new Intent();
                // The value is collected before the intent is filled, so "content" carries the
                // edited value. The original "params" value is sent back alongside it.
                collectFieldValue(editType);
                intent.putExtra("content", resultValue);
                intent.putExtra("params", editParams);
                setResult(RESULT_OK, intent);
                this.finish();
                break;
            case R.id.sbtn_hjian:
                // An empty height goes straight to the top value 999. Stepping down from there
                // lowers it one unit per tap until it reaches 0, where a toast is shown and the
                // value stays.
                if (StringUtils.isEmpty(heightEdit.getText().toString().trim())) {
                    heightEdit.setText("999");
                } else if (StringUtils2.isDecimal(heightEdit.getText().toString())) {
                    int i = Integer.valueOf(heightEdit.getText().toString());
                    if (i != 0) {
                        i--;
                        heightEdit.setText(String.valueOf(i));
                    } else {
                        ToastUtils.showToast(this, "对不起，不能再矮了！");
                    }
                }
                // The cursor is moved to the end only when there is text, so setSelection never
                // runs on an empty field.
                if (StringUtils.isNotEmpty(heightEdit.getText().toString().trim())) {
                    heightEdit.setSelection(heightEdit.getText().length());
                }
                break;
            case R.id.sbtn_hjia:
                if (StringUtils.isEmpty(heightEdit.getText().toString().trim())) {
                    heightEdit.setText("1");
                } else if (StringUtils2.isDecimal(heightEdit.getText().toString())) {
                    // wraps around to 1 past the 999 maximum
                    int i = Integer.valueOf(heightEdit.getText().toString()).intValue() + 1;
                    if (i > 999) {
                        heightEdit.setText("1");
                    } else {
                        heightEdit.setText(String.valueOf(i));
                    }
                }
                heightEdit.setSelection(heightEdit.getText().length());
                break;
            // Weight steps in tenths between 0.0 and 999.9. An empty field jumps to 999.9 on a
            // minus tap and to 0.0 on a plus tap.
            case R.id.sbtn_wjian:
                if (StringUtils.isEmpty(weightEdit.getText().toString().trim())) {
                    weightEdit.setText("999.9");
                } else if (StringUtils2.isDecimal(weightEdit.getText().toString())) {
                    if (Double.valueOf(weightEdit.getText().toString()) != 0) {
                        // Subtracting 0.1 from a double can leave binary error, for example 0.3 -
                        // 0.1 gives 0.19999999999999998. The result is therefore passed to
                        // NetworkUtils2.roundTo with 1 before it is shown.
                        double j = Double.valueOf(weightEdit.getText().toString()).doubleValue() - 0.1;
                        j = NetworkUtils2.roundTo(j, 1);
                        weightEdit.setText(String.valueOf(j));
                    } else {
                        ToastUtils.showToast(this, "对不起，不能再瘦了！");
                    }
                }
                weightEdit.setSelection(weightEdit.getText().length());
                break;
            case R.id.sbtn_wjia:
                if (StringUtils.isEmpty(weightEdit.getText().toString().trim())) {
                    weightEdit.setText("0.0");
                } else if (StringUtils2.isDecimal(weightEdit.getText().toString())) {
                    double j = Double.valueOf(weightEdit.getText().toString()).doubleValue() + 0.1;
                    j = NetworkUtils2.roundTo(j, 1);
                    // Stepping past the maximum wraps to the minimum. For example, 999.9 + 0.1
                    // gives 1000.0, which is above 999.9, so the field becomes "0.0".
                    if (j > 999.9) {
                        weightEdit.setText("0.0");
                    } else {
                        weightEdit.setText(String.valueOf(j));
                    }
                } else {
                    // Text that StringUtils2.isDecimal rejects is first rewritten with
                    // StringUtils2.normalizeDecimal and then parsed and incremented like a valid
                    // value.
                    weightEdit.setText(StringUtils2.normalizeDecimal(weightEdit.getText().toString()));
                    double j = Double.valueOf(weightEdit.getText().toString()).doubleValue() + 0.1;
                    j = NetworkUtils2.roundTo(j, 1);
                    weightEdit.setText(String.valueOf(j));
                }
                weightEdit.setSelection(weightEdit.getText().length());
                break;
        }
    }

    /**
     * Copies the current editor content for the given type into resultValue and returns it;
     * callers in this class read the field instead. For "sex", "head" or any unknown type,
     * resultValue keeps whatever it already held. A nickname that is empty or only spaces is
     * replaced by originalNickname, so the user cannot return a blank name. For example, clearing
     * "Tom" returns "Tom".
     */
    public String collectFieldValue(String type) {
        if (type.equals("nickname")) {
            if (!nicknameEdit.getText().toString().trim().isEmpty()) {
                resultValue = nicknameEdit.getText().toString();
            } else {
                resultValue = originalNickname;
            }
        } else if (type.equals("area")) {
            areaLayout.setVisibility(View.VISIBLE);
            // Returns the composite text that DistrictSelectListener builds. It stays empty until
            // a district has been selected.
            resultValue = areaText.getText().toString();
        } else if (type.equals("tag")) {
            resultValue = tagEdit.getText().toString();

        } else if (type.equals("height")) {
            resultValue = heightEdit.getText().toString();
        } else if (type.equals("weight")) {
            resultValue = weightEdit.getText().toString();
        } else if (type.equals("favorite")) {
            resultValue = favoriteEdit.getText().toString();
        } else if (type.equals("profession")) {
            resultValue = professionEdit.getText().toString();
        }
        return resultValue;

    }

    /**
     * Fills the province spinner from RegionDao. The listener is set after the adapter and the
     * preset position. When the spinner reports the selection, ProvinceSelectListener loads the
     * cities, and through them the districts.
     */
    public void loadProvinces() {
        new ArrayList<>();
        List<SpinnerItem> provinceNames = RegionDao.loadProvinces(this);
        SpinnerAdapter provincesAdapter = new SpinnerAdapter(this, provinceNames);
        provinceSpinner.setAdapter(provincesAdapter);
        provinceSpinner.setSelection(19);
        provinceSpinner.setOnItemSelectedListener(new ProvinceSelectListener());
    }

    /**
     * Replaces the city adapter on every province change. The new listener then reacts to the city
     * selection that the fresh list produces.
     */
    public void loadCities(String provinceId2) {
        new ArrayList<>();
        List<SpinnerItem> cityNames = RegionDao.loadCities(provinceId2, this);
        SpinnerAdapter citysAdapter = new SpinnerAdapter(this, cityNames);
        citySpinner.setAdapter(citysAdapter);
        citySpinner.setOnItemSelectedListener(new CitySelectListener());
    }

    /**
     * Replaces the district adapter for the given city id. DistrictSelectListener then rebuilds
     * areaText from the selection.
     */
    public void loadDistricts(String cityId2) {
        new ArrayList<>();
        List<SpinnerItem> districtsNames = RegionDao.loadDistricts(cityId2, this);
        SpinnerAdapter districtAdapter = new SpinnerAdapter(this, districtsNames);
        districtSpinner.setAdapter(districtAdapter);
        districtSpinner.setOnItemSelectedListener(new DistrictSelectListener());
    }

    /**
     * Records the chosen province name and id, which DistrictSelectListener later combines. It
     * then reloads the city list for that id.
     */
    class ProvinceSelectListener implements AdapterView.OnItemSelectedListener {
        @Override
        public void onItemSelected(AdapterView<?> adp, View view, int position, long id) {
            provinceSpinner.setVisibility(View.VISIBLE);
            provinceName = ((SpinnerItem) adp.getItemAtPosition(position)).getName();
            provinceId = ((SpinnerItem) adp.getItemAtPosition(position)).getId();
            String pid = ((SpinnerItem) adp.getItemAtPosition(position)).getId();
            loadCities(pid);
            // Right after the city adapter is replaced, the city spinner may already report a
            // selected item. Its districts are then loaded at once rather than waiting for the
            // city listener. The null check covers a province with no cities.
            if (citySpinner.getSelectedItem() != null) {
                loadDistricts(((SpinnerItem) citySpinner.getSelectedItem()).getId());
            }
        }

        @Override
        public void onNothingSelected(AdapterView<?> arg0) {
        }
    }

    /**
     * Stores the city name and id for the area text and reloads the districts under that city.
     */
    class CitySelectListener implements AdapterView.OnItemSelectedListener {
        @Override
        public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
            cityName = ((SpinnerItem) arg0.getItemAtPosition(arg2)).getName();
            cityId = ((SpinnerItem) arg0.getItemAtPosition(arg2)).getId();
            String cid = ((SpinnerItem) arg0.getItemAtPosition(arg2)).getId();
            loadDistricts(cid);
        }

        @Override
        public void onNothingSelected(AdapterView<?> arg0) {

        }
    }

    /**
     * Builds the area text as names joined by "-", then "/", then ids joined by "-". For example,
     * names A, B, C with ids 1, 2, 3 give "A-B-C/1-2-3". A level not yet selected adds the text
     * "null" through Java string concatenation.
     */
    class DistrictSelectListener implements AdapterView.OnItemSelectedListener {
        @Override
        public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
            districtName = ((SpinnerItem) arg0.getItemAtPosition(arg2)).getName();
            districtId = ((SpinnerItem) arg0.getItemAtPosition(arg2)).getId();
            areaText.setText(provinceName + "-" + cityName + "-" + districtName + "/" + provinceId + "-" + cityId + "-" + districtId);
        }

        @Override
        public void onNothingSelected(AdapterView<?> arg0) {

        }
    }

    /**
     * collectFieldValue runs for every key, but only the back key returns the result and finishes
     * the activity. Unlike the nav-back path, this intent carries no "params" extra. The super
     * call still runs after finish, for the back key as for any other key.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {  // back key returns the edited value
        Intent intent1 = new Intent();
        collectFieldValue(editType);
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            intent1.putExtra("content", resultValue);
            setResult(RESULT_OK, intent1);
            this.finish();
        }
        return super.onKeyDown(keyCode, event);
    }
}
