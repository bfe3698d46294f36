/*
 * Holds one person's profile as a flat bag of mostly String fields, plus a boolean flag, a nested
 * notice object, a head image object and a list of album images. Every value is stored and
 * returned exactly as given, with no parsing, defaulting or cross-field checks, so unset fields
 * read as null (false for flag). Several facts exist in two forms, such as a String head image
 * next to a MapImage, or a region id next to its name, and the class never keeps such pairs in
 * step.
 */
package com.lorrirel.gym.beans;

import java.io.Serializable;
import java.util.List;

/**
 * 用户信息
 * Filled by UserParser, JsonDataParser.parseUsers/getFriendUsers and the plan parsers (as PlanFinishStatus).
 */
public class User implements Serializable {

	/**
	 * Serialization uses a fixed version of 1, so adding fields keeps older streams readable with
	 * the new fields left at their defaults, while changing a field's type makes older streams
	 * fail to load.
	 */
	private static final long serialVersionUID = 1L;

	private String uid;
	/**
	 * login_name and loginName2 are independent fields; setting one never updates the other.
	 */
	private String login_name;
	private String loginName2;
	private String display_name;
	/**
	 * head_image and headImage are kept separately: the String and the MapImage are each set on
	 * their own, so a caller that updates one must update the other itself if both are read.
	 */
	private String head_image;
	private MapImage headImage;
	/**
	 * Stored as given and, as a non-transient field, written out with the rest of the object
	 * whenever it is serialized.
	 */
	private String password;
	private String mobile;
	private String sex;
	/**
	 * Age is text kept beside born_date; nothing derives one from the other, so the two can
	 * disagree.
	 */
	private String age;
	private String born_date;
	private String born_place;
	private String card;
	private String code;
	private String create_time;
	private String create_user;
	private String update_time;
	private String update_user;
	private String education;
	private String email;
	private String fax_tel;
	private String image;
	private String memo;
	private String msn_code;
	private String office_tel;
	private String open_date;
	private String qq_code;
	private String reason_desc;
	private String status;
	/**
	 * Text, not a number: summing rewards needs parsing first, and Integer.parseInt(null) throws
	 * NumberFormatException.
	 */
	private String total_reward;
	private String work_year;
	private String zipcode;
	/**
	 * Both friend fields stay null unless a caller sets them; nothing here derives them from other
	 * fields.
	 */
	private String friendStatus;
	private String friendMemo;
	private String profession;
	/**
	 * A primitive boolean, so it is false until setFlag(true) is called; its getter is getFlag
	 * rather than isFlag.
	 */
	private boolean flag;
	private String favorite;
	/**
	 * Region ids and names come in pairs (province, city, district). Setting an id does not look
	 * up or change the matching name, so a caller that changes one keeps the other in step itself.
	 */
	private String provinceId;
	private String cityId;
	private String districtId;
	private String provinceName;
	private String cityName;
	private String districtName;
	/**
	 * Weight and height are text, so any calculation must parse both and handle null first.
	 */
	private String weight;
	private String height;
	/**
	 * isShare is a String, not a boolean; checking it against a particular value is left to
	 * callers.
	 */
	private String isShare;
	/**
	 * Held by reference: the AlertNotice passed to setNotice is the same object getNotice returns.
	 */
	private AlertNotice notice;
	/**
	 * Position is text; both coordinates must be parsed before use, and either may be null when
	 * unset.
	 */
	private String longitude;
	private String latitude;
	/**
	 * setAlums stores the given list itself, not a copy, and getAlums hands that same list back.
	 * Changes made through either reference affect this user, and the list stays null until set.
	 */
	private List<MapImage> alums;
	/**
	 * Each activity has a pair of distance fields, the plain one and its Lately counterpart, both
	 * text and set separately; nothing here relates their values.
	 */
	private String walkDist;
	private String walkDistLately;
	private String runDist;
	private String runDistLately;
	private String cycleDist;
	private String cycleDistLately;
	private String heat;
	private String heatLately;
	/**
	 * Ranks are strings, so ordering them as text puts "10" before "2"; parse them to numbers
	 * before comparing.
	 */
	private String walkRank;
	private String runRank;
	private String cycleRank;
	private String heatRank;

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public String getLogin_name() {
		return login_name;
	}

	public void setLogin_name(String login_name) {
		this.login_name = login_name;
	}

	public String getLoginName2() {
		return loginName2;
	}

	public void setLoginName2(String loginName2) {
		this.loginName2 = loginName2;
	}

	public String getDisplay_name() {
		return display_name;
	}

	public void setDisplay_name(String display_name) {
		this.display_name = display_name;
	}

	public String getHead_image() {
		return head_image;
	}

	public void setHead_image(String head_image) {
		this.head_image = head_image;
	}

	public MapImage getHeadImage() {
		return headImage;
	}

	public void setHeadImage(MapImage headImage) {
		this.headImage = headImage;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getSex() {
		return sex;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	public String getAge() {
		return age;
	}

	public void setAge(String age) {
		this.age = age;
	}

	public String getBorn_date() {
		return born_date;
	}

	public void setBorn_date(String born_date) {
		this.born_date = born_date;
	}

	public void setBorn_place(String born_place) {
		this.born_place = born_place;
	}

	public void setCard(String card) {
		this.card = card;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public void setCreate_time(String create_time) {
		this.create_time = create_time;
	}

	public void setCreate_user(String create_user) {
		this.create_user = create_user;
	}

	public void setUpdate_time(String update_time) {
		this.update_time = update_time;
	}

	public void setUpdate_user(String update_user) {
		this.update_user = update_user;
	}

	public String getEducation() {
		return education;
	}

	public void setEducation(String education) {
		this.education = education;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public void setFax_tel(String fax_tel) {
		this.fax_tel = fax_tel;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public String getMemo() {
		return memo;
	}

	public void setMemo(String memo) {
		this.memo = memo;
	}

	public void setMsn_code(String msn_code) {
		this.msn_code = msn_code;
	}

	public String getOffice_tel() {
		return office_tel;
	}

	public void setOffice_tel(String office_tel) {
		this.office_tel = office_tel;
	}

	public void setOpen_date(String open_date) {
		this.open_date = open_date;
	}

	public void setQq_code(String qq_code) {
		this.qq_code = qq_code;
	}

	public void setReason_desc(String reason_desc) {
		this.reason_desc = reason_desc;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getTotal_reward() {
		return total_reward;
	}

	public void setTotal_reward(String total_reward) {
		this.total_reward = total_reward;
	}

	public void setWork_year(String work_year) {
		this.work_year = work_year;
	}

	public void setZipcode(String zipcode) {
		this.zipcode = zipcode;
	}

	public String getFriendStatus() {
		return friendStatus;
	}

	public void setFriendStatus(String friendStatus) {
		this.friendStatus = friendStatus;
	}

	public String getFriendMemo() {
		return friendMemo;
	}

	public void setFriendMemo(String friendMemo) {
		this.friendMemo = friendMemo;
	}

	public String getProfession() {
		return profession;
	}

	public void setProfession(String profession) {
		this.profession = profession;
	}

	public boolean getFlag() {
		return flag;
	}

	public void setFlag(boolean flag) {
		this.flag = flag;
	}

	public String getFavorite() {
		return favorite;
	}

	public void setFavorite(String favorite) {
		this.favorite = favorite;
	}

	public String getProvinceId() {
		return provinceId;
	}

	public void setProvinceId(String provinceId) {
		this.provinceId = provinceId;
	}

	public String getCityId() {
		return cityId;
	}

	public void setCityId(String cityId) {
		this.cityId = cityId;
	}

	public String getDistrictId() {
		return districtId;
	}

	public void setDistrictId(String districtId) {
		this.districtId = districtId;
	}

	public String getProvinceName() {
		return provinceName;
	}

	public void setProvinceName(String provinceName) {
		this.provinceName = provinceName;
	}

	public String getCityName() {
		return cityName;
	}

	public void setCityName(String cityName) {
		this.cityName = cityName;
	}

	public String getDistrictName() {
		return districtName;
	}

	public void setDistrictName(String districtName) {
		this.districtName = districtName;
	}

	public String getWeight() {
		return weight;
	}

	public void setWeight(String weight) {
		this.weight = weight;
	}

	public String getHeight() {
		return height;
	}

	public void setHeight(String height) {
		this.height = height;
	}

	public String getIsShare() {
		return isShare;
	}

	public void setIsShare(String isShare) {
		this.isShare = isShare;
	}

	public AlertNotice getNotice() {
		return notice;
	}

	public void setNotice(AlertNotice notice) {
		this.notice = notice;
	}

	public String getLongitude() {
		return longitude;
	}

	public void setLongitude(String longitude) {
		this.longitude = longitude;
	}

	public String getLatitude() {
		return latitude;
	}

	public void setLatitude(String latitude) {
		this.latitude = latitude;
	}

	public List<MapImage> getAlums() {
		return alums;
	}

	public void setAlums(List<MapImage> alums) {
		this.alums = alums;
	}

	public String getWalkDist() {
		return walkDist;
	}

	public void setWalkDist(String walkDist) {
		this.walkDist = walkDist;
	}

	public String getWalkDistLately() {
		return walkDistLately;
	}

	public void setWalkDistLately(String walkDistLately) {
		this.walkDistLately = walkDistLately;
	}

	public String getRunDist() {
		return runDist;
	}

	public void setRunDist(String runDist) {
		this.runDist = runDist;
	}

	public String getRunDistLately() {
		return runDistLately;
	}

	public void setRunDistLately(String runDistLately) {
		this.runDistLately = runDistLately;
	}

	public String getCycleDist() {
		return cycleDist;
	}

	public void setCycleDist(String cycleDist) {
		this.cycleDist = cycleDist;
	}

	public String getCycleDistLately() {
		return cycleDistLately;
	}

	public void setCycleDistLately(String cycleDistLately) {
		this.cycleDistLately = cycleDistLately;
	}

	public String getHeat() {
		return heat;
	}

	public void setHeat(String heat) {
		this.heat = heat;
	}

	public String getHeatLately() {
		return heatLately;
	}

	public void setHeatLately(String heatLately) {
		this.heatLately = heatLately;
	}

	public String getWalkRank() {
		return walkRank;
	}

	public void setWalkRank(String walkRank) {
		this.walkRank = walkRank;
	}

	public String getRunRank() {
		return runRank;
	}

	public void setRunRank(String runRank) {
		this.runRank = runRank;
	}

	public String getCycleRank() {
		return cycleRank;
	}

	public void setCycleRank(String cycleRank) {
		this.cycleRank = cycleRank;
	}

	public String getHeatRank() {
		return heatRank;
	}

	public void setHeatRank(String heatRank) {
		this.heatRank = heatRank;
	}
}
