/*
 * Declares the parsing operations a reply parser offers. They turn a reply into lists of comments,
 * users, gyms, records, images, coaches, messages, plan tasks, nearby users, chat users and body
 * infos, or into maps of record, reward and sign lists keyed by a string. Every operation may
 * throw JSONException.
 */
package com.lorrirel.gym.json.result;

import com.lorrirel.gym.beans.BodyInfo;
import com.lorrirel.gym.beans.ChatUser;
import com.lorrirel.gym.beans.Coach;
import com.lorrirel.gym.beans.Comment;
import com.lorrirel.gym.beans.Gym;
import com.lorrirel.gym.beans.MapImage;
import com.lorrirel.gym.beans.Message;
import com.lorrirel.gym.beans.NearbyUser;
import com.lorrirel.gym.beans.PlanTask;
import com.lorrirel.gym.beans.Record;
import com.lorrirel.gym.beans.Reward;
import com.lorrirel.gym.beans.Sign;
import com.lorrirel.gym.beans.User;

import java.util.List;
import java.util.Map;

import org.json.JSONException;

public interface ResultParser {
	
	public List<Comment> parseComments() throws JSONException;
	
	public List<User> parseUsers() throws JSONException;
	
	public List<Gym> parseGyms() throws JSONException;
	
	public List<Record> parseRecords() throws JSONException;
	
	public List<MapImage> parseMapImages() throws JSONException;
	
	public List<Coach> parseCoaches() throws JSONException;
	
	public List<Message> parseMessages() throws JSONException;
	
	public List<PlanTask> parsePlanTasks() throws JSONException;
	
	public Map<String,List<Record>> parseRecordMap() throws JSONException;
	
	public List<NearbyUser> parseNearbyUsers() throws JSONException;
	
	public Map<String,List<Reward>> parseRewardMap() throws JSONException;
	
	public Map<String,List<Sign>> parseSignMap() throws JSONException;
	
	public List<ChatUser> parseChatUsers() throws JSONException;
	
	public List<BodyInfo> parseBodyInfos() throws JSONException;
	
	//返回键值对集合
	public Map<String,Object> getResultMap()throws JSONException;
}
