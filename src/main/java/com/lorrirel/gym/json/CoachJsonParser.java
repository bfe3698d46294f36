/*
 * Turns a JSON reply, which the JsonResponse base class has already split into a success flag and
 * a content object, into a Coach bean. Both parse methods share one gate: they return null unless
 * isSuccess() holds and the content has a coachId key. parseCoach fills the broad profile field
 * set and requires a headShowImage object. parseCoachDetail fills a location and body field set,
 * treats headShowImage as optional and also reads an album array. Image entries in every case
 * become MapImage objects collected into lists in array order.
 */
package com.lorrirel.gym.json;

import com.lorrirel.gym.beans.Coach;
import com.lorrirel.gym.beans.MapImage;

import java.util.ArrayList;
import java.util.List;

import com.lorrirel.gym.json.result.JsonResponse;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CoachJsonParser extends JsonResponse{
	/**
	 * The raw JSON text as given to the constructor, the same string passed to JsonResponse for
	 * parsing.
	 */
	public  String source =null;
	public CoachJsonParser(String source) {
		super(source);
		this.source = source;
	}
	
	
	/**
	 * Builds the full profile view; returns null rather than a half-filled Coach when the reply
	 * failed or lacks coachId.
	 */
	public Coach parseCoach() throws JSONException
	{
		Coach coach = new Coach();
		if (this.isSuccess()) {
			JSONObject content = this.getContent();
			// coachId acts as the marker that content really describes a coach; any other object
			// gives null.
			if (content.has("coachId")) {
				coach.setAge(optString("age",content));
				coach.setBorn_date(optString("bornDate",content));
				coach.setBorn_place(optString("bornPlace",content));
				coach.setCard(optString("card",content));
				coach.setCode(optString("code",content));
				coach.setCreate_time(optString("createTime",content));
				coach.setCreate_user(optString("createUser",content));
				coach.setDisplay_name(optString("displayName",content));
				coach.setEducation(optString("education",content));
				coach.setEmail(optString("email",content));
				coach.setFax_tel(optString("faxUel",content));
				coach.setHead_image(optString("headImage",content));
				coach.setImage(optString("image",content));
				coach.setLogin_name(optString("loginName",content));
				coach.setMemo(optString("memo",content));
				coach.setMobile(optString("mobile",content));
				coach.setMsn_code(optString("msnCode",content));
				coach.setOffice_tel(optString("officeTel",content));
				coach.setOpen_date(optString("openDate",content));
				coach.setPassword(optString("password",content));
				coach.setQq_code(optString("qqCode",content));
				coach.setReason_desc(optString("reasonDesc",content));
				coach.setSex(optString("sex",content));
				coach.setStatus(optString("status",content));
				coach.setTotal_reward(optString("totalReward",content));
				coach.setUid(optString("userId",content));
				coach.setUpdate_time(optString("updateTime",content));
				coach.setUpdate_user(optString("updateUser",content));
				coach.setWork_year(optString("workYear",content));
				coach.setZipcode(optString("zipcode",content));
				coach.setFriendStatus(optString("friendStatus",content));
				coach.setProfession(optString("profession",content));
				MapImage headImage = new MapImage();
				JSONObject headJsonObject = new JSONObject();
				// headShowImage is mandatory here: getJSONObject throws JSONException when the key
				// is absent or not an object, so the whole call fails instead of returning a
				// Coach.
				headJsonObject = content.getJSONObject("headShowImage");
				headImage.setImgId(optString("id",headJsonObject));
				headImage.setBigImg(optString("bigImage",headJsonObject));
				headImage.setContent(optString("content",headJsonObject));
				headImage.setCreateTime(optString("createTime",headJsonObject));
				headImage.setMidImg(optString("middleImage",headJsonObject));
				headImage.setMinImg(optString("smallImage",headJsonObject));
				headImage.setType(optString("type",headJsonObject));
				coach.setHeadImage(headImage);
				coach.setFlag(false);
				coach.setName(optString("name",content));
				coach.setCoachId(optString("coachId",content));
				coach.setInfo(optString("info",content));
				// The list is always set, even when showImages is absent, so callers get an empty
				// list rather than null.
				List<MapImage> showList = new ArrayList<MapImage>();
				JSONObject showObject =null;	
				if (content.has("showImages")) {
					JSONArray showArray = content.getJSONArray("showImages");
					for (int i = 0; i < showArray.length(); i++) {
						// Each array element must be a JSON object; a string or number element
						// makes this cast throw ClassCastException. For example, three objects
						// give three MapImage entries in the same order.
						showObject = (JSONObject)showArray.get(i);
						MapImage mapImage = new MapImage();
						mapImage.setImgId(optString("id",showObject));
						mapImage.setMinImg(optString("smallImage",showObject));
						mapImage.setMidImg(optString("middleImage",showObject));
						mapImage.setBigImg(optString("bigImage",showObject));
						showList.add(mapImage);
					}
				}
				coach.setShowImages(showList);
			}else {
				// Content present but without coachId yields null, the same result as a failed
				// reply.
				coach = null;
			}
		}else {
			coach = null;
		}
		return coach;
	}
	
	/**
	 * Builds the detail view, which reads a partly different field set from parseCoach, adding
	 * region ids and names, weight, height and favorite, plus an album list.
	 */
	public Coach parseCoachDetail() throws JSONException
	{
		Coach coach = new Coach();
		if (this.isSuccess()) {
			JSONObject content = this.getContent();
			if (content.has("coachId")) {
				coach.setUid(optString("userId",content));
				coach.setSex(optString("sex",content));
				coach.setDisplay_name(optString("displayName",content));
				coach.setHead_image(optString("headImage",content));
				coach.setLogin_name(optString("loginName",content));
				coach.setMobile(optString("mobile",content));
				coach.setMemo(optString("memo",content));
				coach.setFavorite(optString("favorite",content));
				coach.setProvinceId(optString("provinceId",content));
				coach.setCityId(optString("cityId",content));
				coach.setDistrictId(optString("districtId",content));
				coach.setProvinceName(optString("provinceName",content));
				coach.setCityName(optString("cityName",content));
				coach.setDistrictName(optString("districtName",content));
				coach.setWeight(optString("weight",content));
				coach.setHeight(optString("height",content));
				coach.setFriendStatus(optString("friendStatus",content));
				coach.setProfession(optString("profession",content));
				coach.setFlag(false);
				coach.setName(optString("name",content));
				coach.setCoachId(optString("coachId",content));
				coach.setInfo(optString("info",content));
				coach.setAge(optString("age",content));
				coach.setQq_code(optString("qqCode", content));
				coach.setOffice_tel(optString("officeTel", content));
				coach.setEducation(optString("education",content));
				List<MapImage> alumsList = new ArrayList<MapImage>();
				JSONObject alumsObject = null;						
				// Album entries carry all seven image fields, including content, createTime and
				// type, unlike the show images below.
				if (content.has("album")) {
					JSONArray showArray = content.getJSONArray("album");
					for (int i = 0; i < showArray.length(); i++) {
						alumsObject = (JSONObject)showArray.get(i);
						MapImage mapImage = new MapImage();
						mapImage.setImgId(optString("id",alumsObject));
						mapImage.setMinImg(optString("smallImage",alumsObject));
						mapImage.setMidImg(optString("middleImage",alumsObject));
						mapImage.setBigImg(optString("bigImage",alumsObject));
						mapImage.setContent(optString("content", alumsObject));
						mapImage.setCreateTime(optString("createTime",alumsObject));
						mapImage.setType(optString("type",alumsObject));
						alumsList.add(mapImage);
					}
				}
				MapImage headImage = new MapImage();
				// Unlike parseCoach, a missing headShowImage is tolerated: setHeadImage is skipped
				// and the Coach keeps whatever head image it starts with.
				if (content.has("headShowImage")) {
					JSONObject headShowImageObject = content.getJSONObject("headShowImage");
					headImage.setImgId(optString("id",headShowImageObject));
					headImage.setMinImg(optString("smallImage",headShowImageObject));
					headImage.setMidImg(optString("middleImage",headShowImageObject));
					headImage.setBigImg(optString("bigImage",headShowImageObject));
					headImage.setContent(optString("content",headShowImageObject));
					headImage.setCreateTime(optString("createTime",headShowImageObject));
					headImage.setType(optString("type",headShowImageObject));
					coach.setHeadImage(headImage);
				}
				// Set unconditionally, so an absent album key gives an empty list, never null.
				coach.setAlums(alumsList);
				
				List<MapImage> showImagesList = new ArrayList<MapImage>();
				JSONObject showImagesObject = null;						
				// Show images here read id, the three sizes and content, but not createTime or
				// type. Non-object elements throw ClassCastException as in parseCoach.
				if (content.has("showImages")) {
					JSONArray showArray = content.getJSONArray("showImages");
					for (int i = 0; i < showArray.length(); i++) {
						showImagesObject = (JSONObject)showArray.get(i);
						MapImage mapImage1 = new MapImage();
						mapImage1.setImgId(optString("id",showImagesObject));
						mapImage1.setMinImg(optString("smallImage",showImagesObject));
						mapImage1.setMidImg(optString("middleImage",showImagesObject));
						mapImage1.setBigImg(optString("bigImage",showImagesObject));
						mapImage1.setContent(optString("content",showImagesObject));
						showImagesList.add(mapImage1);
					}
				}
				coach.setShowImages(showImagesList);
			}else {
				coach = null;
			}
		}else {
			// An unsuccessful reply returns null without touching content.
			coach = null;
		}
		return coach;
	}
}
