/*
 * TextView that, on every setText, copies the text into a SpannableString, covers bracketed keys
 * such as "(001)" and single-code-point emoji with ImageSpans sized to 1.2 times the text size,
 * and passes the result to TextView. Both kinds of span take their bitmaps from EmojiManager's
 * emojiByKey map, and the context is cast to Activity. Any Throwable during the conversion is
 * printed and the original text is set unchanged, so rendering failures degrade to plain text.
 */
package com.norromex.show.sdk;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.util.AttributeSet;
import android.widget.TextView;

import com.norromex.show.core.Emoji;
import com.norromex.show.core.EmojiManager;
import com.norromex.show.sticker.CodePointUtils;

import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 显示文本中的括号表情，如(001)，支持EMOJI
 * 
 */
public class StickerTextView extends TextView {

	Context context;

	public StickerTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}

	@Override
	public void setText(CharSequence text, BufferType type) {
		// The catch also covers a ClassCastException when the context is not an Activity.
		try {
			SpannableString ss = new SpannableString(text);
			
			Map<String, Emoji> emojiByKey = EmojiManager.getInstance(
					(Activity) context).emojiByKey;
			String input = ss.toString();
			// 括号表情
			Pattern pattern = Pattern.compile("\\((.*?)\\)");
			Matcher matcher = pattern.matcher(input);
			// Unlike StickerEditText, there is no overlap check: every matching key gets a span.
			while (matcher.find()) {
				String eg = matcher.group();
				if (emojiByKey.containsKey(eg)) {
					Emoji emoji = emojiByKey.get(matcher.group());
					// 替换文本里的内容
					Bitmap bitmap = emoji.loadBitmap((Activity)context);
					Drawable drawable = new BitmapDrawable(bitmap);
					drawable.setBounds(0, 0, (int) (getTextSize() * 1.2),
							(int) (getTextSize() * 1.2));
					ss.setSpan(new ImageSpan(drawable),
							matcher.start(), matcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				}

			}

			// EMOJI
			Map<String, Emoji> emojiByCode = EmojiManager.getInstance(
					(Activity) context).emojiByKey;
			// The code points come from the original text. Their char offsets match ss, which
			// holds the same characters.
			int[] codePoints = CodePointUtils.toCodePoints(text.toString());
			int offset = 0;
			for (int i = 0, j = codePoints.length; i < j; ++i) {
				int count = Character.charCount(codePoints[i]);
				String codepoint = Integer.toHexString(codePoints[i]);
				Emoji emoji = emojiByCode.get("0x" + codepoint);
				if (emoji != null) {
					Bitmap bitmap = emoji.loadBitmap((Activity)context);
					Drawable drawable = new BitmapDrawable(bitmap);
					drawable.setBounds(0, 0, (int) (getTextSize() * 1.2),
							(int) (getTextSize() * 1.2));
					ss.setSpan(new ImageSpan(drawable), offset,
							offset + count, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				}
				offset += count;
			}
			// The caller's buffer type is kept while the spannable copy is set.
			super.setText(ss, type);
		} catch (Throwable e) {
			e.printStackTrace();
			super.setText(text, type);
		}
	}

}
