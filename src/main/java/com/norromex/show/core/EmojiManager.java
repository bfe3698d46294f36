/*
 * Loads the emoji catalogue once from the asset emoji.json and keeps it in one shared instance.
 * getInstance builds that instance on its first call through loadManager. loadManager has
 * loadEmojiList parse the JSON array into Emoji objects, then stores them as a list under the
 * asset name and in a map by key. Callers read the list back with getList("emoji.json").
 */
package com.norromex.show.core;

import android.app.Activity;
import android.content.Context;

import com.norromex.show.sticker.JsonParser;
import com.norromex.show.sticker.StickerFileUtil;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class EmojiManager {
    //Singleton
    private static EmojiManager sEmojiManager = null;

    /**
     * Creates the shared instance lazily. If the first call passes a null activity, it returns
     * null and leaves the instance unbuilt. Once the instance exists, later calls ignore the
     * argument.
     */
    public static EmojiManager getInstance(Activity activity) {
        if (sEmojiManager == null) {
            if (activity!=null) {
                sEmojiManager = loadManager(activity);
            }
        }
        return sEmojiManager;
    }

    /**
     * {@link Emoji} list
     */
    public Map listsByName = new HashMap();

    /**
     * Map to emoji by key
     */
    public Map emojiByKey  = new HashMap();

    private static List loadEmojiList(Context context, String name) {
        List<Emoji> result = new ArrayList<Emoji>();

        String jsonStr = "";
        try {
            InputStream inputStream = context.getAssets().open(name);
            jsonStr = StickerFileUtil.readStreamToString(inputStream);
            inputStream.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        Object json = JsonParser.parse(jsonStr);

        // Anything other than a JSON array gives an empty list, and a failed read ends up here
        // too. Entries that are not JSON objects are skipped, and a missing "pic" or "key" leaves
        // that field null.
        if(json!=null && (json instanceof List)){
            List listJson = (List) json;
            Integer count = listJson.size();
            for(int i = 0; i<count; i++){
                Object object = listJson.get(i);
                if(object instanceof Map){
                    Map mapObject = (Map) object;
                    Emoji sticker = new Emoji();
                    sticker.picture   = (String) mapObject.get("pic");
                    sticker.key = (String) mapObject.get("key");
                    result.add(sticker);
                }
            }
        }
        return result;
    }

    public static EmojiManager loadManager(Activity activity) {
        EmojiManager result = new EmojiManager();
        if(result!=null){
            String name = "emoji.json";
            List emojis = loadEmojiList(activity, name);
            if(emojis!=null) {
                result.listsByName.put(name, emojis);
                Iterator iterator = emojis.iterator();
                while (iterator.hasNext()) {
                    Emoji emoji = (Emoji) iterator.next();
                    // A repeated key replaces the earlier emoji in this map, while the list still
                    // holds both.
                    result.emojiByKey.put(emoji.key, emoji);
                }
            }
        }
        return result;
    }

    public List getList(String listName) {
        List list = (List) listsByName.get(listName);
        return list;
    }
}
