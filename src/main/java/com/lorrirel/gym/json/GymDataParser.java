/*
 * Converts a server JSON response into the app's bean objects. Most parse methods first check the
 * inherited isSuccess flag, then read the inherited content object and copy named keys into a new
 * bean through the inherited optString helper, turning nested arrays into lists of smaller beans.
 * The methods keep no state of their own, so they can be called in any order on the same parser.
 * When the check fails, parseGym returns null and the others return a bean with nothing set.
 * parseMessage checks no success flag and reads from the whole json text instead of the content
 * object.
 */
package com.lorrirel.gym.json;

import com.lorrirel.gym.beans.Body;
import com.lorrirel.gym.beans.BodyHeat;
import com.lorrirel.gym.beans.BodyInfo;
import com.lorrirel.gym.beans.Combo;
import com.lorrirel.gym.beans.Gym;
import com.lorrirel.gym.beans.MapImage;
import com.lorrirel.gym.beans.Message;
import com.lorrirel.gym.beans.OtherMsg;
import com.lorrirel.gym.beans.PlanFinishStatus;
import com.lorrirel.gym.beans.PlanTask;
import com.lorrirel.gym.beans.Record;
import com.lorrirel.gym.beans.main.Motion;
import com.lorrirel.gym.beans.main.MotionPlan;
import com.lorrirel.gym.beans.rank.FriendsRank;
import com.lorrirel.gym.beans.rank.Rank;
import com.lorrirel.gym.json.result.JsonResponse;
import com.cyrevia.app.text.NetworkUtils2;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GymDataParser extends JsonResponse {

	public GymDataParser(String json) {
		super(json);
	}

	/**
	 * Returns the inherited ret value unchanged; parseStatus below returns the same value, so
	 * callers can use either name.
	 */
	public String getStatus() {
		return getRet();
	}

	public String parseStatus() {
		return getRet();
	}

	/**
	 * Hands back the inherited content object itself, for callers that need keys none of the parse
	 * methods map.
	 */
	public JSONObject getDataObject() throws JSONException {
		return getContent();
	}
	
	/**
	 * Returns null, not an empty Gym, when the response failed or the content lacks an "id" key,
	 * so every caller must check for null. Otherwise every field is read, and the list fields hold
	 * empty lists when their arrays are absent, except showTells.
	 */
	public Gym parseGym() throws JSONException {
		Gym gym = null;

		if (isSuccess()) {
			JSONObject contentJsonObj = getContent();
			if (contentJsonObj.has("id")) {
				JSONArray jsonArray;
				JSONObject jsonObj;
				gym = new Gym();

				gym.setId(optString("id", contentJsonObj));
				gym.setAddress(optString("address", contentJsonObj));
				gym.setAudit_result(optString("auditResult", contentJsonObj));
				gym.setBusiness_hours(optString("businessHours",
						contentJsonObj));
				gym.setCertificate_code(optString("certificateCode",
						contentJsonObj));
				gym.setCity_id(optString("cityId", contentJsonObj));
				gym.setCode(optString("code", contentJsonObj));

				// Each package entry keeps its own "id" as cid and the gym's "id" as gid, which
				// links the combo back to this gym. A missing "gymPackages" key leaves the list
				// empty, and an array element that is not a JSON object makes the cast throw
				// ClassCastException.
				List<Combo> combos = new ArrayList<Combo>();
				if (contentJsonObj.has("gymPackages")) {
					jsonArray = contentJsonObj.getJSONArray("gymPackages");
					for (int i = 0; i < jsonArray.length(); i++) {
						jsonObj = (JSONObject) jsonArray.get(i);
						Combo combo = new Combo();

						combo.setCid((optString("id", jsonObj)));
						combo.setGid(optString("id", contentJsonObj));
						combo.setName(optString("name", jsonObj));
						combo.setPrice(optString("price", jsonObj));

						combos.add(combo);
					}
				}
				gym.setCombos(combos);

				gym.setContacter(optString("contacter", contentJsonObj));
				gym.setClose_time(optString("closeTime", contentJsonObj));
				gym.setClose_time_hour(optString("closeTimeHour",
						contentJsonObj));
				gym.setClose_time_minute(optString("closeTimeMinute",
						contentJsonObj));
				gym.setContacter_tel(optString("contacterTel", contentJsonObj));
				gym.setCourse_info(optString("courseInfo", contentJsonObj));
				gym.setGym_info(optString("gymInfo", contentJsonObj));
				gym.setIs_chain(optString("isChain", contentJsonObj));
				gym.setLatitude(optString("latitude", contentJsonObj));
				gym.setLongitude(optString("longitude", contentJsonObj));
				gym.setName(optString("name", contentJsonObj));
				gym.setOpen_date(optString("openDate", contentJsonObj));
				gym.setOpen_time(optString("openTime", contentJsonObj));
				gym.setOrder_on(optString("orderOn", contentJsonObj));
				gym.setPrincipal(optString("principal", contentJsonObj));
				gym.setProvince_id(optString("provinceId", contentJsonObj));
				gym.setScore(optString("score", contentJsonObj));
				gym.setShort_name(optString("shortName", contentJsonObj));
				// The show image comes from the "imagePath" key, so the setter name and the JSON
				// key do not match.
				gym.setShow_image(optString("imagePath", contentJsonObj));

				// Each entry of "showImages" fills the same four image fields that parseMapImage
				// reads from a top-level object: id, small, middle and big image.
				List<MapImage> showImgs = new ArrayList<MapImage>();
				if (contentJsonObj.has("showImages")) {
					jsonArray = contentJsonObj.getJSONArray("showImages");
					for (int i = 0; i < jsonArray.length(); i++) {
						jsonObj = (JSONObject) jsonArray.get(i);
						MapImage mapImage = new MapImage();

						mapImage.setImgId(optString("id", jsonObj));
						mapImage.setMinImg(optString("smallImage", jsonObj));
						mapImage.setMidImg(optString("middleImage", jsonObj));
						mapImage.setBigImg(optString("bigImage", jsonObj));

						showImgs.add(mapImage);
					}
				}
				gym.setShowImgs(showImgs);

				// Unlike the other lists, tells stays null when "tellList" is absent, so showTells
				// can be null while combos and images never are. The raw list stores each element
				// exactly as JSONArray.get returns it, with no conversion to string.
				List tells = null;
				if (contentJsonObj.has("tellList")) {
					tells = new ArrayList<Object>();
					jsonArray = contentJsonObj.getJSONArray("tellList");
					for (int i = 0; i < jsonArray.length(); i++) {
						tells.add(jsonArray.get(i));
					}
				}
				gym.setShowTells(tells);

				gym.setStar(optString("star", contentJsonObj));
				gym.setState(optString("state", contentJsonObj));
				gym.setStatus(optString("status", contentJsonObj));
				gym.setTel1(optString("tel1", contentJsonObj));
				gym.setTel2(optString("tel2", contentJsonObj));
				gym.setTel3(optString("tel3", contentJsonObj));
				gym.setTotal_reward(optString("totalReward", contentJsonObj));
				gym.setUpdate_time(optString("updateTime", contentJsonObj));
				gym.setUpdate_user(optString("updateUser", contentJsonObj));

				// cat is filled from the same "id" key as id, so the two always hold the same
				// value. The save time is the local clock at parse time in epoch milliseconds, not
				// a value from the server.
				gym.setCat(optString("id", contentJsonObj));
				gym.setSaveTime(System.currentTimeMillis());

				// Head image arrays hold plain strings rather than objects, so getString reads
				// each element directly with no nested keys.
				List<String> studentImgs = new ArrayList<String>();
				if (contentJsonObj.has("studentHeadImages")) {
					jsonArray = contentJsonObj.getJSONArray("studentHeadImages");
					for(int i = 0; i < jsonArray.length(); i++) {
						studentImgs.add(jsonArray.getString(i));
					}
				}
				gym.setStudentImgs(studentImgs);
				
				gym.setAll_coach_count(optString("allCoachCount", contentJsonObj));
				gym.setMale_coach_count(optString("maleCoachCount", contentJsonObj));
				gym.setFemale_coach_count(optString("femaleCoachCount", contentJsonObj));
				
				List<String> coachImgs = new ArrayList<String>();
				if (contentJsonObj.has("coachHeadImages")) {
					jsonArray = contentJsonObj.getJSONArray("coachHeadImages");
					for(int i = 0; i < jsonArray.length(); i++) {
						coachImgs.add(jsonArray.getString(i));
					}
				}
				gym.setCoachImgs(coachImgs);
				
				// coachCount reads "allCoachCount" again, so it always equals all_coach_count.
				gym.setCoachCount(optString("allCoachCount", contentJsonObj));
				gym.setStudentCount(optString("studentCount", contentJsonObj));
				
				// The review counts map to differently named setters: all from "commentCount",
				// average from "generalCount", poor from "badCount" and favorable from
				// "goodCount".
				gym.setAll(optString("commentCount", contentJsonObj));
				gym.setAverage(optString("generalCount", contentJsonObj));
				gym.setPoor(optString("badCount", contentJsonObj));
				gym.setFavorable(optString("goodCount", contentJsonObj));
				
				gym.setCollectionStatus(optString("collectionStatus", contentJsonObj));
				gym.setPgStatus(optString("pgStatus", contentJsonObj));
			}
		}
		
		return gym;
	}

	/**
	 * Always returns a MapImage, even when the response failed or the content has no "id". In
	 * those cases every field stays at its default, so callers cannot tell failure from a missing
	 * image by a null check.
	 */
	public MapImage parseMapImage() throws JSONException {
		MapImage mapImage = new MapImage();

		if (isSuccess()) {
			JSONObject contentJsonObj = getContent();
			if (contentJsonObj.has("id")) {
				mapImage.setImgId(optString("id", contentJsonObj));
				mapImage.setMinImg(optString("smallImage", contentJsonObj));
				mapImage.setMidImg(optString("middleImage", contentJsonObj));
				mapImage.setBigImg(optString("bigImage", contentJsonObj));
				
				mapImage.setContent(optString("content", contentJsonObj));
				mapImage.setCreateTime(optString("createTime", contentJsonObj));
				mapImage.setType(optString("type", contentJsonObj));
			}
		}
		
		return mapImage;
	}
	
	/**
	 * The top-level object is built from the raw json text with NetworkUtils2.toJsonObject, not
	 * taken from getContent, and the method does not check isSuccess. The fields come from the
	 * one-letter keys "a" to "h" in turn, and otherMsg stays unset when "g" is absent.
	 */
	public Message parseMessage() throws JSONException{
		Message msg = new Message();
		
		JSONObject contentJsonObj = NetworkUtils2.toJsonObject(json);
		msg.setId(optString("a", contentJsonObj));
		msg.setTitle(optString("b", contentJsonObj));
		msg.setMessage(optString("c", contentJsonObj));
		msg.setShowImage(optString("d", contentJsonObj));
		msg.setType(optString("e", contentJsonObj));
		msg.setCreateTime(optString("f", contentJsonObj));
		if(contentJsonObj.has("g")){
			// getJSONObject throws JSONException when "g" is present but is not an object, and the
			// exception escapes this method.
			JSONObject obj = contentJsonObj.getJSONObject("g");
			OtherMsg om = new OtherMsg();
			// pId and account both come from "account", and uId and rfId both come from "rfId", so
			// each pair holds the same value.
			om.setpId(optString("account", obj));
			om.setuId(optString("rfId", obj));
			om.setName(optString("name", obj));
			om.setRecipientId(optString("recipientId", obj));
			om.setSportType(optString("sportType", obj));
			om.setRfId(optString("rfId", obj));
			om.setAccount(optString("account", obj));
			msg.setOtherMsg(om);
		}
		// The chat type is read after the nested block, so a message without "g" still gets its
		// "h" value.
		msg.setChatType(optString("h", contentJsonObj));
		
		return msg;
	}
	
	/**
	 * Despite the get prefix, this parses like the other methods. Once the response succeeds,
	 * every field is set through optString with no key check, and id and record_id both come from
	 * "id".
	 */
	public Record getRecord() throws JSONException {
		
		Record user = new Record();
		if (isSuccess()) {
			JSONObject contentJsonObj = getContent();
			
			user.setCoordinate(optString("coordinate", contentJsonObj));
			user.setCreate_time(optString("createTime", contentJsonObj));
			user.setCreate_user(optString("createUser", contentJsonObj));
			user.setDist(optString("dist", contentJsonObj));
			user.setExercise_time(optString("exerciseTime", contentJsonObj));
			user.setHeat(optString("heat", contentJsonObj));
			user.setId(optString("id", contentJsonObj));
			user.setRecord_id(optString("id", contentJsonObj));
			user.setKmh(optString("kmh", contentJsonObj));
			user.setPerson_id(optString("personId", contentJsonObj));
			user.setReward(optString("reward", contentJsonObj));
			user.setSpeed(optString("speed", contentJsonObj));
			user.setTime(optString("time", contentJsonObj));
			user.setUpdate_time(optString("updateTime", contentJsonObj));
			user.setUpdate_user(optString("updateUser", contentJsonObj));
			user.setType(optString("type", contentJsonObj));
			user.setTypeCode(optString("typeCode", contentJsonObj));
		}
		
		return user;
	}
	
	/**
	 * Reads the same eight keys that each "bodyInfoList" element uses in parseBody, here taken
	 * from the content object itself.
	 */
	public BodyInfo parseBodyInfo() throws JSONException{
		
		BodyInfo bi = new BodyInfo();
		
		if (isSuccess()) {
		JSONObject contentJsonObj = getContent();
			bi.setId(optString("id", contentJsonObj));
			bi.setBust(optString("bust", contentJsonObj));
			bi.setCreateTime(optString("createTime", contentJsonObj));
			bi.setDate(optString("date", contentJsonObj));
			bi.setHeight(optString("height", contentJsonObj));
			bi.setHip(optString("hip", contentJsonObj));
			bi.setWaist(optString("waist", contentJsonObj));
			bi.setWeight(optString("weight", contentJsonObj));
		}
		
		return bi;
	}
	
	/**
	 * Fills fields only when the content has a "planId" key. Otherwise it returns an empty
	 * PlanTask whose invite and accept lists are never set. The award content comes from
	 * "awardContent" and the publisher name from "name".
	 */
	public PlanTask parsePlanTask() throws JSONException{
		PlanTask pt = new PlanTask();
		if(isSuccess()){
			JSONObject contentJsonObj = getContent();
			if(contentJsonObj.has("planId")){
				pt.setCreateTime(optString("createTime", contentJsonObj));
				pt.setEndTime(optString("endTime", contentJsonObj));
				pt.setIsOver(optString("isOver", contentJsonObj));
				pt.setAcceptCount(optString("acceptCount", contentJsonObj));
				pt.setPlanId(optString("planId", contentJsonObj));
				pt.setStartTime(optString("startTime", contentJsonObj));
				pt.setTypeCode(optString("typeCode", contentJsonObj));
				pt.setDistance(optString("distance", contentJsonObj));
				pt.setAward_cotent(optString("awardContent", contentJsonObj));
				pt.setPulishName(optString("name", contentJsonObj));
				pt.setTime_interval(optString("timeInterval", contentJsonObj));
				pt.setInitiatorId(optString("initiatorId", contentJsonObj));
				pt.setInitiator(optString("initiator", contentJsonObj));
				pt.setIsAccept(optString("isAccept", contentJsonObj));
				pt.setDeleted(optString("deleted", contentJsonObj));
				
				JSONArray jsonArray;
				JSONObject cJO;
				
				// The "recipients" and "recipientAccepts" arrays are read by identical loops. uid
				// comes from each entry's "userId", while fid is the entry's own "id".
				List<PlanFinishStatus> invites = new ArrayList<PlanFinishStatus>();
				if(contentJsonObj.has("recipients")){
					jsonArray = contentJsonObj.getJSONArray("recipients");
					for(int i = 0; i < jsonArray.length(); i++){
						cJO = (JSONObject)jsonArray.get(i);
						PlanFinishStatus pt_fs = new PlanFinishStatus();
						pt_fs.setUid(optString("userId", cJO));
						pt_fs.setDisplay_name(optString("name", cJO));
						pt_fs.setHead_image(optString("smallImage", cJO));
						pt_fs.setFid(optString("id", cJO));
						pt_fs.setFinishedDist(optString("finishedDist", cJO));
						
						invites.add(pt_fs);
					}
				}
				pt.setInvites(invites);
				
				List<PlanFinishStatus> accepts = new ArrayList<PlanFinishStatus>();
				if(contentJsonObj.has("recipientAccepts")){
					jsonArray = contentJsonObj.getJSONArray("recipientAccepts");
					for(int i = 0; i < jsonArray.length(); i++){
						cJO = (JSONObject)jsonArray.get(i);
						PlanFinishStatus pt_fs = new PlanFinishStatus();
						pt_fs.setUid(optString("userId", cJO));
						pt_fs.setDisplay_name(optString("name", cJO));
						pt_fs.setHead_image(optString("smallImage", cJO));
						pt_fs.setFid(optString("id", cJO));
						pt_fs.setFinishedDist(optString("finishedDist", cJO));
						
						accepts.add(pt_fs);
					}
				}
				pt.setAccepts(accepts);
			}
		}
		return pt;
	}
	
	/**
	 * On success, infos and heats are always set, to empty lists when "bodyInfoList" or "heatList"
	 * is missing. On failure neither list is set.
	 */
	public Body parseBody() throws JSONException {
		Body body = new Body();

		if (isSuccess()) {
			JSONObject contentJsonObj = getContent();
			
			body.setId(optString("id", contentJsonObj));
			
			List<BodyInfo> bodyInfos = new ArrayList<BodyInfo>();
			List<BodyHeat> bodyHeats = new ArrayList<BodyHeat>();
			
			JSONArray jsonArray;
			JSONObject cJO;
			
			// Each entry becomes a BodyInfo with the same keys as parseBodyInfo, so one body holds
			// a history of measurements.
			if(contentJsonObj.has("bodyInfoList")){
				jsonArray = contentJsonObj.getJSONArray("bodyInfoList");
				for(int i = 0; i < jsonArray.length(); i++){
					cJO = (JSONObject)jsonArray.get(i);
					BodyInfo bInfo = new BodyInfo();
					
					bInfo.setId(optString("id", cJO));
					bInfo.setBust(optString("bust", cJO));
					bInfo.setCreateTime(optString("createTime", cJO));
					bInfo.setDate(optString("date", cJO));
					bInfo.setHeight(optString("height", cJO));
					bInfo.setHip(optString("hip", cJO));
					bInfo.setWaist(optString("waist", cJO));
					bInfo.setWeight(optString("weight", cJO));
					
					bodyInfos.add(bInfo);
				}
			}
			// Heat entries carry only id, date and heat, read from separate objects in "heatList".
			if(contentJsonObj.has("heatList")){
				jsonArray = contentJsonObj.getJSONArray("heatList");
				for(int i = 0; i < jsonArray.length(); i++){
					cJO = (JSONObject)jsonArray.get(i);
					BodyHeat bHeat = new BodyHeat();
					
					bHeat.setId(optString("id", cJO));
					bHeat.setDate(optString("date", cJO));
					bHeat.setHeat(optString("heat", cJO));
					
					bodyHeats.add(bHeat);
				}
			}
			
			body.setInfos(bodyInfos);
			body.setHeats(bodyHeats);
		}
		
		return body;
	}
	
	/**
	 * On success, copies the running totals and today's values for cycling, running, walking and
	 * heat. myPlans becomes an empty list when the "myPlans" array is absent.
	 */
	public Motion parseMotion() throws JSONException {
		Motion motion = new Motion();

		if (isSuccess()) {
			JSONObject contentJsonObj = getContent();
			
			motion.setId(this.optString("id", contentJsonObj));
			motion.setCycleDist(optString("cycleDist", contentJsonObj));
			motion.setCycleDistToday(optString("cycleDistToday", contentJsonObj));
			motion.setRunDist(optString("runDist", contentJsonObj));
			motion.setRunDistToday(optString("runDistToday", contentJsonObj));
			motion.setTotalHeats(optString("totalHeats", contentJsonObj));
			motion.setTotalHeatsToday(optString("totalHeatsToday", contentJsonObj));
			motion.setWalkDist(optString("walkDist", contentJsonObj));
			motion.setWalkDistToday(optString("walkDistToday", contentJsonObj));
			
			List<MotionPlan> motionPlans = new ArrayList<MotionPlan>();
			
			JSONArray jsonArray;
			JSONObject cJO;
			
			if(contentJsonObj.has("myPlans")){
				jsonArray = contentJsonObj.getJSONArray("myPlans");
				for(int i = 0; i < jsonArray.length(); i++){
					cJO = (JSONObject) jsonArray.get(i);
					MotionPlan mp = new MotionPlan();
					
					mp.setId(optString("id", cJO));
					mp.setDistance(optString("distance", cJO));
					mp.setEndTime(optString("endTime", cJO));
					mp.setFinishedDist(optString("finishedDist", cJO));
					mp.setTypeName(optString("typeName", cJO));
					mp.setStartTime(optString("startTime", cJO));
					mp.setInitiator(optString("initiator", cJO));
					
					motionPlans.add(mp);
				}
			}
			motion.setMyPlans(motionPlans);
		}
		
		return motion;
	}
	
	/**
	 * On success, sets the user's own rank and the overall rank, plus one FriendsRank for each
	 * object in "friendList", or an empty list when that key is missing.
	 */
	public Rank parseRank() throws JSONException {
		Rank rank = new Rank();

		if (isSuccess()) {
			JSONObject contentJsonObj = getContent();
			
			rank.setMyRank(this.optString("myRank", contentJsonObj));
			rank.setRankAll(optString("rankAll", contentJsonObj));
			
			List<FriendsRank> friendsRanks = new ArrayList<FriendsRank>();
			
			JSONArray jsonArray;
			JSONObject cJO;
			
			if(contentJsonObj.has("friendList")){
				jsonArray = contentJsonObj.getJSONArray("friendList");
				for(int i = 0; i < jsonArray.length(); i++){
					cJO = (JSONObject) jsonArray.get(i);
					FriendsRank fr = new FriendsRank();
					
					fr.setId(optString("id", cJO));
					fr.setImg(optString("img", cJO));
					fr.setName(optString("name", cJO));
					fr.setRank(optString("rank", cJO));
					fr.setValue(optString("value", cJO));
					
					friendsRanks.add(fr);
				}
			}
			rank.setRankFriends(friendsRanks);
		}
		
		return rank;
	}
}
