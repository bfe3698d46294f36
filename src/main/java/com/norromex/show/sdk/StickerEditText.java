/*
 * EditText that draws bracketed emoticon keys such as "(001)" and single-code-point emoji as
 * inline ImageSpans, using bitmaps from EmojiManager. Every setText rebuilds the spans from
 * scratch. refreshStickers with scale true keeps the existing spans and only fills ranges that
 * have none. A StickerEditTextWatcher is attached at construction. The context is cast to Activity
 * for every bitmap lookup, so the view must be created with an Activity context.
 */
package com.norromex.show.sdk;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.util.AttributeSet;
import android.widget.EditText;

import com.norromex.show.core.Emoji;
import com.norromex.show.core.EmojiManager;
import com.norromex.show.sticker.CodePointUtils;
import com.norromex.show.sticker.StickerEditTextWatcher;

import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 支持贴图的输入框
 * 
 */
public class StickerEditText extends EditText {

	Context context;

	public StickerEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		this.context = context;
		addTextChangedListener(new StickerEditTextWatcher(this));
	}

	/**
	 * 刷新文本中的表情
	 */
	public static void refreshStickers(StickerEditText editText, boolean scale) {
		editText.replaceEmoticons(scale);
	}

	/**
	 * scale false strips every ImageSpan and then adds spans for all matches. scale true adds a
	 * span only where no ImageSpan already touches the match. The null check matters because
	 * TextView's constructor calls setText before init has stored the context.
	 */
	private void replaceEmoticons(boolean scale) {
		if (context == null)
			return;

		// 去掉所有的imagespan
		if (!scale) {
			int len = this.getText().length();
			int start = 0;
			int end = len;
			Editable text = this.getText();
			Object[] spans = this.getText().getSpans(start, end, Object.class);
			for (int i = 0; i < spans.length; i++) {
				Object span = spans[i];
				if (span instanceof ImageSpan) {
					text.removeSpan(span);
				}
			}
		}

		Map<String, Emoji> emojiByKey = EmojiManager.getInstance(
				(Activity) context).emojiByKey;
		String input = this.getText().toString();
		// 括号表情
		Pattern pattern = Pattern.compile("\\((.*?)\\)");
		Matcher matcher = pattern.matcher(input);
		while (matcher.find()) {
			String eg = matcher.group();
			if (emojiByKey.containsKey(eg)) {
				boolean canAdd = true;
				if (scale) {
					int s = matcher.start();
					int e = matcher.end();
					Object[] spans = this.getText().getSpans(s, e,
							ImageSpan.class);
					int els = ((spans != null) ? spans.length : 0);
					if (els != 0) {
						canAdd = false;
					}
				}
				if (canAdd) {
					Emoji emoji = emojiByKey.get(matcher.group());
					Bitmap bitmap = emoji.loadBitmap((Activity) context);
					// 替换EditText里的内容
					Drawable drawable = new BitmapDrawable(bitmap);
					// The image is a square of 1.2 times the text size: a text size of 20px gives
					// 24 by 24 bounds.
					drawable.setBounds(0, 0, (int) (this.getTextSize() * 1.2),
							(int) (this.getTextSize() * 1.2));
					this.getText().setSpan(
							new ImageSpan(drawable),
							matcher.start(), matcher.end(),
							Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				}
			}

		}

		// EMOJI
		Map<String, Emoji> emojiByCode = EmojiManager.getInstance(
				(Activity) context).emojiByKey;
		// The text is walked by code point so a surrogate pair counts as one symbol, while offset
		// advances by charCount (1 or 2) to stay in char units. For example, U+1F600 becomes hex
		// "1f600", is looked up as "0x1f600" in the same emojiByKey map, and its span covers 2
		// chars.
		int[] codePoints = CodePointUtils.toCodePoints(this.getText()
				.toString());
		int offset = 0;
		for (int i = 0, j = codePoints.length; i < j; ++i) {
			int count = Character.charCount(codePoints[i]);
			String codepoint = Integer.toHexString(codePoints[i]);
			boolean canAdd = true;
			if (scale) {
				int s = offset;
				int e = offset + count;
				Object[] spans = this.getText().getSpans(s, e, ImageSpan.class);
				int els = ((spans != null) ? spans.length : 0);
				if (els != 0) {
					canAdd = false;
				}
			}
			if (canAdd) {
				Emoji emoji = emojiByCode.get("0x" + codepoint);
				if (emoji != null) {
					Bitmap bitmap = emoji.loadBitmap((Activity) context);
					Drawable drawable = new BitmapDrawable(bitmap);
					drawable.setBounds(0, 0, (int) (this.getTextSize() * 1.2),
							(int) (this.getTextSize() * 1.2));

					this.getText().setSpan(new ImageSpan(drawable), offset,
							offset + count, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				}
			}
			offset += count;
		}
	}

	@Override
	public void setText(CharSequence text, BufferType type) {
		super.setText(text, type);
		// Every text change through setText rebuilds all spans, with none kept from the previous
		// text.
		replaceEmoticons(false);
	}

}
