/*
 * Turns a server reply into a User bean at three levels of detail: a full record, a short summary,
 * and a profile with album, location and exercise figures. Each method first checks the inherited
 * success flag, then reads the content object, and returns null unless that object carries a
 * userId. Every field is copied as text through the inherited optString, so an absent key leaves
 * that bean field null. Nested headShowImage, notice and album entries become MapImage or
 * AlertNotice beans. The constructor keeps the raw reply text both in the parent's json field and
 * in json2.
 */
package com.lorrirel.gym.json;

import com.lorrirel.gym.beans.AlertNotice;
import com.lorrirel.gym.beans.MapImage;
import com.lorrirel.gym.beans.User;
import com.lorrirel.gym.json.result.JsonResponse;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UserParser  extends JsonResponse{
	/**
	 * A public copy of the raw reply text, set by the constructor next to the parent's own json
	 * field.
	 */
	public String json2 = null;
	
	public UserParser(String json) {
		super(json);
		this.json2 = json;
	}

	/**
	 * 解析出用户信息
	 * @return
	 * @throws JSONException 
	 */
	public User parseUser() throws JSONException{
    	// Starts as an empty bean but is replaced with null when the reply failed or has no
    	// userId, so callers must test the result for null before use.
    	User aBean = new User();
		if (isSuccess()){
			JSONObject content = getContent();
			// userId marks a real user record; a successful reply without it still yields null
			// rather than an empty bean.
			if (content.has("userId")){
				aBean.setAge(optString("age", content));
				aBean.setBorn_date(optString("bornDate", content));
				aBean.setBorn_place(optString("bornPlace", content));
				aBean.setCard(optString("card", content));
				aBean.setCode(optString("code", content));
				aBean.setCreate_time(optString("createTime", content));
				aBean.setCreate_user(optString("createUser", content));
				aBean.setDisplay_name(optString("displayName", content));
				aBean.setEducation(optString("education", content));
				aBean.setEmail(optString("email", content));
				aBean.setFax_tel(optString("faxUel", content));
				aBean.setHead_image(optString("headImage", content));
				aBean.setImage(optString("image", content));
				aBean.setLogin_name(optString("loginName", content));
				aBean.setMemo(optString("memo", content));
				aBean.setMobile(optString("mobile", content));
				aBean.setMsn_code(optString("msnCode", content));
				aBean.setOffice_tel(optString("officeTel", content));
				aBean.setOpen_date(optString("openDate", content));
				aBean.setPassword(optString("password", content));
				aBean.setQq_code(optString("qqCode", content));
				aBean.setReason_desc(optString("reasonDesc", content));
				aBean.setSex(optString("sex", content));
				aBean.setStatus(optString("status", content));
				aBean.setTotal_reward(optString("totalReward", content));
				aBean.setUid(optString("userId", content));
				aBean.setUpdate_time(optString("updateTime", content));
				aBean.setUpdate_user(optString("updateUser", content));
				aBean.setWork_year(optString("workYear", content));
				aBean.setZipcode(optString("zipcode", content));
				aBean.setFriendStatus(optString("friendStatus", content));
				aBean.setFriendMemo(optString("friendMemo", content));
				aBean.setProfession(optString("profession", content));
				// Each user this method returns leaves it with flag false, whatever the reply
				// holds.
				aBean.setFlag(false);
				
				MapImage headImage = new MapImage();
				// The head image is attached only when headShowImage is present; otherwise
				// setHeadImage is not called at all here.
				if (content.has("headShowImage")){
				JSONObject jsonObject = new JSONObject();
				// getJSONObject throws JSONException if headShowImage holds something other than
				// an object, and that exception leaves parseUser.
				jsonObject = content.getJSONObject("headShowImage");
				// The keys id, smallImage, middleImage and bigImage map to imgId, minImg, midImg
				// and bigImg; the same mapping is used in every method of this class.
				headImage.setImgId(optString("id", jsonObject));
				headImage.setBigImg(optString("bigImage", jsonObject));
				headImage.setContent(optString("content", jsonObject));
				headImage.setCreateTime(optString("createTime", jsonObject));
				headImage.setMidImg(optString("middleImage", jsonObject));
				headImage.setMinImg(optString("smallImage", jsonObject));
				headImage.setType(optString("type", jsonObject));
				
				aBean.setHeadImage(headImage);
				}
			}else{
				aBean = null;
			}	
		}else{
			aBean = null;
		}
		return aBean;
	}
	

	/**
	 * 返回用户简要信息
	 * @return
	 * @throws JSONException 
	 */
	public User parseUserSummary() throws JSONException{
		// Follows the same null rules as parseUser but reads only identity, weight and sharing
		// fields plus the notice and head image.
		User aBean = new User();
  		if (isSuccess()){
  			JSONObject content = getContent();
  			if (content.has("userId")){
				aBean.setUid(optString("userId", content));
				aBean.setDisplay_name(optString("displayName", content));
				aBean.setHead_image(optString("headImage", content));
				aBean.setLogin_name(optString("loginName", content));
				aBean.setLoginName2(optString("loginName2", content));
				aBean.setMobile(optString("mobile", content));
				// Weight comes from nowWeight here, while parseUserProfile fills the same setter
				// from weight.
				aBean.setWeight(optString("nowWeight", content));
				aBean.setIsShare(optString("isShare", content));
				aBean.setPassword(optString("password", content));
				
				AlertNotice alertNotice = new AlertNotice();
				if (content.has("notice")){
					JSONObject jsonObject1 = content.getJSONObject("notice");
					alertNotice.setEnd(optString("end", jsonObject1));
					alertNotice.setNoStatus(optString("noStatus", jsonObject1));
					alertNotice.setNoticeStatus(optString("noticeStatus", jsonObject1));
					alertNotice.setStart(optString("start", jsonObject1));
				}else{
					// A missing notice is stored as null, so callers see null rather than an empty
					// AlertNotice.
					alertNotice = null;
				}
				aBean.setNotice(alertNotice);
				
				MapImage headImage = new MapImage();
				if (content.has("headShowImage")){
					JSONObject jsonObject1 =  content.getJSONObject("headShowImage");
					headImage.setImgId(optString("id", jsonObject1));
					headImage.setMinImg(optString("smallImage", jsonObject1));
					headImage.setMidImg(optString("middleImage", jsonObject1));
					headImage.setBigImg(optString("bigImage", jsonObject1));
					headImage.setContent(optString("content", jsonObject1));
					headImage.setCreateTime(optString("createTime", jsonObject1));
					headImage.setType(optString("type", jsonObject1));
					aBean.setHeadImage(headImage);
				}else{
					headImage = null;
				}
				// This call is what stores null when headShowImage is absent; when it is present,
				// the same object is simply set again.
				aBean.setHeadImage(headImage);
				aBean.setFlag(false);
  			}else{
  				aBean = null;
  			}		
  		}else{
  			aBean =null;
  		}
		return aBean;
    }
    
    /**
	 * 返回用户详细信息
	 * @return
	 * @throws JSONException 
	 */
	public User parseUserProfile() throws JSONException{
    	// The fullest reading of a user, covering location ids and names, body figures, the photo
    	// album and exercise totals and ranks, under the same null rules as parseUser.
    	User aBean = new User();
		if (isSuccess()){
			JSONObject content = getContent();
			if (content.has("userId")){
				aBean.setUid(optString("userId", content));
				aBean.setSex(optString("sex", content));
				aBean.setDisplay_name(optString("displayName", content));
				aBean.setHead_image(optString("headImage", content));
				aBean.setLogin_name(optString("loginName", content));
				aBean.setLoginName2(optString("loginName2", content));
				aBean.setMobile(optString("mobile", content));
				aBean.setMemo(optString("memo", content));
				aBean.setFavorite(optString("favorite", content));
				aBean.setProvinceId(optString("provinceId", content));
				aBean.setCityId(optString("cityId", content));
				aBean.setDistrictId(optString("districtId", content));
				aBean.setProvinceName(optString("provinceName", content));
				aBean.setCityName(optString("cityName", content));
				aBean.setDistrictName(optString("districtName", content));
				aBean.setWeight(optString("weight", content));
				aBean.setHeight(optString("height", content));
				aBean.setFriendStatus(optString("friendStatus", content));
				aBean.setProfession(optString("profession", content));
				aBean.setBorn_date(optString("bornDate", content));
				aBean.setFriendMemo(optString("friendMemo", content));
				aBean.setFlag(false);
				
				aBean.setLongitude(optString("longitude", content));
				aBean.setLatitude(optString("latitude", content));
				
				// The album list is always set on the bean, so a reply without album gives an
				// empty list rather than null.
				List<MapImage> alums = new ArrayList<MapImage>();
				if (content.has("album")){
					JSONArray array = content.getJSONArray("album");
					for (int i=0;i<array.length();i++){
						// Each array element is cast to JSONObject, so a non-object element throws
						// ClassCastException.
						JSONObject jsonObject = (JSONObject) array.get(i);
						MapImage albumImage = new MapImage();
						albumImage.setImgId(optString("id", jsonObject));
						albumImage.setMinImg(optString("smallImage", jsonObject));
						albumImage.setMidImg(optString("middleImage", jsonObject));
						albumImage.setBigImg(optString("bigImage", jsonObject));
						albumImage.setContent(optString("content", jsonObject));
						albumImage.setCreateTime(optString("createTime", jsonObject));
						albumImage.setType(optString("type", jsonObject));
						
						alums.add(albumImage);
					}
				}
				
				MapImage headImage = new MapImage();
				// Unlike parseUserSummary, a missing headShowImage leaves the head image unset
				// instead of storing null.
				if (content.has("headShowImage")){
					JSONObject jsonObject1 =  content.getJSONObject("headShowImage");
					headImage.setImgId(optString("id", jsonObject1));
					headImage.setMinImg(optString("smallImage", jsonObject1));
					headImage.setMidImg(optString("middleImage", jsonObject1));
					headImage.setBigImg(optString("bigImage", jsonObject1));
					headImage.setContent(optString("content", jsonObject1));
					headImage.setCreateTime(optString("createTime", jsonObject1));
					headImage.setType(optString("type", jsonObject1));
					aBean.setHeadImage(headImage);
				}
				
				aBean.setAlums(alums);
				// Distances, heat and ranks are copied as the server's text with no conversion;
				// each figure has an overall value and a Lately value.
				aBean.setWalkDist(optString("walkDist", content));
				aBean.setWalkDistLately(optString("walkDistLately", content));
				aBean.setRunDist(optString("runDist", content));
				aBean.setRunDistLately(optString("runDistLately", content));
				aBean.setCycleDist(optString("cycleDist", content));
				aBean.setCycleDistLately(optString("cycleDistLately", content));
				aBean.setHeat(optString("heat", content));
				aBean.setHeatLately(optString("heatLately", content));
				aBean.setAge(optString("age", content));
				aBean.setWalkRank(optString("walkRank", content));
				aBean.setRunRank(optString("runRank", content));
				aBean.setCycleRank(optString("cycleRank", content));
				aBean.setHeatRank(optString("heatRank", content));
			}else{
				aBean = null;
			}
		}else{
			aBean = null;
		}
		return aBean;
    }
	
    
}
