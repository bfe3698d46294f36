/*
 * Holds a gym's details as mostly string fields: identity and names, address and coordinates,
 * contact and three phone numbers, hours, coach and student counts, scores and ratings, images and
 * packages, and status flags. Lists hold Combo packages, MapImage show pictures, untyped showTells
 * entries, and plain strings for student and coach images. saveTime is the one primitive field.
 * Several fields have only a setter, so they can be filled but not read back through this class.
 */
package com.lorrirel.gym.beans;

import java.io.Serializable;
import java.util.List;

/**
 * 健身房
 */
public class Gym implements Serializable {

	/**
	 * A fixed serialVersionUID keeps serialized Gym objects readable across compatible edits of
	 * the class.
	 */
	private static final long serialVersionUID = 1L;

	private String id;
	private String name;
	private String address;
	/**
	 * audit_result has a setter only. The same holds for certificate_code, city_id, province_id,
	 * code, contacter, the three close_time fields, is_chain, open_date, open_time, order_on,
	 * principal, short_name, update_time, update_user, cat and saveTime.
	 */
	private String audit_result;
	private String business_hours;
	private String certificate_code;
	private String city_id;
	private String province_id;
	private String code;
	/**
	 * The gym's Combo packages. getCombos returns this list itself, so edits a caller makes change
	 * the gym.
	 */
	private List<Combo> combos;
	private String contacter;
	private String contacter_tel;
	/**
	 * Closing time is stored three ways: as one string and as separate hour and minute strings.
	 * The class keeps them in no relation, so callers set them together.
	 */
	private String close_time;
	private String close_time_hour;
	private String close_time_minute;
	private String course_info;
	private String gym_info;
	private String is_chain;
	/**
	 * Coordinates are strings, so callers parse them to numbers before any arithmetic.
	 */
	private String latitude;
	private String longitude;
	private String open_date;
	private String open_time;
	private String order_on;
	private String principal;
	/**
	 * score and star are separate strings, and the class keeps no link between them.
	 */
	private String score;
	private String short_name;
	private String show_image;
	/**
	 * showImgs holds MapImage entries while show_image is a single string; each is set on its own.
	 */
	private List<MapImage> showImgs;
	/**
	 * Elements are untyped Objects, so readers check and cast each entry themselves.
	 */
	private List<Object> showTells;
	private String star;
	private String state;
	private String status;
	/**
	 * Three phone fields, each null until set. The getters return whatever was stored, so the
	 * caller decides which ones to show.
	 */
	private String tel1;
	private String tel2;
	private String tel3;
	private String total_reward;
	private String update_time;
	private String update_user;
	/**
	 * Coach counts are strings, and the class keeps no sum linking male and female to the total.
	 */
	private String all_coach_count;
	private String male_coach_count;
	private String female_coach_count;
	private String cat;
	/**
	 * The only primitive field: it stays 0 until setSaveTime runs, and it has no getter.
	 */
	private long saveTime;
	/**
	 * studentImgs and coachImgs hold plain strings, unlike showImgs, and their getters return the
	 * held lists themselves.
	 */
	private List<String> studentImgs;
	private List<String> coachImgs;
	/**
	 * coachCount is kept apart from all_coach_count above; the class keeps no relation between
	 * them.
	 */
	private String coachCount;
	private String studentCount;
	/**
	 * all, average, poor and favorable are four independent strings, and no total is computed from
	 * the other three.
	 */
	private String all;
	private String average;
	private String poor;
	private String favorable;
	/**
	 * Status values are strings stored as given, with no check on what they hold.
	 */
	private String collectionStatus;
	private String pgStatus;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public void setAudit_result(String audit_result) {
		this.audit_result = audit_result;
	}

	public String getBusiness_hours() {
		return business_hours;
	}

	public void setBusiness_hours(String business_hours) {
		this.business_hours = business_hours;
	}

	public void setCertificate_code(String certificate_code) {
		this.certificate_code = certificate_code;
	}

	public void setCity_id(String city_id) {
		this.city_id = city_id;
	}

	public void setProvince_id(String province_id) {
		this.province_id = province_id;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public List<Combo> getCombos() {
		return combos;
	}

	public void setCombos(List<Combo> combos) {
		this.combos = combos;
	}

	public void setContacter(String contacter) {
		this.contacter = contacter;
	}

	public String getContacter_tel() {
		return contacter_tel;
	}

	public void setContacter_tel(String contacter_tel) {
		this.contacter_tel = contacter_tel;
	}

	public void setClose_time(String close_time) {
		this.close_time = close_time;
	}

	public void setClose_time_hour(String close_time_hour) {
		this.close_time_hour = close_time_hour;
	}

	public void setClose_time_minute(String close_time_minute) {
		this.close_time_minute = close_time_minute;
	}

	public String getCourse_info() {
		return course_info;
	}

	public void setCourse_info(String course_info) {
		this.course_info = course_info;
	}

	public String getGym_info() {
		return gym_info;
	}

	public void setGym_info(String gym_info) {
		this.gym_info = gym_info;
	}

	public void setIs_chain(String is_chain) {
		this.is_chain = is_chain;
	}

	public String getLatitude() {
		return latitude;
	}

	public void setLatitude(String latitude) {
		this.latitude = latitude;
	}

	public String getLongitude() {
		return longitude;
	}

	public void setLongitude(String longitude) {
		this.longitude = longitude;
	}

	public void setOpen_date(String open_date) {
		this.open_date = open_date;
	}

	public void setOpen_time(String open_time) {
		this.open_time = open_time;
	}

	public void setOrder_on(String order_on) {
		this.order_on = order_on;
	}

	public void setPrincipal(String principal) {
		this.principal = principal;
	}

	public String getScore() {
		return score;
	}

	public void setScore(String score) {
		this.score = score;
	}

	public void setShort_name(String short_name) {
		this.short_name = short_name;
	}

	public String getShow_image() {
		return show_image;
	}

	public void setShow_image(String show_image) {
		this.show_image = show_image;
	}

	public List<MapImage> getShowImgs() {
		return showImgs;
	}

	public void setShowImgs(List<MapImage> showImgs) {
		this.showImgs = showImgs;
	}

	/**
	 * Returns the held list itself, and casting its entries is left to the caller.
	 */
	public List<Object> getShowTells() {
		return showTells;
	}

	public void setShowTells(List<Object> showTells) {
		this.showTells = showTells;
	}

	public String getStar() {
		return star;
	}

	public void setStar(String star) {
		this.star = star;
	}

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getTel1() {
		return tel1;
	}

	public void setTel1(String tel1) {
		this.tel1 = tel1;
	}

	public String getTel2() {
		return tel2;
	}

	public void setTel2(String tel2) {
		this.tel2 = tel2;
	}

	public String getTel3() {
		return tel3;
	}

	public void setTel3(String tel3) {
		this.tel3 = tel3;
	}

	public String getTotal_reward() {
		return total_reward;
	}

	public void setTotal_reward(String total_reward) {
		this.total_reward = total_reward;
	}

	public void setUpdate_time(String update_time) {
		this.update_time = update_time;
	}

	public void setUpdate_user(String update_user) {
		this.update_user = update_user;
	}

	public String getAll_coach_count() {
		return all_coach_count;
	}

	public void setAll_coach_count(String all_coach_count) {
		this.all_coach_count = all_coach_count;
	}

	public String getMale_coach_count() {
		return male_coach_count;
	}

	public void setMale_coach_count(String male_coach_count) {
		this.male_coach_count = male_coach_count;
	}

	public String getFemale_coach_count() {
		return female_coach_count;
	}

	public void setFemale_coach_count(String female_coach_count) {
		this.female_coach_count = female_coach_count;
	}

	public void setCat(String cat) {
		this.cat = cat;
	}

	/**
	 * Takes a long as is, unlike the string setters around it.
	 */
	public void setSaveTime(long saveTime) {
		this.saveTime = saveTime;
	}

	public List<String> getStudentImgs() {
		return studentImgs;
	}

	public void setStudentImgs(List<String> studentImgs) {
		this.studentImgs = studentImgs;
	}

	public List<String> getCoachImgs() {
		return coachImgs;
	}

	public void setCoachImgs(List<String> coachImgs) {
		this.coachImgs = coachImgs;
	}

	public String getCoachCount() {
		return coachCount;
	}

	public void setCoachCount(String coachCount) {
		this.coachCount = coachCount;
	}

	public String getStudentCount() {
		return studentCount;
	}

	public void setStudentCount(String studentCount) {
		this.studentCount = studentCount;
	}

	public String getAll() {
		return all;
	}

	public void setAll(String all) {
		this.all = all;
	}

	public String getAverage() {
		return average;
	}

	public void setAverage(String average) {
		this.average = average;
	}

	public String getPoor() {
		return poor;
	}

	public void setPoor(String poor) {
		this.poor = poor;
	}

	public String getFavorable() {
		return favorable;
	}

	public void setFavorable(String favorable) {
		this.favorable = favorable;
	}

	public String getCollectionStatus() {
		return collectionStatus;
	}

	public void setCollectionStatus(String collectionStatus) {
		this.collectionStatus = collectionStatus;
	}

	public String getPgStatus() {
		return pgStatus;
	}

	public void setPgStatus(String pgStatus) {
		this.pgStatus = pgStatus;
	}
}
