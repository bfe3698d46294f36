/*
 * Keeps one shared instance that, for a given connection, builds a y, iterates the items from its
 * d() and then calls its e(). Any exception in that sequence is printed and not rethrown.
 */
package com.lorrirel.gym.ui.gim.connection;

import android.content.Context;

import com.lorrirel.gym.ui.base.BaseIActivitySupport;

import java.util.Iterator;

import org.a.a.az;
import org.a.a.c.g;
import org.a.b.y;

public class ChatSessionManager {
	private Context context;
	private BaseIActivitySupport activity;
	private static ChatSessionManager instance = null;

	private ChatSessionManager(BaseIActivitySupport activity, Context context) {
		this.activity = activity;
		this.context = context;
	}
	
	/**
	 * Only the first call's activity and context are kept; later calls return that instance and
	 * ignore their arguments.
	 */
	public static ChatSessionManager getInstance(BaseIActivitySupport activity, Context context){
		if(instance == null){
			instance = new ChatSessionManager(activity, context);
		}
		return instance;
	}

	public void processMessages(az connection) {

		y chatManagerListener = new y(connection);

		try {
			Iterator<g> packetIter = chatManagerListener.d();

			while (packetIter.hasNext()) {
				g key = packetIter.next();
				if(key!=null&&key.e()!=null&&!key.e().equals("null")){
				}
			}
			
			chatManagerListener.e();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
