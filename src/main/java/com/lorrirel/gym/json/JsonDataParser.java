/*
 * Turns one server reply, given as a JSON string, into the app's bean objects: comments, users,
 * gyms, coaches, messages, plan tasks, exercise records, rewards, sign-ins, chat users and body
 * measurements. The constructor hands the text to JsonResponse, and every parse method first asks
 * isSuccess, then walks either the content array or an array inside the content object. Each
 * element's fields are copied one by one into a new bean through optString. List results keep a
 * null slot for an element that lacks its required key. Map results skip such an element and group
 * the rest under a date-derived or year key, in the order the array gives them.
 */
package com.lorrirel.gym.json;

import com.lorrirel.gym.beans.BodyInfo;
import com.lorrirel.gym.beans.ChatUser;
import com.lorrirel.gym.beans.Coach;
import com.lorrirel.gym.beans.Combo;
import com.lorrirel.gym.beans.Comment;
import com.lorrirel.gym.beans.Gym;
import com.lorrirel.gym.beans.MapImage;
import com.lorrirel.gym.beans.Message;
import com.lorrirel.gym.beans.NearbyUser;
import com.lorrirel.gym.beans.OtherMsg;
import com.lorrirel.gym.beans.PlanFinishStatus;
import com.lorrirel.gym.beans.PlanTask;
import com.lorrirel.gym.beans.Record;
import com.lorrirel.gym.beans.Reward;
import com.lorrirel.gym.beans.Sign;
import com.lorrirel.gym.beans.User;
import com.lorrirel.gym.json.result.JsonResponse;
import com.lorrirel.gym.json.result.ResultParser;
import com.cyrevia.app.text.DateUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 说明 JSONObject 和 JSONArray 区别
 * 复杂是JSON数据主要有两种结构，一种是对象，一种是数组。
   对象：使用花括号 { }包围的内容，数据结构为 {key：value,key：value,...} 。对象中的数据
   是由key 和 value组成，key 是字符串，value是逗号分割的value值。value数据类型可以是
   数字（整数或浮点数）、字符串（在双引号中）、逻辑值（true 或 false）、 数组（在方括号
   中）、对象（在花括号中） 和null。

   数组：数组在中括号中，数据结构为：["java","javascript","vb",...]。

*/
public class JsonDataParser extends JsonResponse implements ResultParser {

    /**
     * The reply text goes to the JsonResponse constructor first, and only then into the json
     * field. The parse methods below depend on whatever state that superclass sets up, so one
     * instance stands for exactly one reply.
     */
    public JsonDataParser(String json) {
        super(json);
        this.json = json;
    }

    /**
     * Whether the reply says ret "yes".
     */
    public boolean validate() {
        // Forwards to isSuccess, the same gate each parse method tests before it reads any
        // content.
        return isSuccess();
    }

    /**
     * Builds one Comment per element of the content array. An element without "id" still takes its
     * slot, as null, so indexes match the server's: for [{"id":"7"},{"x":1}] the result is
     * [Comment, null]. A failed reply gives null. A successful reply with a null or empty array
     * gives an empty list. Callers must tell these cases apart and must null-check each element.
     */
    @Override
    public List<Comment> parseComments() throws JSONException {
        List<Comment> lc = new ArrayList<Comment>();
        if (isSuccess()) {
            JSONArray ja = getContentArray();
            // With an empty array the loop is skipped, and the empty list made above is what gets
            // returned.
            if (ja != null && ja.length() > 0) {
                for (int i = 0; i < ja.length(); i++) {
                    Comment c = new Comment();
                    // getJSONObject throws JSONException when an element is not an object. The
                    // exception leaves the method and the partly built list is lost.
                    JSONObject jo = ja.getJSONObject(i);
                    if (jo.has("id")) {
                        c.setCreate_time(optString("createTime", jo));
                        c.setDisplayName(optString("displayName", jo));
                        c.setId(optString("id", jo));
                        c.setScore(optString("score", jo));
                        c.setStar(optString("star", jo));
                        c.setState(optString("state", jo));
                        List<MapImage> lm = new ArrayList<MapImage>();
                        // Without "showImages" the comment still gets an empty, non-null image
                        // list, so code that reads the comment's images needs no null check.
                        if (jo.has("showImages")) {
                            JSONArray array = jo.getJSONArray("showImages");
                            for (int j = 0; j < array.length(); j++) {
                                // The cast assumes each image entry is a JSON object; any other
                                // value raises ClassCastException, not JSONException.
                                JSONObject jt = (JSONObject) array.get(j);
                                MapImage gi = new MapImage();
                                gi.setImgId(optString("id", jt));
                                gi.setMinImg(optString("smallImage", jt));
                                gi.setMidImg(optString("middleImage", jt));
                                gi.setBigImg(optString("bigImage", jt));
                                lm.add(gi);
                            }
                        }
                        c.setCommentImgs(lm);
                    } else {
                        // Storing null instead of skipping keeps the list exactly as long as the
                        // array.
                        c = null;
                    }
                    lc.add(c);
                }
            }
        } else {
            lc = null;
        }
        return lc;
    }

    /**
     * Same shape as parseComments, but the required key is "userId". Each kept element fills the
     * user's profile fields and also builds a head-image object. Failure gives null, and elements
     * without "userId" become null slots.
     */
    @Override
    public List<User> parseUsers() throws JSONException {
        List<User> lc = new ArrayList<User>();
        if (isSuccess()) {
            JSONArray ja = getContentArray();
            if (ja != null && ja.length() > 0) {
                for (int i = 0; i < ja.length(); i++) {
                    User c = new User();
                    JSONObject jo = ja.getJSONObject(i);
                    if (jo.has("userId")) {
                        c.setAge(optString("age", jo));
                        c.setBorn_date(optString("bornDate", jo));
                        c.setBorn_place(optString("bornPlace", jo));
                        c.setCard(optString("card", jo));
                        c.setCode(optString("code", jo));
                        c.setCreate_time(optString("createTime", jo));
                        c.setCreate_user(optString("createUser", jo));
                        c.setDisplay_name(optString("displayName", jo));
                        c.setEducation(optString("education", jo));
                        c.setEmail(optString("email", jo));
                        c.setFax_tel(optString("faxUel", jo));
                        c.setHead_image(optString("headImage", jo));
                        c.setImage(optString("image", jo));
                        c.setLogin_name(optString("loginName", jo));
                        c.setMemo(optString("memo", jo));
                        c.setMobile(optString("mobile", jo));
                        c.setMsn_code(optString("msnCode", jo));
                        c.setOffice_tel(optString("officeTel", jo));
                        c.setOpen_date(optString("openDate", jo));
                        c.setPassword(optString("password", jo));
                        c.setQq_code(optString("qqCode", jo));
                        c.setReason_desc(optString("reasonDesc", jo));
                        c.setSex(optString("sex", jo));
                        c.setStatus(optString("status", jo));
                        c.setTotal_reward(optString("totalReward", jo));
                        c.setUid(optString("userId", jo));
                        c.setUpdate_time(optString("updateTime", jo));
                        c.setUpdate_user(optString("updateUser", jo));
                        c.setWork_year(optString("workYear", jo));
                        c.setZipcode(optString("zipcode", jo));
                        c.setFriendStatus(optString("friendStatus", jo));
                        c.setProfession(optString("profession", jo));
                        // Every parsed user starts with flag false; nothing in this parser sets it
                        // to true.
                        c.setFlag(false);
                        MapImage headImage =new MapImage();
                        JSONObject image=new JSONObject();
                        // optJSONObject returns null both when "headShowImage" is absent and when
                        // it holds a non-object. In either case the empty JSONObject made above
                        // stays in place and the reads below run against it. Because of this,
                        // headImage is always built and set, even when the server sends no head
                        // image.
                        if (jo.optJSONObject("headShowImage") != null) image=jo.getJSONObject("headShowImage");
                        headImage.setImgId(optString("id", image));
                        headImage.setBigImg(optString("bigImage", image));
                        headImage.setContent(optString("content",image));
                        headImage.setCreateTime(optString("createTime", image));
                        headImage.setMidImg(optString("middleImage", image));
                        headImage.setMinImg(optString("smallImage", image));
                        headImage.setType(optString("type", image));
                        c.setHeadImage(headImage);
                    } else {
                        c = null;
                    }
                    lc.add(c);
                }
            }
        } else {
            lc = null;
        }
        return lc;
    }


    /**
     * Unlike most parsers here, no key is required, so every array element becomes a Gym. Nested
     * packages, show images, tell entries and student and coach head-image URLs are read into
     * lists. Each gym is stamped with the local time of parsing. A failed reply gives null.
     */
    @Override
    public List<Gym> parseGyms() throws JSONException {
        List<Gym> lg = new ArrayList<Gym>();
        if (isSuccess()) {
            JSONArray array = getContentArray();
            if (array != null && array.length() > 0) {
                for (int i = 0; i < array.length(); i++) {
                    // The cast needs every array element to be a JSON object; anything else throws
                    // ClassCastException.
                    JSONObject jo = (JSONObject) array.get(i);
                    Gym gym = new Gym();
                    gym.setId(optString("id", jo));
                    gym.setAddress(optString("address", jo));
                    gym.setAudit_result(optString("auditResult", jo));
                    gym.setBusiness_hours(optString("businessHours", jo));
                    gym.setCertificate_code(optString("certificateCode", jo));
                    gym.setCity_id(optString("cityId", jo));
                    gym.setCode(optString("code", jo));
                    List<Combo> lc = new ArrayList<Combo>();
                    if (jo.has("gymPackages")) {
                        JSONArray ja =  jo.getJSONArray("gymPackages");
                        for (int j = 0; j < ja.length(); j++) {
                            JSONObject jt = (JSONObject) ja.get(j);
                            Combo gc = new Combo();
                            gc.setCid(optString("id", jt));
                            // The combo's gym id is read from the outer gym object jo, not from
                            // the package jt. Both lines read the same "id" key, so which object
                            // is passed decides whether the id belongs to the package or to its
                            // parent gym.
                            gc.setGid(optString("id", jo));
                            gc.setName(optString("name", jt));
                            gc.setPrice(optString("price", jt));
                            lc.add(gc);
                        }
                    }
                    gym.setCombos(lc);

                    gym.setContacter(optString("contacter", jo));
                    gym.setClose_time(optString("closeTime", jo));
                    gym.setClose_time_hour(optString("closeTimeHour", jo));
                    gym.setClose_time_minute(optString("closeTimeMinute", jo));
                    gym.setContacter_tel(optString("contacterTel", jo));
                    gym.setCourse_info(optString("courseInfo", jo));
                    gym.setGym_info(optString("gymInfo", jo));
                    gym.setIs_chain(optString("isChain", jo));
                    gym.setLatitude(optString("latitude", jo));
                    gym.setLongitude(optString("longitude", jo));
                    gym.setName(optString("name", jo));
                    gym.setOpen_date(optString("openDate", jo));
                    gym.setOpen_time(optString("openTime", jo));
                    gym.setOrder_on(optString("orderOn", jo));
                    gym.setPrincipal(optString("principal", jo));
                    gym.setProvince_id(optString("provinceId", jo));
                    gym.setScore(optString("score", jo));
                    gym.setShort_name(optString("shortName", jo));
                    gym.setShow_image(optString("imagePath", jo));
                    List<MapImage> lm = new ArrayList<MapImage>();
                    if (jo.has("showImgs")) {
                        JSONArray ja =  jo.getJSONArray("showImgs");
                        for (int j = 0; j < ja.length(); j++) {
                            JSONObject jt = (JSONObject) ja.get(j);
                            MapImage gi = new MapImage();
                            gi.setImgId(optString("id", jt));
                            gi.setMinImg(optString("smallImage", jt));
                            gi.setMidImg(optString("middleImage", jt));
                            gi.setBigImg(optString("bigImage", jt));
                            lm.add(gi);
                        }
                    }
                    gym.setShowImgs(lm);
                    // The tell list stays null when "tellList" is absent. The package, image and
                    // head-image lists instead default to empty, so callers must null-check
                    // getShowTells in particular.
                    List<Object> lo = null;
                    if (jo.has("tellList")) {
                        lo = new ArrayList<Object>();
                        JSONArray ja = jo.getJSONArray("tellList");
                        for (int j = 0; j < ja.length(); j++) {
                            // ja.get keeps each entry as whatever JSON type the server sent
                            // (string, number or nested object), which is why the list is typed
                            // List<Object>.
                            lo.add(ja.get(j));
                        }
                    }
                    gym.setShowTells(lo);
                    gym.setStar(optString("star", jo));
                    gym.setState(optString("state", jo));
                    gym.setStatus(optString("status", jo));
                    gym.setTel1(optString("tel1", jo));
                    gym.setTel2(optString("tel2", jo));
                    gym.setTel3(optString("tel3", jo));
                    gym.setTotal_reward(optString("totalReward", jo));
                    gym.setUpdate_time(optString("updateTime", jo));
                    gym.setUpdate_user(optString("updateUser", jo));
                    gym.setAll_coach_count(optString("allCoachCount", jo));
                    gym.setMale_coach_count(optString("maleCoachCount", jo));
                    gym.setFemale_coach_count(optString("femaleCoachCount", jo));
                    // cat is filled from the gym's own "id".
                    gym.setCat(optString("id", jo));
                    // The save time comes from the device clock at parse time, not from the reply,
                    // so it records when this data was fetched.
                    gym.setSaveTime(System.currentTimeMillis());

                    List<String> li = new ArrayList<String>();
                    if (jo.has("studentHeadImages")) {
                        JSONArray ja =  jo.getJSONArray("studentHeadImages");
                        for (int j = 0; j < ja.length(); j++) {
                            // The head-image arrays are read as plain strings, one per entry, not
                            // as the image objects used for showImgs.
                            li.add(ja.getString(j));
                        }
                    }
                    gym.setStudentImgs(li);

                    List<String> lits = new ArrayList<String>();
                    if (jo.has("coachHeadImages")) {
                        JSONArray ja =  jo.getJSONArray("coachHeadImages");
                        for (int j = 0; j < ja.length(); j++) {
                            lits.add(ja.getString(j));
                        }
                    }
                    gym.setCoachImgs(lits);
                    // coachCount reads the same "allCoachCount" key as setAll_coach_count above,
                    // so both fields hold the same text.
                    gym.setCoachCount(optString("allCoachCount", jo));
                    gym.setStudentCount(optString("studentCount", jo));
                    // The rating counts map onto differently named setters: commentCount goes to
                    // all, generalCount to average, badCount to poor and goodCount to favorable.
                    gym.setAll(optString("commentCount", jo));
                    gym.setAverage(optString("generalCount", jo));
                    gym.setPoor(optString("badCount", jo));
                    gym.setFavorable(optString("goodCount", jo));
                    gym.setCollectionStatus(optString("collectionStatus", jo));
                    gym.setPgStatus(optString("pgStatus", jo));
                    lg.add(gym);
                }
            }
        } else {
            lg = null;
        }
        return lg;
    }

    /**
     * Every element becomes a Record; no key is required and no null slots appear. A failed reply
     * returns an empty list, not null, so a caller cannot tell failure from "no records" by the
     * result alone.
     */
    @Override
    public List<Record> parseRecords() throws JSONException {
        List<Record> list = new ArrayList<Record>();
        if (this.isSuccess()) {
            JSONArray array = getContentArray();
            for (int i = 0; i < array.length(); i++) {
                JSONObject jo = (JSONObject) array.get(i);
                Record rd = new Record();
                rd.setCoordinate(optString("coordinate", jo));
                rd.setCreate_time(optString("createTime", jo));
                rd.setCreate_user(optString("createUser", jo));
                rd.setDist(optString("dist", jo));
                rd.setExercise_time(optString("exerciseTime", jo));
                rd.setHeat(optString("heat", jo));
                rd.setId(optString("id", jo));
                // The same "id" value fills both id and record_id.
                rd.setRecord_id(optString("id", jo));
                rd.setKmh(optString("kmh", jo));
                rd.setPerson_id(optString("personId", jo));
                rd.setReward(optString("reward", jo));
                rd.setSpeed(optString("speed", jo));
                rd.setTime(optString("time", jo));
                rd.setUpdate_time(optString("updateTime", jo));
                rd.setUpdate_user(optString("updateUser", jo));
                rd.setType(optString("type", jo));
                rd.setTypeCode(optString("typeCode", jo));
                list.add(rd);
            }
        }
        return list;
    }

    /**
     * Reads each content element as a stand-alone image. Besides the three size URLs, it also
     * reads content, createTime and type. A failed reply gives an empty list rather than null.
     */
    @Override
    public List<MapImage> parseMapImages() throws JSONException {
        List<MapImage> list = new ArrayList<MapImage>();
        if (this.isSuccess()) {
            JSONArray array = getContentArray();
            for (int i = 0; i < array.length(); i++) {
                JSONObject jo = (JSONObject) array.get(i);
                MapImage gi = new MapImage();
                gi.setImgId(optString("id", jo));
                gi.setMinImg(optString("smallImage", jo));
                gi.setMidImg(optString("middleImage", jo));
                gi.setBigImg(optString("bigImage", jo));
                gi.setContent(optString("content", jo));
                gi.setCreateTime(optString("createTime", jo));
                gi.setType(optString("type", jo));
                list.add(gi);
            }
        }
        return list;
    }

    /**
     * Requires "coachId". It fills the same person fields as parseUsers, with uid still taken from
     * "userId", and adds name, coachId, info and the showImages gallery. Elements without
     * "coachId" become null slots, and failure gives null.
     */
    @Override
    public List<Coach> parseCoaches() throws JSONException {
        List<Coach> lc = new ArrayList<Coach>();
        if (isSuccess()) {
            JSONArray ja = getContentArray();
            if (ja != null && ja.length() > 0) {
                for (int i = 0; i < ja.length(); i++) {
                    Coach c = new Coach();
                    JSONObject jo = ja.getJSONObject(i);
                    if (jo.has("coachId")) {
                        c.setAge(optString("age", jo));
                        c.setBorn_date(optString("bornDate", jo));
                        c.setBorn_place(optString("bornPlace", jo));
                        c.setCard(optString("card", jo));
                        c.setCode(optString("code", jo));
                        c.setCreate_time(optString("createTime", jo));
                        c.setCreate_user(optString("createUser", jo));
                        c.setDisplay_name(optString("displayName", jo));
                        c.setEducation(optString("education", jo));
                        c.setEmail(optString("email", jo));
                        c.setFax_tel(optString("faxUel", jo));
                        c.setHead_image(optString("headImage", jo));
                        c.setImage(optString("image", jo));
                        c.setLogin_name(optString("loginName", jo));
                        c.setMemo(optString("memo", jo));
                        c.setMobile(optString("mobile", jo));
                        c.setMsn_code(optString("msnCode", jo));
                        c.setOffice_tel(optString("officeTel", jo));
                        c.setOpen_date(optString("openDate", jo));
                        c.setPassword(optString("password", jo));
                        c.setQq_code(optString("qqCode", jo));
                        c.setReason_desc(optString("reasonDesc", jo));
                        c.setSex(optString("sex", jo));
                        c.setStatus(optString("status", jo));
                        c.setTotal_reward(optString("totalReward", jo));
                        c.setUid(optString("userId", jo));
                        c.setUpdate_time(optString("updateTime", jo));
                        c.setUpdate_user(optString("updateUser", jo));
                        c.setWork_year(optString("workYear", jo));
                        c.setZipcode(optString("zipcode", jo));
                        c.setFriendStatus(optString("friendStatus", jo));
                        c.setProfession(optString("profession", jo));
                        // As in parseUsers, flag is always false after parsing.
                        c.setFlag(false);

                        c.setName(optString("name", jo));
                        c.setCoachId(optString("coachId", jo));
                        c.setInfo(optString("info", jo));

                        MapImage headImage =new MapImage();
                        JSONObject image=new JSONObject();
                        // The same fallback as in parseUsers: without an object under
                        // "headShowImage", the empty object stands in, and a head image is still
                        // attached.
                        if (jo.optJSONObject("headShowImage") != null) image=jo.getJSONObject("headShowImage");
                        headImage.setImgId(optString("id", image));
                        headImage.setBigImg(optString("bigImage", image));
                        headImage.setContent(optString("content",image));
                        headImage.setCreateTime(optString("createTime", image));
                        headImage.setMidImg(optString("middleImage", image));
                        headImage.setMinImg(optString("smallImage", image));
                        headImage.setType(optString("type", image));
                        c.setHeadImage(headImage);


                        List<MapImage> lm = new ArrayList<MapImage>();
                        // Without "showImages" the coach gets an empty gallery list, not null.
                        if (jo.has("showImages")) {
                            JSONArray array = jo.getJSONArray("showImages");
                            for (int j = 0; j < array.length(); j++) {
                                JSONObject jt = (JSONObject) array.get(j);
                                MapImage gi = new MapImage();
                                gi.setImgId(optString("id", jt));
                                gi.setMinImg(optString("smallImage", jt));
                                gi.setMidImg(optString("middleImage", jt));
                                gi.setBigImg(optString("bigImage", jt));
                                lm.add(gi);
                            }
                        }
                        c.setShowImages(lm);

                    } else {
                        c = null;
                    }
                    lc.add(c);
                }
            }
        } else {
            lc = null;
        }
        return lc;
    }

    /**
     * Requires "id". Elements without it become null slots, and failure gives null. The nested
     * otherMsg is optional.
     */
    @Override
    public List<Message> parseMessages() throws JSONException {
        List<Message> lc = new ArrayList<Message>();
        if (isSuccess()) {
            JSONArray ja = getContentArray();
            if (ja != null && ja.length() > 0) {
                for (int i = 0; i < ja.length(); i++) {
                    Message c = new Message();
                    JSONObject jo = ja.getJSONObject(i);
                    if (jo.has("id")) {
                        c.setId(optString("id", jo));
                        c.setTitle(optString("title", jo));
                        c.setType(optString("type", jo));
                        c.setMessage(optString("message", jo));
                        c.setShowImage(optString("showImage", jo));
                        c.setCreateTime(optString("createTime", jo));

                        // setOtherMsg is called only when the key is present; otherwise the
                        // message keeps whatever its constructor set. If "otherMsg" holds JSON
                        // null or a non-object, getJSONObject throws JSONException and the whole
                        // parse fails.
                        if (jo.has("otherMsg")) {
                            JSONObject justObject = jo.getJSONObject("otherMsg");
                            OtherMsg otherMsg = new OtherMsg();
                            // Inside otherMsg, "planId" goes to pId and "userId" goes to uId.
                            otherMsg.setpId(optString("planId", justObject));
                            otherMsg.setuId(optString("userId", justObject));
                            otherMsg.setName(optString("name", justObject));
                            otherMsg.setRecipientId(optString("recipientId", justObject));
                            c.setOtherMsg(otherMsg);
                        }



                    } else {
                        c = null;
                    }
                    lc.add(c);
                }
            }
        } else {
            lc = null;
        }
        return lc;
    }

    /**
     * Requires "planId". Elements without it become null slots, and failure gives null. Each task
     * carries two participant lists: invites from "recipients" and accepts from
     * "recipientAccepts". Both are empty rather than null when their key is missing.
     */
    @Override
    public List<PlanTask> parsePlanTasks() throws JSONException {
        List<PlanTask> lc = new ArrayList<PlanTask>();
        if (isSuccess()) { // 返回结果是否失败
            JSONArray ja = getContentArray();
            if (ja != null && ja.length() > 0) { // 是否数组为空
                for (int i = 0; i < ja.length(); i++) {
                    PlanTask c = new PlanTask();
                    JSONObject jo = ja.getJSONObject(i);
                    if (jo.has("planId")) {
                        c.setCreateTime(optString("createTime", jo));
                        c.setEndTime(optString("endTime", jo));
                        c.setIsOver(optString("isOver", jo));
                        c.setAcceptCount(optString("acceptCount", jo));
                        c.setPlanId(optString("planId", jo));
                        c.setStartTime(optString("startTime", jo));
                        c.setTypeCode(optString("typeCode", jo));
                        c.setAward_cotent(optString("awardContent", jo));
                        // The task's "name" is stored through setPulishName.
                        c.setPulishName(optString("name", jo));

                        c.setIncludeMe(optString("includeMe", jo));
                        c.setInitiatorId(optString("initiatorId", jo));
                        c.setInitiator(optString("initiator", jo));
                        c.setIsAccept(optString("isAccept", jo));

                        c.setDeleted(optString("deleted", jo));
                        c.setDistance(optString("distance", jo));
                        c.setTime_interval(optString("timeInterval", jo));
                        c.setAward_cotent(optString("awardContent", jo));
                        List<PlanFinishStatus> pfs = new ArrayList<PlanFinishStatus>();
                        // Each recipient maps userId to uid, name to display name, smallImage to
                        // head image, id to fid, and also reads finishedDist.
                        if (jo.has("recipients")) {//邀请的朋友
                            JSONArray array = jo.getJSONArray("recipients");
                            for (int j = 0; j < array.length(); j++) {
                                JSONObject jt = (JSONObject) array.get(j);
                                PlanFinishStatus pfsi = new PlanFinishStatus();
                                pfsi.setUid(optString("userId", jt));
                                pfsi.setDisplay_name(optString("name", jt));
                                pfsi.setHead_image(optString("smallImage", jt));
                                pfsi.setFid(optString("id", jt));
                                pfsi.setFinishedDist(optString("finishedDist", jt));
                                pfs.add(pfsi);
                            }
                        }
                        c.setInvites(pfs);

                        List<PlanFinishStatus> pfs2 = new ArrayList<PlanFinishStatus>();
                        // Read with exactly the same field mapping as the invite list; only the
                        // source key and the target setter differ.
                        if (jo.has("recipientAccepts")) {//同意的朋友
                            JSONArray array = jo.getJSONArray("recipientAccepts");
                            for (int j = 0; j < array.length(); j++) {
                                JSONObject jt = (JSONObject) array.get(j);
                                PlanFinishStatus pfsi = new PlanFinishStatus();
                                pfsi.setUid(optString("userId", jt));
                                pfsi.setDisplay_name(optString("name", jt));
                                pfsi.setHead_image(optString("smallImage", jt));
                                pfsi.setFid(optString("id", jt));
                                pfsi.setFinishedDist(optString("finishedDist", jt));
                                pfs2.add(pfsi);
                            }
                        }
                        c.setAccepts(pfs2);

                    } else {
                        c = null;
                    }
                    lc.add(c);
                }
            }
        } else {
            lc = null;
        }
        return lc;
    }

    /**
     * Unlike the array-based parsers, this one reads a "records" array inside the content object.
     * It groups records by month of exercise time into a HashMap, which has no defined key order.
     * Elements without "id" are dropped, not kept as null. A missing "records" key gives an empty
     * map, and a failed reply gives null.
     */
    @Override
    public Map<String, List<Record>> parseRecordMap() throws JSONException {
        Map<String, List<Record>> map = new HashMap<String, List<Record>>();
        if (this.isSuccess()) {
            JSONObject josn = getContent();
            if (josn.has("records")) {
                JSONArray array = josn.getJSONArray("records");
                if (array != null && array.length() > 0) {
                    for (int i = 0; i < array.length(); i++) {
                        Record rd = new Record();
                        JSONObject jo = array.getJSONObject(i);
                        if (jo.has("id")) {
                            rd.setCoordinate(optString("coordinate", jo)); // 坐标
                            rd.setCreate_time(optString("createTime", jo));
                            rd.setCreate_user(optString("createUser", jo));
                            rd.setDist(optString("dist", jo)); // 公里数
                            rd.setExercise_time(optString("exerciseTime", jo));
                            rd.setHeat(optString("heat", jo)); // 热量
                            rd.setId(optString("id", jo));
                            rd.setRecord_id(optString("id", jo));
                            rd.setKmh(optString("kmh", jo)); // 公里每小时
                            rd.setPerson_id(optString("personId", jo));
                            rd.setReward(optString("reward", jo));
                            rd.setSpeed(optString("speed", jo)); // 速度
                            rd.setTime(optString("time", jo));
                            rd.setUpdate_time(optString("updateTime", jo));
                            rd.setUpdate_user(optString("updateUser", jo));
                            rd.setType(optString("type", jo));
                            rd.setTypeCode(optString("typeCode", jo));//任务类型

                            // The group key is what DateUtils.formatDate returns for the exercise
                            // time with pattern "yyyy-MM", so records from the same month share a
                            // key. For records A (month m), B (month n) and C (month m), in that
                            // order, the result is {m:[A,C], n:[B]}.
                            String times = DateUtils.formatDate(rd.getExercise_time(), "yyyy-MM");
                            // The first record of a month creates that month's list. Later records
                            // of the same month are appended, so each list keeps array order.
                            if (map.get(times) != null) {
                                map.get(times).add(rd);
                            } else {
                                List<Record> list = new ArrayList<Record>();
                                list.add(rd);
                                map.put(times, list);
                            }
                        }
                    }
                }
            }
        } else {
            map = null;
        }
        return map;
    }

    /**
     * The users come from a "list" array inside the content object, not from the content array.
     * Elements without "userId" become null slots, and failure gives null.
     */
    @Override
    public List<NearbyUser> parseNearbyUsers() throws JSONException {
        List<NearbyUser> lc = new ArrayList<NearbyUser>();
        if (isSuccess()) {
            JSONArray ja = getJSONArray("list", getContent());//这一步很重要如果不能获应的key值则取不到json数据
            // This null test also covers the case where getJSONArray returns null for the "list"
            // lookup, so that case gives an empty list.
            if (ja != null && ja.length() > 0) {
                for (int i = 0; i < ja.length(); i++) {
                    NearbyUser c = new NearbyUser();
                    JSONObject jo = ja.getJSONObject(i);
                    if (jo.has("userId")) {
                        c.setUid(optString("userId", jo));
                        c.setLatitude(optString("latitude", jo));
                        c.setLongitude(optString("longitude", jo));
                        c.setName(optString("name", jo));
                        c.setOperationTime(optString("operationTime", jo));
                        c.setSmallImage(optString("smallImage", jo));
                    } else {
                        c = null;
                    }
                    lc.add(c);
                }
            }
        } else {
            lc = null;
        }
        return lc;
    }




    /**
     * Groups rewards under the raw "year" string as sent, with no date formatting. Every reward
     * whose year text is identical lands in one list, including rewards whose year is missing,
     * since optString gives them all the same value. Elements without "id" are skipped, the
     * HashMap has no key order, and failure gives null.
     */
    @Override
    public Map<String, List<Reward>> parseRewardMap() throws JSONException {
        Map<String, List<Reward>> map = new HashMap<String, List<Reward>>();
        if (isSuccess()) { // 是否返回失败
            JSONArray ja = getContentArray();
            if (ja != null && ja.length() > 0) { // 是否为空数组
                for (int i = 0; i < ja.length(); i++) {
                    Reward c = new Reward();
                    JSONObject jo = ja.getJSONObject(i);
                    if (jo.has("id")) {
                        c.setId(optString("id", jo));
                        c.setCreatTime(optString("createTime", jo));
                        c.setMonth(optString("month", jo));
                        c.setReward(optString("reward", jo));
                        c.setYear(optString("year", jo));
                        c.setGymName(optString("gymName", jo));
                        String year = c.getYear();
                        if (map.get(year) != null) {
                            map.get(year).add(c);
                        } else {
                            List<Reward> list = new ArrayList<Reward>();
                            list.add(c);
                            map.put(year, list);
                        }
                    }
                }
            }
        } else {
            map = null;
        }
        return map;
    }

    /**
     * A LinkedHashMap keeps the month groups in the order each month first appears in the array,
     * unlike the HashMaps used by the record and reward maps. Elements without "id" are skipped,
     * and failure gives null.
     */
    @Override
    public Map<String, List<Sign>> parseSignMap() throws JSONException {
        Map<String, List<Sign>> map = new LinkedHashMap<String, List<Sign>>();
        if (isSuccess()) { // 是否返回失败
            JSONArray ja = getContentArray();
            if (ja != null && ja.length() > 0) { // 是否为空数组
                for (int i = 0; i < ja.length(); i++) {
                    Sign c = new Sign();
                    JSONObject jo = ja.getJSONObject(i);
                    if (jo.has("id")) {
                        c.setId(optString("id", jo));
                        c.setCreateTime(optString("createTime", jo));
                        c.setGymName(optString("gymName", jo));
                        // The key uses pattern "yy-MM", with a two-digit year. Sign keys therefore
                        // do not match the "yyyy-MM" keys of parseRecordMap or getResultMap, even
                        // for the same month.
                        String day = DateUtils.formatDate(c.getCreateTime(), "yy-MM");
                        if (map.get(day) != null) {
                            map.get(day).add(c);
                        } else {
                            List<Sign> list = new ArrayList<Sign>();
                            list.add(c);
                            map.put(day, list);
                        }
                    }
                }
            }
        } else {
            map = null;
        }
        return map;
    }


    /**
     * Requires "id" and copies account, name and img. Elements without "id" become null slots, and
     * failure gives null.
     */
    @Override
    public List<ChatUser> parseChatUsers() throws JSONException {
        List<ChatUser> lc = new ArrayList<ChatUser>();
        if (isSuccess()) { // 是否返回失败
            JSONArray ja = getContentArray();
            if (ja != null && ja.length() > 0) { // 是否为空数组
                for (int i = 0; i < ja.length(); i++) {
                    ChatUser c = new ChatUser();
                    JSONObject jo = ja.getJSONObject(i);
                    if (jo.has("id")) {
                        c.setId(optString("id", jo));
                        c.setAccount(optString("account", jo));
                        c.setName(optString("name", jo));
                        c.setImg(optString("img", jo));
                    } else {
                        c = null;
                    }
                    lc.add(c);
                }
            }
        } else {
            lc = null;
        }
        return lc;
    }

    public List<User> getFriendUsers() throws JSONException {
        List<User> list = new ArrayList<User>();
        if (isSuccess()) { // 是否返回失败
            JSONArray ja = getContentArray();
            if (ja != null && ja.length() > 0) { // 是否为空数组
                for (int i = 0; i < ja.length(); i++) {
                    User c = new User();
                    JSONObject jo = ja.getJSONObject(i);
                    if (jo.has("id")) {
                        c.setUid(optString("id", jo));
                        c.setLogin_name(optString("account", jo));
                        c.setDisplay_name(optString("name", jo));
                        c.setHead_image(optString("img", jo));
                        c.setFlag(false);
                    } else {
                        c = null;
                    }
                    list.add(c);
                }
            }
        } else {
            list = null;
        }
        return list;
    }


    /**
     * Requires "id" and reads height, weight, bust, waist and hip, plus both createTime and date.
     * Elements without "id" become null slots, and failure gives null.
     */
    @Override
    public List<BodyInfo> parseBodyInfos() throws JSONException {
        List<BodyInfo> lc = new ArrayList<BodyInfo>();
        if (isSuccess()) { // 是否返回失败
            JSONArray ja = getContentArray();
            if (ja != null && ja.length() > 0) { // 是否为空数组
                for (int i = 0; i < ja.length(); i++) {
                    BodyInfo c = new BodyInfo();
                    JSONObject jo = ja.getJSONObject(i);
                    if (jo.has("id")) {
                        c.setId(optString("id", jo));
                        c.setBust(optString("bust", jo));
                        c.setCreateTime(optString("createTime", jo));
                        c.setDate(optString("date", jo));
                        c.setHeight(optString("height", jo));
                        c.setHip(optString("hip", jo));
                        c.setWaist(optString("waist", jo));
                        c.setWeight(optString("weight", jo));

                    } else {
                        c = null;
                    }
                    lc.add(c);
                }
            }
        } else {
            lc = null;
        }
        return lc;
    }


    /**
     * Groups body measurements by the "yyyy-MM" form of createTime. The returned map holds two
     * entries. "keys" is the list of month keys in first-seen order, which the HashMap under
     * "values" cannot provide. "values" maps each month to its list of measurements. With entries
     * of months m, n, m, the result is keys [m,n] and values {m:[e1,e3], n:[e2]}. Unlike
     * parseBodyInfos, the "date" field is not read here.
     */
    @Override
    public Map<String, Object> getResultMap() throws JSONException {
        Map<String, List<BodyInfo>> map = new HashMap<String, List<BodyInfo>>();
        List<String> ls = new ArrayList<String>();
        Map<String, Object> map2 = new HashMap<String, Object>();
        if (isSuccess()) { // 是否返回失败
            JSONArray ja = getContentArray();
            if (ja != null && ja.length() > 0) { // 是否为空数组
                for (int i = 0; i < ja.length(); i++) {
                    BodyInfo c = new BodyInfo();
                    JSONObject jo = ja.getJSONObject(i);
                    if (jo.has("id")) {
                        c.setId(optString("id", jo));
                        c.setBust(optString("bust", jo));
                        c.setCreateTime(optString("createTime", jo));
                        c.setHeight(optString("height", jo));
                        c.setHip(optString("hip", jo));
                        c.setWaist(optString("waist", jo));
                        c.setWeight(optString("weight", jo));

                        String day = DateUtils.formatDate(c.getCreateTime(), "yyyy-MM");
                        if (map.get(day) != null) {
                            map.get(day).add(c);
                        } else {
                            List<BodyInfo> list = new ArrayList<BodyInfo>();
                            list.add(c);
                            map.put(day, list);
                            // A key is added to ls only when its month list is first created, so
                            // ls holds no duplicates and has exactly as many entries as the map
                            // has keys.
                            ls.add(day);
                        }
                    }
                }
            }
        } else {
            // Setting map to null here makes the check below skip both puts. A failed reply
            // therefore returns an empty map with no "keys" or "values" entry, not null. A
            // successful but empty reply returns keys [] and values {}.
            map = null;
        }
        if (map != null) {
            map2.put("keys", ls);
            map2.put("values", map);
        }
        return map2;
    }

}
